package d.a.c.d;

/** Stand-in for the game engine's alpha modifier. */
public class a_2 extends SpanModifier {
    public a_2(float duration, float from, float to) {
        super(duration, from, to, from, to, null);
    }

    @Override
    void set(d.a.c.a_2 entity, float valueA, float valueB) {
        entity.d(valueA);
    }
}
