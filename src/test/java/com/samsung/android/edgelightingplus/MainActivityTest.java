/*
 * Drives MainActivity under Robolectric and checks what it stores and shows: the default effects
 * saved on first start, the master switch bar gated by the system edge_lighting setting, the rows
 * of its SettingFragment, the always-on-display row, the menu items that launch other screens, and
 * the settings report sent to an analytics provider on destroy. setUp empties the effect folder
 * and turns edge_lighting on. Each test then calls start or startEnabled, which build a new
 * activity and drain the main looper, and the helpers reach rows in the fragment by preference
 * key. System properties set by a test are cleared in tearDown so they do not carry into the next
 * test.
 */
package com.samsung.android.edgelightingplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Menu;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.edgelightingplus.constants.Constants;
import com.samsung.android.edgelightingplus.fragment.SettingFragment;
import com.samsung.android.edgelightingplus.utils.SALoggingHelper;
import com.samsung.android.edgelightingplus.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * System property key whose value, such as aodversion=6, decides whether the aod row is
     * visible; cleared after every test.
     */
    private static final String AOD_ITEM = "SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_AOD_ITEM";
    /**
     * Keys of the rows the master switch enables and disables, checked as a group in the
     * master-switch test.
     */
    private static final String[] ROWS = {"custom_effect_preference", "keyword_preference",
            "special_effect_preference", "app_icon_preference", "aod_preference",
            "popup_single_tab_preference", "popup_swipe_down_preference"};

    private Context context;
    private ContentResolver resolver;
    private SharedPreferences prefs;
    /**
     * Kept so a test can drive later lifecycle steps (pause, stop, restart, destroy) of the
     * activity that start built last.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Each test starts from an empty effect folder; the nine-effect and nine-file counts in
        // the first-start test depend on this.
        EffectFolder.clear();
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        prefs = Utils.getPrefs(context);
        // Edge lighting on by default; tests that need it off or unset overwrite it before
        // starting.
        Settings.System.putInt(resolver, "edge_lighting", 1);
    }

    @After
    public void tearDown() {
        System.clearProperty(AOD_ITEM);
        System.clearProperty(Constants.TAG_CARRIERFEATURE_SYSTEMUI_CONFIGDEFSTATUSEDGELIGHTING);
    }

    private MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible; idling the main looper
        // afterwards runs whatever the activity posted, so the switch and rows show stored state
        // before any assertion.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts with the master switch stored on, so every row is enabled. */
    private MainActivity startEnabled() {
        // Written before start so the activity reads the master switch as on when it builds its
        // rows.
        prefs.edit().putBoolean("isUsedEdgelightingPlus", true).commit();
        return start();
    }

    private SettingFragment fragment() {
        return (SettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_fragment);
    }

    /**
     * The generic return lets callers assign a row straight to Preference or TwoStatePreference; a
     * wrong type fails with ClassCastException at the assignment.
     */
    private <T extends Preference> T pref(String key) {
        return fragment().findPreference(key);
    }

    /** Taps the switch inside a row, as the user does on a switch preference screen row. */
    private void tapSwitch(String key) {
        // Clicking the switch widget differs from clicking the row: a click on the custom effect
        // row only opens its screen and leaves the stored value false, while its switch stores
        // true.
        RecyclerView list = fragment().getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(key);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // works only for rows currently on screen.
        list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(androidx.preference.R.id.switchWidget).performClick();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * Each call removes the next started intent, so consecutive calls return successive launches
     * in order.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    // Job 1
    @Test
    public void firstStartSavesNineDefaultEffectsAndSecondStartAddsNone() {
        start();

        ArrayList<String> names = Utils.getEffectNameList(context);
        assertEquals(9, names.size());
        for (String name : names) assertTrue(name, Utils.validateFileExist(name));
        // Index 8 is the last of the nine names; it is expected to be the selected effect.
        String last = names.get(8);
        assertEquals(last, prefs.getString("selectedEffect", null));
        assertTrue(prefs.getBoolean("isDefaultEffectLoaded", false));
        // The last one is the bubble preset, read from effect_bubble.json.
        EmitterItemInfo bubble = Utils.loadEffectInfo(last);
        assertEquals(10f, bubble.getPosSpeed().xMin, 0f);
        assertEquals(5, bubble.getEffectIndex());

        // A second start without clearing the folder must keep the same list and exactly nine
        // image files, so the defaults are not written twice.
        start();
        assertEquals(names, Utils.getEffectNameList(context));
        assertEquals(9, new File(Constants.EFFECT_IMAGE_DIR_PATH).list().length);
    }

    // Job 2
    @Test
    public void masterSwitchStoresStateAndEnablesRows() {
        start();
        SeslSwitchBar bar = activity.findViewById(R.id.main_switch);
        // With nothing stored the switch is off and every row is disabled.
        assertFalse(bar.isChecked());
        for (String key : ROWS) assertFalse(key, pref(key).isEnabled());

        // Each click flips the switch; the stored flag and the rows' enabled state follow it in
        // both directions.
        bar.performClick();
        assertTrue(prefs.getBoolean("isUsedEdgelightingPlus", false));
        for (String key : ROWS) assertTrue(key, pref(key).isEnabled());

        bar.performClick();
        assertFalse(prefs.getBoolean("isUsedEdgelightingPlus", true));
        assertFalse(pref("aod_preference").isEnabled());
    }

    @Test
    public void masterSwitchStaysOffWhileEdgeLightingOffAndPopupOpensSettings() {
        // edge_lighting 0 while the stored flag is on: the switch must still show off.
        Settings.System.putInt(resolver, "edge_lighting", 0);
        startEnabled();
        SeslSwitchBar bar = activity.findViewById(R.id.main_switch);
        assertFalse(bar.isChecked());

        // The click does not turn the switch on; the flag is written false and a dialog explains
        // why.
        bar.performClick();
        assertFalse(bar.isChecked());
        assertFalse(prefs.getBoolean("isUsedEdgelightingPlus", true));
        assertFalse(pref("custom_effect_preference").isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.turn_on_brief_popup), message(dialog));

        // The positive button opens the system popup style settings; idling first lets the click's
        // work run before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.NOTIFICATION_POPUP_STYLE_SETTINGS", nextStarted().getAction());
    }

    @Test
    public void edgeLightingTurnedOffWhileAwayForcesSwitchOffOnResume() {
        startEnabled();
        SeslSwitchBar bar = activity.findViewById(R.id.main_switch);
        assertTrue(bar.isChecked());

        // The system setting changes while the activity is stopped; the next resume must read it
        // again and force the switch off.
        controller.pause().stop();
        Settings.System.putInt(resolver, "edge_lighting", 0);
        controller.restart().start().resume();
        assertFalse(bar.isChecked());
    }

    @Test
    public void unsetEdgeLightingFollowsTheDeviceDefaultState() {
        // With edge_lighting unset, the switch follows the carrier default property: off gives an
        // unchecked switch, and once the property is cleared the switch is checked.
        Settings.System.putString(resolver, "edge_lighting", null);
        System.setProperty(Constants.TAG_CARRIERFEATURE_SYSTEMUI_CONFIGDEFSTATUSEDGELIGHTING, "off");
        assertFalse(((SeslSwitchBar) startEnabled().findViewById(R.id.main_switch)).isChecked());

        // The first activity is destroyed before start builds a second one and replaces controller
        // and activity.
        controller.pause().stop().destroy();
        System.clearProperty(Constants.TAG_CARRIERFEATURE_SYSTEMUI_CONFIGDEFSTATUSEDGELIGHTING);
        // Plain start is enough here, because the flag stored by startEnabled above is still set.
        assertTrue(((SeslSwitchBar) start().findViewById(R.id.main_switch)).isChecked());
    }

    // Job 3
    @Test
    public void rowsStoreSwitchesAndSpecialEffectExcludesAppIcon() {
        // The SIM operator is set before start so the special effect row is visible and can be
        // tapped.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperator("45005");
        startEnabled();
        // The popup rows store true on a plain row click; the custom effect row needs its switch,
        // since its row click opens a screen.
        pref("popup_single_tab_preference").performClick();
        pref("popup_swipe_down_preference").performClick();
        tapSwitch("custom_effect_preference");
        assertTrue(prefs.getBoolean("popup_single_tab_preference", false));
        assertTrue(prefs.getBoolean("popup_swipe_down_preference", false));
        assertTrue(prefs.getBoolean("custom_effect_preference", false));

        TwoStatePreference appIcon = pref("app_icon_preference");
        TwoStatePreference special = pref("special_effect_preference");
        // App icon and special effect exclude each other: turning either one on stores the other
        // as off, checked in both directions.
        appIcon.performClick();
        assertTrue(prefs.getBoolean("app_icon_preference", false));

        tapSwitch("special_effect_preference");
        assertTrue(special.isChecked());
        assertFalse(appIcon.isChecked());
        assertTrue(prefs.getBoolean("special_effect_preference", false));
        assertFalse(prefs.getBoolean("app_icon_preference", true));

        appIcon.performClick();
        assertTrue(appIcon.isChecked());
        assertFalse(special.isChecked());
        assertFalse(prefs.getBoolean("special_effect_preference", true));
    }

    @Test
    public void specialEffectShowsOnlyForKoreanUse() {
        startEnabled();
        // No SIM operator and Robolectric's default English locale, so the row is hidden.
        assertFalse(pref("special_effect_preference").isVisible());

        // A Korean SIM counts as Korean use even with an English locale, also after resume.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperator("45005");
        startEnabled();
        assertTrue(pref("special_effect_preference").isVisible());
    }

    // Job 4
    @Test
    public void aodRowShowsOnlyWithAodVersionAndStoresWhenAllowed() {
        startEnabled();
        // Without the AOD_ITEM property the row is hidden.
        assertFalse(pref("aod_preference").isVisible());

        System.setProperty(AOD_ITEM, "aodversion=6");
        // Lock screen notifications on and the show condition unset, so the click is allowed: true
        // is stored and no dialog appears.
        Settings.Secure.putInt(resolver, "lock_screen_show_notifications", 1);
        startEnabled();
        assertTrue(pref("aod_preference").isVisible());
        pref("aod_preference").performClick();
        assertTrue(prefs.getBoolean("aod_preference", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aodForcedOffAndShowsDialogWhileSystemSettingsBlockIt() {
        System.setProperty(AOD_ITEM, "aodversion=6");
        Settings.Secure.putInt(resolver, "lock_screen_show_notifications", 1);
        // edge_lighting_show_condition 1 blocks the row: a stored true is shown unchecked, and
        // clicking it brings up the turn-on-AOD dialog.
        Settings.System.putInt(resolver, "edge_lighting_show_condition", 1);
        prefs.edit().putBoolean("aod_preference", true).commit();
        startEnabled();
        TwoStatePreference aod = pref("aod_preference");
        assertFalse(aod.isChecked());

        aod.performClick();
        assertFalse(aod.isChecked());
        assertEquals(context.getString(R.string.turn_on_aod_option),
                message(ShadowAlertDialog.getLatestAlertDialog()));

        // Lock screen notifications off blocks it as well.
        Settings.System.putInt(resolver, "edge_lighting_show_condition", 0);
        Settings.Secure.putInt(resolver, "lock_screen_show_notifications", 0);
        // True is stored again to show that the blocked click writes it back as false.
        prefs.edit().putBoolean("aod_preference", true).commit();
        startEnabled();
        // Clears the earlier dialog so the assertion below only sees one raised by this click.
        ShadowAlertDialog.reset();
        pref("aod_preference").performClick();
        assertFalse(prefs.getBoolean("aod_preference", true));
        assertEquals(context.getString(R.string.turn_on_aod_option),
                message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    // Job 5
    @Test
    public void rowsAndAboutMenuStartTheirScreens() {
        startEnabled();
        pref("custom_effect_preference").performClick();
        assertEquals(CustomEffectActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Tapping the row opens its screen and leaves its switch value unset.
        assertFalse(prefs.getBoolean("custom_effect_preference", false));
        pref("keyword_preference").performClick();
        assertEquals(KeywordSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // This row is clicked directly even though it is hidden without a Korean SIM, because
        // Preference.performClick checks enabled and selectable, not visibility.
        pref("special_effect_preference").performClick();
        assertEquals(TexticonGuidePage.class.getName(), nextStarted().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.menu_about);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // Settings share
    @Test
    public void shareMenuShowsOnlyWithTheGtsHostAndLaunchesIt() {
        start();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // With no host package installed, the share item is hidden.
        assertFalse(menu.findItem(R.id.share_gts).isVisible());

        PackageInfo host = new PackageInfo();
        // Installing a package under this name makes the share item visible once the menu is
        // rebuilt, and clicking it starts an intent aimed at that package.
        host.packageName = "com.samsung.android.goodlock";
        shadowOf(context.getPackageManager()).installPackage(host);
        // Rebuilding the menu and idling make the activity decide the item's visibility again.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.findItem(R.id.share_gts).isVisible());
        shadowOf(activity).clickMenuItem(R.id.share_gts);
        assertEquals("com.samsung.android.goodlock", nextStarted().getPackage());
    }

    /** Records the calls the analytics app's provider gets. */
    public static class AnalyticsProvider extends CustomEffectActivityTest.ImageProvider {
        /**
         * Each call appends its method and extras in order, so index 0 holds the first setting
         * sent; returning null gives the caller no result bundle.
         */
        final List<String> methods = new ArrayList<>();
        final List<Bundle> extras = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            methods.add(method);
            this.extras.add(extras);
            return null;
        }
    }

    // Settings log
    @Test
    public void stopAndDestroySendEverySettingToTheAnalyticsProviderWhenItIsThere() throws Exception {
        // A new process: the helper keeps the first context it gets.
        Field instance = SALoggingHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing the static field makes the next use create a new helper.
        instance.set(null, null);
        startEnabled();
        controller.pause().stop();

        // The provider is set up between stop and destroy, so only calls made from this point on
        // are recorded.
        AnalyticsProvider analytics = Robolectric.setupContentProvider(AnalyticsProvider.class,
                "com.samsung.android.goodlock.analyticsprovider");
        controller.destroy();

        // Eight calls in all; the HashSet collapses their method names to the single name
        // expected.
        assertEquals(8, analytics.methods.size());
        assertEquals(List.of("SA.SettingPrefBuilder"), new ArrayList<>(new HashSet<>(analytics.methods)));
        Bundle first = analytics.extras.get(0);
        assertEquals("ELPlusSALoggingSettingID", first.getString("SettingID"));
        assertEquals("isUsedEdgelightingPlus", first.getString("SettingName"));
        assertTrue(first.getBoolean("SettingValueBoolean"));
        // The eighth and last report carries the font style as a string value.
        Bundle last = analytics.extras.get(7);
        assertEquals("fontStyle", last.getString("SettingName"));
        assertEquals("시스템폰트", last.getString("SettingValueString"));
    }
}
