package com.obranor.student.android.moudle.audition;

import android.content.Context;

/**
 * Audition list, detail and child-record requests. Results come back asynchronously through
 * IAuditionView.
 */
public interface IAuditionPresenter {
    void requestAuditionsByCity(Context context, Object tag, String cacheKey, String province, String city, int page, int pageSize);
    void requestAuditionsAuther(Context context, Object tag, String cacheKey, int page, int pageSize);
    /**
     * courseId is sent to the detail endpoint as the class id.
     */
    void requestAuditionDetail(Context context, Object tag, String cacheKey, String courseId);
    /**
     * Without filters this lists the parent's children. The overload below, given classId,
     * targetType and lessonId, lists a class's students.
     */
    void reqeustChildList(Context context, Object tag, String cacheKey);
    void reqeustChildList(Context context, Object tag, String cacheKey, String classId, String targetType, String lessonId);
    void updateAuditionViewCount(Context context, Object tag, String cacheKey, String classId);
    /**
     * @param cacheKey : 网络缓存对应的key
     * @param name     : 孩子姓名
     * @param gender   : 孩子性别
     * @param objkey   :  头像文件返回的对象(key值）
     * @param birthday :  生日
     */
    void saveChild(Context context, Object tag, String cacheKey, String name, String gender, String objkey, String birthday);

    /**
     * @param cacheKey : 网络缓存对应的key
     * @param childId  : 孩子对应id
     * @param name     : 孩子姓名
     * @param gender   : 孩子性别
     * @param objkey   :  头像文件返回的对象(key值）
     * @param birthday :  生日
     */
    void editChild(Context context, Object tag, String cacheKey, String childId, String name, String gender, String objkey, String birthday);

    /**
     * 删除孩子
     */
    void deleteChild(Context context, Object tag, String cacheKey, String parentId, String flag);

    /**
     * 获取孩子信息
     */
    void getChild(Context context, Object tag, String cacheKey, String classId, String childId);
}
