/*
 * Connects CitySelectionActivity to its layout. bind looks up each view by id in the given source
 * and casts it into the matching field. It also hooks the current-city text, research button and
 * back image to onViewClicked through debouncing click listeners, and unbind clears the stored
 * view fields.
 */
package com.obranor.student.android.moudle.audition.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

/**
 * The type parameter lets the same binder fill any subclass of CitySelectionActivity.
 */
public class CitySelectionActivity$$ViewBinder<T extends CitySelectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView puts the quoted description into its error when the id is missing. The
        // one local view is reused for every lookup, so each listener must be attached right after
        // its own lookup.
        view = finder.findRequiredView(source, R.id.master_title, "field 'mMasterTitle'");
        target.mMasterTitle = finder.castView(view, R.id.master_title, "field 'mMasterTitle'");
        view = finder.findRequiredView(source, R.id.search_edit_view, "field 'mSearchEditView'");
        target.mSearchEditView = finder.castView(view, R.id.search_edit_view, "field 'mSearchEditView'");
        view = finder.findRequiredView(source, R.id.current_city_text, "field 'mCurrentCityText' and method 'onViewClicked'");
        target.mCurrentCityText = finder.castView(view, R.id.current_city_text, "field 'mCurrentCityText'");
        // The listener goes on the found view rather than the field and calls the activity's
        // shared onViewClicked, which tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.city_list_recy, "field 'mCityListRecy'");
        target.mCityListRecy = finder.castView(view, R.id.city_list_recy, "field 'mCityListRecy'");
        view = finder.findRequiredView(source, R.id.header_view, "field 'mCurrentHeaderView'");
        target.mCurrentHeaderView = finder.castView(view, R.id.header_view, "field 'mCurrentHeaderView'");
        view = finder.findRequiredView(source, R.id.location_view, "field 'mLocationView'");
        // Stored without a cast because the field is declared as a plain View.
        target.mLocationView = view;
        view = finder.findRequiredView(source, R.id.search_result_text, "field 'mSearchResultText'");
        target.mSearchResultText = finder.castView(view, R.id.search_result_text, "field 'mSearchResultText'");
        view = finder.findRequiredView(source, R.id.research_btn, "field 'mResearchBtn' and method 'onViewClicked'");
        target.mResearchBtn = finder.castView(view, R.id.research_btn, "field 'mResearchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back image is looked up only for its click listener and has no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are nulled; the click listeners set in bind stay on their
        // views.
        target.mMasterTitle = null;
        target.mSearchEditView = null;
        target.mCurrentCityText = null;
        target.mCityListRecy = null;
        target.mCurrentHeaderView = null;
        target.mLocationView = null;
        target.mSearchResultText = null;
        target.mResearchBtn = null;
    }
}
