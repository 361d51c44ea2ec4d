package androidx.preference;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for androidx's preference: a row with a key and a title, shown with its layout (p0)
 * when one is set. A click on an enabled row runs onClick and then the click listener (s0).
 */
public class Preference {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final PreferenceManager manager;
    private final String key;
    private final String title;
    private final String defaultValue;
    private int layoutResource;
    private boolean enabled = true;
    private d_2 changeListener;
    private e clickListener;
    private FrameLayout row;

    Preference(PreferenceManager manager, AttributeSet attrs) {
        this.manager = manager;
        key = attrs.getAttributeValue(ANDROID, "key");
        title = attrs.getAttributeValue(ANDROID, "title");
        defaultValue = attrs.getAttributeValue(ANDROID, "defaultValue");
    }

    public interface d_2 {
        boolean a(Preference preference, Object newValue);
    }

    public interface e {
        boolean a(Preference preference);
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    String getDefaultValue() {
        return defaultValue;
    }

    PreferenceManager getPreferenceManager() {
        return manager;
    }

    public void p0(int layoutResId) {
        layoutResource = layoutResId;
        bind();
    }

    public void r0(d_2 listener) {
        changeListener = listener;
    }

    public void s0(e listener) {
        clickListener = listener;
    }

    public void k0(boolean enabled) {
        this.enabled = enabled;
        bind();
    }

    /** Asks the change listener; true when there is none. */
    boolean callChangeListener(Object newValue) {
        return changeListener == null || changeListener.a(this, newValue);
    }

    public void performClick() {
        if (!enabled) {
            return;
        }
        // The click listener's answer is ignored; androidx uses true to skip launching the
        // preference's intent, which this stub does not have.
        onClick();
        if (clickListener != null) {
            clickListener.a(this);
        }
    }

    protected void onClick() {
    }

    /** The row on the preference screen; it is shown anew whenever the preference changes. */
    View getView() {
        if (row == null) {
            row = new FrameLayout(manager.getContext());
            row.setOnClickListener(v -> performClick());
            bind();
        }
        return row;
    }

    final void bind() {
        if (row == null) {
            return;
        }
        row.removeAllViews();
        row.setEnabled(enabled);
        View content;
        if (layoutResource != 0) {
            // The inflated layout gets no title filled in, unlike androidx, which binds views such
            // as the one with id android.R.id.title.
            content = LayoutInflater.from(manager.getContext()).inflate(layoutResource, row, false);
        } else {
            content = onCreateContent();
        }
        content.setEnabled(enabled);
        row.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The row's default content: the title. */
    protected View onCreateContent() {
        TextView text = new TextView(manager.getContext());
        text.setPadding(32, 32, 32, 32);
        text.setText(title);
        return text;
    }
}
