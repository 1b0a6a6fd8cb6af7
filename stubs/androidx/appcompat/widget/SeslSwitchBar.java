// Stand-in for the device's SESL (Samsung appcompat) widget SeslSwitchBar: a full-width bar
// with an On/Off label and a switch. Tapping the bar or the switch toggles it, and every real
// change of the checked state (user toggle or setChecked) is reported to the listeners.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SeslSwitchBar extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    public interface OnSwitchChangeListener {
        void onSwitchChanged(SwitchCompat switchView, boolean isChecked);
    }

    private final TextView mLabel;
    private final SwitchCompat mSwitch;
    private final List<OnSwitchChangeListener> mListeners = new ArrayList<>();
    private int mRoundedCorners;
    private int mRoundedCornerColor;

    public SeslSwitchBar(Context context) {
        this(context, null);
    }

    public SeslSwitchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeslSwitchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        mLabel = new TextView(context);
        addView(mLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSwitch = new SwitchCompat(context);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSwitch.setOnCheckedChangeListener(this);
        setOnClickListener(v -> mSwitch.toggle());
        updateLabel();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (OnSwitchChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onSwitchChanged(mSwitch, isChecked);
        }
        // A listener may have changed the state again; CompoundButton does not re-broadcast that.
        updateLabel();
    }

    private void updateLabel() {
        mLabel.setText(mSwitch.isChecked() ? "On" : "Off");
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
        updateLabel();
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    public void addOnSwitchChangeListener(OnSwitchChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void semSetRoundedCorners(int corners) {
        mRoundedCorners = corners;
    }

    public void semSetRoundedCornerColor(int corners, int color) {
        mRoundedCorners = corners;
        mRoundedCornerColor = color;
    }
}
