/*
 * Looks up the list and the swipe-to-refresh layout that AuditionFragment reads in the given
 * source, and stores each one in the matching field of the target. Each lookup goes through
 * findRequiredView, so a view that cannot be found makes binding fail instead of leaving the field
 * null.
 */
package com.obranor.student.android.moudle.audition.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

public class AuditionFragment$$ViewBinder<T extends AuditionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755692, "field 'mAuditionList'");
    target.mAuditionList = finder.castView(view, 2131755692, "field 'mAuditionList'");
    view = finder.findRequiredView(source, 2131755691, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131755691, "field 'swipeRefreshLayout'");
  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView reaches this method, so the fragment no
   * longer holds the two views once they are destroyed.
   */
  @Override public void unbind(T target) {
    target.mAuditionList = null;
    target.swipeRefreshLayout = null;
  }
}
