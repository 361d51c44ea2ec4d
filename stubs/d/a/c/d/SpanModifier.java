package d.a.c.d;

/** Stand-in for the game engine's span modifiers: moves one or two values from their start to their end. */
abstract class SpanModifier extends Modifier {
    private final float fromA, toA, fromB, toB;

    SpanModifier(float duration, float fromA, float toA, float fromB, float toB, d.a.g.i.k.EaseFunction ease) {
        super(duration, ease);
        this.fromA = fromA;
        this.toA = toA;
        this.fromB = fromB;
        this.toB = toB;
    }

    @Override
    protected final void apply(d.a.c.a_2 entity, float progress) {
        set(entity, fromA + (toA - fromA) * progress, fromB + (toB - fromB) * progress);
    }

    abstract void set(d.a.c.a_2 entity, float valueA, float valueB);
}
