/*
 * Keeps three item sprites moving by their own speedX and speedY. An item is respawned at a new
 * random start with new speeds when it passes the limits in moveItems, or when it is touched while
 * bubblesEnabled. A touch also places the item's shadow over it at full alpha. Call init first,
 * because the other methods index items without null checks.
 */
package com.torlarel.fluffychu;

public class ItemSpawner {
	private class Item {
		d.a.c.g.d_2 sprite;
		d.a.c.g.d_2 shadow;
		float speedX;
		float speedY;
	}
	
	private GameConfig settings = GameConfig.getInstance();
	private RandomUtils utils = RandomUtils.getInstance();
	
	private Item[] items = new Item[3];
	
	public void init(org.andengine.opengl.d.e vbo){
		for(int i = 0; i < items.length; i++){
			items[i] = new Item();
			// A final local lets the anonymous sprite below reach its own Item, since the loop
			// variable i cannot be captured.
			final Item item = items[i];
			items[i].sprite = new d.a.c.g.d_2(utils.randomFloat(100, 500),utils.randomFloat(100, 500),settings.textures.get(47),vbo){
				@Override
				public boolean l(d.a.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(settings.bubblesEnabled){
					    SoundManager.getInstance().playWithRate(37, utils.randomFloat(1, 2));
					    // Centres the shadow on the sprite: on each axis, the sprite's start plus
					    // half its size, minus half the shadow's size.
					    item.shadow.u(item.sprite.B() + item.sprite.B0() / 2 - item.shadow.B0() / 2,item.sprite.L() + item.sprite.A0() / 2 - item.shadow.A0() / 2);
						item.shadow.q0(3);
						item.shadow.d(1);
						item.shadow.l0(new d.a.c.d.l(0.3f,1,3.5f));
						item.shadow.l0(new d.a.c.d.a_2(0.3f,1,0));
						respawn(item);
					}
				return super.l(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}				
			};
			settings.engine.y0(items[i].sprite);
			items[i].sprite.l0(new d.a.c.d.h(new d.a.c.d.m(
				new d.a.c.d.l(utils.randomFloat(1, 2),1,1.2f),
				new d.a.c.d.l(utils.randomFloat(1, 2),1.2f,1))));
			items[i].speedX = utils.randomFloat(1, 1.5f);
			items[i].speedY = utils.randomFloat(1, 1.5f);
			settings.layerParticles.U(items[i].sprite);
			items[i].shadow = new d.a.c.g.d_2(0,0,settings.textures.get(48),vbo){
				@Override
				public void d(float pAlpha) {
					super.d(pAlpha);
					super.n0(pAlpha,pAlpha,pAlpha);
				}
			};
			settings.layerParticles.U(items[i].shadow);
			items[i].shadow.d(0);
			items[i].shadow.r0(items[i].shadow.B0()/2,items[i].shadow.A0()/2);
		}
	}
	
	public void respawn(Item item){
		// Starts 140 to 420 units before -marginX, at 400 to 700 on the second axis; the new
		// speeds of 1 to 2 are wider than the 1 to 1.5 used in init.
		item.sprite.u(-utils.randomFloat(1, 3) * 140 - settings.marginX,utils.randomFloat(400, 700));
		item.speedX = utils.randomFloat(1, 2);
		item.speedY = utils.randomFloat(1, 2);
	}
		
	public void updateVisibility(){
		for(int i = 0; i < items.length; i++){
			items[i].sprite.t0(settings.bubblesEnabled);
		}
	}
	public void moveItems(){
		if(settings.bubblesEnabled){
			for(int i = 0; i < items.length; i++){
				// With speed 1.5 and deltaTime 0.02, an item moves 20 * 0.02 * 1.5 = 0.6 units on
				// that axis.
				items[i].sprite.u(items[i].sprite.B() + 20 * LiveWallpaper.deltaTime * items[i].speedX,items[i].sprite.L() - 20 * LiveWallpaper.deltaTime * items[i].speedY);
				if(items[i].sprite.B() > LiveWallpaper.baseWidth - settings.marginX | items[i].sprite.L() < settings.marginY - 140) respawn(items[i]);
			}
		}
	}
}
