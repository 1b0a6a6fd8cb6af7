/*
 * Single shared helper that reads stored preferences and reports their current values as setting
 * records through AnalyticsInteractor. getInstance builds the instance on first use, and the
 * Context, interactor and SharedPreferences created then are kept for every later call.
 */
package com.samsung.android.edgelightingplus.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SALoggingHelper {

    private static final String ELPLUS_SETTING_ID = "ELPlusSALoggingSettingID";
    private static final String TAG = "SALoggingHelper";

    private static SALoggingHelper mInstance;
    Context mContext;
    AnalyticsInteractor mAnalyticsInteractor;
    private SharedPreferences mSharedPreference;

    private SALoggingHelper(Context context) {
        mContext = context;
        mAnalyticsInteractor = new AnalyticsInteractor(mContext);
        mSharedPreference = Utils.getPrefs(mContext);
    }

    /**
     * Only the first caller's Context is kept. Contexts passed on later calls are ignored once the
     * instance exists.
     */
    public static SALoggingHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SALoggingHelper(context);
        }

        return mInstance;
    }

    /**
     * Makes one provider call per preference, eight in all, each under the same setting id with
     * the preference key as the setting name. A missing boolean reports false, and a missing
     * fontStyle reports the fixed default string.
     */
    public void sendSettingFragmentLog() {
        mAnalyticsInteractor.sendSettingLog(ELPLUS_SETTING_ID, "isUsedEdgelightingPlus", mSharedPreference.getBoolean("isUsedEdgelightingPlus", false));
        mAnalyticsInteractor.sendSettingLog(ELPLUS_SETTING_ID, "custom_effect_preference", mSharedPreference.getBoolean("custom_effect_preference", false));
        mAnalyticsInteractor.sendSettingLog(ELPLUS_SETTING_ID, "special_effect_preference", mSharedPreference.getBoolean("special_effect_preference", false));
        mAnalyticsInteractor.sendSettingLog(ELPLUS_SETTING_ID, "app_icon_preference", mSharedPreference.getBoolean("app_icon_preference", false));
        mAnalyticsInteractor.sendSettingLog(ELPLUS_SETTING_ID, "aod_preference", mSharedPreference.getBoolean("aod_preference", false));
        mAnalyticsInteractor.sendSettingLog(ELPLUS_SETTING_ID, "popup_single_tab_preference", mSharedPreference.getBoolean("popup_single_tab_preference", false));
        mAnalyticsInteractor.sendSettingLog(ELPLUS_SETTING_ID, "popup_swipe_down_preference", mSharedPreference.getBoolean("popup_swipe_down_preference", false));
        mAnalyticsInteractor.sendSettingLog(ELPLUS_SETTING_ID, "fontStyle", mSharedPreference.getString("fontStyle", "시스템폰트"));
    }
}
