// Stand-in for the intro library's pager activity (a.a.a.a_2): shows the slides added with x()
// one at a time above a Next/Done button; Next moves on only when the slide's z0() is true (else
// its A0() text is shown), and after the last slide the subclass's A() is called.
package a.a.a;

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

public abstract class a_2 extends AppCompatActivity {

    private static final int CONTAINER_ID = 0x00a0a0a2;

    private final List<g_2> slides = new ArrayList<>();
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
    public void x(g_2 slide) {
        slides.add(slide);
    }

    /** Called when Done is pressed on the last slide. */
    public abstract void A();

    private void show(int index) {
        current = index;
        g_2 slide = slides.get(index);
        container.setBackgroundColor(ContextCompat.getColor(this, slide.y0()));
        button.setBackgroundColor(ContextCompat.getColor(this, slide.x0()));
        button.setText(index == slides.size() - 1 ? "Done" : "Next");
        getSupportFragmentManager().beginTransaction().replace(container.getId(), slide).commitNow();
    }

    private void next() {
        g_2 slide = slides.get(current);
        if (!slide.z0()) {
            Toast.makeText(this, slide.A0(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (current == slides.size() - 1) {
            A();
        } else {
            show(current + 1);
        }
    }
}
