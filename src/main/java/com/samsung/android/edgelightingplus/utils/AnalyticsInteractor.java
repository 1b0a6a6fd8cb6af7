/*
 * Forwards analytics records to an external content provider. Each public method packs its
 * arguments into a Bundle under fixed key names, and sendData passes that Bundle with a method
 * name to ContentResolver.call on the provider URI. The method names select a screen-view record,
 * an event record, a setting-preference record, or the removal of a setting record. The only state
 * is the Context held from construction, used to reach the ContentResolver. Nothing is returned,
 * and the provider's reply Bundle is discarded.
 */
package com.samsung.android.edgelightingplus.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class AnalyticsInteractor {

    /**
     * Passed as the method argument of ContentResolver.call, so these must match exactly what the
     * receiving provider dispatches on.
     */
    private static final String METHOD_SCREEN_VIEW_BUILDER = "SA.ScreenViewBuilder";
    private static final String METHOD_EVENT_BUILDER = "SA.EventBuilder";
    private static final String METHOD_SETTING_PREF_BUILDER = "SA.SettingPrefBuilder";
    private static final String METHOD_SETTING_PREF_BUILDER_REMOVE = "SA.SettingPrefBuilder.Remove";

    /**
     * Extras keys read by the provider. Each setting overload writes its value under a different
     * typed key, so a setting record carries exactly one value key, and removeSettingLog carries
     * none.
     */
    private static final String BUNDLE_SCREEN_ID = "ScreenID";
    private static final String BUNDLE_SCREEN_NAME = "ScreenName";
    private static final String BUNDLE_SETTING_ID = "SettingID";
    private static final String BUNDLE_SETTING_NAME = "SettingName";
    private static final String BUNDLE_SETTING_VALUE_BOOLEAN = "SettingValueBoolean";
    private static final String BUNDLE_SETTING_VALUE_INT = "SettingValueInt";
    private static final String BUNDLE_SETTING_VALUE_LONG = "SettingValueLong";
    private static final String BUNDLE_SETTING_VALUE_FLOAT = "SettingValueFloat";
    private static final String BUNDLE_SETTING_VALUE_STRING = "SettingValueString";
    private static final String BUNDLE_SETTING_VALUE_STRING_SET = "SettingValueStringSet";
    private static final String BUNDLE_EVENT_NAME = "EventName";
    private static final String BUNDLE_EVENT_DETAIL = "EventDetail";
    private static final String BUNDLE_EVENT_VALUE = "EventValue";

    /**
     * Parsed into a Uri anew on every sendData call.
     */
    private static final String GOODLOCK_ANALYTICS_PROVIDER_URI = "content://com.samsung.android.goodlock.analyticsprovider";

    /**
     * Used only to obtain the ContentResolver.
     */
    Context mContext;

    public AnalyticsInteractor(Context context) {
        mContext = context;
    }

    public void sendScreenLog(String screenId, String screenName) {
        Bundle data = new Bundle();
        data.putString(BUNDLE_SCREEN_ID, screenId);
        data.putString(BUNDLE_SCREEN_NAME, screenName);

        sendData(METHOD_SCREEN_VIEW_BUILDER, data);
    }

    public void sendEventLog(String eventName, String eventDetail) {
        Bundle data = new Bundle();
        data.putString(BUNDLE_EVENT_NAME, eventName);
        data.putString(BUNDLE_EVENT_DETAIL, eventDetail);

        sendData(METHOD_EVENT_BUILDER, data);
    }

    /**
     * Adds the long under EventValue. The two-argument form omits that key entirely rather than
     * sending zero.
     */
    public void sendEventLog(String eventName, String eventDetail, long eventValue) {
        Bundle data = new Bundle();
        data.putString(BUNDLE_EVENT_NAME, eventName);
        data.putString(BUNDLE_EVENT_DETAIL, eventDetail);
        data.putLong(BUNDLE_EVENT_VALUE, eventValue);

        sendData(METHOD_EVENT_BUILDER, data);
    }

    public void sendSettingLog(String settingId, String settingName, boolean prefValue) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_SETTING_ID, settingId);
        bundle.putString(BUNDLE_SETTING_NAME, settingName);
        bundle.putBoolean(BUNDLE_SETTING_VALUE_BOOLEAN, prefValue);

        sendData(METHOD_SETTING_PREF_BUILDER, bundle);
    }

    public void sendSettingLog(String settingId, String settingName, int prefValue) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_SETTING_ID, settingId);
        bundle.putString(BUNDLE_SETTING_NAME, settingName);
        bundle.putInt(BUNDLE_SETTING_VALUE_INT, prefValue);

        sendData(METHOD_SETTING_PREF_BUILDER, bundle);
    }

    public void sendSettingLog(String settingId, String settingName, long prefValue) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_SETTING_ID, settingId);
        bundle.putString(BUNDLE_SETTING_NAME, settingName);
        bundle.putLong(BUNDLE_SETTING_VALUE_LONG, prefValue);

        sendData(METHOD_SETTING_PREF_BUILDER, bundle);
    }

    public void sendSettingLog(String settingId, String settingName, float prefValue) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_SETTING_ID, settingId);
        bundle.putString(BUNDLE_SETTING_NAME, settingName);
        bundle.putFloat(BUNDLE_SETTING_VALUE_FLOAT, prefValue);

        sendData(METHOD_SETTING_PREF_BUILDER, bundle);
    }

    public void sendSettingLog(String settingId, String settingName, String prefValue) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_SETTING_ID, settingId);
        bundle.putString(BUNDLE_SETTING_NAME, settingName);
        bundle.putString(BUNDLE_SETTING_VALUE_STRING, prefValue);

        sendData(METHOD_SETTING_PREF_BUILDER, bundle);
    }

    /**
     * Stored as a string ArrayList under the StringSet key, so the order and any duplicates are
     * sent as given.
     */
    public void sendSettingLog(String settingId, String settingName, ArrayList<String> prefValue) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_SETTING_ID, settingId);
        bundle.putString(BUNDLE_SETTING_NAME, settingName);
        bundle.putStringArrayList(BUNDLE_SETTING_VALUE_STRING_SET, prefValue);

        sendData(METHOD_SETTING_PREF_BUILDER, bundle);
    }

    /**
     * Sends only the id and name, with no value key, under the separate Remove method name.
     */
    public void removeSettingLog(String settingId, String settingName) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_SETTING_ID, settingId);
        bundle.putString(BUNDLE_SETTING_NAME, settingName);

        sendData(METHOD_SETTING_PREF_BUILDER_REMOVE, bundle);
    }

    private void sendData(String method, Bundle data) {
        try {
            // ContentResolver.call throws IllegalArgumentException when no provider matches the
            // URI. That case is swallowed so logging never breaks the caller, but other runtime
            // exceptions still propagate.
            mContext.getContentResolver().call(Uri.parse(GOODLOCK_ANALYTICS_PROVIDER_URI),
                    method, null, data);
        } catch (IllegalArgumentException e) {}
    }

}
