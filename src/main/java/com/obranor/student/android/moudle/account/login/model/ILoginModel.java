/*
 * Sends login-related HTTP requests and turns each reply into a bean for a callback that the
 * caller supplies. For every operation, Model passes the url, tag, cache key and parameter map to
 * OkgoUtils.downloadJson and parses the text in onJsonResult with the shared Gson instance. The
 * verify-code reply becomes a ResultBean and every login reply a LoginSucessBean, and each is
 * delivered to exactly one ILoginCallBack method. A null or empty reply produces no callback at
 * all, so callers get no signal in that case.
 */
package com.obranor.student.android.moudle.account.login.model;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

/**
 * Every operation takes the same five arguments: the full request url, a tag and cache key passed
 * through to OkgoUtils unchanged, the request parameters, and the callback that receives the
 * parsed result.
 */
public interface ILoginModel {
    void sendVerifyCode(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack callBack);
    void sendLoginRequestByPhone(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack callBack);
    void sendLoginRequestByEmail(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack callBack);
    void loginBySmsCode(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack callBack);
    void loginByEmailCode(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack callBack);
    void loginByThird(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack callBack);
    /**
     * There is one method per model operation. Implementers must supply all six, but a given
     * request only calls the one that matches it, so the rest may stay empty.
     */
    interface ILoginCallBack {
        void onVerifyCodeResult(ResultBean resultBean);
        void onPhoneLoginResult(LoginSucessBean loginSucessBean);
        void onEmailLoginResult(LoginSucessBean loginSucessBean);
        void onThirdLoginResult(LoginSucessBean loginSucessBean);
        void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean);
        void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean);
    }

    /**
     * Model has no fields, so one instance can serve many requests; all parsing happens inside the
     * NetCallBack passed to each download.
     */
    class Model implements ILoginModel {
        @Override
        public void sendVerifyCode(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, param, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    // Stops on a null or empty body, so onVerifyCodeResult is only called with a
                    // bean parsed from non-empty text.
                    if (result == null || "".equals(result))
                        return;
                    // Unlike every other operation here, the body is read as a ResultBean rather
                    // than a LoginSucessBean.
                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(result, ResultBean.class);
                    callBack.onVerifyCodeResult(resultBean);
                }
            });
        }

        @Override
        public void sendLoginRequestByPhone(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack loginCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, param, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    // This is the same guard written the other way round. "".equals(null) is
                    // false, so a null result still reaches the null test and is dropped, as an
                    // empty one is.
                    if (!"".equals(result) && result != null) {
                        LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(result, LoginSucessBean.class);
                        loginCallBack.onPhoneLoginResult(loginSucessBean);
                    }
                }
            });
        }

        @Override
        public void sendLoginRequestByEmail(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack loginCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, param, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    if (!"".equals(result) && result != null) {
                        LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(result, LoginSucessBean.class);
                        loginCallBack.onEmailLoginResult(loginSucessBean);
                    }
                }
            });

        }

        @Override
        public void loginByThird(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack loginCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, param, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    // Third-party login shares the LoginSucessBean shape with phone and email
                    // login; only the callback method differs.
                    if (!"".equals(result) && result != null) {
                        LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(result, LoginSucessBean.class);
                        loginCallBack.onThirdLoginResult(loginSucessBean);
                    }
                }
            });
        }

        @Override
        public void loginBySmsCode(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack loginCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, param, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    if (result == null || "".equals(result))
                        return;
                    LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(result, LoginSucessBean.class);
                    // SMS-code login reports through onPhoneLoginBySmsResult rather than
                    // onPhoneLoginResult, so a callback can tell it apart from
                    // sendLoginRequestByPhone.
                    loginCallBack.onPhoneLoginBySmsResult(loginSucessBean);

                }
            });
        }

        @Override
        public void loginByEmailCode(String url, Object tag, String cacheKey, Map<String, String> param, ILoginCallBack loginCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, param, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    if (result == null || "".equals(result))
                        return;
                    LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(result, LoginSucessBean.class);
                    // Email-code login likewise has its own callback method, separate from the
                    // onEmailLoginResult used by sendLoginRequestByEmail.
                    loginCallBack.onEmailLoginByCodeResult(loginSucessBean);

                }
            });
        }
    }
}
