// Stand-in for the colour picker library's colour-changed listener, as SettingsActivity and
// CustomeActivity add it to the picker view: onColorChanged(colour) runs on every tap of a
// swatch.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
