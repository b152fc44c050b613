package com.obranor.student.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.obranor.student.android.R;

/**
 * Builds the placeholder shown by an empty list. The refresh button of the last view built is
 * kept so that callers can hide it or give it a listener.
 */
public class AdapterEmptyViewUtil {

    private static WeakReference<View> mFreshBtn;

    public static View makeEmptyView(Context context, String text, boolean isNetError) {
        return makeEmptyView(context, text, isNetError, false);
    }

    /**
     * isNetError shows the network picture and the refresh button; isCourse the course picture.
     */
    public static View makeEmptyView(Context context, String text, boolean isNetError, boolean isCourse) {
        View view = LayoutInflater.from(context).inflate(R.layout.utils_empty_view, new FrameLayout(context), false);
        ImageView image = (ImageView) view.findViewById(R.id.utils_empty_image);
        image.setImageResource(isNetError ? R.drawable.global_fall_icon : isCourse ? R.drawable.default_course : R.drawable.placeholder);
        ((TextView) view.findViewById(R.id.utils_empty_text)).setText(text);
        View freshBtn = view.findViewById(R.id.utils_empty_refresh);
        freshBtn.setVisibility(isNetError ? View.VISIBLE : View.GONE);
        mFreshBtn = new WeakReference<View>(freshBtn);
        return view;
    }

    public static View getmFreshBtn() {
        return mFreshBtn == null ? null : mFreshBtn.get();
    }
}
