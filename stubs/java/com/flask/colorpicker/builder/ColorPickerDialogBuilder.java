// Stand-in for the colour picker library's dialog builder, as SettingsActivity and
// CustomeActivity use it: it holds an AlertDialog.Builder (dialogBuilder), the picker view
// (colorPickerView) and the start colours (startColors); build() makes the dialog seeded with
// startColors[0]. The OK listeners PositiveButtonListener and OkButtonListener hand the chosen
// colour to a ColorPickerClickListener.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder dialogBuilder;
    public final ColorPickerView colorPickerView;
    public final Integer[] startColors = new Integer[1];

    public ColorPickerDialogBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public AlertDialog build() {
        if (startColors[0] != null) {
            colorPickerView.setSelectedColor(startColors[0]);
        }
        dialogBuilder.setView(colorPickerView);
        return dialogBuilder.create();
    }

    public static class PositiveButtonListener implements DialogInterface.OnClickListener {
        public final ColorPickerDialogBuilder builder;
        public final ColorPickerClickListener callback;

        public PositiveButtonListener(ColorPickerDialogBuilder builder, ColorPickerClickListener callback) {
            this.builder = builder;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            builder.startColors[0] = builder.colorPickerView.selected;
            callback.onClick(dialog, builder.colorPickerView.selected, builder.startColors);
        }
    }

    public static class OkButtonListener extends PositiveButtonListener {
        public OkButtonListener(ColorPickerDialogBuilder builder, ColorPickerClickListener callback) {
            super(builder, callback);
        }
    }
}
