package com.samsung.android.edgelightingplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: launches MainActivity as the launcher does (or the activity
 * named by -Dactivity), lets it settle and saves a PNG of its window under the build folder.
 * Run by the README's start command; surefire skips it, its name not ending in Test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public abstract class AppLauncher {

    /** Draws the window for real. Robolectric's native graphics have no library for Linux on Arm. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class NativeGraphics extends AppLauncher {}

    /** Lays the window out without drawing its pixels. */
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class LegacyGraphics extends AppLauncher {}

    public static void main(String[] args) {
        boolean linuxArm = System.getProperty("os.name").startsWith("Linux")
                && System.getProperty("os.arch").matches("aarch64|arm.*");
        Result result = JUnitCore.runClasses(linuxArm ? LegacyGraphics.class : NativeGraphics.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        Class<? extends Activity> activityClass = Class.forName(
                AppLauncher.class.getPackage().getName() + "." + name).asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BuildConfig.APPLICATION_ID, activityClass.getName());
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot.dir", "target"), name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
