/*
 * Runs the app under Robolectric as one test. It starts the StandInServer on port 18080 and passes
 * its URL to the app through the obranor.server system property. It then builds SplashActivity and
 * follows the chain of activities each screen starts. After letting the last screen settle, it
 * prints that screen's class and its visible texts and writes its window to a PNG under target.
 */
package com.obranor.student.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obranor.student.android.moudle.splash.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start command (README): Robolectric is the Android host. Starts the stand-in backend on its default
 * port, launches SplashActivity, follows what it starts and shows the screen it ends on.
 * Run with: mvn -B -q test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(18080);
        // Set before any activity is built, so code that reads this property while starting up
        // sees the server's address.
        System.setProperty("obranor.server", server.url());
        // Granted up front, so the screens run as if the user had already allowed storage access.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by two seconds, so the splash screen's delayed posts
        // run before the check for a started activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each started activity is built from its own intent and set up. The loop stops at the
        // first activity that starts nothing, and that is the screen reported.
        while (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Forty rounds of 100 ms of looper time plus 50 ms of real sleep let replies from real
        // network threads arrive and their main-thread callbacks run. That is about 4 s of looper
        // time and 2 s of wall time.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Texts shown:" + texts);
        // The bitmap has the decor view's laid-out size. NATIVE graphics mode gives the PNG real
        // rendered pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        server.shutdown();
    }

    /**
     * Walks the tree depth first and skips a view and its whole subtree unless the view itself is
     * VISIBLE. Each non-empty TextView, including buttons and edit fields, adds its text on its
     * own indented line.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
