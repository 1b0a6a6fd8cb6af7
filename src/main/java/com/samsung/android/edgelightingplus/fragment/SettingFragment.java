/*
 * Builds the main settings screen from an XML resource and keeps its switches in step with stored
 * preferences and two device settings. Creation finds the preferences and wires their listeners
 * once. Each resume re-reads the settings and the preference store and resets the checked states.
 * The AOD switch is held off while the edge-lighting show condition is 1 or lock-screen
 * notifications are 0. The listeners keep the special-effect and app-icon switches from being on
 * together.
 */
package com.samsung.android.edgelightingplus.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeslSwitchPreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.edgelightingplus.CustomEffectActivity;
import com.samsung.android.edgelightingplus.KeywordSettingActivity;
import com.samsung.android.edgelightingplus.R;
import com.samsung.android.edgelightingplus.TexticonGuidePage;
import com.samsung.android.edgelightingplus.utils.DeviceUtil;
import com.samsung.android.edgelightingplus.utils.Utils;
import com.samsung.android.feature.SemFloatingFeature;

import java.util.Locale;

public class SettingFragment extends PreferenceFragmentCompat {
    private final String TAG = "EDGELIGHTINGPLUS_settingFragment";
    private SeslSwitchPreferenceScreen customEffectPreference;
    private Preference keywordPreference;
    private SeslSwitchPreferenceScreen specialEffectPreference;
    private SwitchPreferenceCompat appIconPreference;
    private SwitchPreferenceCompat aodPreference;
    private SwitchPreferenceCompat disableSingleTabPreference;
    private SwitchPreferenceCompat disableSwipeDownPreference;
    private SharedPreferences prefs;
    /**
     * Raw value of the system setting edge_lighting_show_condition, 0 when absent; a value of 1
     * blocks the AOD switch.
     */
    private int isUsedEdgeLightingInAOD;
    /**
     * Raw value of the secure setting lock_screen_show_notifications, 0 when absent; a value of 0
     * blocks the AOD switch.
     */
    private int isUsedLockScreenNotification;
    /**
     * Both fields start at 0 and change only here, so this must run before any AOD check.
     * getContext() is used, so call it only while the fragment is attached.
     */
    private void getSettingsValue() {
        isUsedEdgeLightingInAOD = Settings.System.getInt(getContext().getContentResolver(), "edge_lighting_show_condition", 0);
        isUsedLockScreenNotification = Settings.Secure.getInt(getContext().getContentResolver(), "lock_screen_show_notifications", 0);
    }

    /**
     * OK opens the system notification pop-up style settings in a fresh task, clearing any
     * existing one. Cancel only closes the dialog, so the switch stays as it was.
     */
    private void showNotificationPopupDialog(String message) {
        AlertDialog notificationDialog = new AlertDialog.Builder(getContext())
                .setPositiveButton(getText(R.string.ok), (dialog, whichButton) -> {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.NOTIFICATION_POPUP_STYLE_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }).setNegativeButton(getText(R.string.cancel), (dialog, whichButton) -> {
                }).setMessage(message).create();
        notificationDialog.show();
    }
    /**
     * Sets the enabled state of all seven preferences at once; it needs onCreatePreferences to
     * have run first, or the fields are still null.
     */
    public void enable(Boolean isChecked) {
        customEffectPreference.setEnabled(isChecked);
        keywordPreference.setEnabled(isChecked);
        specialEffectPreference.setEnabled(isChecked);
        aodPreference.setEnabled(isChecked);
        appIconPreference.setEnabled(isChecked);
        disableSingleTabPreference.setEnabled(isChecked);
        disableSwipeDownPreference.setEnabled(isChecked);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.main_preference);
        prefs = Utils.getPrefs(getContext());

        customEffectPreference = findPreference("custom_effect_preference");
        keywordPreference = findPreference("keyword_preference");
        specialEffectPreference = findPreference("special_effect_preference");
        aodPreference = findPreference("aod_preference");
        appIconPreference = findPreference("app_icon_preference");
        disableSingleTabPreference = findPreference("popup_single_tab_preference");
        disableSwipeDownPreference = findPreference("popup_swipe_down_preference");

        // Read here so that the AOD check just below sees current device values.
        getSettingsValue();
        // This locale-based visibility is replaced by the DeviceUtil check at the end of this
        // method.
        if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
            specialEffectPreference.setVisible(true);
        } else {
            specialEffectPreference.setVisible(false);
        }

        // Example: show condition 0 with notifications 1 keeps the stored state, while show
        // condition 1 or notifications 0 forces the switch off.
        if (isUsedEdgeLightingInAOD == 1 || isUsedLockScreenNotification == 0) {
            aodPreference.setChecked(false);
        }

        // Returning false leaves the click unhandled, so the preference's default click handling
        // still runs after the activity starts.
        customEffectPreference.setOnPreferenceClickListener((preference) -> {
            startActivity(new Intent(getContext(), CustomEffectActivity.class));
            return false;
        });

        // Returning false rejects the toggle, so the switch keeps its state while the dialog
        // points to the system setting; the check uses the values from the last getSettingsValue
        // call.
        aodPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if (isUsedEdgeLightingInAOD == 1 || isUsedLockScreenNotification == 0) {
                showNotificationPopupDialog(getString(R.string.turn_on_aod_option));
                return false;
            } else {
                return true;
            }
        });

        // Hides the AOD switch unless the device's floating-feature AOD config string contains
        // aodversion.
        if (!SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_AOD_ITEM").contains("aodversion")) {
            aodPreference.setVisible(false);
        }

        keywordPreference.setOnPreferenceClickListener((preference) -> {
            startActivity(new Intent(getContext(), KeywordSettingActivity.class));
            return false;
        });

        specialEffectPreference.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getContext(), TexticonGuidePage.class));
            return false;
        });

        // Returns false so the framework does not apply newValue itself; the state is set by hand
        // instead. Example: turning this on while app icon is on turns app icon off, and turning
        // it off leaves app icon as it is.
        specialEffectPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if ((boolean) newValue) {
                appIconPreference.setChecked(false);
                specialEffectPreference.setChecked(true);
            } else {
                specialEffectPreference.setChecked(false);
            }
            return false;
        });

        // Mirror of the listener above: turning app icon on clears the special effect, and turning
        // it off touches nothing else.
        appIconPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if ((boolean) newValue) {
                appIconPreference.setChecked(true);
                specialEffectPreference.setChecked(false);
            } else {
                appIconPreference.setChecked(false);
            }
            return false;
        });

        // Last word on visibility in this method; when the switch is hidden, it is also unchecked.
        if (new DeviceUtil(getContext()).isKoreanUse()) {
            specialEffectPreference.setVisible(true);
        } else {
            specialEffectPreference.setVisible(false);
            specialEffectPreference.setChecked(false);
        }
    }

    /**
     * Re-syncs the switches with stored values and current system settings. After resume,
     * visibility follows DeviceUtil, as in onCreatePreferences.
     */
    private void refreshPreference() {
        // Re-read first because the user may have changed these settings through the dialog's
        // settings page.
        getSettingsValue();

        // Stored values win. Each default is the switch's current state, so a missing key keeps
        // what is shown; custom effect is the exception and falls back to false.
        customEffectPreference.setChecked(prefs.getBoolean("custom_effect_preference", false));
        specialEffectPreference.setChecked(prefs.getBoolean("special_effect_preference", specialEffectPreference.isChecked()));
        appIconPreference.setChecked(prefs.getBoolean("app_icon_preference", appIconPreference.isChecked()));
        aodPreference.setChecked(prefs.getBoolean("aod_preference", aodPreference.isChecked()));
        disableSingleTabPreference.setChecked(prefs.getBoolean("popup_single_tab_preference", disableSingleTabPreference.isChecked()));
        disableSwipeDownPreference.setChecked(prefs.getBoolean("popup_swipe_down_preference", disableSwipeDownPreference.isChecked()));

        // Applied after the stored values so that a stored true cannot override the blocked AOD
        // condition.
        if (isUsedEdgeLightingInAOD == 1 || isUsedLockScreenNotification == 0)
            aodPreference.setChecked(false);

        // Unlike onCreatePreferences, hiding here does not uncheck the switch.
        if (new DeviceUtil(getContext()).isKoreanUse()) {
            specialEffectPreference.setVisible(true);
        } else {
            specialEffectPreference.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on return from the launched activities or system settings, so changes made there
        // show up.
        refreshPreference();
    }
}
