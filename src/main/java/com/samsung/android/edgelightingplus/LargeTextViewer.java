/*
 * Shows a raw resource's text in a cancelable dialog stretched to the full window, with the whole
 * text drawn at 80% of normal size. readFile loads the resource and decodes it with the given
 * charset name.
 */
package com.samsung.android.edgelightingplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LargeTextViewer {
    public void show(Activity activity, int resId, String encoding) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String text = readFile(activity, resId, encoding);
        float proportion = 0.8f;
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(proportion);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(sizeSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog dlg = builder.setMessage(ssb).setCancelable(true).create();
        // The window size is set after create and before show.
        dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dlg.show();
    }

    private String readFile(Context context, int resId, String encoding) {
        InputStream in = context.getResources().openRawResource(resId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String text = null;
        try {
            // Copies one byte at a time until read returns -1 at the end of the stream, then
            // decodes all the collected bytes at once.
            for (int i = in.read(); i != -1; i = in.read()) {
                out.write(i);
            }
            text = new String(out.toByteArray(), encoding);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }
}
