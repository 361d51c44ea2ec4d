package androidx.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for androidx's back-press dispatcher: hands a back press to the last enabled callback. */
public class OnBackPressedDispatcher {
    private final List<b_2> callbacks = new ArrayList<>();

    /**
     * The owner is ignored here, unlike androidx, which ties the callback to that owner's
     * lifecycle.
     */
    public void a(Activity owner, b_2 callback) {
        callbacks.add(callback);
    }

    /** Returns false when no enabled callback took the back press. */
    public boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).isEnabled()) {
                callbacks.get(i).b();
                return true;
            }
        }
        return false;
    }
}
