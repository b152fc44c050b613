/*
 * Turns each audition or child request from the screen into a URL plus a parameter map, hands it
 * to the model, and forwards the parsed result to the matching view callback. Each method builds a
 * fresh map from OkgoUtils.initMap and adds only the fields that request needs. It passes the
 * caller's tag and cacheKey through unchanged. Each anonymous callback implements every method of
 * its interface but forwards at most one result type to the view. The view and model are set once
 * in the constructor and shared by all requests.
 */
package com.obranor.student.android.moudle.audition;

import android.content.Context;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.TreeMap;

public class AuditionPresenterImpl implements IAuditionPresenter{
    /**
     * Concrete IAuditionModel.Model created in the constructor; every request method below
     * delegates its network call to it.
     */
    private IAuditionModel iAuditionModel;
    /**
     * Receiver of every forwarded result, supplied by the caller and stored as given.
     */
    private IAuditionView iAuditionView;
    public AuditionPresenterImpl(IAuditionView iAuditionView) {
        this.iAuditionView = iAuditionView;
        iAuditionModel = new IAuditionModel.Model();
    }
    /**
     * Loads one page of auditions for a city. page and pageSize are sent as decimal strings, for
     * example page 2 and pageSize 10 become "2" and "10". The parsed list goes to
     * onAuditionListResult.
     */
    @Override
    public void requestAuditionsByCity(Context context, Object tag, String cacheKey, String province,
                                       String city, int page, int pageSize) {
        String url = "https://api.app.example/api/audition/list";
        // initMap supplies the base parameters; because it is a TreeMap, keys stay sorted by name,
        // so the order of the put calls below does not change iteration order.
        TreeMap<String,String> params = OkgoUtils.initMap(context);
        // Province is optional: when StringUtil.isEmpty reports it empty the key is left out
        // entirely, while city below is always put, even when empty.
        if (!StringUtil.isEmpty(province)){
        params.put("province",province);
        }
        params.put("city",city);
        params.put("page",page+"");
        params.put("size",pageSize+"");
        iAuditionModel.requestAuditionsByCity(url, tag, cacheKey, params, new IAuditionModel.IAuditionsCallBack() {
            @Override
            public void onAuditionListResult(AuditionListBean resultBean) {
                iAuditionView.onAuditionListResult(resultBean);
            }

            @Override
            public void onAuditionDetailResult(AuditionDetailBean resultBean) {

            }
        });
    }

    /**
     * Sends the same paging parameters as the city list but no location filters. It reuses
     * onAuditionListResult, so the view cannot tell from the callback alone which of the two list
     * requests answered.
     */
    @Override
    public void requestAuditionsAuther(Context context, Object tag, String cacheKey, int page, int pageSize) {
        String url = "https://api.app.example/api/audition/appointment/list";
        TreeMap<String,String> params = OkgoUtils.initMap(context);
        params.put("page",page+"");
        params.put("size",pageSize+"");

        iAuditionModel.requestAuditionsAuther(url, tag, cacheKey, params, new IAuditionModel.IAuditionsCallBack() {
            @Override
            public void onAuditionListResult(AuditionListBean resultBean) {
                iAuditionView.onAuditionListResult(resultBean);
            }

            @Override
            public void onAuditionDetailResult(AuditionDetailBean resultBean) {

            }
        });
    }

    /**
     * The course id is sent under the key classId, and the parsed detail goes to
     * onAuditionDetailResult.
     */
    @Override
    public void requestAuditionDetail(Context context, Object tag, String cacheKey, String courseId) {
        String url = "https://api.app.example/api/audition/detail";
        TreeMap<String,String> params = OkgoUtils.initMap(context);
        params.put("classId",courseId);

        iAuditionModel.requestAuditionDetail(url, tag, cacheKey, params, new IAuditionModel.IAuditionsCallBack() {
            @Override
            public void onAuditionListResult(AuditionListBean resultBean) {

            }

            @Override
            public void onAuditionDetailResult(AuditionDetailBean resultBean) {
                iAuditionView.onAuditionDetailResult(resultBean);
            }
        });
    }

    /**
     * Sends only the base parameters from OkgoUtils.initMap. The overload below calls a different
     * endpoint but reports through the same onChildListResult.
     */
    @Override
    public void reqeustChildList(Context context, Object tag, String cacheKey) {
        String url = "https://api.app.example/api/parent/child/list";
        TreeMap<String,String> params = OkgoUtils.initMap(context);
        iAuditionModel.reqeustChildList(url, tag, cacheKey, params, new IAuditionModel.IChildResultCallBack() {
            @Override
            public void onParentChildResult(ChildResultBean resultBean) {

            }

            @Override
            public void onChildListResult(ChildListBean resultBean) {
                iAuditionView.onChildListResult(resultBean);
            }

            @Override
            public void onDeleteResult(ResultBean resultBean) {

            }

            @Override
            public void onGetResult(ChildResultBean resultBean) {

            }
        });
    }

    /**
     * classId, targetType and lessonId are put without checks, so a null argument is stored in the
     * TreeMap as a null value rather than dropped.
     */
    @Override
    public void reqeustChildList(Context context, Object tag, String cacheKey, String classId, String targetType, String lessonId) {
        String url = "https://api.app.example/api/student/list/class";
        TreeMap<String,String> params = OkgoUtils.initMap(context);
        params.put("classId",classId);
        params.put("targetType",targetType);
        params.put("lessonId",lessonId);
        iAuditionModel.reqeustChildList(url, tag, cacheKey, params, new IAuditionModel.IChildResultCallBack() {
            @Override
            public void onParentChildResult(ChildResultBean resultBean) {

            }

            @Override
            public void onChildListResult(ChildListBean resultBean) {
                iAuditionView.onChildListResult(resultBean);
            }

            @Override
            public void onDeleteResult(ResultBean resultBean) {

            }

            @Override
            public void onGetResult(ChildResultBean resultBean) {

            }
        });
    }

    /**
     * Sends the class id to the view-count endpoint through the model's updateAuditionViewCount.
     */
    @Override
    public void updateAuditionViewCount(Context context, Object tag, String cacheKey, String classId) {
        String url = "https://api.app.example/api/audition/update/viewcount";
        TreeMap<String,String> params = OkgoUtils.initMap(context);
        params.put("classId",classId);
        iAuditionModel.updateAuditionViewCount(url, tag, cacheKey, params, new IAuditionModel.IAuditionsCallBack() {
            @Override
            public void onAuditionListResult(AuditionListBean resultBean) {

            }

            @Override
            public void onAuditionDetailResult(AuditionDetailBean resultBean) {

            }
        });
    }

    /**
     * Creates a child: name and gender are always put, while objkey is sent under the key avatar
     * and birthday is added, each only when non-empty.
     */
    @Override
    public void saveChild(Context context, Object tag, String cacheKey, String name, String gender, String objkey, String birthday) {
        String url = "https://api.app.example/api/parent/child/save";
        TreeMap<String,String> params = OkgoUtils.initMap(context);
        params.put("name",name);
        params.put("gender",gender);
        if (!StringUtil.isEmpty(objkey)){
            params.put("avatar",objkey);
        }
        if(!StringUtil.isEmpty(birthday)){
            params.put("birthday",birthday);
        }
        iAuditionModel.saveChild(url, tag, cacheKey, params, new IAuditionModel.IChildResultCallBack() {
            @Override
            public void onParentChildResult(ChildResultBean resultBean) {
                iAuditionView.onParentChildResult(resultBean);
            }

            @Override
            public void onChildListResult(ChildListBean resultBean) {

            }

            @Override
            public void onDeleteResult(ResultBean resultBean) {

            }

            @Override
            public void onGetResult(ChildResultBean resultBean) {

            }
        });
    }

    /**
     * Uses the same save endpoint and model call as saveChild but adds userProfileId. Unlike
     * saveChild, name and gender are sent only when non-empty, so passing empty strings for the
     * other fields leaves them out of the request.
     */
    @Override
    public void editChild(Context context, Object tag, String cacheKey, String childId, String name,
                          String gender, String objkey, String birthday) {
        String url = "https://api.app.example/api/parent/child/save";
        TreeMap<String,String> params = OkgoUtils.initMap(context);
        params.put("userProfileId",childId);
        if ( !StringUtil.isEmpty(name)){
            params.put("name",name);
        }
        if ( !StringUtil.isEmpty(gender)){
        params.put("gender",gender);
        }
        if ( !StringUtil.isEmpty(objkey)){
        params.put("avatar",objkey);
        }
        if ( !StringUtil.isEmpty(birthday)){
        params.put("birthday",birthday);
        }
        // The answer arrives through onParentChildResult, the same callback saveChild uses, so the
        // view receives create and edit responses through one method.
        iAuditionModel.saveChild(url, tag, cacheKey, params, new IAuditionModel.IChildResultCallBack() {
            @Override
            public void onParentChildResult(ChildResultBean resultBean) {
                iAuditionView.onParentChildResult(resultBean);
            }

            @Override
            public void onChildListResult(ChildListBean resultBean) {

            }

            @Override
            public void onDeleteResult(ResultBean resultBean) {

            }

            @Override
            public void onGetResult(ChildResultBean resultBean) {

            }
        });
    }

    /**
     * parentId and flag are put as given, and the parsed ResultBean is forwarded to
     * onDeleteChildResult.
     */
    @Override
    public void deleteChild(Context context, Object tag, String cacheKey, String parentId, String flag) {
        String url = "https://api.app.example/api/parent/flag";
        TreeMap<String,String> params = OkgoUtils.initMap(context);
        params.put("parentId",parentId);
        params.put("flag",flag);
        iAuditionModel.deleteChild(url, tag, cacheKey, params, new IAuditionModel.IChildResultCallBack() {
            @Override
            public void onParentChildResult(ChildResultBean resultBean) {

            }

            @Override
            public void onChildListResult(ChildListBean resultBean) {

            }

            @Override
            public void onDeleteResult(ResultBean resultBean) {
                iAuditionView.onDeleteChildResult(resultBean);
            }

            @Override
            public void onGetResult(ChildResultBean resultBean) {

            }
        });
    }

    /**
     * Sends classId and the child id under the key userProfileId; the parsed ChildResultBean goes
     * to onChildResult.
     */
    @Override
    public void getChild(Context context, Object tag, String cacheKey, String classId, String childId) {
        String url = "https://api.app.example/api/student/detail/class";
        TreeMap<String,String> params = OkgoUtils.initMap(context);
        params.put("classId",classId);
        params.put("userProfileId",childId);
        iAuditionModel.getChild(url,tag,cacheKey,params,new IAuditionModel.IChildResultCallBack() {
            @Override
            public void onParentChildResult(ChildResultBean resultBean) {

            }

            @Override
            public void onChildListResult(ChildListBean resultBean) {

            }

            @Override
            public void onDeleteResult(ResultBean resultBean) {

            }

            @Override
            public void onGetResult(ChildResultBean resultBean) {
                iAuditionView.onChildResult(resultBean);
            }
        });
    }
}
