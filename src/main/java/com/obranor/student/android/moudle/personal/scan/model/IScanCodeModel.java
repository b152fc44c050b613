/*
 * Declares four ticket-scanning requests: check a ticket, list unfinished offline trainings, page
 * through check-in results, and fetch a check-in summary. It also holds a nested Model that
 * performs them and one callback interface per request. Each Model method passes the url, tag,
 * cache key and parameters unchanged to OkgoUtils.downloadJson, parses the returned JSON with the
 * shared Gson instance into that request's bean, and hands the bean to the caller's callback. A
 * response that StringUtil.isEmpty reports as empty produces no callback, so callers receive
 * neither a result nor an error for it.
 */
package com.obranor.student.android.moudle.personal.scan.model;

import com.obranor.student.android.bean.CheckTicketBean;
import com.obranor.student.android.bean.UnfinishTrainBean;
import com.obranor.student.android.moudle.personal.scan.bean.AttenderBean;
import com.obranor.student.android.moudle.personal.scan.bean.CheckedTicketBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface IScanCodeModel {
    //扫描课程接口
    void scanCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, IScanCallBack callBack);

    //获取线下课程列表接口
    void getTrainList(String url, Object tag, String cacheKey, Map<String, String> paramMap, IScanTrainCallBack callBack);

    //获取课程参与人员列表
    void getAttendList(String url, Object tag, String cacheKey, Map<String, String> paramMap, IScanAttendCallBack callBack);

    //刷票统计
    void getScanSummary(String url, Object tag, String cacheKey, Map<String, String> paramMap, IScanSummaryCallBack callBack);

    /**
     * Holds no state, so one instance can serve any number of requests.
     */
    class Model implements IScanCodeModel {
        @Override
        public void scanCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IScanCallBack callBack) {
            // The callback runs whenever downloadJson delivers a JSON string. Caching by cacheKey
            // and any handling of the tag are left entirely to OkgoUtils.
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Skips parsing for an empty body, which would otherwise yield no usable bean.
                    if (!StringUtil.isEmpty(json)) {
                        // Gson maps JSON fields onto CheckTicketBean by name. Malformed JSON makes
                        // fromJson throw inside this callback, before the caller is reached.
                        CheckTicketBean resultBean = GsonUtil.getGsonInstance().fromJson(json, CheckTicketBean.class);
                        callBack.onScanResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getTrainList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IScanTrainCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // Parsed into the unfinished-training bean that the training picker lists.
                        UnfinishTrainBean resultBean = GsonUtil.getGsonInstance().fromJson(json, UnfinishTrainBean.class);
                        callBack.onCourseResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getAttendList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IScanAttendCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // A single page of check-in records, as requested by the page and size
                        // parameters.
                        AttenderBean resultBean = GsonUtil.getGsonInstance().fromJson(json, AttenderBean.class);
                        callBack.onAttendResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getScanSummary(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IScanSummaryCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // Summary counts for one target, delivered through the summary callback.
                        CheckedTicketBean resultBean = GsonUtil.getGsonInstance().fromJson(json, CheckedTicketBean.class);
                        callBack.onSummaryResult(resultBean);
                    }
                }
            });
        }
    }

    /**
     * Each callback is invoked once for each non-empty response and receives the already parsed
     * bean.
     */
    interface IScanCallBack {
        void onScanResult(CheckTicketBean resultBean);
    }

    /**
     * Despite its name, onCourseResult delivers the offline training list.
     */
    interface IScanTrainCallBack {
        void onCourseResult(UnfinishTrainBean resultBean);
    }

    interface IScanAttendCallBack {
        void onAttendResult(AttenderBean resultBean);
    }

    interface IScanSummaryCallBack {
        void onSummaryResult(CheckedTicketBean resultBean);
    }
}
