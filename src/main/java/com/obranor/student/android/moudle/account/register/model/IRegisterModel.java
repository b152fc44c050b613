/*
 * Defines and implements the network layer for registration. Each method sends a parameter map to
 * the given URL through OkgoUtils.downloadJson, parses the returned JSON with the shared Gson
 * instance, and passes the bean to the one-method callback for that request. The three callback
 * interfaces let the presenter receive results without handling HTTP or parsing. Model has no
 * fields, so one instance can serve any number of requests.
 */
package com.obranor.student.android.moudle.account.register.model;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

public interface IRegisterModel {
    /**
     * Receives the parsed result of checkVerifyCode.
     */
    interface IRetrieveCallBack{
        void onCheckCodeResult(ResultBean resultBean);
    }

    interface SendVerifyCallBack{
        void onVerify(ResultBean resultBean);
    }
    interface RegisterCallBack{
        void onRegisterResult(LoginSucessBean resultBean);
    }

    void getVerify(String url, Object tag, String cacheKey, Map<String, String> paramMap, SendVerifyCallBack callBack);
    void registerAccount(String url, Object tag, String cacheKey, Map<String, String> paramMap, RegisterCallBack callBack);
    void checkVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, IRetrieveCallBack callBack);

    class Model implements IRegisterModel{
        @Override
        public void getVerify(String url, Object tag, String cacheKey, Map<String, String> paramMap, final SendVerifyCallBack callBack) {
            // The tag and cacheKey go straight to OkgoUtils; this class never reads them.
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // A null or empty reply is dropped, and the callback is not called at all in
                    // that case.
                    if (json!=null&&!"".equals(json)) {
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        callBack.onVerify(resultBean);
                    }
                }
            });
        }

        @Override
        public void registerAccount(String url, Object tag, String cacheKey, Map<String, String> paramMap, final RegisterCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (json!=null&&!"".equals(json)) {
                        // Registration replies parse into LoginSucessBean, the same bean type the
                        // login view receives.
                        LoginSucessBean resultBean = GsonUtil.getGsonInstance().fromJson(json, LoginSucessBean.class);
                        callBack.onRegisterResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void checkVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IRetrieveCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    ResultBean resultBean=GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                    callBack.onCheckCodeResult(resultBean);
                }
            });
        }
    }
}
