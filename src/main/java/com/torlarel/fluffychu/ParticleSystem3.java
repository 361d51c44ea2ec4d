/*
 * Keeps a fixed pool of 35 particles that share texture 43, moves them each frame and respawns any
 * that leave the screen. createParticles must run before update, because it fills the array, which
 * starts with every entry null, and reads the texture size used for the off-screen test. update
 * moves and recycles particles only while sceneState equals stateFifth. refresh passes true to
 * each sprite's t0 in that state and false otherwise.
 */
package com.torlarel.fluffychu;

import java.util.Random;

public class ParticleSystem3 {

    static int particleCount = 35;
    public Particle[] particles;
    private GameConfig settings = GameConfig.getInstance();
    private float width;
    private float height;
    private Random random = new Random();

    {
        particles = new Particle[particleCount];
    }

    /**
     * Respawns a particle only once it is fully past the left edge, past the right edge or below
     * the bottom, each adjusted by the margins. kind picks the entry edge: 0 enters from the left
     * moving right, 1 and 2 from above with a random direction and speed 0.001 so they fall almost
     * straight, and 3 from the right moving left. With width 40, scale 0.5 and marginX 10, kind 0
     * restarts at X = -20 - 10 = -30.
     */
    private void resetParticle(Particle particle, float wid, float hei) {
        if ((particle.posX + (width * particle.scale)) - settings.marginX < 0 || particle.posX > settings.width - settings.marginX || particle.posY > settings.height + settings.marginY) {
            particle.kind = random.nextInt(4);
            if (particle.kind == 0) {
                particle.direction = 1;
                particle.speed = random.nextFloat();
                particle.posX = (-width * particle.scale) - settings.marginX;
                particle.posY = random.nextInt((int) (settings.height * 0.50));
            }
            if (particle.kind == 1) {
                particle.direction = random.nextInt(2);
                if (particle.direction == 0)
                    particle.direction = -1;
                particle.speed = 0.001f;
                particle.posX = random.nextInt(settings.width);
                particle.posY = (-height * particle.scale) - settings.marginY;
            }
            if (particle.kind == 2) {
                particle.direction = random.nextInt(2);
                if (particle.direction == 0)
                    particle.direction = -1;
                particle.speed = 0.001f;
                particle.posX = random.nextInt(settings.width);
                particle.posY = (-height * particle.scale) - settings.marginY;
            }
            if (particle.kind == 3) {
                particle.direction = -1;
                particle.speed = random.nextFloat();
                particle.posX = settings.width - settings.marginX;
                particle.posY = random.nextInt((int) (settings.height * 0.50));
            }
        }
    }

    private void moveParticle(int i) {
        // The horizontal step is deltaTime * scale * speed * direction * 70 and the vertical step
        // is deltaTime * scale * 70, so bigger particles fall faster: deltaTime 0.016 at scale 1
        // gives 1.12 down per frame.
        particles[i].posX += LiveWallpaper.deltaTime * particles[i].scale * particles[i].speed * particles[i].direction * 70;
        particles[i].posY += particles[i].scale * LiveWallpaper.deltaTime * 70;
        particles[i].sprite.u(particles[i].posX, particles[i].posY);
    }

    private void updateVisibility() {
        for (int i = 0; i < particleCount; i++) {
            // The null check lets refresh run before createParticles.
            if (particles[i] != null)
                particles[i].sprite.t0(false);
        }
        if (settings.sceneState == settings.stateFifth) {
            for (int i = 0; i < particleCount; i++) {
                if (particles[i] != null)
                    particles[i].sprite.t0(true);
            }
        }
    }

    public void createParticles(org.andengine.opengl.d.e engine) {
        width = settings.textures.get(43).getWidth();
        height = settings.textures.get(43).getHeight();
        for (int i = 0; i < particleCount; i++) {
            particles[i] = new Particle();
            particles[i].posX = random.nextInt(settings.width);
            particles[i].posY = random.nextInt(settings.height);
            // Scale lies in [0.3, 1.3); below 0.75 the sprite goes to layerBackground, otherwise
            // to layerParticles.
            particles[i].scale = random.nextFloat() + 0.3f;
            particles[i].direction = random.nextInt(2);
            // direction is always -1 or 1 on every path, so it only sets the sign of the X step.
            if (particles[i].direction == 0)
                particles[i].direction = -1;
            particles[i].speed = random.nextFloat();
            particles[i].texture = settings.textures.get(43);
            particles[i].sprite = new d.a.c.g.d_2(0, 0, particles[i].texture, engine){
                @Override
                public void d(float value) {
                    super.d(value);
                    super.n0(value, value, value);
                }
            };
            particles[i].sprite.q0(particles[i].scale);
            if (particles[i].scale < 0.75)
                settings.layerBackground.U(particles[i].sprite);
            else
                settings.layerParticles.U(particles[i].sprite);
        }
    }

    public void refresh() {
        updateVisibility();
    }

    public void update() {
        if (settings.sceneState == settings.stateFifth) {
            for (int i = 0; i < particleCount; i++) {
                moveParticle(i);
                resetParticle(particles[i], (width * particles[i].scale), (height * particles[i].scale));
            }
        }
    }

    public class Particle {
        public d.a.c.g.d_2 sprite;
        public float posX;
        public float posY;
        float scale;
        private int kind;
        private int direction;
        private float speed;
        private org.andengine.opengl.c.j.d_2 texture;
    }
}
