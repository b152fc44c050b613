/*
 * Submits a new-school form and hands back the parsed reply. The Model implementation sends the
 * URL, request tag, cache key and form parameters through OkgoUtils.downloadJson. It then uses
 * Gson to turn the JSON text into an AddSchoolSuccessBean and passes it to the single callback
 * method.
 */
package com.obranor.student.android.moudle.personal.school.model;

import com.obranor.student.android.moudle.personal.school.bean.AddSchoolSuccessBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface IAddSchoolModel {

    interface IAddSchoolCallBack{
        void onAddResult(AddSchoolSuccessBean addSchoolSuccessBean);
    }
    public void saveSchool(String url, Object tag, String cache_key, Map<String, String> params, final
    IAddSchoolCallBack callBack);

    class Model implements IAddSchoolModel{

        @Override
        public void saveSchool(String url, Object tag, String cache_key, Map<String, String> params, final IAddSchoolCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cache_key, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    // A null or empty reply skips parsing, and the callback is then never called.
                    // Callers must not wait on it to clear a loading state in that case.
                    if (!StringUtil.isEmpty(result)) {
                        AddSchoolSuccessBean addSchool = GsonUtil.getGsonInstance().fromJson(result, AddSchoolSuccessBean.class);
                        callBack.onAddResult(addSchool);
                    }
                }
            });
        }
    }
}
