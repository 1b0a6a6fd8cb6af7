/*
 * Builds the texticon settings screen from XML and keeps the font list in step with two stored
 * values: the font name under fontStyle and its list position under fontIndex. On open the list is
 * restored from fontIndex. On change, both values are written back to the default shared
 * preferences.
 */
package com.samsung.android.edgelightingplus.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.edgelightingplus.ColorPickerPreference;
import com.samsung.android.edgelightingplus.R;

public class TexticonFragment extends PreferenceFragmentCompat {

    private SwitchPreferenceCompat texticonPreference;
    private ListPreference fontListPreference;
    private ColorPickerPreference colorPickerPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.texticon_preference);

        // One editor is created here and reused by the listener below; each apply writes its
        // change asynchronously.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor edit = pref.edit();

        texticonPreference = findPreference("special_effect_preference");
        fontListPreference = findPreference("texticon_font_preference");
        colorPickerPreference = findPreference("texticon_color_preference");

        // fontIndex defaults to 0 and must lie within the entries array, or this lookup throws.
        fontListPreference.setSummary(fontListPreference.getEntries()[pref.getInt("fontIndex", 0)]);
        fontListPreference.setValueIndex(pref.getInt("fontIndex", 0));

        fontListPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            fontListPreference.setSummary((CharSequence) newValue);                    //리스트가 바뀌었을때 동작 추가
            // Known names map to indexes 0 to 4. Example: choosing the third name stores fontIndex
            // 2, so the next open shows entries[2]. Any other value stores only fontStyle and
            // keeps the old index.
            switch ((String) newValue) {
                case "시스템폰트":
                    edit.putString("fontStyle", "시스템폰트").apply();
                    edit.putInt("fontIndex", 0).apply();
                    break;
                case "설립체":
                    edit.putString("fontStyle", "설립체").apply();
                    edit.putInt("fontIndex", 1).apply();
                    break;
                case "어그로체":
                    edit.putString("fontStyle", "어그로체").apply();
                    edit.putInt("fontIndex", 2).apply();
                    break;
                case "태나다체":
                    edit.putString("fontStyle", "태나다체").apply();
                    edit.putInt("fontIndex", 3).apply();
                    break;
                case "잘난체":
                    edit.putString("fontStyle", "잘난체").apply();
                    edit.putInt("fontIndex", 4).apply();
                    break;
                default:
                    edit.putString("fontStyle", (String) newValue).apply();
                    break;
            }
            // Returning true lets the ListPreference save its own value as well.
            return true;
        });
    }
}
