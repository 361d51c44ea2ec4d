package d.a.c.d;

/** Stand-in for the game engine's alpha modifier. */
public class a_2 extends Modifier {
    private final float from, to;

    public a_2(float duration, float from, float to) {
        super(duration, null);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(d.a.c.a_2 entity, float progress) {
        entity.d(from + (to - from) * progress);
    }
}
