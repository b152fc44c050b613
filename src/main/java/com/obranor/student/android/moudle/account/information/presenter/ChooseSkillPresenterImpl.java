/*
 * Loads the list of course types for the skill picker. It asks IChooseSkillModel for the list
 * endpoint using only the base parameters, then passes the SkillListBean it gets back to
 * IChooseSkillView. It implements no presenter interface, so screens hold it by its own type.
 */
package com.obranor.student.android.moudle.account.information.presenter;

import android.content.Context;

import com.obranor.student.android.moudle.account.bean.SkillListBean;
import com.obranor.student.android.moudle.account.information.model.IChooseSkillModel;
import com.obranor.student.android.moudle.account.information.view.IChooseSkillView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class ChooseSkillPresenterImpl {
    private IChooseSkillView iChooseSkillView;
    private IChooseSkillModel iChooseSkillModel;

    public ChooseSkillPresenterImpl(IChooseSkillView iChooseSkillView) {
        this.iChooseSkillView = iChooseSkillView;
        iChooseSkillModel = new IChooseSkillModel.Model();
    }

    /**
     * 获取技能列表
     */

    public void getCourseTypeList(Context context, Object tag, String cacheKey) {
        String url_path = "/api/course/type/list";
        // The raw TreeMap type comes from OkgoUtils.initMap; no request-specific fields are added.
        TreeMap paramsMap = OkgoUtils.initMap(context);
        iChooseSkillModel.getCourseTypeList("http://api.app.example" +url_path, tag , cacheKey, paramsMap, new IChooseSkillModel.CourseTypeCallBack() {
            @Override
            public void onCourseTypeList(SkillListBean resultBean) {
                iChooseSkillView.onCourseTypleListResult(resultBean);
                }
        });
    }
}
