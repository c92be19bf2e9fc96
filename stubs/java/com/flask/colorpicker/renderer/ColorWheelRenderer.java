// Stand-in for the colour picker library's wheel renderer, made by
// ColorWheelRendererBuilder.getRenderer(type) and handed to the picker view: it draws one swatch
// of a colour, round for type 2, square otherwise.
package com.flask.colorpicker.renderer;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ColorWheelRenderer {
    public final int type;

    public ColorWheelRenderer(int type) {
        this.type = type;
    }

    public Drawable createSwatch(int color) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(type == 2 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        swatch.setColor(color);
        return swatch;
    }
}
