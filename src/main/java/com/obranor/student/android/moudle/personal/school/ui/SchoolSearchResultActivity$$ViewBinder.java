/*
 * Looks up each view the search results screen needs in the given source by its numeric id, casts
 * it to the type of the matching field on the target and stores it there. Clicks on the back and
 * update views are routed to the target's onViewClicked. A required lookup fails when the id is
 * not present in source, so bind only works once the layout holding these views exists. unbind
 * drops the references held in the same six fields.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

public class SchoolSearchResultActivity$$ViewBinder<T extends com.obranor.student.android.moudle.personal.school.ui.SchoolSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id cannot be found, and it
    // names both the field and the click method tied to this view.
    view = finder.findRequiredView(source, 2131755390, "field 'masterBtnBack' and method 'onViewClicked'");
    target.masterBtnBack = finder.castView(view, 2131755390, "field 'masterBtnBack'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755529, "field 'masterBtnUpdate' and method 'onViewClicked'");
    target.masterBtnUpdate = finder.castView(view, 2131755529, "field 'masterBtnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755450, "field 'mNum'");
    target.mNum = finder.castView(view, 2131755450, "field 'mNum'");
    view = finder.findRequiredView(source, 2131755452, "field 'mRecy'");
    target.mRecy = finder.castView(view, 2131755452, "field 'mRecy'");
    view = finder.findRequiredView(source, 2131755451, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, 2131755451, "field 'mSwipe'");
  }

  @Override
  public void unbind(T target) {
    target.masterBtnBack = null;
    target.masterTitle = null;
    target.masterBtnUpdate = null;
    target.mNum = null;
    target.mRecy = null;
    target.mSwipe = null;
  }
}
