package com.samsung.android.edgelightingplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.edgelightingplus.constants.Constants;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TexticonGuidePageTest {
    private static final String[] MESSAGES =
            {"ㅋㅋㅋㅋ대박", "졸려ㅜㅜ", "화이팅!!", "메롱~", "ㅋㅋㅋㅋㅋㅋㅋ", "ㅋㅋㅋ큐ㅠㅠㅠ"};

    private Context context;
    private SharedPreferences prefs;
    private TexticonGuidePage page;

    @Before
    public void setUp() {
        deleteAll(new File(Constants.EFFECT_DIR_PATH));
        // MainActivity makes these folders on every start, before this page can be opened.
        Utils.makeParticleDir();
        context = RuntimeEnvironment.getApplication();
        prefs = Utils.getPrefs(context);
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteAll(child);
        }
        file.delete();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void open() {
        page = Robolectric.buildActivity(TexticonGuidePage.class).setup().get();
        idle(300); // first show after 200 ms, emitter on first layout
    }

    private EffectPlayView effectView() {
        FrameLayout frame = page.findViewById(R.id.frame_layout);
        EffectPlayView found = null;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof EffectPlayView) {
                assertTrue("one effect view at a time", found == null);
                found = (EffectPlayView) frame.getChildAt(i);
            }
        }
        return found;
    }

    /** The preview shows message i: its toast text, and its keyword drawn with the stored font and colour. */
    private void assertShowing(int i) {
        View morph = page.findViewById(R.id.guide_morph_view);
        assertEquals(View.VISIBLE, morph.getVisibility());
        assertEquals(MESSAGES[i], ((TextView) morph.findViewById(R.id.toast_sub_text)).getText().toString());
        List<Emitter> emitters = effectView().getEmitters();
        assertEquals(1, emitters.size());
        Bitmap drawn = ((BitmapParticleTexture) emitters.get(0).getParticleRule().getParticleTexture()).getBitmap();
        Bitmap expected = TexticonUtils.convertTextToBitmap(context, TexticonUtils.extractKeyword(MESSAGES[i]));
        assertTrue("texticon of " + MESSAGES[i], expected.sameAs(drawn));
    }

    private PreferenceFragmentCompat fragment() {
        return (PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentById(R.id.texticon_fragment);
    }

    private View row(String key) {
        RecyclerView list = fragment().getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            Preference pref = ((androidx.preference.PreferenceGroupAdapter) list.getAdapter())
                    .getItem(list.getChildAdapterPosition(child));
            if (key.equals(pref.getKey())) return child;
        }
        throw new AssertionError("no row " + key);
    }

    @Test
    @Config(qualifiers = "ko")
    public void specialEffectRowOpensPageWhoseSwitchBarStoresTheSetting() {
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
        for (int cycle = 0; cycle <= MESSAGES.length; cycle++) {
            int i = cycle % MESSAGES.length;
            assertShowing(i);
            EmitterItemInfo style = Utils.loadEffectInfo("texticon");
            assertEquals(5000, style.getLifeTime()); // MOVEMENT_TYPE_TEXTICON values
            assertEquals(15, style.getIntervalTime());
            EffectPlayView shown = effectView();
            idle(4800);
            assertEquals(1, shown.getEmitters().size());
            idle(250); // hidden after 5 s: emitter gone, fading
            assertTrue(shown.getEmitters().isEmpty());
            assertTrue(shown.getAlpha() < 1f);
            idle(600); // faded out, next message shown
            assertFalse(shown.getParent() != null);
        }
    }

    @Test
    public void fontListStoresFontAndRestartsPreview() {
        open();
        idle(5600); // second message now
        ListPreference font = fragment().findPreference("texticon_font_preference");
        assertEquals("시스템폰트", font.getSummary().toString());
        assertEquals(5, font.getEntries().length);

        row("texticon_font_preference").performClick();
        idle(100);
        androidx.appcompat.app.AlertDialog list = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        list.getListView().performItemClick(list.getListView().getChildAt(2), 2, 2);
        idle(100);
        assertEquals("어그로체", prefs.getString("fontStyle", null));
        assertEquals(2, prefs.getInt("fontIndex", -1));
        assertEquals("어그로체", font.getSummary().toString());

        idle(700);
        assertShowing(0);
    }

    @Test
    public void colorRowShowsChipAndStoresPickedColorAndRestartsPreview() {
        prefs.edit().putInt("texticonColor", 0xFF00FF00).commit();
        open();
        idle(5600);
        View chip = row("texticon_color_preference").findViewById(R.id.color_chip);
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.SRC_ATOP),
                chip.getBackground().getColorFilter());

        pickColor("#FF0000");
        assertEquals(0xFFFF0000, prefs.getInt("texticonColor", 0));
        assertEquals("[-65536]", prefs.getString("recentColor", null));
        idle(700);
        assertShowing(0);
        chip = row("texticon_color_preference").findViewById(R.id.color_chip);
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP),
                chip.getBackground().getColorFilter());
    }

    private void pickColor(String hex) {
        row("texticon_color_preference").findViewById(R.id.color_chip).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((EditText) picker.findViewById(android.R.id.edit)).setText(hex);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    @Test
    public void recentColorsKeepTheSixNewest() {
        open();
        String[] picks = {"#000001", "#000002", "#000003", "#000004", "#000005", "#000006", "#000007"};
        for (String hex : picks) pickColor(hex);
        int b = 0xFF000000;
        assertEquals("[" + (b | 7) + "," + (b | 6) + "," + (b | 5) + "," + (b | 4) + "," + (b | 3) + "," + (b | 2) + "]",
                prefs.getString("recentColor", null));
    }
}
