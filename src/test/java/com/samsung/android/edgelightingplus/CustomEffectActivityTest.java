package com.samsung.android.edgelightingplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.edgelightingplus.constants.Constants;
import com.samsung.android.edgelightingplus.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomEffectActivityTest {
    @Before
    public void setUp() {
        deleteTree(new File(Constants.EFFECT_DIR_PATH));
        Utils.makeParticleDir();
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    static byte[] readAll(File f) { try { return java.nio.file.Files.readAllBytes(f.toPath()); } catch (Exception e) { return new byte[0]; } }
    @Test
    public void smoke() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        for (String n : new String[]{"a", "b", "c"}) {
            Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            Utils.saveParticle(c, new EdgeLightingStyle(c, n, b, new EmitterItemInfo()));
        }
        Utils.getPrefs(c).edit().putString("selectedEffect", "b").apply();
        System.out.println("exists " + new File(Constants.EFFECT_IMAGE_DIR_PATH, "a").length() + " " + Utils.loadEffectBitmapImage("a"));
        System.out.println(new String(readAll(new File(Constants.EFFECT_IMAGE_DIR_PATH, "a"))));
        CustomEffectActivity a = Robolectric.buildActivity(CustomEffectActivity.class,
                new Intent(c, CustomEffectActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView g = a.findViewById(R.id.control_panel_effect_gridview);
        System.out.println("count " + g.getAdapter().getCount() + " children " + g.getChildCount());
        android.view.ViewGroup root = a.findViewById(R.id.main_root_layout);
        for (int i = 0; i < root.getChildCount(); i++) System.out.println(root.getChildAt(i));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        for (int i = 0; i < root.getChildCount(); i++) System.out.println(root.getChildAt(i));
    }
}
