/*
 * Runs a sparkle effect that starts on a tap. createSprites must run first: it adds a start sprite
 * and a spin sprite to layerParticles and initializes a ParticleSystem. update, called each frame,
 * works only while pumpkinEnabled is set: it pulses the spin sprite, starts the effect when the
 * start sprite is pressed, and blocks new starts until 4000 ms after the last one.
 * setSpritesVisible passes one flag to both sprites and the effect.
 */
package com.torlarel.fluffychu;

import java.util.Random;

public class SparkleController {
    /**
     * Static, so every SparkleController shares it; createSprites sets it to false.
     */
    static boolean sparklesActive;
    public boolean sparklesStarted;
    private ActionStatus resources = ActionStatus.getInstance();
    private GameConfig settings = GameConfig.getInstance();
    private Random random;
    private ParticleSystem sparkleEffect;
    private d.a.c.g.d_2 startSprite;
    private d.a.c.g.d_2 spinSprite;
    private long lastStartTime;
    private int spinInterval;
    private long lastSpinTime;

    public SparkleController() {
        random = new Random();
        sparkleEffect = new ParticleSystem();

        spinInterval = 500;
        lastSpinTime = System.currentTimeMillis();
    }

    private void scaleSprite(d.a.c.g.d_2 sprite, float scale) {
        sprite.H0(sprite.B0() * scale);
        sprite.F0(sprite.A0() * scale);
    }

    /**
     * After each interval, d(1.0) is called and a new interval of 0 to 499 ms is drawn. Once Z()
     * reads exactly 1.0 and 100 ms have passed, d(0.8) follows, so the values 1.0 and 0.8 repeat.
     */
    private void updateSpin() {
        if (System.currentTimeMillis() - lastSpinTime > spinInterval) {
            lastSpinTime = System.currentTimeMillis();
            spinInterval = random.nextInt(500);
            spinSprite.d(1.0f);
        }
        if (spinSprite.Z() == 1.0f && System.currentTimeMillis() - lastSpinTime > 100) {
            spinSprite.d(0.8f);
        }
    }

    public void createSprites(org.andengine.opengl.d.e engine) {
        sparklesActive = false;
        startSprite = new d.a.c.g.d_2(183, 488, settings.tileTextures.get(8), engine);
        settings.layerParticles.U(startSprite);
        spinSprite = new d.a.c.g.d_2(216, 513, settings.tileTextures.get(9), engine) {
            @Override
            public void d(float scale) {
                super.d(scale);
                super.n0(scale, scale, scale);
            }
        };
        scaleSprite(spinSprite, 3.0f);
        settings.layerParticles.U(spinSprite);
        sparkleEffect.init(engine);
    }

    /**
     * Scales the raw touch by touchScaleX and touchScaleY, then shifts X by -marginX and Y by +marginY.
     * Points exactly on an edge count as outside.
     */
    public boolean isTouched(d.a.c.g.d_2 sprite) {
        float touchX = d.a.d.b.a.a_2.m * GameConfig.getInstance().touchScaleX - GameConfig.getInstance().marginX;
        float touchY = d.a.d.b.a.a_2.n_2 * GameConfig.getInstance().touchScaleY + GameConfig.getInstance().marginY;
        // With raw X 100, touchScaleX 2 and marginX 10, touchX = 190, which is inside a sprite
        // whose V(0, 0) X is 180 and whose B0() is 40.
        return touchX > sprite.V(0, 0)[0] && touchX < sprite.V(0, 0)[0] + sprite.B0() && touchY > sprite.V(0, 0)[1] && touchY < sprite.V(0, 0)[1] + sprite.A0();
    }

    public void setSpritesVisible(boolean visible) {
        startSprite.t0(visible);
        spinSprite.t0(visible);
        sparkleEffect.setVisible(visible);
    }

    /**
     * Does nothing unless pumpkinEnabled is set. sparklesStarted is true only in the frame where a
     * start happened, and another start needs 4000 ms to pass.
     */
    public void update() {
        if (settings.pumpkinEnabled) {
            updateSpin();
            sparklesStarted = false;
            // A start needs a touch inside startSprite while downFlag is set and no run is active,
            // so holding the press does not restart the effect.
            if (isTouched(startSprite) && resources.downFlag && !sparklesActive) {
                RandomUtils.getInstance().playSound("Start Sparkles!!!");
                sparklesStarted = true;
                sparklesActive = true;
                sparkleEffect.reset();
                lastStartTime = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - lastStartTime > 4000 && sparklesActive) {
                sparklesActive = false;
                RandomUtils.getInstance().playSound("Ready to Start Sparkles!!!");
            }
            sparkleEffect.update();
        }
    }
}
