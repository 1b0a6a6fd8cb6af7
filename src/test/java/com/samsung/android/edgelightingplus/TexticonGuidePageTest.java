/*
 * Tests TexticonGuidePage, which previews sample messages as particle effects whose texture is
 * each message's keyword drawn into a bitmap, together with its font and colour settings. The
 * TextCanvas shadow records every drawText call on a bitmap into that bitmap's description, and
 * tests compare the emitter texture's description with that of a bitmap freshly converted for the
 * expected keyword. The choreographer is paused so animations move only as the main looper is
 * idled. idle and idleUntil step time in small slices to observe when a message shows, hides,
 * fades and restarts. Settings rows are reached through the fragment's RecyclerView.
 */
package com.samsung.android.edgelightingplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.edgelightingplus.fragment.SettingFragment;
import com.samsung.android.edgelightingplus.utils.TexticonUtils;
import com.samsung.android.edgelightingplus.utils.Utils;
import com.samsung.android.nexus.particle.emitter.Emitter;
import com.samsung.android.nexus.particle.emitter.texture.BitmapParticleTexture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Legacy graphics draw no pixels: TextCanvas notes each text drawn into a bitmap in its description. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TexticonGuidePageTest.TextCanvas.class)
public class TexticonGuidePageTest {
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            super.drawText(text, x, y, paint);
            // Canvases that do not draw into a bitmap are skipped, so only bitmaps such as
            // textures get descriptions.
            if (ReflectionHelpers.getField(this, "targetBitmap") == null) return;
            // The font test expects a null family name when no font is stored, so it reads from
            // the typeface's shadow.
            ShadowTypeface.FontDesc font = ((ShadowTypeface) Shadow.extract(paint.getTypeface())).getFontDescription();
            appendDescription("\n" + text + " at " + x + "," + y + " size " + paint.getTextSize() + " "
                    + paint.getStyle() + " " + paint.getStrokeWidth() + " #" + Integer.toHexString(paint.getColor())
                    + " font " + font.getFamilyName() + "/" + font.getStyle());
        }
    }

    /**
     * Sample messages in the order the preview cycles through them; index i is matched against the
     * toast text, and its keyword comes from TexticonUtils.extractKeyword.
     */
    private static final String[] MESSAGES =
            {"ㅋㅋㅋㅋ대박", "졸려ㅜㅜ", "화이팅!!", "메롱~", "ㅋㅋㅋㅋㅋㅋㅋ", "ㅋㅋㅋ큐ㅠㅠㅠ"};

    private Context context;
    private SharedPreferences prefs;
    private TexticonGuidePage page;

    @Before
    public void setUp() {
        EffectFolder.clear();
        // MainActivity makes these folders on every start, before this page can be opened.
        Utils.makeParticleDir();
        // Frames (and so animations) follow the clock instead of jumping it to their end.
        ShadowChoreographer.setPaused(true);
        context = RuntimeEnvironment.getApplication();
        prefs = Utils.getPrefs(context);
    }

    /** Advances the clock in frame-sized steps: each advance gives at most one frame. */
    private static void idle(long ms) {
        // For example, idle(50) runs steps of 16, 16, 16 and 2 ms.
        for (long step; ms > 0; ms -= step) {
            step = Math.min(ms, 16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** Idles in 50 ms steps until the condition holds; returns the time it took. */
    private static long idleUntil(BooleanSupplier condition, long max) {
        long waited = 0;
        // The condition is checked before each 50 ms step, so the result is a multiple of 50, or 0
        // if it already holds; with max 400 at most eight steps run before it fails.
        for (; !condition.getAsBoolean(); waited += 50) {
            assertTrue("timed out", waited < max);
            idle(50);
        }
        return waited;
    }

    private void open() {
        page = Robolectric.buildActivity(TexticonGuidePage.class).setup().get();
        awaitShowing(0, 400); // first show after 200 ms, its emitter on the view's first layout
    }

    private EffectPlayView effectView() {
        FrameLayout frame = page.findViewById(R.id.frame_layout);
        EffectPlayView found = null;
        // Two EffectPlayViews at once fail the test, which is how the restart tests detect a
        // second loop; null means no view is attached yet.
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof EffectPlayView) {
                assertNull("one effect view at a time", found);
                found = (EffectPlayView) frame.getChildAt(i);
            }
        }
        return found;
    }

    private boolean showing(int i) {
        View morph = page.findViewById(R.id.guide_morph_view);
        // A message counts as shown only when the morph view is visible, an effect view exists
        // with at least one emitter, and the toast text equals that message.
        return morph.getVisibility() == View.VISIBLE && effectView() != null && !effectView().getEmitters().isEmpty()
                && MESSAGES[i].equals(((TextView) morph.findViewById(R.id.toast_sub_text)).getText().toString());
    }

    private String drawn() {
        List<Emitter> emitters = effectView().getEmitters();
        assertEquals(1, emitters.size());
        // Expects a single emitter whose texture is a bitmap texture.
        return described(((BitmapParticleTexture) emitters.get(0).getParticleRule().getParticleTexture()).getBitmap());
    }

    private static String described(Bitmap bitmap) {
        Bitmap from = shadowOf(bitmap).getCreatedFromBitmap(); // the emitter gets a copy
        // Falls back to the bitmap itself when it was not made from another one.
        return shadowOf(from != null ? from : bitmap).getDescription();
    }

    /** Waits for message i: its toast text, and its keyword drawn with the stored font and colour. */
    private void awaitShowing(int i, long max) {
        idleUntil(() -> showing(i), max);
        String keyword = TexticonUtils.extractKeyword(MESSAGES[i]);
        // The expected bitmap is converted now, with the font and colour stored at this moment, so
        // after a settings change the comparison uses the new style; checking for the keyword line
        // keeps two empty descriptions from passing as equal.
        String expected = described(TexticonUtils.convertTextToBitmap(context, keyword));
        assertTrue(expected, expected.contains("\n" + keyword + " at "));
        assertEquals(MESSAGES[i], expected, drawn());
    }

    private PreferenceFragmentCompat fragment() {
        return (PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentById(R.id.texticon_fragment);
    }

    private View row(String key) {
        RecyclerView list = fragment().getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only laid-out children are scanned, so the key must belong to a row on screen;
            // otherwise the AssertionError below is thrown.
            Preference pref = ((PreferenceGroupAdapter) list.getAdapter()).getItem(list.getChildAdapterPosition(child));
            if (key.equals(pref.getKey())) return child;
        }
        throw new AssertionError("no row " + key);
    }

    private void assertChip(int color) {
        View chip = row("texticon_color_preference").findViewById(R.id.color_chip);
        // Checks that the chip's background filter tints with exactly this colour in SRC_ATOP
        // mode.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), chip.getBackground().getColorFilter());
    }

    private void pickColor(String hex) {
        // Opens the picker from the chip, types the hex into its edit field and confirms; the 50
        // ms idle lets the stored colour and the chip update before the caller asserts.
        row("texticon_color_preference").findViewById(R.id.color_chip).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((EditText) picker.findViewById(android.R.id.edit)).setText(hex);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    @Test
    @Config(qualifiers = "ko")
    public void specialEffectRowOpensPageWhoseSwitchBarStoresTheSetting() {
        // Edge lighting and the master switch on so the row is enabled; the ko qualifier gives
        // Korean use, so the row is visible without a SIM.
        Settings.System.putInt(context.getContentResolver(), "edge_lighting", 1);
        prefs.edit().putBoolean("isUsedEdgelightingPlus", true).putBoolean("isDefaultEffectLoaded", true)
                .putBoolean("special_effect_preference", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        SettingFragment settings = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.my_fragment);
        Preference special = settings.findPreference("special_effect_preference");
        assertTrue(special.isVisible());
        special.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TexticonGuidePage.class.getName(), started.getComponent().getClassName());

        // Starts the page from the intent MainActivity sent; its switch bar shows the stored flag
        // and writes it on each click.
        page = Robolectric.buildActivity(TexticonGuidePage.class, started).setup().get();
        SeslSwitchBar bar = page.findViewById(R.id.switch_bar);
        assertTrue(bar.isChecked());
        bar.performClick();
        assertFalse(prefs.getBoolean("special_effect_preference", true));
        bar.performClick();
        assertTrue(prefs.getBoolean("special_effect_preference", false));
    }

    @Test
    public void previewLoopsOverTheSampleMessages() {
        open();
        // Runs one more cycle than there are messages: cycle 5 waits for (5 + 1) % 6 = 0, the wrap
        // back to the start, and cycle 6 for message 1.
        for (int cycle = 0; cycle <= MESSAGES.length; cycle++) {
            EmitterItemInfo style = Utils.loadEffectInfo("texticon");
            assertEquals(5000, style.getLifeTime()); // MOVEMENT_TYPE_TEXTICON values
            assertEquals(15, style.getIntervalTime());
            EffectPlayView shown = effectView();
            // Each message keeps its emitters for about five seconds, 4800 to 5100 ms in 50 ms
            // steps, in line with the 5000 ms lifetime.
            long shownFor = idleUntil(() -> shown.getEmitters().isEmpty(), 6000);
            assertTrue("hidden after 5 s, was " + shownFor, shownFor >= 4800 && shownFor <= 5100);
            // 250 ms after the emitters empty, the old view is partly transparent and still
            // attached; it must be removed by the time the next message shows.
            idle(250);
            assertTrue("fading", shown.getAlpha() > 0f && shown.getAlpha() < 1f && shown.getParent() != null);
            awaitShowing((cycle + 1) % MESSAGES.length, 500);
            assertNull(shown.getParent());
        }
    }

    @Test
    public void fontListStoresFontAndRestartsPreview() {
        open();
        String systemFont = drawn();
        // With no font stored, the keyword is drawn with a null family name and bold style.
        assertTrue(systemFont, systemFont.contains(" font null/" + Typeface.BOLD));
        // Waits for the next message so the font change below happens mid-loop.
        awaitShowing(1, 6000);
        ListPreference font = fragment().findPreference("texticon_font_preference");
        assertEquals("시스템폰트", font.getSummary().toString());

        row("texticon_font_preference").performClick();
        idle(100);
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Five fonts; clicking position 4 stores its name and index and updates the summary.
        assertEquals(5, list.getCount());
        list.performItemClick(list.getChildAt(4), 4, 4);
        idle(100);
        assertEquals("잘난체", prefs.getString("fontStyle", null));
        assertEquals(4, prefs.getInt("fontIndex", -1));
        assertEquals("잘난체", font.getSummary().toString());

        awaitShowing(0, 700); // restarted: message 0 again, right after the fade
        // The jalnan.ttf family shows that the newly stored font reached the keyword bitmap.
        assertTrue(drawn(), drawn().contains(" font jalnan.ttf/"));
    }

    @Test
    public void colorRowShowsChipAndStoresPickedColorAndRestartsPreview() {
        prefs.edit().putInt("texticonColor", 0xFF00FF00).commit();
        open();
        assertTrue(drawn().contains("#ff00ff00"));
        awaitShowing(1, 6000);
        assertChip(0xFF00FF00);

        pickColor("#FF0000");
        assertEquals(0xFFFF0000, prefs.getInt("texticonColor", 0));
        // -65536 is 0xFFFF0000 as a signed int; recent colours are stored as a list string.
        assertEquals("[-65536]", prefs.getString("recentColor", null));
        assertChip(0xFFFF0000);
        awaitShowing(0, 700);
        assertTrue(drawn().contains("#ffff0000"));
        assertFalse(drawn().contains("#ff00ff00"));
    }

    @Test
    public void recentColorsKeepTheSixNewest() {
        open();
        // Seven picks, #000001 to #000007; only the six newest stay, newest first, so the first
        // pick drops out.
        for (int i = 1; i <= 7; i++) pickColor("#00000" + i);
        int b = 0xFF000000;
        assertEquals("[" + (b | 7) + "," + (b | 6) + "," + (b | 5) + "," + (b | 4) + "," + (b | 3) + "," + (b | 2) + "]",
                prefs.getString("recentColor", null));
    }

    @Test
    public void changeWhileFadingRestartsOnce() {
        open();
        EffectPlayView shown = effectView();
        idleUntil(() -> shown.getEmitters().isEmpty(), 6000);
        // The font changes after the emitters empty, while the old view fades; the page must
        // restart once and show message 0.
        prefs.edit().putInt("fontIndex", 3).apply();
        awaitShowing(0, 700);
        idle(1000); // still one loop: one effect view, same message
        assertTrue(showing(0));
    }

    @Test
    public void changeBeforeTheShownEffectIsSetUpKeepsOneLoop() {
        page = Robolectric.buildActivity(TexticonGuidePage.class).setup().get();
        // Advances in 1 ms steps to catch the effect view after it is added but before its first
        // layout sets up the emitter, failing after 400 ms.
        for (int ms = 0; effectView() == null; ms++) { // 1 ms steps, to stop before its first layout
            assertTrue("timed out", ms < 400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertTrue(effectView().getEmitters().isEmpty()); // shown, its emitter not yet set up
        // The change comes before the shown effect is set up; the loop is expected to go on to
        // message 1 in the new font, with one effect view at a time.
        prefs.edit().putInt("fontIndex", 3).apply();
        awaitShowing(1, 6000); // the next sample in the new font, one effect view at a time
    }
}
