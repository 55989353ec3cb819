/*
 * Stands for the phone that starts the app: on Robolectric it brings up the server stand-in, lets
 * Robolectric create the app (HostApp, which installs the device stand-in), opens the launcher
 * activity the manifest names, lets the splash run into MainActivity, and writes a PNG of each
 * screen it shows, with the activity's name on top, to the folder given as the first argument.
 * Run with `mvn -B -q test-compile exec:exec@start`.
 */
package com.syvilor.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.syvilor.stubs.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

public class AppHost {
    private static final int BAND = 40;
    private static final String SCREENS = "stubs.screens";

    public static void main(String[] args) throws Exception {
        File screens = new File(args.length > 0 ? args[0] : "target/screens").getAbsoluteFile();
        screens.mkdirs();
        // Robolectric loads Phone in its own class loader: the folder goes over as a property.
        System.setProperty(SCREENS, screens.getPath());
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println("Screens: " + screens);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {
        @Test
        public void start() throws Exception {
            BackendServer.start(443);
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = open(launcher);
            save(splash);
            long end = System.currentTimeMillis() + 20000;
            while (!splash.isFinishing()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the splash did not finish");
                }
                idle(100);
                Thread.sleep(10);
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = open(next != null ? next : shadowOf(app).getNextStartedActivity());
            idle(1000);
            save(main);
        }

        private static void idle(long millis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }

        private static Activity open(Intent intent) throws ClassNotFoundException {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        }

        private static void save(Activity activity) throws IOException {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight() + BAND, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.DKGRAY);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(BAND / 2f);
            String name = activity.getClass().getSimpleName();
            canvas.drawText(name, 10, BAND * 0.7f, paint);
            canvas.translate(0, BAND);
            decor.draw(canvas);
            File file = new File(System.getProperty(SCREENS), name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(file);
        }
    }
}
