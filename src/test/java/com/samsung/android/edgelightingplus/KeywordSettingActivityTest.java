/*
 * Robolectric tests for the keyword settings screen. It keeps two keyword lists, title keywords on
 * tab 0 and content keywords on tab 1, and each row pairs a keyword with an effect name. setUp
 * saves two solid-colour effects, red and blue, and selects red, so the colour of pixel (0,0) on a
 * row's effect button tells which effect that row holds. The helpers start the activity through an
 * ActivityController and drain the main looper after each UI action so RecyclerView rows are bound
 * before they are looked up by tab and position. Saved lists are read back as JSON from the
 * "keyword" and "contentKeyword" preferences.
 */
package com.samsung.android.edgelightingplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.edgelightingplus.fragment.SettingFragment;
import com.samsung.android.edgelightingplus.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KeywordSettingActivityTest {
    private Context context;
    private SharedPreferences prefs;
    /**
     * Kept so a test can drive pause, stop and destroy; start() replaces it along with activity.
     */
    private ActivityController<KeywordSettingActivity> controller;
    /**
     * Screen under test, used by every view lookup helper; it is null until start() runs.
     */
    private KeywordSettingActivity activity;

    @Before
    public void setUp() {
        // Clears effects from earlier tests so only red and blue exist.
        EffectFolder.clear();
        context = RuntimeEnvironment.getApplication();
        prefs = Utils.getPrefs(context);
        Utils.makeParticleDir();
        saveEffect("red", Color.RED);
        saveEffect("blue", Color.BLUE);
        // New rows take the selected effect, so rows added before any change hold red.
        prefs.edit().putString("selectedEffect", "red").commit();
    }

    private void saveEffect(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with one colour, so any pixel, such as (0,0), identifies the
        // effect.
        bitmap.eraseColor(color);
        Utils.saveParticle(context, new EdgeLightingStyle(context, name, bitmap, new EmitterItemInfo()));
    }

    private KeywordSettingActivity start(Intent intent) {
        // setup() runs create, start and resume; the idle that follows runs work those callbacks
        // posted.
        controller = Robolectric.buildActivity(KeywordSettingActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    private KeywordSettingActivity start() {
        return start(new Intent(context, KeywordSettingActivity.class));
    }

    private static void idle() {
        // Runs tasks queued on the main looper, which Robolectric leaves pending until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field() {
        return ((TextInputLayout) activity.findViewById(R.id.input_area)).getEditText();
    }

    private TextInputLayout inputArea() {
        return activity.findViewById(R.id.input_area);
    }

    private View addButton() {
        return activity.findViewById(R.id.add_keyword_btn);
    }

    private void selectTab(int position) {
        TabLayout tabs = activity.findViewById(R.id.keyword_tab);
        // getTabAt returns null for positions outside the tabs; tests only pass 0 or 1.
        tabs.getTabAt(position).select();
        idle();
    }

    private RecyclerView list(int tab) {
        return activity.findViewById(tab == 0 ? R.id.title_keyword_recyclerview
                : R.id.content_keyword_recyclerview);
    }

    private View row(int tab, int position) {
        // Idling first lets the RecyclerView lay out and bind. findViewHolderForAdapterPosition
        // returns null for an unbound position, which would make itemView throw.
        idle();
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    private String keywordAt(int tab, int position) {
        return ((TextView) row(tab, position).findViewById(R.id.keyword_title)).getText().toString();
    }

    /** Colour of the effect image shown on the row's effect button. */
    private int effectColorAt(int tab, int position) {
        ImageButton button = row(tab, position).findViewById(R.id.effect_type_button);
        // The cast assumes the button shows a BitmapDrawable holding the effect image.
        return ((BitmapDrawable) button.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Bold as the text is drawn: a bold typeface, or the fake bold a plain one is given. */
    private static boolean isBold(TextView text) {
        // Either flag counts, because a plain typeface can still be drawn bold through the paint's
        // fake-bold flag.
        return (text.getTypeface().getStyle() & Typeface.BOLD) != 0 || text.getPaint().isFakeBoldText();
    }

    private void typeAndAdd(String keyword) {
        field().setText(keyword);
        addButton().performClick();
        idle();
    }

    // Job 1, started from the settings screen's keyword row.
    @Test
    public void keywordRowOpensScreenWhereAddedKeywordsTakeSelectedEffectAndComeBack() {
        // Sets the feature switch and the default-effect-loaded flag before MainActivity is built.
        prefs.edit().putBoolean("isUsedEdgelightingPlus", true).putBoolean("isDefaultEffectLoaded", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        SettingFragment fragment = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.my_fragment);
        fragment.findPreference("keyword_preference").performClick();
        // Robolectric records the started intent instead of launching it; start(started) then
        // builds the keyword screen from that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(KeywordSettingActivity.class.getName(), started.getComponent().getClassName());
        start(started);

        // The three adds use the three entry routes: the add button, IME Done, and the Enter key
        // on tab 1.
        typeAndAdd("boss");                                   // add button, tab 0
        field().setText("mom");
        field().onEditorAction(EditorInfo.IME_ACTION_DONE);  // Done, tab 0
        // The field is emptied after a keyword is added.
        assertEquals("", field().getText().toString());
        assertEquals(2, list(0).getAdapter().getItemCount());
        assertEquals("boss", keywordAt(0, 0));
        assertEquals("mom", keywordAt(0, 1));
        assertEquals(Color.RED, effectColorAt(0, 0));
        selectTab(1);
        // The selection changes while the screen is open, and "sale" then gets blue, so each row
        // takes the effect selected when it is added.
        prefs.edit().putString("selectedEffect", "blue").commit();
        field().setText("sale");
        // Both key down and key up are sent, as a real Enter press would.
        field().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));  // Enter, tab 1
        idle();
        // An add on tab 1 leaves tab 0's two rows untouched.
        assertEquals(2, list(0).getAdapter().getItemCount());
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertEquals("sale", keywordAt(1, 0));
        assertEquals(Color.BLUE, effectColorAt(1, 0));

        // Tearing the screen down saves both lists: tab 0 to "keyword" and tab 1 to
        // "contentKeyword".
        controller.pause().stop().destroy();
        assertTrue(prefs.getString("keyword", "").contains("\"keyword\":\"boss\",\"name\":\"red\""));
        assertTrue(prefs.getString("contentKeyword", "").contains("\"keyword\":\"sale\",\"name\":\"blue\""));

        // A new instance reloads both lists, with their effects, from the preferences.
        start();
        assertEquals(2, list(0).getAdapter().getItemCount());
        assertEquals("mom", keywordAt(0, 1));
        assertEquals(Color.RED, effectColorAt(0, 1));
        selectTab(1);
        assertEquals("sale", keywordAt(1, 0));
        assertEquals(Color.BLUE, effectColorAt(1, 0));
    }

    // Job 2
    @Test
    public void fieldChecksBlankDuplicateAndFiftyCharacterLimit() {
        start();
        // With an empty field the add button starts out not clickable.
        assertFalse(addButton().isClickable());

        field().setText("   ");
        assertFalse(addButton().isClickable());
        // Blank text disables the button without showing an error, and a click adds nothing.
        assertNull(inputArea().getError());
        addButton().performClick();
        assertEquals(0, list(0).getAdapter().getItemCount());

        typeAndAdd("boss");
        // Typing a keyword that already exists on the same tab shows has_same_name and blocks the
        // add.
        field().setText("boss");
        assertFalse(addButton().isClickable());
        assertEquals(activity.getText(R.string.has_same_name), inputArea().getError());
        addButton().performClick();
        assertEquals(1, list(0).getAdapter().getItemCount());
        // The duplicate check only covers the current tab. The text is changed and set back so the
        // check runs again after the switch, and tab 1 has no "boss".
        selectTab(1);                                          // the check is per tab
        field().setText("bosses");
        field().setText("boss");
        assertTrue(addButton().isClickable());
        assertNull(inputArea().getError());
        selectTab(0);

        // Exactly 50 characters is still accepted, though max_length_50 is shown as a warning, and
        // the keyword becomes row 1.
        String fifty = "x".repeat(50);
        field().setText(fifty);
        assertTrue(addButton().isClickable());
        assertEquals(activity.getText(R.string.max_length_50), inputArea().getError());
        addButton().performClick();
        assertEquals(fifty, keywordAt(0, 1));

        // Input past 50 characters is cut to the first 50.
        field().setText("y".repeat(60));
        assertEquals("y".repeat(50), field().getText().toString());
    }

    // Job 3
    @Test
    public void effectButtonOpensKeywordEditorAndAppliedEffectIsSaved() {
        start();
        typeAndAdd("boss");
        // The row's effect button opens CustomEffectActivity for a result, in keyword mode,
        // passing the row's current effect name.
        row(0, 0).findViewById(R.id.effect_type_button).performClick();

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CustomEffectActivity.class.getName(), next.intent.getComponent().getClassName());
        assertTrue(next.intent.getBooleanExtra("isKeywordSetting", false));
        assertEquals("red", next.intent.getStringExtra("keywordEffectName"));

        // The editor in keyword mode: pick "blue" (grid [add, blue, red]) and Apply.
        CustomEffectActivity editor = Robolectric.buildActivity(CustomEffectActivity.class, next.intent).setup().get();
        // Advancing the clock by one second passes the 550 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // input opens 550 ms after start
        GridView grid = editor.findViewById(R.id.control_panel_effect_gridview);
        // Position 1 is blue in the grid [add, blue, red]; getView with a null convertView builds
        // an item view whose click selects that effect.
        grid.getAdapter().getView(1, null, grid).performClick();
        editor.findViewById(R.id.control_panel_apply_btn).performClick();
        assertTrue(editor.isFinishing());
        // Apply in keyword mode finishes the editor and leaves the global selection at red.
        assertEquals("red", prefs.getString("selectedEffect", null));
        // The editor's result is passed back by hand, because the two activities were built
        // separately and Robolectric does not link them.
        shadowOf(activity).receiveResult(next.intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        idle();
        // The row now shows blue, and the change is saved without tearing the screen down.
        assertEquals(Color.BLUE, effectColorAt(0, 0));
        assertTrue(prefs.getString("keyword", "").contains("\"keyword\":\"boss\",\"name\":\"blue\""));
    }

    // Job 4
    @Test
    public void deleteButtonRemovesRowAndSavesAtOnce() {
        start();
        typeAndAdd("boss");
        typeAndAdd("mom");
        // Deleting row 0 removes "boss" and saves the list at once, leaving "mom" as the only row.
        row(0, 0).findViewById(R.id.delete_button).performClick();
        idle();

        assertEquals(1, list(0).getAdapter().getItemCount());
        assertEquals("mom", keywordAt(0, 0));
        String saved = prefs.getString("keyword", "");
        assertTrue(saved.contains("mom"));
        assertFalse(saved.contains("boss"));
    }

    // Job 5
    @Test
    public void switchingTabsShowsOtherListAndBoldsMatchingPreviewLine() {
        start();
        TextView title = activity.findViewById(R.id.toast_title_text);
        TextView content = activity.findViewById(R.id.toast_sub_text);
        // At start tab 0 is shown, so the title list is visible and the preview's title line is
        // bold.
        assertEquals(View.VISIBLE, list(0).getVisibility());
        assertEquals(View.GONE, list(1).getVisibility());
        assertTrue(isBold(title));
        assertFalse(isBold(content));

        // Tab 1 swaps both the visible list and the bold line, to the content line.
        selectTab(1);
        assertEquals(View.GONE, list(0).getVisibility());
        assertEquals(View.VISIBLE, list(1).getVisibility());
        assertFalse(isBold(title));
        assertTrue(isBold(content));

        // Going back to tab 0 restores the title list and the bold title line.
        selectTab(0);
        assertEquals(View.VISIBLE, list(0).getVisibility());
        assertTrue(isBold(title));
    }
}
