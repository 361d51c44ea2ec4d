package d.a.c.d;

/** Stand-in for the game engine's move-Y modifier. */
public class k extends SpanModifier {
    public k(float duration, float from, float to, d.a.g.i.k.EaseFunction ease) {
        super(duration, from, to, from, to, ease);
    }

    @Override
    void set(d.a.c.a_2 entity, float valueA, float valueB) {
        entity.u(entity.B(), valueA);
    }
}
