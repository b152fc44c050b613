/*
 * Declares the two comment operations a presenter offers: sending a comment and loading a comment
 * list, each driven by caller-supplied identifiers and paging values.
 */
package com.obranor.student.android.moudle.train.presenter;

import android.content.Context;

public interface ICommentPresenter {

    public void addComment(Context context,Object tag,String cacheKey,int sendMessagePosition,String toAppId,String content,String userId,String tragerId,String tragerType);

    public void getCommentList(Context context,Object tag,String cacheKey,boolean isFront,String userId,String startTime,String courseId,String targetType);
}
