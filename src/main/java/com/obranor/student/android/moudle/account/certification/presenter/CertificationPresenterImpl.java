/*
 * Sends certification requests and delivers their results to the view. Each method starts from the
 * parameter map that OkgoUtils.initMap builds from the context, adds any image object keys, and
 * hands the map, a fixed endpoint, tag and cache key to the model. Result handling is
 * asynchronous: the model calls back an anonymous callback, and the callback forwards the result
 * to the matching method on the view. The view is supplied by the caller, while the model is
 * created here, so both are set once the constructor returns.
 */
package com.obranor.student.android.moudle.account.certification.presenter;

import android.content.Context;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;
import com.obranor.student.android.moudle.account.certification.model.ICertificationModel;
import com.obranor.student.android.moudle.account.certification.view.ICertificationView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class CertificationPresenterImpl implements ICertificationPresenter {
    private ICertificationModel iCertificationModel = null;
    private ICertificationView iCertificationView = null;

    public CertificationPresenterImpl(ICertificationView iCertificationView) {
        this.iCertificationView = iCertificationView;
        // The model is built here rather than passed in, so every instance uses the default
        // ICertificationModel.Model implementation.
        this.iCertificationModel = new ICertificationModel.Model();
    }

    //    学校提交审核
    public void submitAuditForSchool(Context mContext, Object tag, String cacheKey, String businessLicenceFrontObjectKey, String idcardFaceObjectKey, String idcardBackObjectKey) {
        // The map is a TreeMap, so parameters are kept in ascending key order no matter the order
        // of the put calls below.
        TreeMap<String, String> treeMap = OkgoUtils.initMap(mContext);
        treeMap.put("idcardFaceObjectKey", idcardFaceObjectKey);
        treeMap.put("idcardBackObjectKey", idcardBackObjectKey);
        treeMap.put("businessLicenceFrontObjectKey", businessLicenceFrontObjectKey);
        // This callback type declares both a submit result and a list result; only the submit
        // result is used for this request.
        iCertificationModel.addCertificationForSchool("https://api.edu-service.example/api/identification/realschool/add", tag, cacheKey, treeMap, new ICertificationModel.ICertificationCallBack() {
            @Override
            public void onCertificationResult(ResultBean resultBean) {
                iCertificationView.onCertificationResultForSchool(resultBean);
            }

            // Left empty because a school submission only reports through onCertificationResult.
            @Override
            public void onIdentificationListResult(IdentificationListBean resultBean) {

            }
        });
    }

    //    个人老师提交审核
    public void submitAuditForReal(Context mContext, Object tag, String cacheKey, String idcardFaceObjectKey, String idcardBackObjectKey) {
        // Same flow as the school submission, without the business licence key, and posted to the
        // real-name endpoint.
        TreeMap<String, String> treeMap = OkgoUtils.initMap(mContext);
        treeMap.put("idcardFaceObjectKey", idcardFaceObjectKey);
        treeMap.put("idcardBackObjectKey", idcardBackObjectKey);
        // This callback type has a single method, so no empty handler is needed.
        iCertificationModel.addCertificationForTeacher("https://api.edu-service.example/api/identification/realname/add", tag, cacheKey, treeMap, new ICertificationModel.ICertificationForTeacherCallBack() {
            @Override
            public void onCertificationForTeacherResult(ResultBean resultBean) {
                iCertificationView.onCertificationResultForTeacher(resultBean);
            }
        });
    }

    @Override
    public void getIdentificationList(Context mContext, Object tag, String cacheKey) {
        // The list request sends only the base parameters from initMap, with no extra keys.
        TreeMap<String, String> treeMap = OkgoUtils.initMap(mContext);
        iCertificationModel.getIdentificationList("https://api.edu-service.example/api/identification/list", tag, cacheKey, treeMap, new ICertificationModel.ICertificationCallBack() {
            // Empty because only onIdentificationListResult carries data for this request.
            @Override
            public void onCertificationResult(ResultBean resultBean) {

            }

            @Override
            public void onIdentificationListResult(IdentificationListBean resultBean) {
                iCertificationView.onIdentificationListResult(resultBean);
            }
        });
    }
}
