/*
 * Shared constants: handler message codes, default colors, system setting and feature-tag names,
 * tab and grid sizes, effect file paths, movement types, picker button positions, theme app
 * identifiers, and the particleRes array. That array holds 45 drawable ids, nine icons for pickers
 * and effects followed by 36 decoration images. Values within each group are compared or switched
 * on as plain ints or strings, so changing one changes its meaning wherever it is used.
 */
package com.samsung.android.edgelightingplus.constants;

import com.samsung.android.edgelightingplus.R;

public class Constants {

    // Handler Message
    public static final int MSG_EDGE_LIGHTING_SHOW_CHANGE = 1;
    /**
     * HIDE and SHOW are case labels in TexticonGuidePage's handler, so each code must stay a
     * distinct compile-time constant.
     */
    public static final int MSG_EDGE_LIGHTING_HIDE = 3;
    public static final int MSG_EDGE_LIGHTING_SHOW = 4;
    public static final int MSG_DISABLE_CHANGE_EFFECT = 6;
    public static final int MSG_RELEASE_CHANGE_EFFECT = 7;

    // Color
    public static final int DEFAULT_ICON_COLOR = 0xFF4C70A3;
    /**
     * Opaque ARGB colors, since the top byte 0xFF is full alpha; the guide page passes
     * DEFAULT_EFFECT_COLOR to its popup as the toast color.
     */
    public static final int DEFAULT_EFFECT_COLOR = 0xFF4C86BF;
    public static final int COLOR_PICKER_INDEX = 17;

    // Edge lighting
    public static final String SETTING_EDGE_LIGHTING_SHOW_CONDITION = "edge_lighting_show_condition";
    /**
     * Names of system settings, kept apart from this app's own preference keys in PrefsConstants.
     */
    public static final String SETTING_EDGE_LIGHTING = "edge_lighting";
    public static final String SETTING_LOCK_SCREEN_SHOW_NOTIFICATIONS
            = "lock_screen_show_notifications";

    // Tab
    public static final int TAB_UNKNOWN = -1;
    /**
     * Tab positions count from 0; TAB_UNKNOWN is -1 so it never matches a real position.
     */
    public static final int TAB_EFFECT = 0;
    public static final int TAB_COLOR = 1;
    public static final int TAB_SETTING = 2;

    // Grid View
    public static final int EDGE_LIGHTING_EFFECT_GRIDVIEW_COLUMN_NUM = 4;
    /**
     * With 4 columns and 2 rows the effect grid spans 4 × 2 = 8 cells.
     */
    public static final int EDGE_LIGHTING_EFFECT_GRIDVIEW_ROW_NUM = 2;

    // Effect directory path
    public static final String EFFECT_DIR_PATH = "/data/user/0/com.samsung.android.edgelightingplus/files/particle/";
    /**
     * Paths are fixed under the app's data directory for user 0; image and setting sit inside the
     * particle path, so all three must change together.
     */
    public static final String EFFECT_IMAGE_DIR_PATH = "/data/user/0/com.samsung.android.edgelightingplus/files/particle/image/";
    public static final String EFFECT_SETTING_DIR_PATH = "/data/user/0/com.samsung.android.edgelightingplus/files/particle/setting/";

    // Carrier and CSC feature tags
    public static final String TAG_CARRIERFEATURE_SYSTEMUI_CONFIGDEFSTATUSEDGELIGHTING
            = "CarrierFeature_SystemUI_ConfigDefStatusEdgeLighting";
    public static final String TAG_CSCFEATURE_FRAMEWORK_CONFIGDEFAULTEDGELIGHTING
            = "CscFeature_Framework_ConfigDefStatusEdgeLighting";

    // Effect type
    public static final int MOVEMENT_TYPE_SNOW = 100;
    /**
     * Movement types run from 100 to 111 without gaps; the guide page builds its emitter with
     * MOVEMENT_TYPE_TEXTICON.
     */
    public static final int MOVEMENT_TYPE_RAIN = 101;
    public static final int MOVEMENT_TYPE_CLOUD = 102;
    public static final int MOVEMENT_TYPE_SHINING = 103;
    public static final int MOVEMENT_TYPE_ALERT = 104;
    public static final int MOVEMENT_TYPE_BUBBLE = 105;
    public static final int MOVEMENT_TYPE_HEART = 106;
    public static final int MOVEMENT_TYPE_POPCORN = 107;
    public static final int MOVEMENT_TYPE_SCALE_UP = 108;
    public static final int MOVEMENT_TYPE_NONE = 109;
    public static final int MOVEMENT_TYPE_GUIDE = 110;
    public static final int MOVEMENT_TYPE_TEXTICON = 111;

    // Effect picker
    public static final int GALLERY_PICKER_BUTTON = 0;
    /**
     * Positions of the two picker buttons; they line up with the first two particleRes entries,
     * the gallery icon and the sticker icon.
     */
    public static final int OGQ_PICKER_BUTTON = 1;

    // Add Particle
    public static final int ADD_PARTICLE_BUTTON = 0;

    //Theme park related
    public static final String PACKAGE_NAME_THEMEPARK = "com.samsung.android.themedesigner";
    /**
     * The theme app package name here is also the package named in ThemeParkWrapper's store
     * intent.
     */
    public static final String ACTION_NOTIFICATION_POPUP_STYLE_SETTINGS
            = "android.settings.NOTIFICATION_POPUP_STYLE_SETTINGS";
    public static final String ACTION_CHOOSE_STICKER = "com.samsung.android.themedesigner.choose_sticker";
    /**
     * Minimum installed version code for the sticker chooser; ThemeParkWrapper accepts any version
     * equal to or above it.
     */
    public static final int VERSION_CODE_TO_SUPPORT_CHOOSER = 100912000;
    public static final String EXTRA_STICKER_TYPE = "sticker_type";
    /**
     * EXTRA_STICKER_TYPE and STICKER_TYPE_B2 form the single extra that ThemeParkWrapper puts on
     * the choose-sticker intent.
     */
    public static final String STICKER_TYPE_B2 = "TypeB2";

    // Effect Image res array
    public static final int[] particleRes = {
            R.drawable.gallery_icon,
            R.drawable.sticker_ogq,
            R.drawable.star_image,
            R.drawable.cloud_image,
            R.drawable.alert_image,
            R.drawable.rain_image,
            R.drawable.snow_image,
            R.drawable.popcorn_image,
            R.drawable.heart_image,

            // Decoration images
            R.drawable.decoration_01,
            R.drawable.decoration_02,
            R.drawable.decoration_03,
            R.drawable.decoration_04,
            R.drawable.decoration_05,
            R.drawable.decoration_06,
            R.drawable.decoration_07,
            R.drawable.decoration_08,
            R.drawable.decoration_09,
            R.drawable.decoration_10,
            R.drawable.decoration_11,
            R.drawable.decoration_12,
            R.drawable.decoration_13,
            R.drawable.decoration_14,
            R.drawable.decoration_15,
            R.drawable.decoration_16,
            R.drawable.decoration_17,
            R.drawable.decoration_18,
            R.drawable.decoration_19,
            R.drawable.decoration_20,
            R.drawable.decoration_21,
            R.drawable.decoration_22,
            R.drawable.decoration_23,
            R.drawable.decoration_24,
            R.drawable.decoration_25,
            R.drawable.decoration_26,
            R.drawable.decoration_27,
            R.drawable.decoration_28,
            R.drawable.decoration_29,
            R.drawable.decoration_30,
            R.drawable.decoration_31,
            R.drawable.decoration_32,
            R.drawable.decoration_33,
            R.drawable.decoration_34,
            R.drawable.decoration_35,
            R.drawable.decoration_36,
    };
}
