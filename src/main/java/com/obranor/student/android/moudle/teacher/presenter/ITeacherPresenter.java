/*
 * Calls the teacher screen makes to request teacher lists, honours and a teacher's courses. tag
 * and cacheKey are passed through unchanged to the network layer.
 */
package com.obranor.student.android.moudle.teacher.presenter;

import android.content.Context;

public interface ITeacherPresenter {

    void getTeacherUserList(Context context, Object tag, String cacheKey);

    void getTeacherUserList(Context context, Object tag, String cacheKey, String userProfileId);

    void getTeacherHonour(Context context, Object tag, String cacheKey, String userProfileId);

    void getCoursesByTeacherId(Context context, Object tag, String cacheKey, String teacherId,int page,int size);
}
