/*
 * Inflates the course detail layout when created. It also defines three public string constants
 * with the values 1, 2 and 4.
 */
package com.obranor.student.android.moudle.course.ui;

import android.os.Bundle;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;

//课程详情
public class CourseDetailActivity extends BaseActivity {

    public static final String URL_TYPE_WX = "1";
    public static final String URL_TYPE_QQ = "2";
    public static final String URL_TYPE_WB = "4";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
    }

}
