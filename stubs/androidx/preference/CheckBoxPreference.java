package androidx.preference;

import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * Stand-in for androidx's checkbox preference: a click offers the other state to the change
 * listener and persists it under the key only when it agrees. A key with no saved state starts
 * at the default, which is saved.
 */
public class CheckBoxPreference extends Preference {
    private boolean checked;

    CheckBoxPreference(PreferenceManager manager, AttributeSet attrs) {
        super(manager, attrs);
        if (manager.getSharedPreferences().contains(getKey())) {
            checked = manager.getSharedPreferences().getBoolean(getKey(), false);
        } else {
            E0(Boolean.parseBoolean(getDefaultValue()));
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets and persists the state. */
    public void E0(boolean checked) {
        this.checked = checked;
        getPreferenceManager().getSharedPreferences().edit().putBoolean(getKey(), checked).apply();
        bind();
    }

    @Override
    protected void onClick() {
        boolean newValue = !checked;
        if (callChangeListener(newValue)) {
            E0(newValue);
        }
    }

    @Override
    protected View onCreateContent() {
        CheckBox box = new CheckBox(getPreferenceManager().getContext());
        box.setText(getTitle());
        box.setChecked(checked);
        box.setClickable(false);
        return box;
    }
}
