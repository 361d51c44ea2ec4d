package androidx.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx's preference fragment: on create it asks for its preferences (G1), which
 * inflate from XML (O1); its view is a scrolling list of their rows.
 */
public abstract class g extends androidx.fragment.app.Fragment {
    private PreferenceManager preferenceManager;
    private List<Preference> preferences = new ArrayList<>();

    public abstract void G1(Bundle savedInstanceState, String rootKey);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferenceManager = new PreferenceManager(p());
        G1(savedInstanceState, null);
    }

    public void O1(int preferencesResId, String rootKey) {
        try {
            // rootKey is ignored here, unlike androidx, which shows the PreferenceScreen with that
            // key instead of the root.
            preferences = preferenceManager.inflate(preferencesResId);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot inflate preferences", e);
        }
    }

    public PreferenceManager B1() {
        return preferenceManager;
    }

    public Preference e(CharSequence key) {
        for (Preference preference : preferences) {
            if (key.toString().equals(preference.getKey())) {
                return preference;
            }
        }
        return null;
    }

    @Override
    public View m0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(p());
        list.setOrientation(LinearLayout.VERTICAL);
        for (Preference preference : preferences) {
            list.addView(preference.getView());
        }
        ScrollView screen = new ScrollView(p());
        screen.addView(list);
        return screen;
    }
}
