package androidx.activity;

/** Stand-in for androidx's back-press callback: b runs on a back press while it is enabled. */
public abstract class b_2 {
    /**
     * There is no setter, so the state never changes after construction, unlike androidx's
     * callback.
     */
    private boolean enabled;

    public b_2(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract void b();
}
