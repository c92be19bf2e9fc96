// Stand-in for material-intro-screen's MaterialIntroActivity: shows the slides added with
// addSlide() one at a time above a Next/Done button; Next moves on only when the slide's
// canMoveFurther() is true (else its cantMoveFurtherErrorMessage() text is shown), and after the
// last slide the subclass's onLastSlidePassed() is called.
package agency.tango.materialintroscreen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class MaterialIntroActivity extends AppCompatActivity {

    private static final int CONTAINER_ID = 0x00a0a0a2;

    private final List<SlideFragment> slides = new ArrayList<>();
    private int current;
    private FrameLayout container;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        // A fixed id, so that a slide the FragmentManager restores after recreation finds it.
        container.setId(CONTAINER_ID);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        button = new Button(this);
        button.setTextColor(0xFFFFFFFF);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!slides.isEmpty()) {
            show(0);
        }
    }

    /** Adds a slide after the ones already added. */
    public void addSlide(SlideFragment slide) {
        slides.add(slide);
    }

    /** Called when Done is pressed on the last slide. */
    public abstract void onLastSlidePassed();

    private void show(int index) {
        current = index;
        SlideFragment slide = slides.get(index);
        container.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        button.setBackgroundColor(ContextCompat.getColor(this, slide.buttonsColor()));
        button.setText(index == slides.size() - 1 ? "Done" : "Next");
        getSupportFragmentManager().beginTransaction().replace(container.getId(), slide).commitNow();
    }

    private void next() {
        SlideFragment slide = slides.get(current);
        if (!slide.canMoveFurther()) {
            Toast.makeText(this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (current == slides.size() - 1) {
            onLastSlidePassed();
        } else {
            show(current + 1);
        }
    }
}
