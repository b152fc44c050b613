package com.obranor.student.android.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class ClickUtil {

    /**
     * A short fade that shows a row was tapped.
     */
    public static void clickEffect(View view) {
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1f);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    /**
     * Enables or disables a button; a disabled one is dimmed.
     */
    public static void clickEnable(boolean enable, Context context, TextView button) {
        button.setEnabled(enable);
        button.setClickable(enable);
        button.setAlpha(enable ? 1f : 0.5f);
    }
}
