/*
 * Drives a burst of 50 sprite particles on the particles layer. init creates them from
 * GameConfig.textures entry 2, and reset scatters them at full opacity around a spawn area.
 * update, called every frame, drifts them with a sideways sway for 3 s after the last reset while
 * fading them out, stepping everything by LiveWallpaper.deltaTime.
 */
package com.torlarel.fluffychu;

import android.opengl.GLES20;

import java.util.Random;

public class ParticleSystem {

    /**
     * Static, so all instances share one set of 50; init must run before reset, update or
     * setVisible.
     */
    public static Particle[] particles = new Particle[50];
    private Random random;
    private GameConfig gameState = GameConfig.getInstance();
    private long startTime;
    private org.andengine.opengl.c.j.d_2 textureRegion;

    public ParticleSystem() {
        RandomUtils.getInstance();
        random = new Random();
    }

    private void fadeParticle(Particle punch) {

        // Fades 0.3 per second, so from 1 the alpha reaches 0 after about 3.3 s and is then held
        // at 0.
        punch.alpha -= (0.3f * LiveWallpaper.deltaTime);

        if (punch.alpha < 0) {
            punch.alpha = 0;
        }

        punch.sprite.d(punch.alpha);
    }

    private void moveParticle(Particle particle) {

        final long timeLimit = 3000;

        // Movement stops 3000 ms after the last reset while fading continues.
        if ((System.currentTimeMillis() - startTime) < timeLimit) {

            particle.sprite.t0(true);

            // decrease step up
            particle.speed -= particle.speed * LiveWallpaper.deltaTime;
            // right left movement
            particle.phase += LiveWallpaper.deltaTime * 2.0f;
            // Sway of up to 50 degrees to either side. Phase grows by 2 per second, so one full
            // swing takes about 3.1 s.
            float degrees = (float) (Math.sin(particle.phase) * 50.0);

            // Speed loses deltaTime of itself each frame, so 200 drops to 192 at 0.04 s. y is
            // subtracted, so angles between 0 and 180 move up the screen.
            particle.x += Math.cos(Math.toRadians(particle.angle + degrees)) * particle.speed
                    * LiveWallpaper.deltaTime;
            particle.y -= Math.sin(Math.toRadians(particle.angle + degrees)) * particle.speed
                    * LiveWallpaper.deltaTime;
        }
    }

    public void init(org.andengine.opengl.d.e vbom) {

        textureRegion = gameState.textures.get(2);

        for (int i = 0; i < 50; i++) {
            particles[i] = new Particle();

            // Scale falls between 0.3 and 1.3.
            particles[i].scale = (float) (random.nextFloat() + 0.3f);
            particles[i].width = textureRegion.getWidth() * particles[i].scale;

            particles[i].sprite = new d.a.c.g.d_2(
                    particles[i].x,
                    particles[i].y,
                    textureRegion,
                    vbom);

            // GL_SRC_ALPHA with GL_ONE is the standard additive blending pair.
            particles[i].sprite.y0(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

            particles[i].sprite.q0(particles[i].scale);

            // Starts fully transparent until reset sets alpha to 1.
            particles[i].sprite.d(0);

            gameState.layerParticles.U(particles[i].sprite);
        }
    }

    public void reset() {
        for (int i = 0; i < 50; i++) {
            // Ranges: x 200 to 319, y 500 to 599, speed 200 to 249, angle 0 to 359 and phase 0 to
            // 4.
            particles[i].x = 200 + random.nextInt(120);
            particles[i].y = 500 + random.nextInt(100);
            particles[i].delay = random.nextInt(500);
            particles[i].alpha = 1;
            particles[i].angle = random.nextInt(360);
            particles[i].speed = 200 + random.nextInt(50);
            particles[i].sprite.t0(false);
            particles[i].phase = random.nextFloat() * 4.0f;
            startTime = System.currentTimeMillis();
        }
    }

    public void setVisible(boolean pVisibility) {
        for (int i = 0; i < 50; i++) {
            particles[i].sprite.t0(pVisibility);
        }
    }

    public void update() {

        for (int i = 0; i < 50; i++) {
            moveParticle(particles[i]);
            fadeParticle(particles[i]);
            particles[i].sprite.u(particles[i].x, particles[i].y);
        }
    }

    class Particle {
        float x;
        float y;
        int angle;
        float alpha;
        float speed;
        d.a.c.g.d_2 sprite;
        float scale;
        int delay;
        float width;
        float phase;
    }
}
