/*
 * Connects the certification result screen's views to the fields of CertificationResultActivity
 * and routes its clicks to that activity. bind looks up each required view by id, casts it to the
 * field's type and assigns it. The result button and the back view both send their clicks to
 * onViewClicked through a debouncing listener. unbind clears the fields again. bind needs the
 * layout's views to exist already, because each lookup is for a required view.
 */
package com.obranor.student.android.moudle.account.certification.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class CertificationResultActivity$$ViewBinder<T extends CertificationResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.certification_result_img, "field 'certificationResultImg'");
    target.certificationResultImg = finder.castView(view, R.id.certification_result_img, "field 'certificationResultImg'");
    view = finder.findRequiredView(source, R.id.certification_result_txt, "field 'certificationResultTxt'");
    target.certificationResultTxt = finder.castView(view, R.id.certification_result_txt, "field 'certificationResultTxt'");
    view = finder.findRequiredView(source, R.id.certification_result_desc, "field 'certificationResultDesc'");
    target.certificationResultDesc = finder.castView(view, R.id.certification_result_desc, "field 'certificationResultDesc'");
    // The result button is looked up once and used twice: it fills certificationResultBtn and also
    // gets the click listener. That is why its message names both the field and the method.
    view = finder.findRequiredView(source, R.id.certification_result_btn, "field 'certificationResultBtn' and method 'onViewClicked'");
    target.certificationResultBtn = finder.castView(view, R.id.certification_result_btn, "field 'certificationResultBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets a click listener but is not kept in any field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five bound fields are set to null here; the click listeners attached in bind stay
    // on their views.
    target.masterTitle = null;
    target.certificationResultImg = null;
    target.certificationResultTxt = null;
    target.certificationResultDesc = null;
    target.certificationResultBtn = null;
  }
}
