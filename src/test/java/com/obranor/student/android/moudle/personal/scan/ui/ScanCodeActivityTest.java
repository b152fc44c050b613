/*
 * Tests ticket check-in. setUp buys course 13 for two users and keeps each one's ticket QR image,
 * then leaves a third user, a teacher of schools 1 and 2, logged in. openScanner goes through the
 * training manager to the scan screen and waits for its checked/total summary. scan paints a QR
 * image into a camera preview frame, passes it to the capture fragment's camera callback, and
 * waits for the toast that answers.
 */
package com.obranor.student.android.moudle.personal.scan.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.TicketData;
import com.obranor.student.android.moudle.personal.scan.adapter.AttenderAdapter;
import com.obranor.student.android.moudle.train.ui.TrainManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Checking tickets in: a teacher of two schools picks an unfinished offline training and scans tickets' QR codes. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {
    /**
     * Base64 QR images of the two buyers' course 13 tickets.
     */
    private String qrA, qrB;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Each newUser switches the stored login, so the tickets belong to two buyers and the last
        // user does the scanning.
        TestServer.newUser();
        TicketData.buyCourse(13);
        qrA = TicketData.ticketQr(13);
        TestServer.newUser();
        TicketData.buyCourse(13);
        qrB = TicketData.ticketQr(13);
        TestServer.newUser();
        TestServer.post("/api/teacher/apply", "schoolId", "1");
        TestServer.post("/api/teacher/apply", "schoolId", "2");
    }

    private static ScanCodeActivity openScanner() {
        // Camera permission is granted before the scanner starts, so the screen does not stop to
        // ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TrainManagerActivity manager = Robolectric.buildActivity(TrainManagerActivity.class).setup().get();
        manager.findViewById(R.id.scan_view).performClick();
        // The scan screen is started asynchronously, so the test peeks inside a wait before taking
        // the intent.
        TestServer.await(() -> shadowOf(manager).peekNextStartedActivity() != null);
        Intent next = shadowOf(manager).getNextStartedActivity();
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, next).setup().get();
        // The slash shows once the training's checked/total count has loaded.
        TestServer.await(() -> summary(scan).contains("/"));
        return scan;
    }

    private static String summary(ScanCodeActivity scan) {
        return ((TextView) scan.findViewById(R.id.mAdmissionNum)).getText().toString();
    }

    /** Shows the camera a preview frame (NV21, 640x480) holding the server's QR image and waits for the check's answer. */
    private static void scan(ScanCodeActivity scan, String qrBase64) throws Exception {
        CaptureFragment capture = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);
        SurfaceView preview = capture.getView().findViewById(R.id.capture_preview);
        // surfaceCreated is called by hand to open the camera, which is then read from the
        // fragment's private field.
        capture.surfaceCreated(preview.getHolder());
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BufferedImage qr = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(qrBase64)));
        // NV21 holds width*height luma bytes plus half as many chroma bytes: 640x480 gives 307200
        // + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 in the chroma bytes means no colour; the luma part is overwritten below.
        Arrays.fill(frame, (byte) 128);
        // The QR is centred: a 200-pixel-wide image on a 640 width gives left = 220.
        int left = (size.width - qr.getWidth()) / 2, top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean in = x >= left && y >= top && x < left + qr.getWidth() && y < top + qr.getHeight();
                // Inside the QR, luma is the pixel's low 8 bits, its blue channel, which for a
                // black-and-white code equals its brightness. Outside it is white (255), the
                // margin a QR decoder needs.
                frame[y * size.width + x] = (byte) (in ? qr.getRGB(x - left, y - top) & 0xFF : 255);
            }
        }
        // Toasts are reset so the await sees only this scan's answer.
        ShadowToast.reset();
        shadowOf(camera).invokePreviewCallback(frame);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void ticketChecksInAndTheAttenderListUpdates() throws Exception {
        ScanCodeActivity scan = openScanner();
        assertEquals("Ballet open class", ((TextView) scan.findViewById(R.id.mTitle)).getText().toString());
        String[] before = summary(scan).split("/");
        RecyclerView attenders = scan.findViewById(R.id.mAttendRecy);
        // The attender list has one entry per ticket in the total.
        assertEquals(Integer.parseInt(before[1]), ((AttenderAdapter) attenders.getAdapter()).getData().size());

        scan(scan, qrA);
        assertEquals(scan.getString(R.string.str_scan_success), ShadowToast.getTextOfLatestToast());
        // The checked count grows by one and the total stays the same.
        TestServer.await(() -> summary(scan).equals((Integer.parseInt(before[0]) + 1) + "/" + before[1]));
    }

    @Test
    public void secondScanAndAnotherTrainingsTicketAreRefused() throws Exception {
        ScanCodeActivity scan = openScanner();
        scan(scan, qrB);
        // The summary after the first scan, used later to tell when switching trainings has
        // reloaded it.
        String checked = summary(scan);
        scan(scan, qrB);
        // The same ticket scanned twice gets the already-checked answer.
        assertEquals(scan.getString(R.string.str_code_regular_checking), ShadowToast.getTextOfLatestToast());

        // Tapping the title opens a dialog listing the teacher's two trainings; row 1 is the
        // second.
        scan.findViewById(R.id.mTitle).performClick();
        Dialog trains = ShadowDialog.getLatestDialog();
        RecyclerView rows = trains.findViewById(R.id.mRecy);
        TestServer.await(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        TestServer.await(() -> "Sketching workshop".equals(((TextView) scan.findViewById(R.id.mTitle)).getText().toString())
                && !summary(scan).equals(checked));
        // qrA is a course 13 ticket that the newly chosen training does not accept, so the check
        // answers with the info-error message.
        scan(scan, qrA);
        assertEquals(scan.getString(R.string.str_qrcode_info_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managerWithoutOfflineTrainingsIsTold() throws Exception {
        // This new user has applied to no school, and the manager answers the scan button with a
        // toast.
        TestServer.newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TrainManagerActivity manager = Robolectric.buildActivity(TrainManagerActivity.class).setup().get();
        manager.findViewById(R.id.scan_view).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(manager.getString(R.string.no_jhdad), ShadowToast.getTextOfLatestToast());
    }
}
