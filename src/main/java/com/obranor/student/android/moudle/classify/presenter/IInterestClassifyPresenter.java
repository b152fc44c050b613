/*
 * Declares the category requests the screen can make: category lists, saving chosen interests, and
 * paged course queries by category with optional filters.
 */
package com.obranor.student.android.moudle.classify.presenter;

import android.content.Context;

/**
 * Description: <分类数据 presenter><br>
 */
public interface IInterestClassifyPresenter {

    void getClassifyList(Context context,Object tag, String cacheKey);

    void getAllClassifyList(Context context,Object tag, String cacheKey);

    void selectClassifies(Context context,Object tag, String cacheKey, String userId, String interests);

    void getDataByClassifyId(Context context,Object tag, String cacheKey,String classifyId,String tagId,String courseType,String priceType,int page,int pagesize);
}
