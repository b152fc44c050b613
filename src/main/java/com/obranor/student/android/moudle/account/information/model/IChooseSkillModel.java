/*
 * Fetches a course type list by passing the caller's url, tag, cacheKey and params unchanged to
 * OkgoUtils.downloadJson. A non-empty JSON reply is parsed into SkillListBean with the shared Gson
 * instance and passed to onCourseTypeList, while an empty reply is dropped without a callback.
 */
package com.obranor.student.android.moudle.account.information.model;

import com.obranor.student.android.moudle.account.bean.SkillListBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface IChooseSkillModel {
    void getCourseTypeList(String url, Object tag, String cacheKey, Map<String, String> params, CourseTypeCallBack callBack);

    interface CourseTypeCallBack {
        void onCourseTypeList(SkillListBean resultBean);
    }

    class Model implements IChooseSkillModel {

        @Override
        public void getCourseTypeList(String url, Object tag, String cacheKey, Map<String, String> params, final CourseTypeCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String response) {
                    if (!StringUtil.isEmpty(response)) {
                        // This is the type whose nested DataBean rows SkillAdapter displays.
                        SkillListBean resultBean = GsonUtil.getGsonInstance().fromJson(response, SkillListBean.class);
                        callBack.onCourseTypeList(resultBean);
                    }
                }
            });
        }
    }
}
