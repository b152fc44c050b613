/*
 * Builds and shows pickers from the pickerview library. One is a single-column options list that
 * reports the chosen index to an IChoose callback. The other is a year-month-day date picker that
 * writes its formatted choice straight into a TextView.
 */
package com.obranor.student.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PickViewUtil {

    /**
     * The key lets one IChoose serve several pickers and tell their results apart.
     */
    public interface IChoose {
        void onChooseResult(String key, int index);
    }

    /**
     * Shows a one-column picker of items; the chosen index goes to iChoose with key.
     */
    public static OptionsPickerView initOptionPickView(Context context, ArrayList<String> items, final String key, final IChoose iChoose) {
        OptionsPickerView<String> pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column's index is passed on, since setPicker gets a single list;
                // options2 and options3 are ignored.
                iChoose.onChooseResult(key, options1);
            }
        }).build();
        pickerView.setPicker(items);
        // The picker is shown before it is returned, so callers get a view that is already
        // visible.
        pickerView.show();
        return pickerView;
    }

    /**
     * Shows a date picker between start and end; the chosen date is written into textView with format.
     */
    public static void initTimePickView(Context context, Calendar selected, Calendar start, Calendar end, final TextView textView, final SimpleDateFormat format) {
        // The six setType flags select year, month, day, hour, minute and second; only the first
        // three are on, so no time of day is chosen.
        TimePickerView pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The text's shape comes wholly from the caller's format, e.g. "yyyy-MM-dd" writes
                // four-digit year, month and day.
                textView.setText(format.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selected)
                .setRangDate(start, end)
                .build();
        pickerView.show();
    }
}
