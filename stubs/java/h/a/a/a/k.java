// Stand-in for the tour library's config (h.a.a.a.k): the delay before the first step and the
// colour of the mask laid over the screen while a step shows.
package h.a.a.a;

import android.graphics.Color;

public class k {
    /** Delay in ms before the first step shows. */
    public int a = 0;
    /** Mask colour (ARGB) behind the step's text. */
    public int b = Color.parseColor("#BB000000");
}
