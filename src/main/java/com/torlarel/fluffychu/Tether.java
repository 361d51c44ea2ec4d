/*
 * Creates two a_2 nodes in parentLayer, one seeded from each sprite's B() and L(), and moves them
 * on each moveAnchors call.
 */
package com.torlarel.fluffychu;

public class Tether {
    public d.a.c.a_2 anchorA;
    public d.a.c.a_2 anchorB;
    private float anchorAX;
    private float anchorAY;
    private float anchorBX;
    private float anchorBY;
    private float angleA;
    private float angleB = 90;

    public Tether(d.a.c.a_2 parentLayer, d.a.c.g.d_2 spriteA, d.a.c.g.d_2 spriteB) {
        anchorA = new d.a.c.a_2();
        anchorA.u(spriteA.B(), spriteA.L());
        parentLayer.U(anchorA);
        anchorB = new d.a.c.a_2();
        anchorB.u(spriteB.B(), spriteB.L());
        parentLayer.U(anchorB);
        anchorAX = spriteA.B();
        anchorAY = spriteA.L();
        anchorBX = spriteB.B();
        anchorBY = spriteB.L();
    }

    /**
     * Both angles grow by speed * deltaTime and wrap to 0 past 359. B starts at 90 and uses the
     * negated angle, so it turns the other way. Each call adds the offset to the previous value,
     * so radius is the step length per call: angle 0 and radius 2 move anchorAX by 2.
     */
    public void moveAnchors(float radius, float speed) {
        angleA += speed * LiveWallpaper.deltaTime;
        if (angleA > 359)
            angleA = 0;
        anchorAX = (float) Math.cos(Math.toRadians(angleA)) * radius + anchorAX;
        anchorAY = (float) Math.sin(Math.toRadians(angleA)) * radius + anchorAY;
        anchorA.u(anchorAX, anchorAY);

        angleB += speed * LiveWallpaper.deltaTime;
        if (angleB > 359)
            angleB = 0;
        anchorBX = (float) Math.cos(Math.toRadians(-angleB)) * radius + anchorBX;
        anchorBY = (float) Math.sin(Math.toRadians(-angleB)) * radius + anchorBY;
        anchorB.u(anchorBX, anchorBY);
    }
}
