package com.obranor.student.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports the soft keyboard: state 1 when it shrinks (keyboard shown),
 * 0 when it grows back (keyboard hidden).
 */
public class LinearLayoutView extends LinearLayout {
    private KeyBordStateListener keyBordStateListener;

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBordStateListener keyBordStateListener) {
        this.keyBordStateListener = keyBordStateListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyBordStateListener != null && oldh != 0 && h != oldh) {
            keyBordStateListener.stateChange(h < oldh ? 1 : 0);
        }
    }

    public interface KeyBordStateListener {
        void stateChange(int state);
    }
}
