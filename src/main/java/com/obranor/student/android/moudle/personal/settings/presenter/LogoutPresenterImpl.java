/*
 * Sends a logout request for an ILogoutView. The map from OkgoUtils.initMap is sent through
 * ILogoutModel.Model to the fixed logout endpoint, and the parsed ResultBean is relayed to the
 * constructor's view unchanged.
 */
package com.obranor.student.android.moudle.personal.settings.presenter;

import android.content.Context;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.personal.settings.model.ILogoutModel;
import com.obranor.student.android.moudle.personal.settings.view.ILogoutView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class LogoutPresenterImpl implements ILogoutPresenter {
    private ILogoutView iLogoutView;
    private ILogoutModel iLogoutModel;

    public LogoutPresenterImpl(ILogoutView view) {
        this.iLogoutView = view;
        iLogoutModel = new ILogoutModel.Model();
    }

    @Override
    public void logout(Context context, Object tag, String cacheKey) {
        // Logout sends only the common parameters from initMap, with no fields of its own.
        TreeMap<String, String> map = OkgoUtils.initMap(context);

        iLogoutModel.logout("https://api.app-backend.example/api/account/logout", tag, cacheKey, map, new
                ILogoutModel.ILogoutCallBack() {
            @Override
            public void onLogoutResult(ResultBean resultBean) {
                iLogoutView.onLogoutResult(resultBean);
            }
        });
    }
}
