/*
 * Declares the account network calls and their callback types, with Model as the implementation.
 * Each Model method passes url, tag, cacheKey and params unchanged to OkgoUtils.downloadJson,
 * parses a non-empty JSON reply into the matching bean with the shared Gson instance, and hands
 * that bean to the callback. An empty reply ends the call with no callback at all, so callers get
 * no signal for it.
 */
package com.obranor.student.android.moudle.account.information.model;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface IAccountModel {
    /**
     * co is the callback that receives the parsed UploadAvatarResultBean. It is captured by the
     * listener that Model creates.
     */
    void updateAvatar(String url, Object tag, String cacheKey, Map<String, String> params, IAvatarCallBack co);

    interface IAvatarCallBack {
        void onUpdateAvatar(UploadAvatarResultBean resultBean);
    }

    /**
     * Takes the same four request arguments as the other calls, and which fields change depends
     * only on url and params.
     */
    void updateBaseParam(String url, Object tag, String cacheKey, Map<String, String> params, IBaseParamCallBack callBack);

    interface IBaseParamCallBack {
        void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean);
    }

    void userInfoDetail(String url, Object tag, String cacheKey, Map<String, String> params, IUserInfoCallBack callBack);

    /**
     * Shares IUserInfoCallBack with userInfoDetail but parses the reply as LoginSucessBean, so the
     * result arrives through the other onUserInfoDetail overload.
     */
    void accountInfoDetail(String url, Object tag, String cacheKey, Map<String, String> params, IUserInfoCallBack callBack);


    /**
     * Both methods share a name, and the overload that runs is fixed at compile time by the bean
     * type: LoginerBean from userInfoDetail, LoginSucessBean from accountInfoDetail. An
     * implementer must therefore provide both, even when using only one request.
     */
    interface IUserInfoCallBack {
        void onUserInfoDetail(LoginerBean resultBean);

        void onUserInfoDetail(LoginSucessBean resultBean);
    }

    /**
     * The reply is parsed as UpdateSuccessBean and delivered to onCompleteInfoResult.
     */
    void completeInfo(String url, Object tag, String cacheKey, Map<String, String> params, ICompleteInfoCallBack callBack);

    interface ICompleteInfoCallBack {
        void onCompleteInfoResult(UpdateSuccessBean resultBean);
    }

    /**
     * Has no fields. Each call's callback lives only in the listener that call creates.
     */
    class Model implements IAccountModel {

        @Override
        public void updateAvatar(String url, Object tag, String cacheKey, Map<String, String> params, final IAvatarCallBack co) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String response) {
                    if (!StringUtil.isEmpty(response)) {
                        // The bean is passed on as parsed, and whether the server reported success
                        // is left for the callback to read from it.
                        UploadAvatarResultBean resultBean = GsonUtil.getGsonInstance().fromJson(response, UploadAvatarResultBean.class);
                        co.onUpdateAvatar(resultBean);
                    }
                }
            });
        }

        @Override
        public void updateBaseParam(String url, Object tag, String cacheKey, Map<String, String> params, final IBaseParamCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String response) {
                    if (!StringUtil.isEmpty(response)) {
                        UpdateAccountBaseParamResultBean resultBean = GsonUtil.getGsonInstance().fromJson(response, UpdateAccountBaseParamResultBean.class);
                        callBack.onUpdateBaseParam(resultBean);
                    }
                }
            });
        }

        @Override
        public void userInfoDetail(String url, Object tag, String cacheKey, Map<String, String> params, final IUserInfoCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String response) {
                    if (!StringUtil.isEmpty(response)) {
                        LoginerBean resultBean = GsonUtil.getGsonInstance().fromJson(response, LoginerBean.class);
                        // Goes to the LoginerBean overload of onUserInfoDetail.
                        callBack.onUserInfoDetail(resultBean);
                    }
                }
            });
        }

        @Override
        public void accountInfoDetail(String url, Object tag, String cacheKey, Map<String, String> params, final IUserInfoCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String response) {
                    if (!StringUtil.isEmpty(response)) {
                        LoginSucessBean resultBean = GsonUtil.getGsonInstance().fromJson(response, LoginSucessBean.class);
                        // Goes to the LoginSucessBean overload of the same callback method.
                        callBack.onUserInfoDetail(resultBean);
                    }
                }
            });
        }

        @Override
        public void completeInfo(String url, Object tag, String cacheKey, Map<String, String> params, final ICompleteInfoCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String response) {
                    if (!StringUtil.isEmpty(response)) {
                        UpdateSuccessBean resultBean = GsonUtil.getGsonInstance().fromJson(response,UpdateSuccessBean
                                .class);
                        callBack.onCompleteInfoResult(resultBean);
                    }
                }
            });
        }
    }
}
