/*
 * Keeps a map, shared by the watchers of one form and keyed by field id, of which fields hold
 * non-blank text. After each edit it makes the shared button clickable, white and normally styled
 * only when no entry in the map is false. Otherwise the button gets grey text and the unclickable
 * background.
 */
package com.obranor.student.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.obranor.student.android.R;

import java.util.TreeMap;

/**
 * Records in the shared map whether its field holds text, and enables the form's button only
 * while every field of the map does.
 */
public class CustomTextWatcher implements TextWatcher {
    private final Context context;
    private final int editTextViewId;
    private final TreeMap<Integer, Boolean> fillMap;
    private final TextView button;

    public CustomTextWatcher(Context context, int editTextViewId, TreeMap<Integer, Boolean> fillMap, TextView button) {
        this.context = context;
        this.editTextViewId = editTextViewId;
        this.fillMap = fillMap;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes a field that holds only spaces count as empty.
        fillMap.put(editTextViewId, s.toString().trim().length() > 0);
        // Only false entries hold the button back, so ids that have no entry in the map never
        // block it.
        boolean allFilled = !fillMap.containsValue(false);
        button.setClickable(allFilled);
        button.setTextColor(context.getResources().getColor(allFilled ? R.color.white : R.color.gray));
        button.setBackgroundResource(allFilled ? R.drawable.btn_common_selector : R.drawable.btn_common_unclick_selector);
    }
}
