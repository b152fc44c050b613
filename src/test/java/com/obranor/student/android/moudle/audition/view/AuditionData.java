package com.obranor.student.android.moudle.audition.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.utils.GsonUtil;

import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Data and steps for the trial-class tests; data is made on the stand-in server as the stored login. */
public final class AuditionData {
    private AuditionData() {
    }

    public static AuditionBean audition(int id) {
        return GsonUtil.getGsonInstance().fromJson(TestServer.post("/api/audition/detail", "classId", "" + id).get("data"), AuditionBean.class);
    }

    public static int addChild(String name) {
        return TestServer.post("/api/parent/child/save", "name", name, "gender", "1").getAsJsonObject("data").get("id").getAsInt();
    }

    /** Books a free trial class for a child: the order completes and issues the child's ticket. */
    public static void book(int childId, int auditionId) {
        TestServer.post("/api/order/generate", "productDataType", "4", "productDataId", "" + auditionId, "childUserProfileId", "" + childId, "zone", "86", "phone", "13900000000");
    }

    /** Fills in a girl's name on the add-child screen, choosing the sex in its picker. */
    static AddChildActivity girl(AddChildActivity add, String name) {
        ((EditText) add.findViewById(R.id.child_name_tv)).setText(name);
        add.findViewById(R.id.sex_lay).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return add;
    }

    public static void layout(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
    }
}
