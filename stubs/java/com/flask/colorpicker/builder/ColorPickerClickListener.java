// Stand-in for the colour picker library's OK callback, as SettingsActivity and CustomeActivity
// implement it: onClick gets the picked colour and the builder's start colours.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int color, Integer[] colors);
}
