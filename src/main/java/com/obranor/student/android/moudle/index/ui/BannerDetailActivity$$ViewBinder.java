package com.obranor.student.android.moudle.index.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.widget.X5WebView;

/**
 * Binds BannerDetailActivity's title text view and web view fields to views found by resource id.
 * Clicks on a third view go to onViewClicked through a debouncing listener.
 */
public class BannerDetailActivity$$ViewBinder<T extends com.obranor.student.android.moudle.index.ui.BannerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with that id exists in the source.
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755280, "field 'mWebview'");
    target.mWebview = finder.castView(view, 2131755280, "field 'mWebview'");
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.masterTitle = null;
    target.mWebview = null;
  }
}
