// Stand-in for the colour picker library's picker view (the builder's field colorPickerView): a
// strip showing the chosen colour above a grid of swatches, one column per step of the density: a
// row each of light, full and dark hues and a row of greys. Tapping a swatch chooses its colour and
// tells every one of its listeners.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends LinearLayout {
    public final List<OnColorChangedListener> listeners = new ArrayList<>();
    public ColorWheelRenderer renderer = new ColorWheelRenderer(0);
    public int density = 8;
    public int selected = Color.WHITE;
    public final View preview;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        preview = new View(context);
        build();
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        build();
    }

    public void setDensity(int density) {
        this.density = density;
        build();
    }

    public void setSelectedColor(int color) {
        selected = color;
        preview.setBackgroundColor(color);
    }

    public void build() {
        removeAllViews();
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        setSelectedColor(selected);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < density; col++) {
                final int color = row == 3
                        ? Color.HSVToColor(new float[]{0, 0, 1f - (float) col / Math.max(1, density - 1)})
                        : Color.HSVToColor(new float[]{360f * col / density, row == 0 ? 0.4f : 1f, row == 2 ? 0.55f : 1f});
                View swatch = new View(getContext());
                swatch.setBackground(renderer.createSwatch(color));
                swatch.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedColor(color);
                        for (OnColorChangedListener listener : listeners) {
                            listener.onColorChanged(color);
                        }
                    }
                });
                line.addView(swatch, new LayoutParams(0, size, 1));
            }
            addView(line);
        }
    }
}
