/*
 * Declares one request for a certification list and the callback that receives it, with Model as
 * the implementation. The Model method forwards its arguments unchanged to OkgoUtils.downloadJson,
 * parses a non-empty JSON reply into IdentificationListBean with the shared Gson instance and
 * passes the result to onSchoolCertificationList. An empty reply, as judged by StringUtil.isEmpty,
 * reaches no callback.
 */
package com.obranor.student.android.moudle.account.certification.model;

import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface IChooseCertificationModel {

    void getCertificationList(String url, Object tag, String url1, Map<String, String> request, IChooseCertificationListSchoolCallBack callBack);

    interface IChooseCertificationListSchoolCallBack {
        void onSchoolCertificationList(IdentificationListBean resultBean);
    }

    /**
     * Holds no fields, so one instance can be reused across calls.
     */
    class Model implements IChooseCertificationModel{

        @Override
        public void getCertificationList(String url, Object tag, String url1, Map<String, String> request, final IChooseCertificationListSchoolCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, url1, request, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        IdentificationListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, IdentificationListBean.class);
                        callBack.onSchoolCertificationList(resultBean);
                    }
                }
            });

        }
    }
}
