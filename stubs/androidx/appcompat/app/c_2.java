package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx's compat activity: gives a fragment manager (o) whose fragments follow the
 * activity's resume and pause, and a back-press dispatcher (b).
 */
public class c_2 extends Activity {
    private final androidx.fragment.app.FragmentManager fragmentManager = new androidx.fragment.app.FragmentManager(this);
    private final androidx.activity.OnBackPressedDispatcher backDispatcher = new androidx.activity.OnBackPressedDispatcher();

    public androidx.fragment.app.FragmentManager o() {
        return fragmentManager;
    }

    public androidx.activity.OnBackPressedDispatcher b() {
        return backDispatcher;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.resume();
    }

    @Override
    protected void onPause() {
        fragmentManager.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
