/*
 * Answers call() with a Bundle that describes which custom edge-lighting effect to show for a
 * notification. call stores the title and description from the extras and then picks an effect
 * name by keyword matching. Content keywords are tried before title keywords, with the
 * "selectedEffect" preference as the fallback. makeBundle loads that effect's info and bitmap and
 * may swap in rendered text. title, description, mSelectedEffect and isUsingCustomEffect pass
 * state between these steps within one call. query on the "disable" path only switches the custom
 * effect preference off, and insert, update and delete change nothing.
 */
package com.samsung.android.edgelightingplus;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.edgelightingplus.utils.TexticonUtils;
import com.samsung.android.edgelightingplus.utils.Utils;

import java.util.ArrayList;

public class EdgeLightingPlusContentProvider extends ContentProvider {
    private static String TAG = "EDGELIGHTINGPLUS_Provider";
    /**
     * Maps the "disable" path under this authority to DISABLE_CUSTOM_EFFECT; any other URI gives
     * NO_MATCH.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private String mSelectedEffect;
    private String title;
    private String description;
    private boolean isUsingCustomEffect;
    private ArrayList<KeywordSettingActivity.KeywordItem> titleKeywordList;
    private ArrayList<KeywordSettingActivity.KeywordItem> contentKeywordList;
    private static final int DISABLE_CUSTOM_EFFECT = 1;

    static {
        uriMatcher.addURI("com.samsung.android.systemui.edgelighting.plus.provider", "disable", DISABLE_CUSTOM_EFFECT);
    }

    private SharedPreferences prefs;

    @Override
    public boolean onCreate() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // query is used as a trigger: its only effect is the preference write, and it returns no
        // cursor.
        switch (uriMatcher.match(uri)) {
            case DISABLE_CUSTOM_EFFECT:
                Utils.getPrefs(getContext()).edit().putBoolean("custom_effect_preference", false).apply();
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Matches against the fields description and title, which call sets just before this runs.
     */
    private String getSelectedEffect(String title) {
        String titleKeywordGsonString = prefs.getString("keyword", null);
        String contentKeywordGsonString = prefs.getString("contentKeyword", null);
        Gson gson = new Gson();

        // Missing JSON gives an empty list, so that loop is skipped.
        if (titleKeywordGsonString == null) {
            titleKeywordList = new ArrayList<KeywordSettingActivity.KeywordItem>();
        } else {
            titleKeywordList = gson.fromJson(titleKeywordGsonString, new TypeToken<ArrayList<KeywordSettingActivity.KeywordItem>>() {
            }.getType());
        }

        if (contentKeywordGsonString == null) {
            contentKeywordList = new ArrayList<KeywordSettingActivity.KeywordItem>();
        } else {
            contentKeywordList = gson.fromJson(contentKeywordGsonString, new TypeToken<ArrayList<KeywordSettingActivity.KeywordItem>>() {
            }.getType());
        }

        // The first keyword found in the description wins. If any item's effect file is missing,
        // the search stops at once and falls back to "selectedEffect", even if later items would
        // match.
        for (KeywordSettingActivity.KeywordItem item : contentKeywordList) {
            if (!Utils.validateFileExist(item.getName()))
                return prefs.getString("selectedEffect", null);

            // Example: with description "Meeting at 3" and keyword "Meeting", that item's name
            // becomes the effect.
            if ((description != null) && description.contains(item.getKeyword())) {
                mSelectedEffect = item.getName();
                return mSelectedEffect;
            }
        }

        for (KeywordSettingActivity.KeywordItem item : titleKeywordList) {
            if (!Utils.validateFileExist(item.getName()))
                return prefs.getString("selectedEffect", null);

            if ((title != null) && title.contains(item.getKeyword())) {
                mSelectedEffect = item.getName();
                return mSelectedEffect;
            }
        }

        // No keyword matched; the stored default effect is used, which may be null.
        return prefs.getString("selectedEffect", null);
    }

    private Bundle makeBundle() {
        boolean isUsedAI = false;
        // Also stored in the field, which call copies into the result after this returns.
        isUsingCustomEffect = prefs.getBoolean("custom_effect_preference", false);
        EmitterItemInfo item = Utils.loadEffectInfo(mSelectedEffect);

        // If the effect info can't be loaded or custom effects are off, an empty Bundle is
        // returned and the caller adds only its flags.
        if (item != null && isUsingCustomEffect) {
            Bitmap bitmap = Utils.loadEffectBitmapImage(mSelectedEffect);
            // For a one-word description with the special effect on, the extracted keyword is
            // rendered as text and replaces the effect image.
            if (TexticonUtils.isSingleWord(description) && prefs.getBoolean("special_effect_preference", false)) {
                String extract = TexticonUtils.extractKeyword(description);
                if (extract != null) {
                    bitmap = TexticonUtils.convertTextToBitmap(getContext(), extract);
                    isUsedAI = true;
                    // The item height is scaled to keep the bitmap aspect: a 200x50 bitmap gives
                    // 0.25, so a width of 400 gets a height of 100.
                    float heightRatio = (float) bitmap.getHeight() / bitmap.getWidth();
                    item.setHeight(item.getWidth() * heightRatio);
                }
            }
            Bundle bundle = item.getBundle();
            bundle.putByteArray("bitmapByteArray", Utils.bitmapToByteArray(bitmap));
            bundle.putBoolean("isUsedAI", isUsedAI);
            bundle.putBoolean("isUsedAppIcon", prefs.getBoolean("app_icon_preference", false));
            return bundle;
        }

        return new Bundle();
    }

    /**
     * Synchronized because calls arrive on several binder threads and share the fields below.
     */
    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        // With the master switch off, no bundle is built and null is returned.
        if (!prefs.getBoolean("isUsedEdgelightingPlus", false)) {
            Log.i(TAG, "EDGELIGHTING_PLUS_IS_OFF");
            return null;
        }

        if (extras == null) {
            Log.i(TAG, "extras is null");
            return null;
        }

        // RTL control characters are stripped from the title before matching; the description is
        // used as given.
        title = Utils.removeRTLAscii(extras.getString("title"));
        description = extras.getString("description");
        mSelectedEffect = getSelectedEffect(title);

        Bundle result = makeBundle();
        // Put after makeBundle, which is where isUsingCustomEffect is refreshed.
        result.putBoolean("isUsingCustomEffect", isUsingCustomEffect);
        result.putBoolean("isDisableSingleTap", prefs.getBoolean("popup_single_tab_preference", false));
        result.putBoolean("isDisableSwipeDown", prefs.getBoolean("popup_swipe_down_preference", false));

        // With the screen on and aod_preference set, the flag is switched off while the rest of
        // the bundle stays.
        if (Utils.isScreenOn(getContext()) && prefs.getBoolean("aod_preference", false)) {
            result.putBoolean("isUsingCustomEffect", false);
        }

        Log.i(TAG, "send bundle : " + result);
        return result;
    }
}
