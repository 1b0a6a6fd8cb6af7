/*
 * Robolectric tests that call the edge-lighting provider through ContentResolver with its
 * authority URI, passing a notification's title and description, then check the Bundle it returns.
 * Every test starts from the same saved state: three effects on disk named a, b and c, with a
 * selected; a content keyword "meet" mapped to b; a title keyword "boss" mapped to c; and the
 * feature and custom-effect switches on. Each test then flips single preferences or the power
 * manager's interactive state. It reads back cellCount, the image bytes and the boolean switch
 * flags to see which path the provider took.
 */
package com.samsung.android.edgelightingplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;

import com.samsung.android.edgelightingplus.constants.Constants;
import com.samsung.android.edgelightingplus.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Calls the provider through its authority, as the system UI does for each notification. */
@RunWith(RobolectricTestRunner.class)
public class EdgeLightingPlusContentProviderTest {
    /**
     * Authority the provider answers on; the last test appends "other" and "disable" to it as
     * query paths.
     */
    private static final Uri PROVIDER =
            Uri.parse("content://com.samsung.android.systemui.edgelighting.plus.provider");

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = ctx.getContentResolver();
    /**
     * Same preferences the provider reads, so edits committed here are seen by the next call.
     */
    private final SharedPreferences prefs = Utils.getPrefs(ctx);

    /** Saves effects a, b and c, told apart by their cell count 1, 2 and 3, with a selected. */
    @Before
    public void setUp() {
        // Removes effects left on disk by earlier tests before saving the three used here.
        EffectFolder.clear();
        Utils.makeParticleDir();
        String[] names = {"a", "b", "c"};
        for (int i = 0; i < names.length; i++) {
            EmitterItemInfo info = new EmitterItemInfo();
            // Cell count i + 1 gives a=1, b=2, c=3, so a result's cellCount alone identifies the
            // chosen effect.
            info.setCellCount(i + 1);
            Utils.saveParticle(ctx, new EdgeLightingStyle(ctx, names[i],
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), info));
        }
        // commit() rather than apply() so the values are written before any test calls the
        // provider.
        prefs.edit().putBoolean("isUsedEdgelightingPlus", true)
                .putBoolean("custom_effect_preference", true)
                .putString("selectedEffect", "a")
                .putString("contentKeyword", "[{\"keyword\":\"meet\",\"name\":\"b\"}]")
                .putString("keyword", "[{\"keyword\":\"boss\",\"name\":\"c\"}]")
                .commit();
    }

    private Bundle call(String title, String description) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("description", description);
        // The method name is empty and the arg is null; only the extras carry the title and
        // description.
        return resolver.call(PROVIDER, "", null, extras);
    }

    private static Bitmap bitmap(Bundle bundle) {
        byte[] bytes = bundle.getByteArray("bitmapByteArray");
        // Throws NullPointerException if the bundle has no image bytes, so it is only used where
        // an effect image is expected.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    // Job: the effect bundle for a notification
    @Test
    public void callAnswersWithTheKeywordEffectAndTheSwitches() {
        prefs.edit().putBoolean("app_icon_preference", true)
                .putBoolean("popup_single_tab_preference", true).commit();

        // Title "boss" matches c and description "meet" matches b; expecting 2 shows the content
        // keyword wins over the title keyword.
        Bundle bundle = call("boss", "team meet at five");

        assertEquals(2, bundle.getInt("cellCount"));
        // Width 4 is the saved effect image, not a drawn texticon.
        assertEquals(4, bitmap(bundle).getWidth());
        assertFalse(bundle.getBoolean("isUsedAI"));
        assertTrue(bundle.getBoolean("isUsedAppIcon"));
        assertTrue(bundle.getBoolean("isUsingCustomEffect"));
        assertTrue(bundle.getBoolean("isDisableSingleTap"));
        assertFalse(bundle.getBoolean("isDisableSwipeDown"));
    }

    @Test
    public void titleKeywordsComeAfterContentAndAnEntryWithoutFilesFallsBackToSelected() {
        // The title's bidi marks are stripped; the description is matched as given.
        assertEquals(3, call("\u202Bbo\u200Fss\u202C", "lunch").getInt("cellCount"));
        // No keyword matches either text, so the selected effect a (cellCount 1) is used; a null
        // description gives the same.
        assertEquals(1, call("hello", "lunch").getInt("cellCount"));
        assertEquals(1, call("hello", null).getInt("cellCount"));

        new File(Constants.EFFECT_IMAGE_DIR_PATH, "b").delete();
        assertEquals(1, call("boss", "lunch").getInt("cellCount"));
    }

    @Test
    public void offSwitchOrMissingExtrasGiveNullAndCustomEffectOffGivesOnlyTheSwitches() {
        // Null extras give a null result.
        assertNull(resolver.call(PROVIDER, "", null, null));

        // With custom effect off, the bundle still carries the switches but no image or cellCount.
        prefs.edit().putBoolean("custom_effect_preference", false).commit();
        Bundle bundle = call("boss", "meet");
        assertFalse(bundle.getBoolean("isUsingCustomEffect"));
        assertFalse(bundle.containsKey("bitmapByteArray"));
        assertFalse(bundle.containsKey("cellCount"));

        // With the feature switch off the result is null even though both texts match keywords.
        prefs.edit().putBoolean("isUsedEdgelightingPlus", false).commit();
        assertNull(call("boss", "meet"));
    }

    @Test
    public void singleWordTexticonDescriptionDrawsTheKeywordOnlyWithSpecialEffect() {
        // A texticon description is ignored while the special effect switch is off.
        assertFalse(call("x", "ㅋㅋㅋㅋ").getBoolean("isUsedAI"));

        prefs.edit().putBoolean("special_effect_preference", true).commit();
        Bundle bundle = call("x", "ㅋㅋㅋㅋ");
        assertTrue(bundle.getBoolean("isUsedAI"));
        Bitmap texticon = bitmap(bundle);
        // The drawn texticon is wider than the 4-pixel effect image, which shows the image was
        // replaced.
        assertTrue(texticon.getWidth() > 4);
        // The width and height floats keep the bitmap's aspect ratio: height = width ×
        // bitmapHeight / bitmapWidth, within 0.01.
        assertEquals(bundle.getFloat("width") * texticon.getHeight() / texticon.getWidth(),
                bundle.getFloat("height"), 0.01f);

        // Two words, or a word with no texticon in it, keep the effect image.
        assertFalse(call("x", "ㅋㅋ ㅋㅋ").getBoolean("isUsedAI"));
        assertFalse(call("x", "hello").getBoolean("isUsedAI"));
    }

    @Test
    public void aodOnlySwitchTurnsCustomEffectOffWhileTheScreenIsOn() {
        // With the AOD-only switch on and the screen still interactive, custom effect is reported
        // off.
        prefs.edit().putBoolean("aod_preference", true).commit();
        assertFalse(call("x", "y").getBoolean("isUsingCustomEffect"));

        // With the screen non-interactive, the custom effect applies again. Neither "x" nor "y"
        // matches a keyword, so selected a gives cellCount 1.
        shadowOf(ctx.getSystemService(PowerManager.class)).setIsInteractive(false);
        Bundle bundle = call("x", "y");
        assertTrue(bundle.getBoolean("isUsingCustomEffect"));
        assertEquals(1, bundle.getInt("cellCount"));
    }

    @Test
    public void queryOnDisableTurnsCustomEffectOffAndOtherPathsChangeNothing() {
        // An unknown path returns no cursor and leaves the custom effect switch on.
        assertNull(resolver.query(Uri.withAppendedPath(PROVIDER, "other"), null, null, null, null));
        assertTrue(prefs.getBoolean("custom_effect_preference", false));

        // The "disable" path also returns null but turns custom_effect_preference off.
        assertNull(resolver.query(Uri.withAppendedPath(PROVIDER, "disable"), null, null, null, null));
        assertFalse(prefs.getBoolean("custom_effect_preference", true));
    }
}
