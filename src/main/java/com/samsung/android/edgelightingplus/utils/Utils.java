package com.samsung.android.edgelightingplus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.edgelightingplus.EdgeLightingStyle;
import com.samsung.android.edgelightingplus.EmitterItemInfo;
import com.samsung.android.edgelightingplus.R;
import com.samsung.android.edgelightingplus.constants.Constants;
import com.samsung.android.edgelightingplus.constants.PrefsConstants;
import com.samsung.android.feature.SemCarrierFeature;
import com.samsung.android.feature.SemCscFeature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Effects are stored as two files named after the effect: the PNG image under
 * Constants.EFFECT_IMAGE_DIR_PATH and the EmitterItemInfo JSON under
 * Constants.EFFECT_SETTING_DIR_PATH. The names, in order of saving, are kept as a JSON list in the
 * "nameList" preference.
 */
public class Utils {
    private static final String TAG = "EDGELIGHTINGPLUS_Utils";

    /**
     * Longest side, in pixels, that resizeBitmap leaves a picked image. Particles are drawn at
     * particle_defalut_size and scaled up to 10 times, so larger images only cost memory.
     */
    private static final int MAX_PARTICLE_IMAGE_SIZE = 500;

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void makeParticleDir() {
        new File(Constants.EFFECT_IMAGE_DIR_PATH).mkdirs();
        new File(Constants.EFFECT_SETTING_DIR_PATH).mkdirs();
    }

    /**
     * Edge lighting counts as off by default when either the carrier or the CSC feature tag says
     * "off" (any letter case). A missing tag counts as on.
     */
    public static boolean isEdgeLightingDefaultOff() {
        String carrierValue = SemCarrierFeature.getInstance().getString(
                Constants.TAG_CARRIERFEATURE_SYSTEMUI_CONFIGDEFSTATUSEDGELIGHTING, "");
        String cscValue = SemCscFeature.getInstance().getString(
                Constants.TAG_CSCFEATURE_FRAMEWORK_CONFIGDEFAULTEDGELIGHTING);
        return "off".equalsIgnoreCase(carrierValue) || "off".equalsIgnoreCase(cscValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A BitmapDrawable gives its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap of its intrinsic size, or 1x1 when it has none.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Shrinks the bitmap so its longer side is MAX_PARTICLE_IMAGE_SIZE, keeping the aspect. For
     * example, 2000x1000 gives 500x250. A bitmap already that small is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= MAX_PARTICLE_IMAGE_SIZE) {
            return bitmap;
        }

        float ratio = (float) MAX_PARTICLE_IMAGE_SIZE / longSide;
        int width = Math.max(Math.round(bitmap.getWidth() * ratio), 1);
        int height = Math.max(Math.round(bitmap.getHeight() * ratio), 1);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Writes both effect files, then appends the name to the name list unless it is already there.
     */
    public static void saveParticle(Context context, EdgeLightingStyle style) {
        saveEffectBitmap(style);
        saveEffectInfo(style);

        ArrayList<String> nameList = getEffectNameList(context);
        if (!nameList.contains(style.getName())) {
            nameList.add(style.getName());
            saveEffectNameList(context, nameList);
        }
    }

    public static void saveEffectBitmap(EdgeLightingStyle style) {
        try (FileOutputStream stream = new FileOutputStream(
                new File(Constants.EFFECT_IMAGE_DIR_PATH, style.getName()))) {
            style.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            Log.e(TAG, "saveEffectBitmap failed : " + e);
        }
    }

    public static void saveEffectInfo(EdgeLightingStyle style) {
        try (Writer writer = new FileWriter(new File(Constants.EFFECT_SETTING_DIR_PATH, style.getName()))) {
            new Gson().toJson(style.getInfo(), writer);
        } catch (IOException e) {
            Log.e(TAG, "saveEffectInfo failed : " + e);
        }
    }

    /**
     * Returns null when the image file is missing or cannot be decoded.
     */
    public static Bitmap loadEffectBitmapImage(String name) {
        if (!validateFile(Constants.EFFECT_IMAGE_DIR_PATH, name)) {
            return null;
        }
        try (InputStream stream = new FileInputStream(new File(Constants.EFFECT_IMAGE_DIR_PATH, name))) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Log.e(TAG, "loadEffectBitmapImage failed : " + e);
            return null;
        }
    }

    /**
     * Returns null when the setting file is missing or unreadable.
     */
    public static EmitterItemInfo loadEffectInfo(String name) {
        if (!validateFile(Constants.EFFECT_SETTING_DIR_PATH, name)) {
            return null;
        }
        try (Reader reader = new FileReader(new File(Constants.EFFECT_SETTING_DIR_PATH, name))) {
            return new Gson().fromJson(reader, EmitterItemInfo.class);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "loadEffectInfo failed : " + e);
            return null;
        }
    }

    /**
     * True only when both the image and the setting file of the effect exist. A null name gives
     * false.
     */
    public static boolean validateFileExist(String name) {
        return validateFile(Constants.EFFECT_IMAGE_DIR_PATH, name)
                && validateFile(Constants.EFFECT_SETTING_DIR_PATH, name);
    }

    private static boolean validateFile(String dirPath, String name) {
        return name != null && new File(dirPath, name).isFile();
    }

    /**
     * Removes both effect files and the name from the name list.
     */
    public static void deleteEffect(Context context, String name) {
        new File(Constants.EFFECT_IMAGE_DIR_PATH, name).delete();
        new File(Constants.EFFECT_SETTING_DIR_PATH, name).delete();

        ArrayList<String> nameList = getEffectNameList(context);
        if (nameList.remove(name)) {
            saveEffectNameList(context, nameList);
        }
    }

    /**
     * Returns the saved names in order of saving, or an empty list when none are saved.
     */
    public static ArrayList<String> getEffectNameList(Context context) {
        String json = getPrefs(context).getString(PrefsConstants.PREFERENCE_EFFECT_NAME_LIST, null);
        if (json == null) {
            return new ArrayList<>();
        }
        ArrayList<String> nameList = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return nameList == null ? new ArrayList<>() : nameList;
    }

    private static void saveEffectNameList(Context context, ArrayList<String> nameList) {
        getPrefs(context).edit()
                .putString(PrefsConstants.PREFERENCE_EFFECT_NAME_LIST, new Gson().toJson(nameList))
                .apply();
    }

    /**
     * Strips the Unicode bidi control characters (LRM, RLM, ALM, the embeddings, overrides and
     * isolates), e.g. RLE + "Hello" + PDF gives "Hello". null stays null.
     */
    public static String removeRTLAscii(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("[\\u200E\\u200F\\u061C\\u202A-\\u202E\\u2066-\\u2069]", "");
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isInteractive();
    }

    /**
     * Border color for text drawn in textColor: black around light text and white around dark
     * text, split at a luminance of 0.5. The default text_color (#252525) gets white.
     */
    public static int getOutsideColor(Context context, int textColor) {
        if (Color.luminance(textColor) > 0.5f) {
            return context.getColor(R.color.black);
        }
        return context.getColor(R.color.common_white);
    }
}
