// Stand-in for the colour picker library's renderer factory, as SettingsActivity and
// CustomeActivity call it.
package com.flask.colorpicker.builder;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

public class ColorWheelRendererBuilder {

    public static ColorWheelRenderer getRenderer(int type) {
        return new ColorWheelRenderer(type);
    }
}
