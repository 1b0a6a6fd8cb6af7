/*
 * Keys of this app's shared preferences, grouped by feature.
 */
package com.samsung.android.edgelightingplus.constants;

public class PrefsConstants {

    // Preferences
    public static final String PREFERENCE_CUSTOM_EFFECT = "custom_effect_preference";
    public static final String PREFERENCE_APP_ICON_EFFECT = "app_icon_preference";
    public static final String PREFERENCE_DISABLE_SINGLE_TAB = "popup_single_tab_preference";
    public static final String PREFERENCE_DISABLE_SWIPE_DOWN= "popup_swipe_down_preference";
    public static final String PREFERENCE_USE_ONLY_AOD = "aod_preference";
    public static final String PREFERENCE_KEYWORD_EFFECT = "keyword_preference";
    /**
     * Read by the guide page's switch with a default of false and written back on each toggle.
     */
    public static final String PREFERENCE_SPECIAL_EFFECT = "special_effect_preference";
    public static final String PREFERENCE_TEXTICON_COLOR = "texticon_color_preference";
    public static final String PREFERENCE_TEXTICON_FONT = "texticon_font_preference";
    /**
     * A change to this key or fontIndex makes the guide page restart its preview from the first
     * text; these keys differ from the texticon_color and texticon_font keys above.
     */
    public static final String PREFERENCE_TEXTICON_COLOR_VALUE = "texticonColor";
    public static final String PREFERENCE_TEXTICON_FONT_INDEX = "fontIndex";

    // Keyword Effect Preferences
    public static final String PREFERENCE_TITLE_KEYWORD = "keyword";
    public static final String PREFERENCE_CONTENT_KEYWORD = "contentKeyword";

    // Preferences for EdgeLighting Settings
    public static final String PREFERENCE_EFFECT_NAME_LIST = "nameList";
    /**
     * Keys for edge lighting settings; values are stored under these strings, so renaming one
     * leaves data saved under the old name unread.
     */
    public static final String PREFERENCE_SELECTED_EFFECT = "selectedEffect";
    public static final String PREFERENCE_RECENT_COLOR = "recentColor";
    public static final String PREFERENCE_TEXTICON_FONT_STYLE = "fontStyle";
    public static final String PREFERENCE_IS_DEFAULT_EFFECT_LOADED = "isDefaultEffectLoaded";
    public static final String PREFERENCE_IS_USED_EDGELIGHTING_PLUS = "isUsedEdgelightingPlus";
}
