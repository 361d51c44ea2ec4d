package d.a.c.d;

/** Stand-in for the game engine's move modifier (from X, to X, from Y, to Y). */
public class j extends SpanModifier {
    public j(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration, fromX, toX, fromY, toY, null);
    }

    public j(float duration, float fromX, float toX, float fromY, float toY, d.a.g.i.k.EaseFunction ease) {
        super(duration, fromX, toX, fromY, toY, ease);
    }

    @Override
    void set(d.a.c.a_2 entity, float valueA, float valueB) {
        entity.u(valueA, valueB);
    }
}
