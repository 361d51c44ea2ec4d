package d.a.c;

/** Stand-in for the game engine's entity interface, the type that modifiers hand to their finish hook. */
public interface b_2 {
}
