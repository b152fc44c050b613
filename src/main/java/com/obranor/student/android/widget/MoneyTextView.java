/*
 * A text view for prices that adds nothing to AppCompatTextView. Its sole constructor takes layout
 * attributes, so it is made by inflating XML.
 */
package com.obranor.student.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView for prices.
 */
public class MoneyTextView extends AppCompatTextView {

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
