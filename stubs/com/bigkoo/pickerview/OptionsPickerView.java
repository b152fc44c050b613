// Stand-in for Android-PickerView 3.x (OptionsPickerView): a dialog with one wheel that offers the options
// and returns the chosen index to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private Context context;
        private OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(context, listener);
        }
    }

    private final AlertDialog dialog;
    private final NumberPicker wheel;

    private OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        dialog = new AlertDialog.Builder(context)
                .setView(wheel)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOptionsSelect(wheel.getValue(), 0, 0, wheel);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void setPicker(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Each item's text comes from String.valueOf here, so an item implementing
            // IPickerViewData shows its toString, unlike the library, which shows
            // getPickerViewText.
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
    }

    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    public void show() {
        dialog.show();
    }
}
