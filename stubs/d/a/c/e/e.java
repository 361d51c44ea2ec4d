package d.a.c.e;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's scene: the root entity. Each frame it runs its update handlers,
 * then its entities' modifiers; touches go to its registered touch areas.
 */
public class e extends d.a.c.a_2 {
    private final List<d.a.b.c.c_2> updateHandlers = new ArrayList<>();
    private final List<d.a.c.a_2> touchAreas = new ArrayList<>();
    private boolean backgroundEnabled = true;

    /**
     * The flag is only stored here, while the engine's scene uses it to decide whether to draw its
     * background.
     */
    public void z0(boolean enabled) {
        backgroundEnabled = enabled;
    }

    public void m0(d.a.b.c.c_2 handler) {
        updateHandlers.add(handler);
    }

    public void y0(d.a.c.a_2 touchArea) {
        touchAreas.add(touchArea);
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        for (d.a.b.c.c_2 handler : new ArrayList<>(updateHandlers)) {
            handler.C(secondsElapsed);
        }
        super.onUpdate(secondsElapsed);
    }

    /** Hands a touch in scene coordinates to the touch areas under it, last registered first, until one takes it. */
    public boolean onSceneTouchEvent(d.a.e.b.a_2 event) {
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            d.a.c.a_2 area = touchAreas.get(i);
            float[] origin = area.V(0, 0);
            float localX = event.getX() - origin[0];
            float localY = event.getY() - origin[1];
            if (localX >= 0 && localY >= 0 && localX < area.B0() && localY < area.A0()
                    && area.l(event, localX, localY)) {
                return true;
            }
        }
        return false;
    }
}
