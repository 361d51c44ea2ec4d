package androidx.preference;

import android.app.AlertDialog;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * Stand-in for androidx's list preference: a click shows the entries; a pick is offered to the
 * change listener and persisted under the key only when it agrees. A key with no saved value
 * starts at the default, which is saved.
 */
public class ListPreference extends Preference {
    private CharSequence[] entries;
    private final CharSequence[] entryValues;
    private String value;

    ListPreference(PreferenceManager manager, AttributeSet attrs) {
        super(manager, attrs);
        // Missing entries or entryValues fail here at inflation, because resource id 0 does not
        // resolve, unlike androidx, which needs them only when the dialog opens.
        entries = manager.getContext().getResources().getTextArray(attrs.getAttributeResourceValue(ANDROID, "entries", 0));
        entryValues = manager.getContext().getResources().getTextArray(attrs.getAttributeResourceValue(ANDROID, "entryValues", 0));
        value = manager.getSharedPreferences().getString(getKey(), null);
        if (value == null && getDefaultValue() != null) {
            Q0(getDefaultValue());
        }
    }

    public void P0(CharSequence[] entries) {
        this.entries = entries;
    }

    public String N0() {
        return value;
    }

    /** Sets and persists the value. */
    public void Q0(String value) {
        this.value = value;
        getPreferenceManager().getSharedPreferences().edit().putString(getKey(), value).apply();
    }

    @Override
    protected void onClick() {
        int checked = Arrays.asList(entryValues).indexOf(value);
        new AlertDialog.Builder(getPreferenceManager().getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(entries, checked, (dialog, which) -> {
                    dialog.dismiss();
                    String picked = entryValues[which].toString();
                    if (callChangeListener(picked)) {
                        Q0(picked);
                    }
                })
                .show();
    }
}
