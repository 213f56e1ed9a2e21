/*
 * A single Robolectric test that starts the server, points the api_base_url preference at it and
 * follows the chain of screens from the launch intent. It builds each screen, pumps the main
 * looper for up to five seconds until that screen starts another, then renders it. The walk stops
 * after eight screens, or when a screen starts nothing. show lays the decor view out at 1080x1920,
 * saves a PNG and prints its visible texts, gathered by collectText.
 */
package com.dormevio.zhiyue.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host (README): runs the app in Robolectric against the stand-in server,
 * from the launcher the manifest names on through each screen it opens, printing what each shows
 * and writing it to target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer().start();
        ZhiyueApplication app = (ZhiyueApplication) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the setting is stored before the first screen is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", server.getBaseUrl()).commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null && n <= 8; n++) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Cleared so the wait below only ends on an activity this screen starts.
            intent = null;
            // Idling runs tasks posted to the main thread, and the sleep gives background work
            // time to post more. The loop exits on the first started activity or after five
            // seconds.
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                intent = shadowOf(screen).getNextStartedActivity();
            }
            // Rendered after the wait, so the picture includes whatever loaded meanwhile.
            show(n, screen);
        }
        server.stop();
    }

    private static void show(int n, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // EXACTLY specs force a 1080x1920 frame, whatever display size Robolectric reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, screen 3 being SplashActivity gives target/screens/03-SplashActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== screen " + n + ": " + screen.getClass().getName() + " -> " + file);
        System.out.println(text);
    }

    private static void collectText(View view, StringBuilder out) {
        // Invisible and gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts come out depth first, one per line with two leading spaces; empty ones are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
