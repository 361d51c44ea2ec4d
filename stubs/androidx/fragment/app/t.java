package androidx.fragment.app;

/** Stand-in for androidx's fragment transaction: m (replace) takes effect on g (commit). */
public class t {
    private final FragmentManager manager;
    private int containerViewId;
    private Fragment fragment;

    t(FragmentManager manager) {
        this.manager = manager;
    }

    public t m(int containerViewId, Fragment fragment) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public int g() {
        // The replace runs at once, unlike androidx, whose commit is scheduled to run later on the
        // main thread.
        manager.replace(containerViewId, fragment);
        return 0;
    }
}
