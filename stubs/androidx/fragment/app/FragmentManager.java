package androidx.fragment.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for androidx's fragment manager: keeps the activity's fragments and passes resume and pause on. */
public class FragmentManager {
    private final Activity activity;
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public t i() {
        return new t(this);
    }

    /** Replaces the fragments in the container with the given one, creating its view there. */
    void replace(int containerViewId, Fragment fragment) {
        // Every kept fragment is dropped, whatever its container, unlike androidx, where replace
        // removes only the fragments in that container.
        fragments.clear();
        fragments.add(fragment);
        fragment.create(activity, activity.findViewById(containerViewId));
    }

    public Fragment findFragmentById(int containerViewId) {
        for (Fragment fragment : fragments) {
            if (fragment.getContainerId() == containerViewId) {
                return fragment;
            }
        }
        return null;
    }

    public void resume() {
        for (Fragment fragment : fragments) {
            fragment.D0();
        }
    }

    public void pause() {
        for (Fragment fragment : fragments) {
            fragment.y0();
        }
    }
}
