/*
 * Builds the version-check request for an ICheckUpdateView. It starts from the common parameter
 * map returned by OkgoUtils.initMap, adds versionCode, and sends the map through
 * ICheckUpdateModel.Model to the fixed version-check endpoint. The parsed NewVersionBean is
 * relayed to the view passed to the constructor without change.
 */
package com.obranor.student.android.moudle.personal.settings.presenter;

import android.content.Context;

import com.obranor.student.android.moudle.personal.settings.bean.NewVersionBean;
import com.obranor.student.android.moudle.personal.settings.model.ICheckUpdateModel;
import com.obranor.student.android.moudle.personal.settings.view.ICheckUpdateView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class CheckUpdatePresenterImpl implements ICheckUpdatePresenter {
    private ICheckUpdateView iCheckUpdateView;
    private ICheckUpdateModel iCheckUpdateModel;

    public CheckUpdatePresenterImpl(ICheckUpdateView view) {
        this.iCheckUpdateView = view;
        iCheckUpdateModel = new ICheckUpdateModel.Model();
    }

    @Override
    public void checkUpdate(Context context, Object tag, String cacheKey, String oldVersion) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        // versionCode carries the caller's oldVersion string as given, with no checking or
        // conversion.
        map.put("versionCode", oldVersion);

        iCheckUpdateModel.onCheckUpdate("https://api.app-backend.example/api/common/version/check", tag, cacheKey, map,
                new ICheckUpdateModel.ICheckUpdateCallBack() {
                    @Override
                    public void onCheckUpdateResult(NewVersionBean resultBean) {
                        iCheckUpdateView.onCheckUpdateResult(resultBean);
                    }
                });
    }
}
