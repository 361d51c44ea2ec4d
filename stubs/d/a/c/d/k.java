package d.a.c.d;

/** Stand-in for the game engine's move-Y modifier. */
public class k extends Modifier {
    private final float from, to;

    public k(float duration, float from, float to, d.a.g.i.k.EaseFunction ease) {
        super(duration, ease);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(d.a.c.a_2 entity, float progress) {
        entity.u(entity.B(), from + (to - from) * progress);
    }
}
