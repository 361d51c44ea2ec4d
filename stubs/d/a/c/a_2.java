package d.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's entity: keeps what the code sets and reads back and runs its
 * registered modifiers frame by frame. It draws nothing.
 */
public class a_2 implements b_2 {
    private float x, y, width, height;
    private float scaleX = 1, scaleY = 1, scaleCenterX, scaleCenterY;
    private float rotation, rotationCenterX, rotationCenterY;
    private float alpha = 1, red = 1, green = 1, blue = 1;
    private int blendSource, blendDestination;
    private boolean visible = true;
    private a_2 parent;
    private final List<a_2> children = new ArrayList<>();
    private final List<d.a.c.d.Modifier> modifiers = new ArrayList<>();

    public a_2() {
    }

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float B() {
        return x;
    }

    public float L() {
        return y;
    }

    public void u(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float B0() {
        return width;
    }

    public float A0() {
        return height;
    }

    public void H0(float width) {
        this.width = width;
    }

    public void F0(float height) {
        this.height = height;
    }

    public void G0(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void q0(float scale) {
        q0(scale, scale);
    }

    public void q0(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void r0(float centerX, float centerY) {
        scaleCenterX = centerX;
        scaleCenterY = centerY;
    }

    public void s0(float centerY) {
        scaleCenterY = centerY;
    }

    public void p0(float centerX, float centerY) {
        rotationCenterX = centerX;
        rotationCenterY = centerY;
    }

    public void o0(float degrees) {
        rotation = degrees;
    }

    public void d(float alpha) {
        this.alpha = alpha;
    }

    public float Z() {
        return alpha;
    }

    public void n0(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void t0(boolean visible) {
        this.visible = visible;
    }

    public boolean e0() {
        return visible;
    }

    public void y0(int source, int destination) {
        blendSource = source;
        blendDestination = destination;
    }

    /**
     * Unlike the engine's entity, which throws when the child already has a parent, this stub does
     * no such check and just re-parents the child and adds it.
     */
    public void U(a_2 child) {
        child.parent = this;
        children.add(child);
    }

    public int getChildCount() {
        return children.size();
    }

    public a_2 getChildByIndex(int index) {
        return children.get(index);
    }

    public void l0(d.a.c.d.Modifier modifier) {
        modifiers.add(modifier);
    }

    /** Local point to scene coordinates, through the positions of this entity and its parents. */
    public float[] V(float localX, float localY) {
        float[] point = {localX, localY};
        for (a_2 entity = this; entity != null; entity = entity.parent) {
            point[0] += entity.x;
            point[1] += entity.y;
        }
        return point;
    }

    /** Called on a touch inside this entity once it is registered as a touch area of the scene. */
    public boolean l(d.a.e.b.a_2 event, float localX, float localY) {
        return false;
    }

    /** One frame: advances this entity's modifiers, then its children's. */
    public void onUpdate(float secondsElapsed) {
        for (d.a.c.d.Modifier modifier : new ArrayList<>(modifiers)) {
            if (modifier.advance(this, secondsElapsed)) {
                modifiers.remove(modifier);
            }
        }
        for (a_2 child : new ArrayList<>(children)) {
            child.onUpdate(secondsElapsed);
        }
    }
}
