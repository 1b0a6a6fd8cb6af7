/*
 * Exposes the app's edge-lighting preferences as GTS cell items and applies values handed back for
 * them. getGtsItemGroups reads SharedPreferences into two supplier groups, basic and advanced.
 * Each supplier pairs a display lambda (title with an on/off, color, icon or subtitle) with a
 * value lambda (boolean, int or embedded items). setGtsItem goes the other way: it refreshes three
 * system settings, dispatches on the item key, and then either writes the matching preference and
 * reports Pass, or reports an Info result carrying a PendingIntent to a settings screen. The
 * effect item travels as a name plus FileProvider URIs, which saveParticle reads back, decodes and
 * stores, and onCreate must run first because it sets the prefs and editor fields everything else
 * uses.
 */
package com.samsung.android.edgelightingplus.gts;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.samsung.android.edgelightingplus.EdgeLightingStyle;
import com.samsung.android.edgelightingplus.EmitterItemInfo;
import com.samsung.android.edgelightingplus.R;
import com.samsung.android.edgelightingplus.utils.Utils;
import com.samsung.android.gtscell.GtsCellProvider;
import com.samsung.android.gtscell.ResultCallback;
import com.samsung.android.gtscell.data.GtsConfiguration;
import com.samsung.android.gtscell.data.GtsEmbeddedItemBuilder;
import com.samsung.android.gtscell.data.GtsItem;
import com.samsung.android.gtscell.data.GtsItemSupplier;
import com.samsung.android.gtscell.data.GtsItemSupplierGroup;
import com.samsung.android.gtscell.data.GtsItemSupplierGroupBuilder;
import com.samsung.android.gtscell.data.GtsStoreContent;
import com.samsung.android.gtscell.data.result.GtsItemResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MyGtsCellProvider extends GtsCellProvider {

    private SharedPreferences prefs;
    /**
     * Doubles as the SharedPreferences key, as KEY_TEXTICON_COLOR does; the other item keys map to
     * separately named preferences such as custom_effect_preference, paired in getGtsItemGroups
     * and setGtsItem.
     */
    private static final String KEY_IS_USED_EDGELIGHTING_PLUS = "isUsedEdgelightingPlus";
    private static final String KEY_IS_USED_CUSTOMEFFECT = "isUsedCustomEffect";
    /**
     * No preference holds this key; the chosen effect is stored as selectedEffect, and its item is
     * offered only when Utils.loadEffectInfo finds info for that name.
     */
    private static final String KEY_EFFECT = "effect";
    private static final String KEY_IS_USED_SPECIAL_EFFECT = "isUsedSpecialEffect";
    private static final String KEY_TEXTICON_FONT = "texticonFont";
    private static final String KEY_TEXTICON_COLOR = "texticonColor";
    private static final String KEY_IS_USED_APP_ICON = "isUsedAppIcon";
    private static final String KEY_IS_USED_ONLY_AOD = "isUsedOnlyAOD";
    private static final String KEY_IS_DISABLE_SINGLE_TAP = "isDisableSingleTap";
    private static final String KEY_IS_DISABLE_SWIPE_DOWN = "isDisableSwipeDown";
    private static final String TAG = "EDGELIGHTINGPLUS_gts";
    /**
     * Created once in onCreate and reused by most setGtsItem branches; each apply() commits
     * whatever has been put on it so far.
     */
    private SharedPreferences.Editor editor;
    /**
     * Filled by getSettingsValue at the start of each setGtsItem call; 0 means edge lighting is
     * off and blocks the Edge lighting+ toggle.
     */
    private int isUsedEdgeLighting;
    /**
     * Read from edge_lighting_show_condition with default 0; a value of 1 blocks any change to the
     * AOD-only option in setGtsItem.
     */
    private int isUsedEdgeLightingInAOD;
    /**
     * Read from the secure lock_screen_show_notifications setting with default 0; 0 also blocks
     * the AOD-only option.
     */
    private int isUsedLockScreenNotification;

    public boolean onCreate() {
        // The same default preferences file is both read by getGtsItemGroups and written by
        // setGtsItem, so a restored value shows up in the next item list.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = prefs.edit();
        return super.onCreate();
    }

    /**
     * All values are read once, up front, and the lambdas capture these locals by value, so items
     * built from them show the state as of this call, not any preference change made afterwards.
     */
    public List<GtsItemSupplierGroup> getGtsItemGroups(String groupKey) {
        List<GtsItemSupplierGroup> groups = new ArrayList<GtsItemSupplierGroup>();

        // basic
        Boolean isUsedEdgeLightingPlus = prefs.getBoolean(KEY_IS_USED_EDGELIGHTING_PLUS, false);
        Boolean isUsedCustomEffect = prefs.getBoolean("custom_effect_preference", false);
        // Null when no effect has been chosen; it is passed as is to Utils.loadEffectInfo below.
        String effectName = prefs.getString("selectedEffect", null);
        Boolean isUsedSpecialEffect = prefs.getBoolean("special_effect_preference", false);
        // Falls back to the text_color resource, so with nothing stored that color is reported as
        // both the swatch and the int value.
        int texticonColor = prefs.getInt("texticonColor", getContext().getColor(R.color.text_color));
        // fontStyle is only display text for the subtitle; the restorable value is fontIndex, and
        // setGtsItem writes only fontIndex, leaving fontStyle as it was.
        String tiFontStyle = prefs.getString("fontStyle", "시스템폰트");
        int tiFontIndex = prefs.getInt("fontIndex", 0);
        Boolean isUsedAppIcon = prefs.getBoolean("app_icon_preference", false);
        Boolean isUsedAOD = prefs.getBoolean("aod_preference", false);

        // advanced
        Boolean isDisableSingleTab = prefs.getBoolean("popup_single_tab_preference", false);
        Boolean isDisableSwipeDown = prefs.getBoolean("popup_swipe_down_preference", false);

        // Items are added in the order written below; the effect item sits between the
        // custom-effect and special-effect toggles, or is left out entirely.
        GtsItemSupplierGroupBuilder builderBasic = new GtsItemSupplierGroupBuilder(getContext().getString(R.string.custom_effect));
        // boolean
        builderBasic.add(
                new GtsItemSupplier(
                        KEY_IS_USED_EDGELIGHTING_PLUS,
                        itemBuilder -> itemBuilder
                                .setTitle("Edge lighting+ 사용하기")
                                .setOnOffExpression(isUsedEdgeLightingPlus)
                                .build(),
                        itemBuilder -> itemBuilder
                                .setBoolean(isUsedEdgeLightingPlus)
                                .build()
                )
        );
        builderBasic.add(
                new GtsItemSupplier(
                        KEY_IS_USED_CUSTOMEFFECT,
                        itemBuilder -> itemBuilder
                                .setTitle(getContext().getText(R.string.custom_effect_preference_title).toString())
                                .setOnOffExpression(isUsedCustomEffect)
                                .build(),
                        itemBuilder -> itemBuilder
                                .setBoolean(isUsedCustomEffect)
                                .build()

                )

        );
        // store content
        EmitterItemInfo effectInfo = Utils.loadEffectInfo(effectName);
        String pkgName = effectInfo == null ? null : effectInfo.getOGQPackageName();
        // The two branches differ only in adding a Galaxy Store sticker content entry when the
        // effect has a package name. With no effect selected yet, or its files gone, there is no
        // effect item to back up.
        if (pkgName != null) {
            // The embedded keys name, image and info are exactly what saveParticle reads on
            // restore; both URIs point at files named effectName under the particle image and
            // setting folders, exposed through the app's FileProvider authority.
            // FileProvider.getUriForFile throws IllegalArgumentException if a path is not covered
            // by that provider's configured paths.
            builderBasic.add(
                    new GtsItemSupplier(
                            KEY_EFFECT,
                            itemBuilder -> itemBuilder
                                    .setTitle(getContext().getText(R.string.effect).toString())
                                    .setIconExpression(Utils.loadEffectBitmapImage(effectName))
                                    .addStoreContent(new GtsStoreContent.GalaxyStoreSticker(pkgName, "TypeB2"))
                                    .build(),
                            itemBuilder -> itemBuilder
                                    .addEmbeddedItem(new GtsEmbeddedItemBuilder()
                                            .setText("name", effectName)
                                            .build())
                                    .addEmbeddedItem(new GtsEmbeddedItemBuilder()
                                            .setUri("image", FileProvider.getUriForFile(getContext(), "com.samsung.android.edgelightingplus.fileprovider", new File("/data/user/0/com.samsung.android.edgelightingplus/files/particle/image/", effectName)))
                                            .build())
                                    .addEmbeddedItem(new GtsEmbeddedItemBuilder()
                                            .setUri("info", FileProvider.getUriForFile(getContext(), "com.samsung.android.edgelightingplus.fileprovider", new File("/data/user/0/com.samsung.android.edgelightingplus/files/particle/setting/", effectName)))
                                            .build())
                                    .build()

                    )
            );
        } else if (effectInfo != null) {
            // Same title, icon and embedded files as the branch above, minus the store content, so
            // a change to the file layout in one branch has to be made in the other too.
            builderBasic.add(
                    new GtsItemSupplier(
                            KEY_EFFECT,
                            itemBuilder -> itemBuilder
                                    .setTitle(getContext().getText(R.string.effect).toString())
                                    .setIconExpression(Utils.loadEffectBitmapImage(effectName))
                                    .build(),
                            itemBuilder -> itemBuilder
                                    .addEmbeddedItem(new GtsEmbeddedItemBuilder()
                                            .setText("name", effectName)
                                            .build())
                                    .addEmbeddedItem(new GtsEmbeddedItemBuilder()
                                            .setUri("image", FileProvider.getUriForFile(getContext(), "com.samsung.android.edgelightingplus.fileprovider", new File("/data/user/0/com.samsung.android.edgelightingplus/files/particle/image/", effectName)))
                                            .build())
                                    .addEmbeddedItem(new GtsEmbeddedItemBuilder()
                                            .setUri("info", FileProvider.getUriForFile(getContext(), "com.samsung.android.edgelightingplus.fileprovider", new File("/data/user/0/com.samsung.android.edgelightingplus/files/particle/setting/", effectName)))
                                            .build())
                                    .build()

                    )
            );
        }
        builderBasic.add(
                new GtsItemSupplier(
                        KEY_IS_USED_SPECIAL_EFFECT,
                        itemBuilder -> itemBuilder
                                .setTitle(getContext().getText(R.string.special_effect).toString())
                                .setOnOffExpression(isUsedSpecialEffect)
                                .build(),
                        itemBuilder -> itemBuilder
                                .setBoolean(isUsedSpecialEffect)
                                .build()
                )
        );
        // Customizing Texticon start
        // list
        builderBasic.add(
                new GtsItemSupplier(
                        KEY_TEXTICON_FONT,
                        itemBuilder -> itemBuilder
                                .setTitle(getContext().getText(R.string.texticon_font).toString())
                                .setSubTitle(tiFontStyle)
                                .build(),
                        itemBuilder -> itemBuilder
                                .setInt(tiFontIndex)
                                .build()
                )
        );
        // Customizing Texticon color
        builderBasic.add(
                new GtsItemSupplier(
                        KEY_TEXTICON_COLOR,
                        itemBuilder -> itemBuilder
                                .setTitle(getContext().getText(R.string.texticon_color).toString())
                                .setColorExpression(texticonColor)
                                .build(),
                        itemBuilder -> itemBuilder
                                .setInt(texticonColor)
                                .build()
                )
        );
        // Customizing Texticon end
        builderBasic.add(
                new GtsItemSupplier(
                        KEY_IS_USED_APP_ICON,
                        itemBuilder -> itemBuilder
                                .setTitle(getContext().getText(R.string.change_to_app_icon).toString())
                                .setOnOffExpression(isUsedAppIcon)
                                .build(),
                        itemBuilder -> itemBuilder
                                .setBoolean(isUsedAppIcon)
                                .build()
                )
        );
        // Reports the aod_preference flag; applying it back is gated on two system settings in
        // setGtsItem.
        builderBasic.add(
                new GtsItemSupplier(
                        KEY_IS_USED_ONLY_AOD,
                        itemBuilder -> itemBuilder
                                .setTitle(getContext().getText(R.string.use_aod).toString())
                                .setOnOffExpression(isUsedAOD)
                                .build(),
                        itemBuilder -> itemBuilder
                                .setBoolean(isUsedAOD)
                                .build()
                )
        );

        // Holds the two popup gesture toggles; this group is added to the result after the basic
        // one.
        GtsItemSupplierGroupBuilder builderAdvanced = new GtsItemSupplierGroupBuilder(getContext().getString(R.string.advanced));

        // boolean
        builderAdvanced.add(
                new GtsItemSupplier(
                        KEY_IS_DISABLE_SINGLE_TAP,
                        itemBuilder -> itemBuilder
                                .setTitle(getContext().getText(R.string.disable_single_tab).toString())
                                .setOnOffExpression(isDisableSingleTab)
                                .build(),
                        itemBuilder -> itemBuilder
                                .setBoolean(isDisableSingleTab)
                                .build()
                )
        );
        builderAdvanced.add(
                new GtsItemSupplier(
                        KEY_IS_DISABLE_SWIPE_DOWN,
                        itemBuilder -> itemBuilder
                                .setTitle(getContext().getText(R.string.disable_swipe_down).toString())
                                .setOnOffExpression(isDisableSwipeDown)
                                .build(),
                        itemBuilder -> itemBuilder
                                .setBoolean(isDisableSwipeDown)
                                .build()
                )
        );

        // The returned list always holds exactly two groups, basic first, then advanced.
        groups.add(builderBasic.build());
        groups.add(builderAdvanced.build());

        return groups;
    }

    /**
     * Builds an Info result that tells the caller the value was not applied and gives it a
     * PendingIntent opening the settings screen named by intentAction. NEW_TASK is needed to start
     * an activity from a non-activity context, and CLEAR_TASK clears any existing task for it
     * first.
     */
    private GtsItemResult.Info getGtsItemResultInfo(GtsItem gtsItem, String intentAction, String message) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with the same action lets the system return a matching existing
        // PendingIntent; FLAG_IMMUTABLE stops the receiver from filling in the intent, and a
        // mutability flag is required when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        GtsItemResult.Info notification = new GtsItemResult.Info(gtsItem.getKey(), message, pendingIntent);
        notification.setPendingIntent(pendingIntent);

        return notification;
    }


    /**
     * Applies one restored item; apart from the two gated branches, each known key writes its
     * preference and then reports Pass.
     */
    public void setGtsItem(String groupKey, GtsItem gtsItem, GtsConfiguration configuration, ResultCallback callback) {
        // Runs for every key, before any branch, not only for the effect item that uses the
        // particle folders.
        Utils.makeParticleDir();
        // Reads system state fresh on each call, so the gates below see current settings rather
        // than values left from an earlier call.
        getSettingsValue();
        // Pass is reported even when saveParticle returns early on a bad name or unreadable files.
        if (gtsItem.getKey().equals(KEY_EFFECT)) {
            saveParticle(gtsItem);
            callback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
        } else if (gtsItem.getKey().equals(KEY_IS_USED_EDGELIGHTING_PLUS)) {
            // With edge lighting off the restore is refused whatever the value, true or false, and
            // the preference stays as it was; the result points to the popup-style settings screen
            // instead.
            if (isUsedEdgeLighting == 0) {
                String message = "\uc124\uc815\uc744 \uc801\uc6a9\ud558\uc2dc\ub824\uba74, \uc54c\ub9bc \ud31d\uc5c5 \uc2a4\ud0c0\uc77c\uc744 \uac04\ub7b5\ud788 \ubcf4\uae30\ub85c \uc124\uc815\ud574\uc8fc\uc138\uc694";
                callback.onResult(
                        getGtsItemResultInfo(gtsItem, "android.settings.NOTIFICATION_POPUP_STYLE_SETTINGS", message)
                );
            } else {
                // Boolean.parseBoolean yields true only for "true" in any letter case; null or any
                // other text stores false. This branch writes through a fresh editor from prefs,
                // not the shared field.
                prefs.edit().putBoolean(KEY_IS_USED_EDGELIGHTING_PLUS, Boolean.parseBoolean(gtsItem.getValue())).apply();
                callback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
            }

        } else if (gtsItem.getKey().equals(KEY_IS_USED_CUSTOMEFFECT)) {
            editor.putBoolean("custom_effect_preference", Boolean.parseBoolean(gtsItem.getValue())).apply();
            callback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
        } else if (gtsItem.getKey().equals(KEY_IS_USED_SPECIAL_EFFECT)) {
            editor.putBoolean("special_effect_preference", Boolean.parseBoolean(gtsItem.getValue())).apply();
            callback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
        } else if (gtsItem.getKey().equals(KEY_TEXTICON_FONT)) {
            // Integer.parseInt throws NumberFormatException on anything but a decimal int, and
            // that exception leaves setGtsItem before any callback.
            editor.putInt("fontIndex", Integer.parseInt(gtsItem.getValue())).apply();
            callback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
        } else if (gtsItem.getKey().equals(KEY_TEXTICON_COLOR)) {
            // Colors are packed ARGB ints, so opaque colors arrive as negative text, for example
            // "-16777216" for opaque black, which parseInt accepts.
            editor.putInt("texticonColor", Integer.parseInt(gtsItem.getValue())).apply();
            callback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
        } else if (gtsItem.getKey().equals(KEY_IS_USED_APP_ICON)) {
            editor.putBoolean("app_icon_preference", Boolean.parseBoolean(gtsItem.getValue())).apply();
            callback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
        } else if (gtsItem.getKey().equals(KEY_IS_USED_ONLY_AOD)) {
            // Written only when lock-screen notifications are on and edge_lighting_show_condition
            // is not 1: lock 1 with condition 0 writes, while lock 0, or condition 1, returns Info
            // pointing to the same popup-style screen as the edge-lighting gate.
            if (isUsedLockScreenNotification == 0 || isUsedEdgeLightingInAOD == 1) {
                String message = "\uc124\uc815\uc744 \uc801\uc6a9\ud558\uc2dc\ub824\uba74, \uc7a0\uae08\ud654\uba74 \uc54c\ub9bc\uc744 \uc124\uc815\ud574\uc8fc\uc138\uc694";
                callback.onResult(
                        getGtsItemResultInfo(gtsItem, "android.settings.NOTIFICATION_POPUP_STYLE_SETTINGS", message)
                );
            } else {
                editor.putBoolean("aod_preference", Boolean.parseBoolean(gtsItem.getValue())).apply();
                callback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
            }
        } else if (gtsItem.getKey().equals(KEY_IS_DISABLE_SINGLE_TAP)) {
            editor.putBoolean("popup_single_tab_preference", Boolean.parseBoolean(gtsItem.getValue())).apply();
            callback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
        } else if (gtsItem.getKey().equals(KEY_IS_DISABLE_SWIPE_DOWN)) {
            editor.putBoolean("popup_swipe_down_preference", Boolean.parseBoolean(gtsItem.getValue())).apply();
            callback.onResult(new GtsItemResult.Pass(gtsItem.getKey()));
        }
    }

    /**
     * Restores the effect from the embedded items built in getGtsItemGroups: checks the name,
     * reads the image and the JSON info through the content resolver, then stores both under that
     * name and selects it.
     */
    private void saveParticle(GtsItem gtsItem) {
        String name = gtsItem.getEmbeddedItems().get("name").getValue();
        // The name becomes a file name under the particle folders, so anything with a path part is
        // dropped before any URI is opened.
        if (!isPlainFileName(name)) {
            return;
        }
        // These are the FileProvider URI strings set on the backup side; Uri.parse only parses
        // them and does not check that they still resolve.
        Uri imageUri = Uri.parse(gtsItem.getEmbeddedItems().get("image").getValue());
        Uri infoUri = Uri.parse(gtsItem.getEmbeddedItems().get("info").getValue());
        Bitmap bitmap = getBitmapFromUri(imageUri);
        EmitterItemInfo emitterItemInfo = getEmitterItemInfoFromUri(infoUri);
        // Shared files that cannot be read are not saved either, and "selectedEffect" stays. The
        // caller still reports Pass.
        if (bitmap == null || emitterItemInfo == null) {
            return;
        }
        EdgeLightingStyle edgeLightingStyle = new EdgeLightingStyle(getContext(), name, bitmap, emitterItemInfo);
        // Stored before Utils.saveParticle writes the files; getGtsItemGroups reads this key to
        // rebuild the effect item next time.
        prefs.edit().putString("selectedEffect", edgeLightingStyle.getName()).apply();
        Utils.saveParticle(getContext(), edgeLightingStyle);
    }

    /**
     * True only for a non-empty name with no directory part: "fire" passes, "a/fire" fails because
     * File.getName gives "fire", and "." and ".." are rejected explicitly since getName returns
     * them unchanged.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && name.equals(new File(name).getName())
                && !name.equals(".") && !name.equals("..");
    }

    /**
     * Returns null when the URI cannot be opened (the FileNotFoundException is printed) or when
     * BitmapFactory cannot decode the bytes; any other IOException is rethrown unchecked and
     * propagates out of saveParticle and setGtsItem before the Pass callback.
     */
    private Bitmap getBitmapFromUri(final Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bitmap;
    }

    /**
     * Parses the whole stream as JSON into EmitterItemInfo with Gson; any IOException, a missing
     * file included, gives null, which saveParticle treats as unreadable.
     */
    private EmitterItemInfo getEmitterItemInfoFromUri(final Uri uri) {
        EmitterItemInfo emitterItemInfo;
        try {
            InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
            // InputStreamReader uses the platform default charset here, which is UTF-8 on Android.
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(inputStream));
            emitterItemInfo = new Gson().fromJson(in, EmitterItemInfo.class);
            inputStream.close();
        } catch (IOException e) {
            emitterItemInfo = null;
        }
        return emitterItemInfo;
    }

    /**
     * The fallbacks apply only when a setting is absent: edge_lighting falls back to 0 when
     * Utils.isEdgeLightingDefaultOff() is true and to 1 otherwise, and the lock-screen fallback of
     * 0 makes the AOD gate refuse.
     */
    private void getSettingsValue() {
        isUsedEdgeLighting = Settings.System.getInt(getContext().getContentResolver(), "edge_lighting", Utils.isEdgeLightingDefaultOff() ? 0 : 1);
        isUsedEdgeLightingInAOD = Settings.System.getInt(getContext().getContentResolver(), "edge_lighting_show_condition", 0);
        // lock_screen_show_notifications is read through Settings.Secure, unlike the two
        // Settings.System values above.
        isUsedLockScreenNotification = Settings.Secure.getInt(getContext().getContentResolver(), "lock_screen_show_notifications", 0);
    }
}
