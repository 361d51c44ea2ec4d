package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx's fragment: created into a container of its activity, then resumed (D0) and paused (y0) with it. */
public class Fragment {
    private Activity activity;
    private int containerId;

    void create(Activity activity, ViewGroup container) {
        this.activity = activity;
        containerId = container.getId();
        // The saved state is always null here, unlike androidx, which passes the bundle saved
        // before the fragment was recreated.
        onCreate(null);
        View view = m0(LayoutInflater.from(activity), container, null);
        container.removeAllViews();
        if (view != null) {
            container.addView(view);
        }
    }

    int getContainerId() {
        return containerId;
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    public View m0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void D0() {
    }

    public void y0() {
    }

    public Activity p() {
        return activity;
    }

    public Resources J() {
        return activity.getResources();
    }

    public String P(int resId) {
        return activity.getString(resId);
    }

    public void u1(Intent intent) {
        activity.startActivity(intent);
    }
}
