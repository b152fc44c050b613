package com.obranor.student.android.moudle.course.presenter;

import android.content.Intent;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.train.ui.CommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The course detail (CoursePresenterImpl.getCourseDetail) as the comment screen's id-only launch uses it. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void courseDetailFillsTheScreen() {
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra(CommentActivity.ID_KEY, "12")).setup().get();
        TextView title = page.findViewById(R.id.master_title);
        TestServer.await(() -> title.getText().toString().equals("Live: reading sheet music"));
    }
}
