/*
 * Animates 20 drop sprites kept in a static array that every instance shares. create must run
 * first; it builds each sprite and draws a random fall speed and drift. update moves a drop only
 * while y stays above -A0 - 100, lowering y and alpha. When ActionStatus stage is 1, update passes
 * each drop below that bound to respawn, which acts only while no drop is above 130.
 */
package com.torlarel.fluffychu;

import java.util.Random;

public class RainField {

    private Random random;
    private GameConfig config = GameConfig.getInstance();

    public static Raindrop[] raindrops = new Raindrop[20];

    public class Raindrop {
        private d.a.c.g.d_2 sprite;

        private float y;
        private float x;
        private float rotation;
        private float alpha;
        private float swayOffset;
        private float initialDelay;
        private float fallSpeed;
        private float drift;
    }
    
    public RainField() {
        ActionStatus.getInstance();
        random = new Random();
    }
    
	/**
	 * Each reset drop is placed at y 150, above 130. So the first reset blocks all others until
	 * that drop falls to 130 or lower, and drops left from create block resets the same way.
	 */
	private void respawn(Raindrop raindrop) {
		
		boolean landded = true;
		
		// only respawn once no drop is above 130
		for (int i=0; i<20; i++) { if (raindrops[i].y > 130) landded = false; }
		
		if (!landded) return;
		
		// x lands in 350..379, and rotation and alpha restart at 0.5 and 0.35.
		raindrop.x = 350 + random.nextInt(30);
		raindrop.y = 150;
		raindrop.rotation = 0.5f;
		raindrop.alpha = 0.35f;
	}
    
    public void create(org.andengine.opengl.d.e vbom) {
        for (int i=0; i<20; i++) {
            raindrops[i] = new Raindrop();
            raindrops[i].sprite = new d.a.c.g.d_2(0f, -50f, GameConfig.getInstance().textures.get(3), vbom);
            config.layerParticles.U(raindrops[i].sprite);
            raindrops[i].sprite.y0(770, 1);
            raindrops[i].sprite.d(1);
  
            raindrops[i].initialDelay = random.nextFloat()*10.0f;
            raindrops[i].swayOffset = random.nextInt(10)-5;
            // fallSpeed is 30 to 39 per second. drift is a multiple of 5 from -25 to 20, and x
            // changes by -drift per second.
            raindrops[i].fallSpeed = 30+random.nextInt(10);
            raindrops[i].drift = (float)(random.nextInt(10)-5)*5.0f;

        }
    }
    
    public void update() {
    	for (int i=0; i<raindrops.length; i++) {
            
            // respawn drops that have left the screen
            if (raindrops[i].y < -raindrops[i].sprite.A0() - 100f && ActionStatus.getInstance().stage == 1) {
            	respawn(raindrops[i]);
            }
            if (raindrops[i].y > -raindrops[i].sprite.A0() - 100f) {

                // Fall down
                raindrops[i].x -= LiveWallpaper.deltaTime*raindrops[i].drift;
                raindrops[i].y -= LiveWallpaper.deltaTime*raindrops[i].fallSpeed;
                raindrops[i].rotation += LiveWallpaper.deltaTime*0.1;
                raindrops[i].alpha -= LiveWallpaper.deltaTime*0.06;
                // From 0.35 at 0.06 per second, alpha would pass 0 after about 5.8 seconds; from
                // then on it is held at 0.01.
                if (raindrops[i].alpha < 0) raindrops[i].alpha = 0.01f;
                raindrops[i].sprite.q0(raindrops[i].rotation);
                raindrops[i].sprite.d(raindrops[i].alpha);
                
                raindrops[i].sprite.u(raindrops[i].x, raindrops[i].y);

            }
        }
    }
}
