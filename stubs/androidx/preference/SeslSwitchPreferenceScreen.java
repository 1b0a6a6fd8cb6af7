// Stand-in for the device's SESL (Samsung preference) widget SeslSwitchPreferenceScreen: a
// switch row whose body opens something (a row click only runs the click listener and does not
// toggle), while the switch itself toggles the value through the usual change-listener path.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SeslSwitchPreferenceScreen extends SwitchPreferenceCompat {

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslSwitchPreferenceScreen(Context context) {
        super(context);
    }

    @Override
    protected void onClick() {
        // The row click does not toggle; Preference.performClick then runs the click listener.
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The stock layout makes the switch non-clickable; here a tap on it toggles the value,
        // and SwitchPreferenceCompat's own checked listener runs callChangeListener/setChecked.
        View switchView = holder.findViewById(R.id.switchWidget);
        if (switchView != null) {
            switchView.setClickable(true);
        }
    }
}
