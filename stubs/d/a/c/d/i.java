package d.a.c.d;

/** Stand-in for the game engine's move-X modifier. */
public class i extends Modifier {
    private final float from, to;

    public i(float duration, float from, float to) {
        super(duration, null);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(d.a.c.a_2 entity, float progress) {
        entity.u(from + (to - from) * progress, entity.L());
    }
}
