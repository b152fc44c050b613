/*
 * Declares three network requests and the callbacks that receive their parsed replies, with Model
 * as the implementation. Each Model method passes its arguments unchanged to
 * OkgoUtils.downloadJson and, in the reply handler, parses the JSON text with the shared Gson
 * instance into either ResultBean or IdentificationListBean before handing it to the callback. A
 * reply that StringUtil.isEmpty reports as empty is dropped, and this code then calls no callback
 * method. The school request and the list request share ICertificationCallBack, so an implementer
 * must supply both of its methods even when making only one request.
 */
package com.obranor.student.android.moudle.account.certification.model;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface ICertificationModel {

    void addCertificationForSchool(String url, Object tag, String url1, Map<String, String> request, final ICertificationCallBack callBack);

    void addCertificationForTeacher(String url, Object tag, String url1, Map<String, String> request, final ICertificationForTeacherCallBack callBack);

    void getIdentificationList(String url, Object tag, String url1,  Map<String, String> request, final ICertificationCallBack callBack);

    /**
     * Each request through this interface fills only one of its two methods:
     * addCertificationForSchool reports through onCertificationResult, getIdentificationList
     * through onIdentificationListResult.
     */
    interface ICertificationCallBack {
        void onCertificationResult(ResultBean resultBean);
        void onIdentificationListResult(IdentificationListBean resultBean);
    }

    /**
     * Used only by addCertificationForTeacher and reports a parsed ResultBean.
     */
    interface ICertificationForTeacherCallBack {
        void onCertificationForTeacherResult(ResultBean resultBean);
    }


    /**
     * Holds no fields; each call builds its own reply handler, so one instance can serve several
     * requests at once.
     */
    class Model implements ICertificationModel{

        /**
         * Reports the parsed ResultBean through onCertificationResult and leaves
         * onIdentificationListResult uncalled.
         */
        @Override
        public void addCertificationForSchool(String url, Object tag, String url1, Map<String, String> request, final ICertificationCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, url1, request, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        callBack.onCertificationResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void addCertificationForTeacher(String url, Object tag, String url1, Map<String, String> request, final ICertificationForTeacherCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, url1, request, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        callBack.onCertificationForTeacherResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getIdentificationList(String url, Object tag, String url1, Map<String, String> request, final ICertificationCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, url1, request, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        IdentificationListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, IdentificationListBean.class);
                        callBack.onIdentificationListResult(resultBean);
                    }
                }
            });
        }
    }
}
