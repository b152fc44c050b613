/*
 * Builds the request parameters for sending a comment and for loading a comment list, then runs
 * both requests through an ICommentModel.Model it creates itself. Each method starts from the base
 * map returned by OkgoUtils.initMap(context) and adds its own keys. It then registers an anonymous
 * callback that forwards only the result kind it expects to the ICommentView given at
 * construction. Results arrive asynchronously through those callbacks, not as return values.
 */
package com.obranor.student.android.moudle.train.presenter;

import android.content.Context;

import com.obranor.student.android.moudle.audition.bean.ConsultationListBean;
import com.obranor.student.android.moudle.audition.bean.ConsultationResultBean;
import com.obranor.student.android.moudle.train.model.ICommentModel;
import com.obranor.student.android.moudle.train.view.ICommentView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class CommentPresenterImpl implements ICommentPresenter {


    private ICommentModel iCommentModel;
    private ICommentView iCommentView;

    /**
     * The model is created here rather than passed in, so this presenter always uses the
     * network-backed implementation.
     */
    public CommentPresenterImpl(ICommentView iCommentView) {
        this.iCommentView = iCommentView;
        iCommentModel = new ICommentModel.Model();
    }

    /**
     * sendMessagePosition is never sent to the server; the callback captures it and returns it
     * with the result, so the view can tie the reply to the message it displayed.
     */
    @Override
    public void addComment(Context context, Object tag, String cacheKey, final int sendMessagePosition, String toAppId, String content, String userId, String tragerId, String tragerType) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("content", content);
        paramMap.put("toAppId", toAppId);
        paramMap.put("toUserProfileId", userId);
        paramMap.put("targetId", tragerId);
        // The tragerId and tragerType arguments go out under the keys targetId and targetType.
        paramMap.put("targetType", tragerType);
        iCommentModel.addCommtent("https://api.trainapp.example/api/message/session/send", tag, cacheKey, paramMap, new ICommentModel.ICommentCallBack() {
            @Override
            public void onCommtentAddResult(ConsultationResultBean resultBean) {
                iCommentView.onCommentAddResult(resultBean, sendMessagePosition);
            }

            // Left empty because a send request only yields an add result.
            @Override
            public void onCommtentListResult(ConsultationListBean resultBean) {

            }
        });
    }

    /**
     * cacheKey is declared final but is only passed through to the model.
     */
    @Override
    public void getCommentList(Context context, Object tag, final String cacheKey, boolean isFront, String userId, String startTime, String courseId, String targetType) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("toUserProfileId", userId);
        paramMap.put("targetId", courseId);
        // Concatenating with "" turns the boolean into the text "true" or "false".
        paramMap.put("sortByAsc", isFront + "");
        paramMap.put("targetType", targetType);
        // startTime is sent as maxCreateTime, so it marks the upper creation-time bound of the
        // list.
        paramMap.put("maxCreateTime", startTime);
        iCommentModel.getCommtentList("https://api.trainapp.example/api/message/list/from", tag, cacheKey, paramMap, new ICommentModel.ICommentCallBack() {
            @Override
            public void onCommtentAddResult(ConsultationResultBean resultBean) {

            }

            @Override
            public void onCommtentListResult(ConsultationListBean resultBean) {
                iCommentView.onCommentListResult(resultBean);
            }
        });
    }
}
