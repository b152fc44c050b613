package com.obranor.student.android.moudle.account.retrieve.model;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

/**
 * Model layer for password retrieval. Each request reports back through exactly one
 * IRetrieveCallBack method.
 */
public interface IRetrieveModel {
    /**
     * Default implementation. It hands requests to OkgoUtils and turns the JSON reply into a
     * ResultBean.
     */
    public static class Model implements IRetrieveModel{
        /**
         * @param url       请求连接地址(完全体)
         * @param tag       网络访问标识(推荐类名或者是方法名)
         * @param cacheKey  缓存key
         * @param paramMap  请求参数
         * @param callBack 返回封装实体类的自定义回调接口
         */
        @Override
        public void sendVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IRetrieveCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    // Gson returns null for a null or empty body, and that null is passed to the
                    // callback as it is.
                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(result,ResultBean.class);
                    callBack.onSendResult(resultBean);
                }
            });
        }

        /**
         * This mirrors sendVerifyCode, but reports through onCheckCodeResult instead.
         */
        @Override
        public void checkVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IRetrieveCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(result,ResultBean.class);
                    callBack.onCheckCodeResult(resultBean);
                }
            });
        }
    }
    /**
     * 发送请求动作
     * @param url       请求连接地址(完全体)
     * @param tag       网络访问标识(推荐类名或者是方法名)
     * @param cacheKey  缓存key
     * @param paramMap  请求参数
     * @param callBack 返回封装实体类的自定义回调接口
     */
    public void sendVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, IRetrieveCallBack callBack);

    /**
     * 发送请求动作
     * @param url       请求连接地址(完全体)
     * @param tag       网络访问标识(推荐类名或者是方法名)
     * @param cacheKey  缓存key
     * @param paramMap  请求参数
     * @param callBack 返回封装实体类的自定义回调接口
     */
    public void checkVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, IRetrieveCallBack callBack);

    /**
     * 接口，封装请求后的回调
     */
    interface IRetrieveCallBack
    {
        /**
         * Called only by sendVerifyCode.
         */
        public void onSendResult(ResultBean resultBean);
        /**
         * Called only by checkVerifyCode.
         */
        public void onCheckCodeResult(ResultBean resultBean);
    }
}
