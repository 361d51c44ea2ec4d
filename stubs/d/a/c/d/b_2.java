package d.a.c.d;

/** Stand-in for the game engine's delay modifier: changes nothing until its finish hook. */
public class b_2 extends Modifier {
    public b_2(float duration) {
        super(duration, null);
    }
}
