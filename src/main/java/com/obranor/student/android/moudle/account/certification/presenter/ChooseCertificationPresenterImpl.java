/*
 * Loads the list of certifications that the choose-certification screen displays. It builds the
 * base parameter map from the context and asks its own model for the list. It uses the same
 * endpoint as CertificationPresenterImpl.getIdentificationList. When the list callback fires, the
 * result is passed straight to the view.
 */
package com.obranor.student.android.moudle.account.certification.presenter;

import android.content.Context;

import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;
import com.obranor.student.android.moudle.account.certification.model.IChooseCertificationModel;
import com.obranor.student.android.moudle.account.certification.view.IChooseCertificationView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class ChooseCertificationPresenterImpl implements IChooseCertificationPresenter {
    private IChooseCertificationModel iChooseCertificationModel = null;
    private IChooseCertificationView iChooseCertificationView =null;

    public ChooseCertificationPresenterImpl(IChooseCertificationView iChooseCertificationView) {
        this.iChooseCertificationView=iChooseCertificationView;
        // The model is created internally and the view is stored once, so the callback below
        // reports to the view given at construction.
        this.iChooseCertificationModel = new IChooseCertificationModel.Model();
    }

    @Override
    public void getCertificationList(Context mContext, Object tag, String cacheKey) {
        TreeMap<String, String> treeMap = OkgoUtils.initMap(mContext);
        // No parameters are added beyond those from initMap.
        iChooseCertificationModel.getCertificationList("https://api.edu-service.example/api/identification/list",tag,cacheKey,treeMap, new IChooseCertificationModel.IChooseCertificationListSchoolCallBack() {

            @Override
            public void onSchoolCertificationList(IdentificationListBean resultBean) {
                iChooseCertificationView.onCertificationListResult(resultBean);
            }
        });

    }
}
