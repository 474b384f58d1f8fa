/*
 * Starts the app once without asserting anything. It resolves the launcher activity through the
 * package manager's launch intent and starts it visible. It then lets the main looper run for
 * about three seconds, renders the decor view into a PNG and prints every visible non-empty text.
 * NATIVE graphics mode together with the fixed-size, xhdpi qualifiers gives real pixels at a known
 * screen size.
 */
package com.obrito.luqizhenhuasuan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test of its own: starts the shop stand-in, launches the
 * manifest's launcher activity, saves the screen to target/start.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("shop stand-in at " + TestServer.get().url());
        Application app = RuntimeEnvironment.getApplication();
        // The launcher class is looked up rather than named here, so this follows whatever
        // activity the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible attaches the window, so the decor view is measured and has a non-zero width and
        // height for the bitmap.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Idles every 50 ms for three seconds of wall time, so replies finishing on other threads
        // can post back and fill the screen before the capture.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory has to exist for
        // the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("launched " + launcher.getName() + ", screen saved to target/start.png");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Any view that is not VISIBLE is skipped together with all its children; INVISIBLE and
        // GONE are treated alike.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
