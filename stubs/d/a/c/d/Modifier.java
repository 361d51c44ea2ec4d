package d.a.c.d;

/**
 * Stand-in for the game engine's entity modifier: changes its entity over a duration, frame by
 * frame, and calls the finish hook k once the duration has passed.
 */
public abstract class Modifier {
    private final float duration;
    private final d.a.g.i.k.EaseFunction ease;
    private float elapsed;
    private boolean finished;

    protected Modifier(float duration, d.a.g.i.k.EaseFunction ease) {
        this.duration = duration;
        this.ease = ease;
    }

    /** Sets the entity to the given share (0 to 1, eased) of the way from start to end. */
    protected void apply(d.a.c.a_2 entity, float progress) {
    }

    protected void k(d.a.c.b_2 entity) {
    }

    /** Advances by the given seconds; returns true once finished. */
    public boolean advance(d.a.c.a_2 entity, float seconds) {
        return remainder(entity, seconds) >= 0;
    }

    /** Advances by the given seconds; returns the seconds left over after finishing, or -1 while running. */
    float remainder(d.a.c.a_2 entity, float seconds) {
        if (finished) {
            return seconds;
        }
        elapsed += seconds;
        float share = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
        apply(entity, ease == null ? share : ease.apply(share));
        if (elapsed < duration) {
            return -1;
        }
        finished = true;
        k(entity);
        return elapsed - duration;
    }

    void reset() {
        elapsed = 0;
        finished = false;
    }
}
