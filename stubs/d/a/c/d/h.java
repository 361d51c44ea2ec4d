package d.a.c.d;

/** Stand-in for the game engine's loop modifier: restarts its modifier each time it ends, without end. */
public class h extends Modifier {
    private final Modifier looped;

    public h(Modifier looped) {
        super(0, null);
        this.looped = looped;
    }

    @Override
    public boolean advance(d.a.c.a_2 entity, float seconds) {
        float left = looped.remainder(entity, seconds);
        while (left >= 0) {
            looped.reset();
            left = left > 0 ? looped.remainder(entity, left) : -1;
        }
        return false;
    }
}
