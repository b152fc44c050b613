/*
 * Declares the network layer for auditions and children. Each operation takes a finished URL, tag,
 * cache key and parameter map and reports through one of two callback interfaces. The nested Model
 * fetches every request with OkgoUtils.downloadJson. When the returned JSON string is non-empty,
 * it parses it with the shared Gson instance into that operation's bean type and calls at most one
 * callback method. Empty JSON produces no callback at all, and the URL and parameters are handed
 * to OkgoUtils unchanged.
 */
package com.obranor.student.android.moudle.audition;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface IAuditionModel {
    /**
     * Both list operations parse into AuditionListBean and answer through onAuditionListResult.
     */
    void requestAuditionsByCity(String url, Object tag, String cacheKey, Map<String,String> params,
                                IAuditionsCallBack iAuditionsCallBack);
    void requestAuditionsAuther(String url, Object tag, String cacheKey, Map<String,String> params,
                                IAuditionsCallBack iAuditionsCallBack);
    void requestAuditionDetail(String url, Object tag, String cacheKey, Map<String,String> params,
                                IAuditionsCallBack iAuditionsCallBack);
    void updateAuditionViewCount(String url, Object tag, String cacheKey, Map<String,String> params,
                                IAuditionsCallBack iAuditionsCallBack);
    /**
     * saveChild and getChild both parse a ChildResultBean but report through different methods,
     * onParentChildResult and onGetResult, so one callback object can tell them apart.
     */
    void saveChild(String url, Object tag, String cacheKey, Map<String,String> params,
                   IChildResultCallBack iChildResultCallBack);
    void deleteChild(String url, Object tag, String cacheKey, Map<String,String> params,
                   IChildResultCallBack iChildResultCallBack);
    void reqeustChildList(String url, Object tag, String cacheKey, Map<String,String> params,
                   IChildResultCallBack iChildResultCallBack);
    void getChild(String url, Object tag,String cacheKey, Map<String,String> params,
                   IChildResultCallBack iChildResultCallBack);

    /**
     * 试听课列表及详情结果回调
     */
    interface IAuditionsCallBack {
        void onAuditionListResult(AuditionListBean auditionListBean);
        void onAuditionDetailResult(AuditionDetailBean auditionDetailBean);
    }
    /**
     * Results for child operations: each Model method calls only its own one of these four, and
     * only when the response is non-empty.
     */
    interface IChildResultCallBack {
        void onParentChildResult(ChildResultBean childResultBean);
        void onChildListResult(ChildListBean childListBean);
        void onDeleteResult(ResultBean resultBean);
        void onGetResult(ChildResultBean childResultBean);
    }
    /**
     * Default implementation used by AuditionPresenterImpl; it has no fields, so all per-request
     * data travels in the arguments and the anonymous NetCallBack.
     */
    class Model implements IAuditionModel{
        @Override
        public void requestAuditionsByCity(String url, Object tag, String cacheKey,
                                           Map<String,String> paramMap,
                                           final IAuditionsCallBack callBack) {
            // tag and cacheKey are only passed through here; what they do is up to OkgoUtils.
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // A body that StringUtil.isEmpty reports empty ends here with no callback. A
                    // body that is not valid JSON for the bean makes Gson throw
                    // JsonSyntaxException out of onJsonResult.
                    if(!StringUtil.isEmpty(json)){
                        AuditionListBean resultBean = GsonUtil.getGsonInstance().fromJson(json,AuditionListBean.class);
                        callBack.onAuditionListResult(resultBean);
                    }

                }
            });
        }

        @Override
        public void requestAuditionsAuther(String url, Object tag, String cacheKey,
                                           Map<String, String> paramMap,
                                           final IAuditionsCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if(!StringUtil.isEmpty(json)){
                        AuditionListBean resultBean = GsonUtil.getGsonInstance().fromJson(json,AuditionListBean.class);
                        callBack.onAuditionListResult(resultBean);
                    }

                }
            });
        }

        @Override
        public void requestAuditionDetail(String url, Object tag, String cacheKey,
                                          Map<String, String> paramMap,
                                          final IAuditionsCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if(!StringUtil.isEmpty(json)){
                        // The detail goes to onAuditionDetailResult, the second method of the same
                        // callback interface the list requests use.
                        AuditionDetailBean resultBean = GsonUtil.getGsonInstance().fromJson(json,AuditionDetailBean.class);
                        callBack.onAuditionDetailResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void saveChild(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IChildResultCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if(!StringUtil.isEmpty(json)){
                        ChildResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json,ChildResultBean.class);
                        callBack.onParentChildResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void deleteChild(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IChildResultCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if(!StringUtil.isEmpty(json)){
                        // Parsed as the plain ResultBean, the only type onDeleteResult accepts.
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json,ResultBean.class);
                        callBack.onDeleteResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void reqeustChildList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IChildResultCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if(!StringUtil.isEmpty(json)){
                        ChildListBean resultBean = GsonUtil.getGsonInstance().fromJson(json,ChildListBean.class);
                        callBack.onChildListResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void updateAuditionViewCount(String url, Object tag, String cacheKey,
                                            Map<String, String> paramMap,
                                            final IAuditionsCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if(!StringUtil.isEmpty(json)){

                    }
                }
            });
        }

        @Override
        public void getChild(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IChildResultCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if(!StringUtil.isEmpty(json)){
                        // Parsed like saveChild's response but delivered through onGetResult.
                        ChildResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json,ChildResultBean.class);
                        callBack.onGetResult(resultBean);
                    }
                }
            });
        }
    }
}
