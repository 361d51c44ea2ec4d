package d.a.c.d;

/** Stand-in for the game engine's move-X modifier. */
public class i extends SpanModifier {
    public i(float duration, float from, float to) {
        super(duration, from, to, from, to, null);
    }

    @Override
    void set(d.a.c.a_2 entity, float valueA, float valueB) {
        entity.u(valueA, entity.L());
    }
}
