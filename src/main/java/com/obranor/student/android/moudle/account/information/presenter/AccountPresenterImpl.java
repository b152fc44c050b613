/*
 * Turns account-screen requests into network calls and hands the results back to the screen. Each
 * request method starts from the base parameter map that OkgoUtils.initMap builds from the
 * context, adds its own fields, joins an endpoint path to the fixed API host, and passes the map,
 * tag and cacheKey to the IAccountModel created in the constructor. The model answers through a
 * one-off callback object, and the presenter passes that result on to the IAccountView given at
 * construction. No state is kept between calls, so requests may be issued in any order.
 */
package com.obranor.student.android.moudle.account.information.presenter;

import android.content.Context;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.student.android.moudle.account.information.model.IAccountModel;
import com.obranor.student.android.moudle.account.information.view.IAccountView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class AccountPresenterImpl implements IAccountPresenter {
    private IAccountView iAccountView;
    private IAccountModel iAccountModel;

    public AccountPresenterImpl(IAccountView iAccountView) {
        this.iAccountView = iAccountView;
        iAccountModel = new IAccountModel.Model();
    }


    /**
     * 修改用户基础信息
     */
    @Override
    public void updateBaseInfo(Context context, Object tag, String cacheKey, String key, String data) {
        String url_path = "/api/account/profile/update";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // The caller picks the single profile field to change: key becomes the parameter name and
        // data its value, e.g. key "city" with data "Paris" sends city=Paris alongside the base
        // fields.
        paramMap.put(key, data);
        iAccountModel.updateBaseParam("http://api.app.example" + url_path, tag, cacheKey, paramMap, new IAccountModel.IBaseParamCallBack() {
            @Override
            public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {
                // A null result is dropped here, so the view hears nothing for that request and
                // must not wait on it.
                if (resultBean != null)
                    iAccountView.onUpdateBaseParam(resultBean);
            }
        });
    }

    /**
     * 上传头像到服务器
     */
    @Override
    public void updateAvatar(Context context, Object tag, String cacheKey, String objectKey) {
        String url_path = "/api/account/profile/update/avatar";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // Only this key string is sent with the base fields; no image data passes through this
        // method.
        paramMap.put("objectKey", objectKey);
        iAccountModel.updateAvatar("http://api.app.example" + url_path, tag, cacheKey, paramMap, new IAccountModel.IAvatarCallBack() {
            @Override
            public void onUpdateAvatar(UploadAvatarResultBean resultBean) {
                if (resultBean != null)
                    iAccountView.onUpdateAvatar(resultBean);
            }
        });
    }

    @Override
    public void getUserInfo(Context context, Object tag, String cacheKey, String key, String data) {
        String url_path = "/api/account/profile/detail";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // The user is chosen by data, sent as userProfileId; the key argument is not added to the
        // map.
        paramMap.put("userProfileId", data);
        iAccountModel.userInfoDetail("http://api.app.example" + url_path, tag, cacheKey, paramMap, new IAccountModel.IUserInfoCallBack() {
            @Override
            public void onUserInfoDetail(LoginerBean resultBean) {
                // Only the LoginerBean form of the callback reaches the view here, and it is
                // forwarded even when null.
                iAccountView.onUserInfo(resultBean);
            }

            @Override
            public void onUserInfoDetail(LoginSucessBean resultBean) {

            }
        });

    }

    @Override
    public void getUserInfo(Context context, Object tag, String cacheKey, String key) {
        String url_path = "/api/account/detail";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // No field beyond the base map is added, and here it is the LoginSucessBean form of the
        // callback that is forwarded to the view.
        iAccountModel.accountInfoDetail("http://api.app.example" + url_path, tag, cacheKey, paramMap, new IAccountModel.IUserInfoCallBack() {
            @Override
            public void onUserInfoDetail(LoginerBean resultBean) {

            }

            @Override
            public void onUserInfoDetail(LoginSucessBean resultBean) {
                iAccountView.onUserInfo(resultBean);
            }
        });
    }

    /**
     * 更新用户技能
     * @param context
     * @param tag
     * @param cacheKey
     * @param skill
     */
    public void completeInfo(Context context, Object tag, String cacheKey, String skill) {
        // Uses the same update path as updateBaseInfo with the field fixed to skills, but it is
        // not declared in IAccountPresenter, so callers need this concrete type; its result is
        // passed on without a null check.
        String url_path = "/api/account/profile/update";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("skills", skill);
        iAccountModel.completeInfo("http://api.app.example" + url_path, tag, cacheKey, paramMap, new IAccountModel.ICompleteInfoCallBack() {
            @Override
            public void onCompleteInfoResult(UpdateSuccessBean resultBean) {
                iAccountView.onCompleteInfo(resultBean);
            }
        });

    }

}
