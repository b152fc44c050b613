/*
 * Checks training plans under two logins. The teacher account reaches its plan list from
 * TrainManagerActivity, sees an address only on the offline plan, starts the live plan from a
 * one-choice dialog, and opens TrainAllPlanActivity from the last row. A new student who bought
 * the live course sees one plan and gets no dialog. loaded waits for adapter data and laid-out
 * children, and row finds a laid-out child by its title or fails; whether the live training
 * started is read from the server's attend list, not the screen.
 */
package com.obranor.student.android.moudle.train.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.TicketData;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.moudle.train.adapter.TrainPlanAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's training plans (online and offline), the full list, and starting a live training. */
@RunWith(RobolectricTestRunner.class)
public class TrainPlanActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    private static RecyclerView loaded(Activity activity, int recyId) {
        RecyclerView recy = activity.findViewById(recyId);
        // Needs laid-out children as well as data, because row() scans only views that already
        // exist.
        TestServer.await(() -> ((TrainPlanAdapter) recy.getAdapter()).getData().size() > 0 && recy.getChildCount() > 1);
        return recy;
    }

    private static View row(RecyclerView recy, String title) {
        for (int i = 0; i < recy.getChildCount(); i++) {
            TextView name = recy.getChildAt(i).findViewById(R.id.tx_title);
            // Children without tx_title are skipped rather than failing, so other kinds of rows in
            // the list do no harm.
            if (name != null && title.equals(name.getText().toString())) {
                return recy.getChildAt(i);
            }
        }
        // Only laid-out children are scanned, so a title that is not laid out fails here too.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void teacherSeesPlansAndStartsTheLiveOne() throws Exception {
        TestServer.loginAs("13800000002", "123456");
        TrainManagerActivity manager = Robolectric.buildActivity(TrainManagerActivity.class).setup().get();
        manager.findViewById(R.id.tv_train_plan_schedule_item_count).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        TrainPlanActivity plan = Robolectric.buildActivity(TrainPlanActivity.class, next).setup().get();
        RecyclerView recy = loaded(plan, R.id.recy);
        // The offline plan shows its address line, while the live plan hides it.
        assertEquals(View.VISIBLE, row(recy, "Ballet open class").findViewById(R.id.tx_address).getVisibility());
        assertTrue(((TextView) row(recy, "Ballet open class").findViewById(R.id.tx_address)).getText().toString().contains("88 Century Avenue"));
        View live = row(recy, "Live: reading sheet music");
        assertEquals(View.GONE, live.findViewById(R.id.tx_address).getVisibility());

        live.findViewById(R.id.layout_train_top).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's one choice carries the R.string.choose text, and clicking it starts the
        // training.
        assertEquals(plan.getString(R.string.choose), ((TextView) menu.findViewById(R.id.text1)).getText().toString());
        menu.findViewById(R.id.text1).performClick();
        // Polls the attend list with all set and size 40 until training 12 carries a JSON object
        // under live, the server's record that it started.
        TestServer.await(() -> {
            for (JsonElement t : TestServer.post("/api/v2/train/attend/list", "page", "0", "size", "40", "all", "true")
                    .getAsJsonObject("data").getAsJsonArray("data")) {
                if (t.getAsJsonObject().get("trainId").getAsInt() == 12 && t.getAsJsonObject().get("live").isJsonObject()) {
                    return true;
                }
            }
            return false;
        });

        // Index size - 1 picks the row of the last plan in the data; its layout_all opens the full
        // list.
        View last = recy.getChildAt(((TrainPlanAdapter) recy.getAdapter()).getData().size() - 1);
        last.findViewById(R.id.layout_all).performClick();
        Intent all = shadowOf(plan).getNextStartedActivity();
        assertEquals(TrainAllPlanActivity.class.getName(), all.getComponent().getClassName());
        RecyclerView allRecy = loaded(Robolectric.buildActivity(TrainAllPlanActivity.class, all).setup().get(), R.id.recy);
        row(allRecy, "Live: reading sheet music");
        // In the full list, layout_all must be hidden on this row.
        assertEquals(View.GONE, row(allRecy, "Ballet open class").findViewById(R.id.layout_all).getVisibility());
    }

    @Test
    public void aStudentOfTheLiveTrainingIsNotOfferedToStartIt() throws Exception {
        LoginSucessBean.DataBean student = TestServer.newUser();
        // The student gets a real-name record, is certified directly in the store, and buys course
        // 12 so the live training is among their plans.
        TestServer.post("/api/identification/realname/add");
        TestServer.get().store().certify(student.getAccount().getUserProfile().getId(), 1, true);
        TicketData.buyCourse(12);
        TrainPlanActivity plan = Robolectric.buildActivity(TrainPlanActivity.class).setup().get();
        RecyclerView recy = loaded(plan, R.id.recy);
        assertEquals(1, ((TrainPlanAdapter) recy.getAdapter()).getData().size());
        // Keeping the latest dialog lets assertSame fail if the click opens any new one.
        Dialog before = ShadowDialog.getLatestDialog();
        row(recy, "Live: reading sheet music").findViewById(R.id.layout_train_top).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
