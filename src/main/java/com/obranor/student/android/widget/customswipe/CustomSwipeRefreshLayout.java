/*
 * A pull-to-refresh layout whose spinner uses the app's primary colour. It takes its own listener
 * interface and adapts it to the support library's listener.
 */
package com.obranor.student.android.widget.customswipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.obranor.student.android.R;

/**
 * Pull-to-refresh layout in the app's colour, with its own listener type.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorPrimary);
    }

    /**
     * The listener is wrapped in a support-library listener that forwards each refresh. The
     * parameter type differs, so this is an overload and the inherited setter can still be called.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
