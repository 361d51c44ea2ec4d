/*
 * Keeps eight sprites that drift left and down while the scene is idle and reappear above the
 * screen after leaving it. initParticles must run before updateParticles, because the array holds
 * nulls until then. updateVisibility skips null slots, but updateParticles does not. Each Particle
 * stores its own position, speed, spin and a timer, and recycleParticle advances that timer once
 * the particle is past the left or bottom edge.
 */
package com.torlarel.fluffychu;

import java.util.Random;

public class ParticleSystem2 {
    private int numParticles = 8;
    private Random random;
    public Particle particles[];
    private GameConfig gameState = GameConfig.getInstance();
    public ParticleSystem2()
    {
        // The instance returned here is not stored.
        RandomUtils.getInstance();
        random=new Random();
        particles=new Particle[numParticles];
    }

    // Once a particle is off screen its timer runs; when it passes the particle's wait time it respawns above the screen.
    private Particle recycleParticle(Particle p)
    {
        // The left test reduces to p.x < 0. The bottom test fires once p.y - baseY exceeds
        // gameState.height.
        if(p.x - p.baseX<-p.baseX|| p.y - p.baseY>gameState.height)
        {
            p.timer+= LiveWallpaper.deltaTime;
        }
        // The timer sums deltaTime only while the particle is off screen, so frames (2..6) sets
        // how long a particle waits before it respawns.
        if(p.timer> p.frames)
        {
            // A respawn puts x in 300..width+299 and y at minus the sprite's A0 value, so the
            // particle starts just above the top edge.
            p.x = random.nextInt(gameState.width)+300;
            p.y = -p.sprite.A0();
            // nextInt(10)*0.1f+0.2f gives a speed from 0.2 to 1.1 in steps of 0.1.
            p.speed = (random.nextInt(10) * 0.1f + 0.2f);
            p.frames =random.nextInt(5) + 2;
            p.timer =0;
        }
        return p;
    }
    /**
     * Multiplies the sprite's B0 and A0 values by the same factor and writes them back through H0
     * and F0.
     */
    private void scaleSprite(d.a.c.g.d_2 sprite, float scale)
    {
        sprite.H0(sprite.B0()*scale);
        sprite.F0(sprite.A0()*scale);
    }

    public void initParticles(org.andengine.opengl.d.e pVertexBuffer)
    {
        int Displaywidth = LiveWallpaper.displayWidth;
        for (int particle = 0; particle<numParticles; particle++)
        {
            particles[particle]=new Particle();
            particles[particle].x = random.nextInt(gameState.width);
            particles[particle].y = random.nextInt(gameState.height);
            // Since nextFloat is in [0,1), the scale falls in [1.0,1.2).
            particles[particle].scale = (random.nextFloat()+5)/5.0f;
            particles[particle].frames = random.nextInt(5) + 2;
            particles[particle].speed = (random.nextInt(10) * 0.1f + 0.2f);
            // spin falls in [40,80). direction starts as 1 or 2, and 2 is remapped to -1, so
            // particles turn either way.
            particles[particle].spin = 40 * (random.nextFloat() + 1);
            particles[particle].angle = random.nextInt(360);
            particles[particle].direction=random.nextInt(2)+1;
            if(particles[particle].direction==2)particles[particle].direction=-1;
            particles[particle].sprite=new d.a.c.g.d_2(particles[particle].x, particles[particle].y, gameState.tileTextures.get(7), pVertexBuffer);
            scaleSprite(particles[particle].sprite,particles[particle].scale);
            // baseX and baseY are read after scaling, so recycleParticle's edge tests use the
            // scaled values.
            particles[particle].baseX=particles[particle].sprite.B0();
            particles[particle].baseY=particles[particle].sprite.A0();
            gameState.layerParticles.U(particles[particle].sprite);
        }
    }

    public void updateVisibility()
    {
        // Every sprite first gets t0(false). They get t0(true) again only when sceneState equals
        // stateIdle.
        for (int particle = 0; particle<numParticles; particle++)
        {
            if(particles[particle]!=null)
            {
                particles[particle].sprite.t0(false);
            }
        }
        if(gameState.sceneState == gameState.stateIdle) {
            for (int particle = 0; particle < numParticles; particle++) {
                if (particles[particle] != null) {
                    particles[particle].sprite.t0(true);
                }
            }
        }
    }
    public void updateParticles()
    {
        if(gameState.sceneState == gameState.stateIdle) {
            for (int particle = 0; particle < numParticles; particle++) {
                // Example: with scale 1.1, speed 0.5 and deltaTime 0.02, x drops by
                // 1.1*0.02*0.5*200 = 2.2 and y rises by 1.1*0.02*200 = 4.4.
                particles[particle].x -= particles[particle].scale * LiveWallpaper.deltaTime * particles[particle].speed * 200;
                particles[particle].y += particles[particle].scale * LiveWallpaper.deltaTime * 200;
                particles[particle].angle += LiveWallpaper.deltaTime * particles[particle].direction * particles[particle].spin;
                particles[particle].sprite.u(particles[particle].x, particles[particle].y);
                particles[particle].sprite.o0(particles[particle].angle);
                particles[particle]=recycleParticle(particles[particle]);
            }
        }
    }

    public class Particle
    {
        float x, y, angle,baseX,baseY, scale, speed, timer, spin;
        int frames,direction;
        d.a.c.g.d_2 sprite;
    }
}
