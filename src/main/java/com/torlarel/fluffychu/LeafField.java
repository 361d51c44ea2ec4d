/*
 * Animates 15 leaf sprites whose x shrinks and y grows while sceneState is one of four listed
 * states. create must run before update: it fills the array, builds each sprite from four texture
 * regions, and records each sprite's scaled B0 and A0 as startX and startY. applyState hides every
 * sprite, then shows them with a Q0 index chosen by the state. update moves each leaf and hands it
 * to recycleLeaf, which respawns it after lifetime seconds spent past a bound.
 */
package com.torlarel.fluffychu;

import java.util.Random;

public class LeafField {

    private Random random;
    private GameConfig config = GameConfig.getInstance();

    public Leaf[] leaves;

    public LeafField() {
		RandomUtils.getInstance();
		random = new Random();
		leaves = new Leaf[15];
	}
    
    /**
     * The test reduces to x < 0 or y - startY > height, and age only grows in that case. A leaf
     * inside those bounds never respawns; one outside them respawns once age passes lifetime.
     */
    private Leaf recycleLeaf(Leaf leaf) {
		
		if (leaf.x-leaf.startX < -leaf.startX || leaf.y-leaf.startY > config.height) leaf.age += LiveWallpaper.deltaTime;
		
		if (leaf.age > leaf.lifetime) {
			// The respawn x lies in 300..299 + width, which is 300..779 at the default 480.
			// fallSpeed and lifetime are redrawn with the same ranges as in create.
			leaf.x = 300+random.nextInt(config.width);
			leaf.y = -100;
			leaf.fallSpeed = 0.2f + (float)random.nextInt(10)*0.1f;
			leaf.lifetime = 2+random.nextInt(5);
			leaf.age = 0;
		}
		
		return leaf;
	}
	
	private void scaleSprite(d.a.c.g.d_2 sprite, float scale) {
		sprite.H0(sprite.B0()*scale);		
		sprite.F0(sprite.A0()*scale);		
	}
	
	public class Leaf {
		d.a.c.g.a_2 sprite;
		float x;
		float y;
		float scale;
		int lifetime;
		float age;
		float startX;
		float startY;
		float fallSpeed;
		float angle;
		float spin;
		int swayDirection;
	}
	
	public void create(org.andengine.opengl.d.e vbom) {
		for (int i=0; i<15; i++) {
			leaves[i] = new Leaf();
			leaves[i].x = random.nextInt(config.width);
			leaves[i].y = random.nextInt(config.height);
			leaves[i].scale = 0.7f;
			leaves[i].lifetime = 2+random.nextInt(5);
			// fallSpeed takes one of ten values from 0.2 to 1.1, and lifetime is 2 to 6 whole
			// seconds.
			leaves[i].fallSpeed = 0.2f + (float)random.nextInt(10)*0.1f;
			leaves[i].spin = 40f*(1f+random.nextFloat());
			leaves[i].angle = random.nextInt(360);
			// 1 + nextInt(2) gives 1 or 2, and 2 is remapped to -1, so spin runs either way with
			// even odds.
			leaves[i].swayDirection = 1+random.nextInt(2);
			if (leaves[i].swayDirection == 2) leaves[i].swayDirection = -1;
			leaves[i].sprite = new d.a.c.g.a_2(17, 20, new org.andengine.opengl.c.j.f(GameConfig.getInstance().textures.get(0).g(), new org.andengine.opengl.c.j.b_2[] {
				GameConfig.getInstance().textures.get(32),
				GameConfig.getInstance().textures.get(36),
				GameConfig.getInstance().textures.get(37),
				GameConfig.getInstance().textures.get(35)}),
			vbom); 		
			leaves[i].sprite.q0(leaves[i].scale);
			scaleSprite(leaves[i].sprite, 1.2f);
			leaves[i].startX = leaves[i].sprite.B0();
			leaves[i].startY = leaves[i].sprite.A0();
			config.layerParticles.U(leaves[i].sprite);
		}
	}
	
	/**
	 * Hiding every leaf first leaves them hidden for any other state. Q0 then gets 0, 1, 2 or 3
	 * for stateFirst, stateThird, stateFourth and stateSecond. The null checks let this run before
	 * create.
	 */
	public void applyState() {
		for (int i=0; i<15; i++) {
			if (leaves[i] != null) leaves[i].sprite.t0(false);
		}
		if (config.sceneState == config.stateFirst) for (int i=0; i<15; i++) {
			if (leaves[i] != null) {
				leaves[i].sprite.t0(true);
				leaves[i].sprite.Q0(0);
			}
		}
		else if (config.sceneState == config.stateThird) for (int i=0; i<15; i++) {
			if (leaves[i] != null) {
				leaves[i].sprite.t0(true);
				leaves[i].sprite.Q0(1);
			}
		}
		else if (config.sceneState == config.stateFourth) for (int i=0; i<15; i++) {
			if (leaves[i] != null) {
				leaves[i].sprite.t0(true);
				leaves[i].sprite.Q0(2);
			}
		}
		else if (config.sceneState == config.stateSecond) for (int i=0; i<15; i++) {
			if (leaves[i] != null) {
				leaves[i].sprite.t0(true);
				leaves[i].sprite.Q0(3);
			}
		}
	}
	
	public void update() {
		if (config.sceneState == config.stateFirst 
			|| config.sceneState == config.stateThird 
			|| config.sceneState == config.stateFourth
			|| config.sceneState == config.stateSecond) 
		{			
			for (int i=0; i<15; i++) {
				// Per second, x falls by scale × fallSpeed × 100 and y rises by scale × 100. At
				// scale 0.7 and fallSpeed 0.5, that is 35 and 70.
				leaves[i].x -= leaves[i].scale*LiveWallpaper.deltaTime*leaves[i].fallSpeed*100f;
				leaves[i].y += leaves[i].scale*LiveWallpaper.deltaTime*100f;
				leaves[i].angle += LiveWallpaper.deltaTime*leaves[i].swayDirection*leaves[i].spin;  
				leaves[i].sprite.u(leaves[i].x, leaves[i].y);
				leaves[i].sprite.o0(leaves[i].angle);
				leaves[i] = recycleLeaf(leaves[i]);
			}
		}
	}
	
}
