/*
 * Declares the comment operations, sending one comment and fetching a comment list, together with
 * the callback that receives their parsed results and a default network-backed implementation.
 * Callers pass a URL, a tag, a cache key and the request parameters. The nested Model hands these
 * to OkgoUtils.downloadJson. The JSON text that comes back is turned by Gson into a
 * ConsultationResultBean or a ConsultationListBean and passed to the one callback method that
 * matches the request.
 */
package com.obranor.student.android.moudle.train.model;

import com.obranor.student.android.moudle.audition.bean.ConsultationListBean;
import com.obranor.student.android.moudle.audition.bean.ConsultationResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

public interface ICommentModel {

    public void addCommtent(String url, Object tag, String cacheKey, Map<String, String> paramMap, ICommentCallBack iCommentCallBack);


    public void getCommtentList(String url, Object tag, String cacheKey, Map<String, String> paramMap, ICommentCallBack iCommentCallBack);

    /**
     * Both result methods sit on one callback type, so each caller implements both and leaves the
     * one its request never triggers empty.
     */
    public interface ICommentCallBack {

        public void onCommtentAddResult(ConsultationResultBean resultBean);

        public void onCommtentListResult(ConsultationListBean resultBean);
    }

    public class Model implements ICommentModel {


        /**
         * The callback fires only when the response text is non-null and non-empty; otherwise the
         * caller hears nothing back.
         */
        @Override
        public void addCommtent(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ICommentCallBack iCommentCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {

                @Override
                public void onJsonResult(String json) {
                    // The order of checks is fine for null: "".equals(null) is false, so the
                    // negation passes and json != null then rejects it.
                    if (!"".equals(json) && json != null) {
                        // Gson maps the JSON fields onto ConsultationResultBean; malformed JSON
                        // makes fromJson throw inside this network callback.
                        ConsultationResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ConsultationResultBean.class);
                        iCommentCallBack.onCommtentAddResult(resultBean);
                    }
                }
            });
        }

        /**
         * Same flow as addCommtent, but the text is parsed as a ConsultationListBean and sent to
         * onCommtentListResult.
         */
        @Override
        public void getCommtentList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ICommentCallBack iCommentCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {

                @Override
                public void onJsonResult(String json) {
                    if (!"".equals(json) && json != null) {
                        ConsultationListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ConsultationListBean.class);
                        iCommentCallBack.onCommtentListResult(resultBean);
                    }
                }
            });
        }
    }
}
