package d.a.c.d;

/** Stand-in for the game engine's sequence modifier: runs its modifiers one after another. */
public class m extends Modifier {
    private final Modifier[] steps;
    private int current;

    /**
     * Unlike the engine's sequence modifier, this stub tells no listener when a step starts or
     * ends.
     */
    public m(Modifier... steps) {
        super(0, null);
        this.steps = steps;
    }

    @Override
    float remainder(d.a.c.a_2 entity, float seconds) {
        float left = seconds;
        while (current < steps.length) {
            left = steps[current].remainder(entity, left);
            if (left < 0) {
                return -1;
            }
            current++;
        }
        return super.remainder(entity, left);
    }

    @Override
    void reset() {
        super.reset();
        current = 0;
        for (Modifier step : steps) {
            step.reset();
        }
    }
}
