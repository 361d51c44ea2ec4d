/*
 * Animates 35 flake sprites while firefliesEnabled is set. Each flake changes y at speed + 30 per
 * second, sways in x along a sine or cosine, and swings a phase between 0 and 1 that is passed to
 * d. Each update runs drift, then wrapFlake, then pulse, and only then hands x and y to the
 * sprite, so a flake is moved back before that frame's position is used. create must run first: it
 * draws each flake's scale, direction, sway and phase. It puts flakes with scale under 0.5 on the
 * background layer and the rest on the particle layer.
 */
package com.torlarel.fluffychu;

import java.util.Random;

public class SnowField {

    private org.andengine.opengl.c.j.d_2 texture;
    private GameConfig config = GameConfig.getInstance();
    private Random random = new Random();

    public Snowflake[] flakes = new Snowflake[35];

    class Snowflake {
        float x;
        float y;
        float size;
        float speed;
        float scale;
        float phase;
        d.a.c.g.d_2 sprite;
        int direction;
        boolean rising;
        float amplitude;
        double angle;
        int swayMode;
    }

    /**
     * A direction 0 flake, whose y grows, respawns at y = -size with a new random x and phase once
     * x leaves 0..width - marginX (allowing for its width) or y passes the lower bound.
     */
    private void wrapFlake(Snowflake snowflake, float width, float height) {
		float margin_x = GameConfig.getInstance().marginX;
		float margin_y = GameConfig.getInstance().marginY;

		// Respawn the flake once it has left the screen
		if ((snowflake.direction == 0) && (snowflake.x > GameConfig.getInstance().width-margin_x || snowflake.x+width-margin_x < 0 ||
				snowflake.y-margin_y > GameConfig.getInstance().height-margin_x)) {
			snowflake.x = random.nextInt((int)(GameConfig.getInstance().width-margin_x));
			snowflake.y = -snowflake.size;
			snowflake.phase = random.nextFloat();
		}
		
		if ((snowflake.direction == 1) && (snowflake.x > GameConfig.getInstance().width-margin_x || snowflake.x+width-margin_x < 0 ||
				snowflake.y+height-margin_y < 0)) {
			// Direction 1 moves up, so it comes back at height - marginY. nextInt needs width -
			// marginX above 0.
			snowflake.x = random.nextInt((int)(GameConfig.getInstance().width-margin_x));
			snowflake.y = GameConfig.getInstance().height-margin_y;
			snowflake.phase = random.nextFloat();
		}
	}

	/**
	 * phase moves one unit per second and reverses at each end, clamped to 0..1, so a full swing
	 * takes about 2 seconds.
	 */
	private void pulse(Snowflake snowflake) {
		if (snowflake.rising) snowflake.phase += LiveWallpaper.deltaTime;
		if (!snowflake.rising) snowflake.phase += -LiveWallpaper.deltaTime;
		if (snowflake.phase > 1) {
			snowflake.rising = false;
			snowflake.phase = 1;
		}
		if (snowflake.phase < 0) {
			snowflake.rising = true;
			snowflake.phase = 0;
		}
		snowflake.sprite.d(snowflake.phase);
	}

	private void drift(Snowflake snowflake) {
		// scale lies in 0.1..1.1, so speed is 0.3..3.3 and the vertical rate 30.3..33.3 per
		// second.
		if (snowflake.direction == 0) snowflake.y += LiveWallpaper.deltaTime*(snowflake.speed + 30);
		if (snowflake.direction == 1) snowflake.y += -LiveWallpaper.deltaTime*(snowflake.speed + 30);
		// angle advances at 1% of that rate, about 0.3 radians per second. Each sideways step is
		// amplitude × rate × 0.25 times sin or cos, so a flake with amplitude 0 does not sway.
		snowflake.angle += LiveWallpaper.deltaTime*(snowflake.speed + 30)*0.01;
		if (snowflake.swayMode == 0) snowflake.x += Math.sin(snowflake.angle)*snowflake.amplitude*LiveWallpaper.deltaTime*
				(snowflake.speed + 30)*0.25;
		if (snowflake.swayMode == 1) snowflake.x += Math.cos(snowflake.angle)*snowflake.amplitude*LiveWallpaper.deltaTime*
				(snowflake.speed + 30)*0.25;
	}
    
	public void create(org.andengine.opengl.d.e vbom) {
		texture = GameConfig.getInstance().textures.get(2);
		
		for (int i=0; i<35; i++) {
			flakes[i] = new Snowflake();
			flakes[i].x = random.nextInt(GameConfig.getInstance().width);
			flakes[i].y = random.nextInt(GameConfig.getInstance().height);
			flakes[i].scale = random.nextFloat()+0.1f;
			flakes[i].size = texture.getWidth()*flakes[i].scale;
			flakes[i].speed = (float)flakes[i].scale*3;
			// Two separate draws decide rising: it ends true only when the first is 0 and the
			// second is 0, so about one flake in four starts rising.
			if (random.nextInt(2) == 0) flakes[i].rising = true;
			if (random.nextInt(2) == 1) flakes[i].rising = false;
			flakes[i].phase = random.nextFloat();
			flakes[i].direction = random.nextInt(2);
			// amplitude is 0 to 9.5 in steps of 0.5, and angle starts between 1.56 and 2.55
			// radians.
			flakes[i].amplitude = (float)(random.nextInt(20)*0.5);
			flakes[i].angle = (double)1.56+(double)random.nextInt(100)*0.01;
			flakes[i].swayMode = random.nextInt(2);
			flakes[i].sprite = new d.a.c.g.d_2(flakes[i].x, flakes[i].y, texture, vbom);
			flakes[i].sprite.y0(770, 1);
			flakes[i].sprite.q0(flakes[i].scale);
			if (flakes[i].scale < 0.5f) {
				GameConfig.getInstance().layerBackground.U(flakes[i].sprite);			
			} else {
				GameConfig.getInstance().layerParticles.U(flakes[i].sprite);
			}
		}
	}
	
	/**
	 * The null checks let this run before create. It gives each sprite's t0 the same flag that
	 * update tests.
	 */
	public void applyVisibility() {
		for (int i=0; i<35; i++) {
			if (flakes[i] != null) flakes[i].sprite.t0(config.firefliesEnabled);
		}
	}
	
	public void update() {
		if (config.firefliesEnabled) {
			for (int i=0; i<35; i++) {
				drift(flakes[i]);
				wrapFlake(flakes[i], flakes[i].size, flakes[i].size);
				pulse(flakes[i]);
				flakes[i].sprite.u(flakes[i].x, flakes[i].y);
			}
		}
	}
    
}
