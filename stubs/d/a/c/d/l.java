package d.a.c.d;

/** Stand-in for the game engine's scale modifier (one scale, or from X, to X, from Y, to Y). */
public class l extends Modifier {
    private final float fromX, toX, fromY, toY;

    public l(float duration, float from, float to) {
        this(duration, from, to, from, to, null);
    }

    public l(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null);
    }

    public l(float duration, float fromX, float toX, float fromY, float toY, d.a.g.i.k.EaseFunction ease) {
        super(duration, ease);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(d.a.c.a_2 entity, float progress) {
        entity.q0(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
    }
}
