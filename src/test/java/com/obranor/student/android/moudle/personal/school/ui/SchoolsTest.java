/*
 * Drives the school screens end to end under Robolectric against TestServer. A keyword search
 * opens the result list, and a row there joins that school after a confirm dialog. A chain of
 * position, name, type and address screens saves a new school. Each screen is built from the
 * intent the previous one recorded, and screen results are fed back by hand through receiveResult.
 * The first test then checks the school list and the info page's map and dial intents; the second
 * checks that a second join and a duplicate name are refused.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Schools: search and join one as a teacher, add one with its name, type and address, list them and open one. */
@RunWith(RobolectricTestRunner.class)
public class SchoolsTest {

    @Before
    public void setUp() throws Exception {
        // The server comes up first and then a new user is made for each test, so the school list
        // later holds only what that test joins or adds.
        TestServer.get();
        TestServer.newUser();
    }

    private static View row(Activity activity, int recyId, int position, int viewId) {
        RecyclerView recy = activity.findViewById(recyId);
        // Measuring and laying out to a full-screen size makes the RecyclerView bind its view
        // holders; without it findViewHolderForAdapterPosition returns null and the lookup throws.
        // The position must already be in the adapter's data.
        recy.measure(0, 0);
        recy.layout(0, 0, 1080, 1920);
        return recy.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private static void confirm() {
        // Clicks confirm on whatever dialog was shown last, so it is only meaningful right after a
        // tap that opens a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private static SchoolSearchResultActivity search(String keyword) {
        SetSchoolActivity set = Robolectric.buildActivity(SetSchoolActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.mSearchTxt)).setText(keyword);
        set.findViewById(R.id.mBtnNext).performClick();
        // The results screen is built from the intent the search screen started when next was
        // tapped.
        SchoolSearchResultActivity search = Robolectric.buildActivity(SchoolSearchResultActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) search.findViewById(R.id.mRecy)).getAdapter();
        // Returns only once at least one result has loaded, so a keyword that matches nothing
        // never meets this condition.
        TestServer.await(() -> adapter.getData().size() > 0);
        return search;
    }

    private static AddSchoolActivity addSchool(SchoolSearchResultActivity search, String name, String address) {
        search.findViewById(R.id.master_btn_update).performClick();
        // Each screen in the chain is built from the intent the previous one recorded; tapping
        // mTeacherContainer is what starts AddSchoolActivity here.
        SelectPositionActivity position = Robolectric.buildActivity(SelectPositionActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        position.findViewById(R.id.mTeacherContainer).performClick();
        AddSchoolActivity add = Robolectric.buildActivity(AddSchoolActivity.class, shadowOf(position).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle(); // ButterKnife takes clicks again after its debounce
        add.findViewById(R.id.add_name_container).performClick();
        // No name picker screen is run; its result is delivered directly with the name under the
        // "data" extra, paired with the intent the add screen started.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", name));
        shadowOf(getMainLooper()).idle();
        add.findViewById(R.id.add_type_container).performClick();
        // The school type comes from tapping the text2 entry of the dialog that the type row
        // opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.text2).performClick();
        shadowOf(getMainLooper()).idle();
        add.findViewById(R.id.add_address_container).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        // Unlike the name, the address goes through a real AddressSelectActivity, and its result
        // intent is passed back with the same pick intent.
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class, pick).setup().get();
        ((EditText) select.findViewById(R.id.address_detail)).setText(address);
        select.findViewById(R.id.address_save).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        shadowOf(getMainLooper()).idle();
        // Returns right after tapping save without waiting; callers then wait for the screen to
        // finish on success or for a refusal toast.
        add.findViewById(R.id.school_add_btn_save).performClick();
        return add;
    }

    @Test
    public void joinedAndAddedSchoolsAreListedAndOneOpens() {
        SchoolSearchResultActivity search = search("harmony");
        // The harmony search must match exactly one school.
        assertEquals("1 schools found", ((TextView) search.findViewById(R.id.mNum)).getText().toString());
        // The nanoTime suffix keeps the name new on each run, since the second test shows that an
        // existing name is refused.
        String name = "Maple Dance " + System.nanoTime();
        AddSchoolActivity add = addSchool(search, name, "5 Maple Road");
        // The add screen finishing is the sign that the save succeeded; a refusal would leave it
        // open.
        TestServer.await(add::isFinishing);
        // Joining the first search result needs the confirm dialog, and the results screen
        // finishing shows that the join went through.
        row(search, R.id.mRecy, 0, R.id.btn_item_school_list_search_setting).performClick();
        confirm();
        TestServer.await(search::isFinishing);
        // The add screen shows the picked address parts joined with no separator, unlike the
        // spaced form on the info page below.
        assertEquals("Beijing" + "Haidian" + "5 Maple Road", ((TextView) add.findViewById(R.id.school_add_address)).getText().toString());

        SchoolListActivity list = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
        BaseQuickAdapter<TeacherUserBean.DataBean, ?> adapter = (BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.school_list_recy)).getAdapter();
        // Waits for exactly this user's two schools: the one just added and the one joined.
        TestServer.await(() -> adapter.getData().size() == 2);
        List<String> names = new ArrayList<>();
        for (TeacherUserBean.DataBean item : adapter.getData()) names.add(item.getSchool().getName());
        // The added school is listed before the joined Harmony Music School, which is why row 0
        // below opens the new one.
        assertEquals("[" + name + ", Harmony Music School]", names.toString());

        row(list, R.id.school_list_recy, 0, R.id.tv_item_school_list_name).performClick();
        TrainSchoolInfoActivity page = Robolectric.buildActivity(TrainSchoolInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(name, ((TextView) page.findViewById(R.id.school_name_tv)).getText().toString());
        assertEquals("Beijing Beijing Haidian 5 Maple Road", ((TextView) page.findViewById(R.id.school_address_value_tv)).getText().toString());
        page.findViewById(R.id.school_address_tv).performClick();
        // The address row starts a geo: intent with the full spaced address as its query.
        assertEquals("geo:0,0?q=Beijing Beijing Haidian 5 Maple Road", shadowOf(page).getNextStartedActivity().getData().toString());
        shadowOf(getMainLooper()).idle();
        page.findViewById(R.id.school_tellphone_tv).performClick(); // asks for the phone permission first
        // Permission is granted on the shadow application and the result callback is invoked by
        // hand, because nothing answers the page's permission request in this environment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.onRequestPermissionsResult(122, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(page).getNextStartedActivity();
        // Only after that callback does the dial intent appear, and it carries the number shown on
        // the page.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ((TextView) page.findViewById(R.id.school_tellphone_value_tv)).getText(), dial.getData().toString());
    }

    @Test
    public void joiningTwiceAndAddingAnExistingNameAreRefused() {
        // The first join is confirmed and succeeds, which finishes that results screen.
        SchoolSearchResultActivity search = search("north star");
        row(search, R.id.mRecy, 0, R.id.btn_item_school_list_search_setting).performClick();
        confirm();
        TestServer.await(search::isFinishing);
        // A fresh search for the same school is needed because the first results screen has
        // finished.
        search = search("north star");
        row(search, R.id.mRecy, 0, R.id.btn_item_school_list_search_setting).performClick();
        confirm();
        // The second join is refused with a toast, and this results screen stays open for the add
        // flow below.
        TestServer.await(() -> "You have already joined this school.".equals(ShadowToast.getTextOfLatestToast()));

        // Adding a school whose name already exists shows a toast and keeps the add screen open
        // instead of finishing it.
        AddSchoolActivity add = addSchool(search, "North Star Art Centre", "1 Road");
        TestServer.await(() -> "This school already exists.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
