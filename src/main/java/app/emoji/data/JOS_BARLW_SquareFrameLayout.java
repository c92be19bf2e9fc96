/*
 * FrameLayout that sets its height equal to its measured width, so it is always laid out as a
 * square.
 */
package app.emoji.data;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JOS_BARLW_SquareFrameLayout extends FrameLayout
{
     public JOS_BARLW_SquareFrameLayout(Context context, AttributeSet attrs) {
          super(context, attrs);
     }

     @Override
     public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
          // super measures the children with the original height spec, and only this view's own
          // size is overridden; for example, 300 wide gives 300 by 300.
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
          setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); // height follows the measured width
     }
}
