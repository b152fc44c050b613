/*
 * Binds and clears the two view fields of a ClassifyFragment. bind looks up each required view in
 * source by id and casts it into the matching target field, with the same id and description for
 * both calls. unbind nulls both fields so the fragment holds no views after unbinding.
 */
package com.obranor.student.android.moudle.classify.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755648, "field 'mClassifyRecy'");
    target.mClassifyRecy = finder.castView(view, 2131755648, "field 'mClassifyRecy'");
    view = finder.findRequiredView(source, 2131755335, "field 'mSwipeRefreshview'");
    target.mSwipeRefreshview = finder.castView(view, 2131755335, "field 'mSwipeRefreshview'");
  }

  @Override
  public void unbind(T target) {
    target.mClassifyRecy = null;
    target.mSwipeRefreshview = null;
  }
}
