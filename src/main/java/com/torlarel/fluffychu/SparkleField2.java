/*
 * Fires repeated bursts of 50 sparkle sprites while rocketsEnabled is set. spawnSparkles counts
 * time up to a random duration, then starts a burst when none is active. The sparkles share one
 * random origin, get random angles and speeds, get d set to 1 and one of three n0 triples picked
 * by a color index, and a sound named from that index plays. updateSparkle slows and moves each
 * sparkle and passes d a value taken from Z. Once the last sparkle's Z reads 0, the burst ends and
 * a new wait is drawn. create must run first.
 */
package com.torlarel.fluffychu;

public class SparkleField2 {

    private class Sparkle {
        d.a.c.g.d_2 sprite;
        float x, y;
        float angle;
        float speed;
    }

    private GameConfig config = GameConfig.getInstance();
    private Sparkle[] sparkles = new Sparkle[50];

    private float timer;
    private float duration;
    private boolean active = false;

    private void updateSparkle(Sparkle s) {
        if (!active) return;

        // Speed loses its own fraction each frame, so at 60 fps a speed of 100 is about 36 after
        // one second.
        s.speed -= s.speed * LiveWallpaper.deltaTime;

        // sin feeds x and cos feeds y, so angle 0 moves along +y and 90 along +x.
        s.x += (float) Math.sin(Math.toRadians(s.angle)) * s.speed * LiveWallpaper.deltaTime;
        s.y += (float) Math.cos(Math.toRadians(s.angle)) * s.speed * LiveWallpaper.deltaTime;

        // The check subtracts a full deltaTime, but the write subtracts only half. Once Z is
        // within one frame of 0, d gets exactly 0, which the equality test below relies on.
        if (s.sprite.Z() - LiveWallpaper.deltaTime > 0.0f) {
            s.sprite.d(s.sprite.Z() - LiveWallpaper.deltaTime * 0.5f);
        } else {
            s.sprite.d(0.0f);
        }

        // The burst ends once the last sparkle has faded out
        if (sparkles[49].sprite.Z() == 0.0f) {
            duration = RandomUtils.getInstance().randomFloat(0.2f, 3.0f);
            timer = 0.0f;
            active = false;
        }
    }

    private void spawnSparkles() {
        if (timer < duration) timer += LiveWallpaper.deltaTime;
        if (timer > duration && !active) {
            // Landscape only changes the y range, from 0..100 to 200..400; x stays 100..width.
            float x = RandomUtils.getInstance().randomFloat(100, config.width);
            float y = RandomUtils.getInstance().randomFloat(0, 100);
            if (config.landscape) {
                y = RandomUtils.getInstance().randomFloat(200, 400);
            }
            int color = RandomUtils.getInstance().randomInt(0, 2);
            RandomUtils.getInstance().playSound("r "+String.valueOf(color));
            for (int i=0; i<50; i++) {
                sparkles[i].x = x;
                sparkles[i].y = y;
                sparkles[i].sprite.d(1.0f);
                sparkles[i].angle = RandomUtils.getInstance().randomFloat(0, 359);
                sparkles[i].speed = RandomUtils.getInstance().randomFloat(1, 100);
                // Each color index puts 1.0 in a different slot of the n0 triple, with 0.7 in the
                // other two.
                if (color == 0) sparkles[i].sprite.n0(1.0f, 0.7f, 0.7f);
                if (color == 1) sparkles[i].sprite.n0(0.7f, 1.0f, 0.7f);
                if (color == 2) sparkles[i].sprite.n0(0.7f, 0.7f, 1.0f);
            }
            active = true;
        }
    }

    public void create(org.andengine.opengl.d.e vbom) {
        for (int i=0; i<50; i++) {
            sparkles[i] = new Sparkle();
            sparkles[i].sprite = new d.a.c.g.d_2(0, 0, config.textures.get(43), vbom);
            sparkles[i].sprite.y0(770, 1);
            config.layerBackground.U(sparkles[i].sprite);
            sparkles[i].sprite.d(0);
            sparkles[i].angle = RandomUtils.getInstance().randomFloat(0, 359);
            sparkles[i].speed = RandomUtils.getInstance().randomFloat(1, 100);
        }

        // The first wait is 1 to 2 seconds; every later wait is drawn from 0.2 to 3.
        duration = RandomUtils.getInstance().randomFloat(1, 2);
    }

    public void hide() {
        for (int i=0; i<50; i++) {
            sparkles[i].sprite.d(0);
        }
    }

    public void update() {
        if (!config.rocketsEnabled) return;

        spawnSparkles();

        for (int i=0; i<50; i++) {
            updateSparkle(sparkles[i]);
            sparkles[i].sprite.u(sparkles[i].x, sparkles[i].y);
        }
    }
    
}
