/*
 * Names the intent extras that carry an effect name, a keyword effect name and a keyword-setting
 * flag.
 */
package com.samsung.android.edgelightingplus.constants;

public class IntentConstants {

    // For Intent
    public static final String INTENT_EFFECT_NAME = "effectName";
    public static final String INTENT_KEYWORD_EFFECT_NAME = "keywordEffectName";
    public static final String INTENT_IS_KEYWORD_SETTING = "isKeywordSetting";
}
