/*
 * Builds the add-school request and relays its outcome. addSchoolRequest fills a parameter map
 * with the form values and hands it to the model with an endpoint. The model's callback passes the
 * AddSchoolSuccessBean straight to the view given at construction. The presenter keeps no state
 * beyond those two references.
 */
package com.obranor.student.android.moudle.personal.school.presenter;

import android.content.Context;

import com.obranor.student.android.moudle.personal.school.bean.AddSchoolSuccessBean;
import com.obranor.student.android.moudle.personal.school.model.IAddSchoolModel;
import com.obranor.student.android.moudle.personal.school.view.IAddSchoolView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class AddSchoolPresenterImpl {
    private IAddSchoolView iAddSchoolView;
    private IAddSchoolModel iAddSchoolModel;

    public AddSchoolPresenterImpl(IAddSchoolView schoolView) {
        this.iAddSchoolView = schoolView;
        this.iAddSchoolModel = new IAddSchoolModel.Model();
    }

    /**
     * 添加学校
     */
    public void addSchoolRequest(Context context, Object tag, String cacheKey,
                                 String name, String type,
                                 String province, String city, String region,
                                 String addressDetail, String createUserRoleType) {
        // Starts from the map OkgoUtils.initMap builds for this context and adds the seven form
        // fields. Being a TreeMap, the parameters stay sorted by key.
        TreeMap treeMap = OkgoUtils.initMap(context);
        treeMap.put("name", name);
        treeMap.put("type", type);
        treeMap.put("province", province);
        treeMap.put("city", city);
        treeMap.put("region", region);
        treeMap.put("addressDetail", addressDetail);
        treeMap.put("createUserRoleType", createUserRoleType);

        iAddSchoolModel.saveSchool("http://api.school-app.example/api/school/add", tag, cacheKey, treeMap, new IAddSchoolModel.IAddSchoolCallBack() {
            @Override
            public void onAddResult(AddSchoolSuccessBean resultBean) {
                // The result bean is passed on unchanged, so all result-code handling is left to
                // the view.
                iAddSchoolView.onAddResult(resultBean);
            }
        });
    }
}
