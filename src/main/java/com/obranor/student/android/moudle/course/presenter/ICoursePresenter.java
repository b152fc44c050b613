/*
 * Contract for the course screen's requests; each call takes a Context for the base parameters,
 * plus a tag and cache key passed through to the network layer.
 */
package com.obranor.student.android.moudle.course.presenter;

import android.content.Context;

/**
 * P 全称为 Presenter（接口）
 * 负责了业务逻辑
 *
 */

public interface ICoursePresenter {

    void syncCourseTicket(Context context, Object tag, String cacheKey, String productDataId, String productDataType);

    void getCourseDetail(Context context, Object tag, String cacheKey, boolean isVideo, String id);

    void joinCourse(Context context, Object tag, String cacheKey, String id, String type);

    void getCourseListByType(Context context, Object tag, String cacheKey, String type, int page, int size);
}
