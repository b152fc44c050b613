/*
 * Wires the four view fields of WebActivity to the views in its layout: bind finds each view by
 * its resource id in the given source and casts it to the field's declared type, and unbind sets
 * the same fields back to null.
 */
package com.obranor.student.android.moudle.message.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obranor.student.android.widget.X5WebView;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any one of these ids makes binding fail instead
   * of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755390, "field 'mMasterBackBtn'");
    target.mMasterBackBtn = finder.castView(view, 2131755390, "field 'mMasterBackBtn'");
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755571, "field 'mWebview'");
    target.mWebview = finder.castView(view, 2131755571, "field 'mWebview'");
    view = finder.findRequiredView(source, 2131755572, "field 'mLoadingText'");
    target.mLoadingText = finder.castView(view, 2131755572, "field 'mLoadingText'");
  }

  @Override public void unbind(T target) {
    target.mMasterBackBtn = null;
    target.mMasterTitle = null;
    target.mWebview = null;
    target.mLoadingText = null;
  }
}
