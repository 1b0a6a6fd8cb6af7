/*
 * A preference row whose color chip shows the stored "texticonColor". Tapping the chip opens a
 * color picker dialog seeded with recent colors. A chosen color is saved, pushed to the front of a
 * recent list and stored as JSON under "recentColor". notifyChanged then rebinds the row. Every
 * constructor sets the chip widget layout and calls init, which loads the recent list before any
 * bind.
 */
package com.samsung.android.edgelightingplus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.picker3.app.SeslColorPickerDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.edgelightingplus.utils.Utils;

import java.util.ArrayList;

public class ColorPickerPreference extends Preference {
    private SharedPreferences prefs;
    /**
     * Newest first; addRecentColor trims it to six entries after each insert.
     */
    ArrayList<Integer> recentColorList;

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(R.layout.color_picker_preference_layout);
        init();
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWidgetLayoutResource(R.layout.color_picker_preference_layout);
        init();
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.color_picker_preference_layout);
        init();
    }

    public ColorPickerPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.color_picker_preference_layout);
        init();
    }

    public void init() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        loadRecentColor();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        int defaultColor = getContext().getColor(R.color.text_color);
        // Until a color is picked, the chip shows the text_color resource.
        int color = prefs.getInt("texticonColor", defaultColor);

        ImageView colorChip = holder.itemView.findViewById(R.id.color_chip);
        colorChip.setOnClickListener(v -> {
            SeslColorPickerDialog dialog = new SeslColorPickerDialog(
                    getContext(), mColorSetListener, -1,
                    getRecentColorList(), false);

            dialog.show();
        });
        Drawable colorChipImg = getContext().getDrawable(R.drawable.lighting_style_color_item_icon_bg);
        // SRC_ATOP tints only the drawable's opaque pixels, so the chip keeps its shape.
        colorChipImg.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        colorChip.setBackground(colorChipImg);

        // When disabled, the chip is dimmed to 40% and stops taking taps, so the dialog can't
        // open.
        if (isEnabled()) {
            colorChip.setAlpha(1f);
            colorChip.setClickable(true);
        } else {
            colorChip.setAlpha(0.4f);
            colorChip.setClickable(false);
        }
    }

    SeslColorPickerDialog.OnColorSetListener mColorSetListener = new SeslColorPickerDialog.OnColorSetListener() {
        @Override
        public void onColorSet(int color) {
            Utils.getPrefs(getContext()).edit().putInt("texticonColor", color).apply();
            addRecentColor(color);
            // Triggers a rebind, so onBindViewHolder re-reads the new color into the chip.
            notifyChanged();
        }
    };

    private void addRecentColor(int color) {
        // Example: with six colors stored, adding a seventh puts it at index 0 and drops the one
        // at index 6, the oldest.
        recentColorList.add(0, color);

        if (recentColorList.size() > 6) {
            recentColorList.remove(recentColorList.size() - 1);
        }
        saveRecentColor();
    }

    private int[] getRecentColorList() {
        // Fixed at six slots for the dialog; unused slots stay 0. Two recent colors give [c1, c2,
        // 0, 0, 0, 0].
        int[] tempRecentColorList = new int[6];

        for (int i = 0; i < recentColorList.size(); i++) {
            tempRecentColorList[i] = recentColorList.get(i);
        }

        return tempRecentColorList;
    }

    private void saveRecentColor() {
        Gson gson = new Gson();
        String jsonText = gson.toJson(recentColorList);
        Utils.getPrefs(getContext()).edit().putString("recentColor", jsonText).apply();
    }

    private void loadRecentColor() {
        Gson gson = new Gson();
        String jsonText = prefs.getString("recentColor", null);

        // With no saved JSON, the list starts empty.
        if (jsonText == null) {
            recentColorList = new ArrayList<Integer>();
        } else {
            recentColorList = gson.fromJson(jsonText, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }
    }
}
