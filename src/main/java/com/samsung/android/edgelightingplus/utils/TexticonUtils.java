/*
 * Maps a message to a short token and renders text as a styled image. extractKeyword checks six
 * tables in three tiers (equal, main, then sub), and within each tier it checks the texticon table
 * before the emoji table. convertTextToBitmap reads the font index and color from default
 * SharedPreferences, then draws a shadow, a border and the fill at one position.
 */
package com.samsung.android.edgelightingplus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.preference.PreferenceManager;

import com.samsung.android.edgelightingplus.R;

import java.util.HashMap;
import java.util.Map;

public class TexticonUtils {

    /**
     * Equal tier: the text must equal the key exactly. These keys map to themselves, so the
     * matched word itself is returned.
     */
    private static Map<String, String> texticonEqualExpressionMap = new HashMap<String, String>() {{
        put("?", "?");
        put("헉", "헉");
        put("헐", "헐");
        put("굿", "굿");
        put("힝", "힝");
        put("허억", "허억");
    }};

    private static Map<String, String> texticonMainExpressionMap = new HashMap<String, String>() {{
        put("대박", "대박");
        put("어쩔", "어쩔");
        put("땡큐", "땡큐");
        put("화이팅", "화이팅");
    }};

    /**
     * Sub tier: a run of four identical characters returns that single character. Text containing
     * ㅋㅋㅋㅋ stops here with ㅋ before the emoji key ㅋㅋ is ever tried.
     */
    private static Map<String, String> texticonSubExpressionMap = new HashMap<String, String>() {{
        put("ㅋㅋㅋㅋ", "ㅋ");
        put("ㅎㅎㅎㅎ", "ㅎ");
    }};

    private static Map<String, String> emojiEqualExpressionMap = new HashMap<String, String>() {{
        put("ㅡㅡ", "\uD83D\uDE11");
        put("웩", "\uD83E\uDD2E");
        put("우웩", "\uD83E\uDD2E");
        put("돼지", "\uD83D\uDC37");
        put("꿀꿀", "\uD83D\uDC37");
    }};

    private static Map<String, String> emojiMainExpressionMap = new HashMap<String, String>() {{
        put("뽀뽀", "\uD83D\uDE18");
        put("쪽", "\uD83D\uDE18");
        put("메롱", "\uD83D\uDE1D");
        put("메렁", "\uD83D\uDE1D");
        put("축하", "\uD83E\uDD73");
        put("큐ㅠ", "\uD83D\uDE02");
        put("쿠ㅜ", "\uD83D\uDE02");
        put("웃프다", "\uD83D\uDE02");
        put("웃픔", "\uD83D\uDE02");
        put("웃퍼", "\uD83D\uDE02");
        put("쉿", "\uD83E\uDD2B");
        put("졸려", "\uD83D\uDE2A");
        put("잠와", "\uD83D\uDE2A");
        put("똥", "\uD83D\uDCA9");
        put("충성", "\uD83E\uDEE1");
        put("짜증", "\uD83D\uDE21");
        put("짱나", "\uD83D\uDE21");
        put("사랑해", "❤");
        put("응애", "\uD83D\uDC76");
        put("더워", "\uD83E\uDEE0");
        put("덥다", "\uD83E\uDEE0");
        put("추워", "\uD83E\uDD76");
        put("춥다", "\uD83E\uDD76");
        put("고민", "\uD83E\uDD14");
        put("에휴", "\uD83D\uDE2E\u200D\uD83D\uDCA8");
        put("어휴", "\uD83D\uDE2E\u200D\uD83D\uDCA8");
        put("한심", "\uD83D\uDE2E\u200D\uD83D\uDCA8");
        put("ㅉㅉ", "\uD83D\uDE2E\u200D\uD83D\uDCA8");
        put("추천", "\uD83D\uDC4D");
        put("비추", "\uD83D\uDC4E");
    }};

    private static Map<String, String> emojiSubExpressionMap = new HashMap<String, String>() {{
        put("ㅋㅋ", "\uD83D\uDE01");
        put("ㅎㅎ", "\uD83D\uDE0A");
        put("^^", "\uD83D\uDE0A");
        put(":)", "\uD83D\uDE0A");
        put("ㄷㄷ", "\uD83E\uDEE8");
        put("ㅜㅜ", "\uD83D\uDE2D");
        put("ㅠㅠ", "\uD83D\uDE2D");
        put(";ㅅ;", "\uD83D\uDE2D");
        put("ㅜ_ㅜ", "\uD83D\uDE2D");
        put("ㅠ_ㅠ", "\uD83D\uDE2D");
    }};

    public static Bitmap convertTextToBitmap(Context context, String text) {

        // padding is both the margin on each side and the shadow stroke width. Strokes straddle
        // the glyph outline, so the shadow reaches 40 px and the border 20 px outside the glyphs,
        // both within the margin.
        final int padding = 80;
        final int paddingText = 40;
        int textSize = 200;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int fontIndex = pref.getInt("fontIndex", 0);
        int fontColor = pref.getInt("texticonColor", context.getColor(R.color.text_color));
        float[] hsv = new float[3];
        Color.colorToHSV(fontColor, hsv);
        // Keeps hue and value but scales saturation to 40 percent (1.0 becomes 0.4), giving a
        // paler shadow.
        hsv[1] *= 0.4;
        int shadowColor = Color.HSVToColor(hsv);
        int borderColor = Utils.getOutsideColor(context, fontColor);
        Typeface font = Typeface.DEFAULT_BOLD;
        // Index 0, and any index outside 1 to 4, keeps the default bold face. The other indexes
        // load a font asset on every call.
        switch (fontIndex) {
            case 0:
                font = Typeface.DEFAULT_BOLD;
                break;
            case 1:
                font = Typeface.createFromAsset(context.getAssets(), "establish_retrosans.ttf");
                break;
            case 2:
                font = Typeface.createFromAsset(context.getAssets(), "sb_b.ttf");
                break;
            case 3:
                font = Typeface.createFromAsset(context.getAssets(), "tenada.ttf");
                break;
            case 4:
                font = Typeface.createFromAsset(context.getAssets(), "jalnan.ttf");
                break;
        }

        Paint mainPaint = new Paint();
        mainPaint.setColor(fontColor);
        mainPaint.setTypeface(font);
        mainPaint.setStyle(Paint.Style.FILL);
        mainPaint.setTextSize(textSize);
        mainPaint.setAntiAlias(true);

        Paint borderPaint = new Paint();
        borderPaint.setTypeface(font);
        borderPaint.setAntiAlias(true);
        borderPaint.setTextSize(textSize);
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(paddingText);

        Paint shadowPaint = new Paint();
        shadowPaint.setTypeface(font);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setTextSize(textSize);
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStrokeWidth(padding);

        Rect textBounds = new Rect();
        mainPaint.getTextBounds(text, 0, text.length(), textBounds);

        // For example, text bounds of 400 by 150 give a 560 by 310 bitmap.
        int width = textBounds.width() + padding * 2;
        int height = textBounds.height() + padding * 2;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint.FontMetrics metrics = mainPaint.getFontMetrics();
        // Centers the advance width from measureText, not the bounds width.
        float xText = (width - mainPaint.measureText(text)) / 2;
        // ascent is negative, so this centers the ascent-to-descent span vertically. For example,
        // height 310, ascent -185 and descent 49 give a baseline of 223.
        float yText = (height - metrics.ascent - metrics.descent) / 2;

        // The shadow is drawn first and the fill last, so the fill stays on top.
        canvas.drawText(text, xText, yText, shadowPaint);
        canvas.drawText(text, xText, yText, borderPaint);
        canvas.drawText(text, xText, yText, mainPaint);

        return bitmap;
    }

    /**
     * Null counts as not a single word. Only the space character splits words, so tabs or newlines
     * do not.
     */
    public static boolean isSingleWord(String text) {
        if (text == null)
            return false;

        return !text.contains(" ");
    }

    /**
     * Returns the value of the first matching key, or null if none matches. text must be non-null.
     * When several keys in one table match, the winner follows HashMap iteration order, not the
     * order in which the keys were put.
     */
    public static String extractKeyword(String text) {
        // 1. EQUAL 표현식
        for (String key: texticonEqualExpressionMap.keySet()) {
            if (text.equals(key))
                return texticonEqualExpressionMap.get(key);
        }

        for (String key: emojiEqualExpressionMap.keySet()) {
            if (text.equals(key))
                return emojiEqualExpressionMap.get(key);
        }

        // 2. MAIN 표현식
        for (String key: texticonMainExpressionMap.keySet()) {
            // Main and sub keys match as substrings, so any text containing 대박 returns 대박 unless
            // an equal-tier key matched first.
            if (text.contains(key))
                return texticonMainExpressionMap.get(key);
        }

        for (String key: emojiMainExpressionMap.keySet()) {
            if (text.contains(key))
                return emojiMainExpressionMap.get(key);
        }

        // 3. SUB 표현식
        for (String key: texticonSubExpressionMap.keySet()) {
            if (text.contains(key))
                return texticonSubExpressionMap.get(key);
        }

        for (String key: emojiSubExpressionMap.keySet()) {
            if (text.contains(key))
                return emojiSubExpressionMap.get(key);
        }

        return null;
    }

}
