// Stand-in for the device's SESL (Samsung picker) dialog SeslColorPickerDialog: an AlertDialog
// with a preview, a row of swatches (the current colour, the recent colours it is given and a few
// basic ones) and a hex field (id android.R.id.edit, "#RRGGBB" or "#AARRGGBB", '#' optional).
// A swatch tap fills the field; OK hands the chosen colour to OnColorSetListener.onColorSet.
package androidx.picker3.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SeslColorPickerDialog extends AlertDialog {

    public interface OnColorSetListener {
        void onColorSet(int color);
    }

    private static final int[] BASIC_COLORS = {
            Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF9C27B0,
            Color.WHITE, Color.BLACK
    };

    /**
     * showOpacityBar only decides whether the hex field shows and accepts an alpha byte
     * (#AARRGGBB); without it, the colour loses its alpha in the field and typed colours become
     * opaque. This stub draws no opacity slider, unlike the SESL picker, which adds an opacity
     * seek bar when the flag is true.
     */
    private final boolean mShowOpacityBar;
    private final View mPreview;
    private final EditText mHexField;
    private int mColor;
    private boolean mValid = true;

    public SeslColorPickerDialog(Context context, OnColorSetListener listener, int currentColor,
            int[] recentlyUsedColors, boolean showOpacityBar) {
        super(context);
        mShowOpacityBar = showOpacityBar;
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        int margin = size / 5;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin * 3, margin * 3, margin * 3, 0);

        mPreview = new View(context);
        content.addView(mPreview, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, size));

        LinearLayout swatches = new LinearLayout(context);
        addSwatch(swatches, currentColor, size, margin);
        if (recentlyUsedColors != null) {
            for (int color : recentlyUsedColors) {
                // 0 marks an unused recent slot.
                if (color != 0) {
                    addSwatch(swatches, color, size, margin);
                }
            }
        }
        for (int color : BASIC_COLORS) {
            addSwatch(swatches, color, size, margin);
        }
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.addView(swatches);
        content.addView(scroller);

        mHexField = new EditText(context);
        mHexField.setId(android.R.id.edit);
        mHexField.setSingleLine(true);
        mHexField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mHexField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onHexChanged(s.toString());
            }
        });
        content.addView(mHexField);

        setView(content);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok),
                (DialogInterface dialog, int which) -> {
                    if (mValid && listener != null) {
                        listener.onColorSet(mColor);
                    }
                });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel),
                (DialogInterface dialog, int which) -> { });

        setColor(currentColor);
    }

    private void addSwatch(LinearLayout row, int color, int size, int margin) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(v -> setColor(color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        row.addView(swatch, params);
    }

    private void setColor(int color) {
        mHexField.setText(mShowOpacityBar
                ? String.format("#%08X", color)
                : String.format("#%06X", color & 0xFFFFFF));
    }

    private void onHexChanged(String text) {
        String hex = text.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        mValid = (hex.length() == 6 || (mShowOpacityBar && hex.length() == 8))
                && hex.matches("[0-9a-fA-F]+");
        if (mValid) {
            int color = (int) Long.parseLong(hex, 16);
            mColor = hex.length() == 6 ? (color | 0xFF000000) : color;
            mPreview.setBackgroundColor(mColor);
        }
        Button ok = getButton(BUTTON_POSITIVE);
        if (ok != null) {
            ok.setEnabled(mValid);
        }
    }
}
