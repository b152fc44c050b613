/*
 * Wires ChooseInterestClassifyActivity's views to its fields through ButterKnife. bind looks up
 * four required views in the source by resource id and casts three of them into the target's
 * fields. It attaches debounced click listeners to the finish and close buttons, and both
 * listeners forward to onViewClicked. unbind clears the same four fields, so the target no longer
 * holds the views.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChooseInterestClassifyActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.information.ui.ChooseInterestClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in the source, so every view bound here
    // must exist in the layout; the text names the field in that failure message.
    view = finder.findRequiredView(source, 2131755386, "field 'mGridView'");
    target.mGridView = finder.castView(view, 2131755386, "field 'mGridView'");
    view = finder.findRequiredView(source, 2131755387, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = finder.castView(view, 2131755387, "field 'mBtnFinish'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755385, "field 'mCloseBtn' and method 'onViewClicked'");
    target.mCloseBtn = finder.castView(view, 2131755385, "field 'mCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mEmptyView is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, 2131755388, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override
  public void unbind(T target) {
    target.mGridView = null;
    target.mBtnFinish = null;
    target.mCloseBtn = null;
    target.mEmptyView = null;
  }
}
