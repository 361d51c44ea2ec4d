/*
 * Animates six drifting items that share one texture on game.layerParticles. Each item's posY
 * decreases by 20 per second while it grows in scale, fades and sways, and an item is respawned at
 * posY 150 only during stage 3. createItems must run before updateItems; both work on the static
 * items array, which every instance shares.
 */
package com.torlarel.fluffychu;

import java.util.Random;

public class FloatingItems {

	public class FloatingItem{
		private d.a.c.g.d_2 sprite;
		private float posY;
		private float posX;
		private float scale;
		private float alpha;
		private boolean movingLeft;
		private float swing;
		private float swingRange;
	}

	public static FloatingItem items[] = new FloatingItem[6];
	private GameConfig game = GameConfig.getInstance();
	private Random random;
	public FloatingItems()
	{
		ActionStatus.getInstance();
		random= new Random();
	}

	// Respawns the item only when no other item is still close to the spawn height.
	private void resetItem(FloatingItem item) {
		boolean allow = true;
		for (int i = 0; i < 6; i++)
		{
			// Example: with A0 of 20, any item above posY 115 blocks the spawn, so a new item
			// starts at least 35 behind the last one.
			if (items[i].posY > 150-items[i].sprite.A0()-15)
			{
				allow = false;
			}
		}
		

		if (allow)
		{
			// x lands in 350 to 379.
			item.posX = random.nextInt(30)+350;
			item.posY = 150;
			item.scale = 0.5f;
			item.alpha = 0.35f;
		}

		
	}



	private void swayItem(FloatingItem item) {
		
		// Swing bounces between about -5 and 5 at swingRange + 10, that is 10 to 20, per second;
		// the direction flips only after a bound is crossed, so it can overshoot by one step.
		if (item.swing > 5) {
			item.movingLeft = true;
		}

		if (item.swing < -5) {
			item.movingLeft = false;
		}

		if (item.movingLeft) {
			item.swing -= LiveWallpaper.deltaTime * (item.swingRange + 10);
		}

		if (!item.movingLeft) {
			item.swing += LiveWallpaper.deltaTime * (item.swingRange + 10);
		}
		

	}



	public void createItems(org.andengine.opengl.d.e vbom)
    {

        for (int i = 0; i < 6; i++)
        {
        	items[i] = new FloatingItem();
        	items[i].sprite = new d.a.c.g.d_2(0, -50, GameConfig.getInstance().textures.get(4), vbom);
        	game.layerParticles.U(items[i].sprite);
            items[i].sprite.y0(770, 1);
            items[i].sprite.d(0.3f);
        items[i].swingRange = random.nextFloat()*10f;
        items[i].swing = (random.nextInt(10)-5);

        }

    }



    public void updateItems() {
        for (int i = 0; i < 6; i++)
        {
            // Items below the limit wait for stage 3; resetItem may refuse, and the check repeats
            // next frame.
            if (items[i].posY < -items[i].sprite.A0()-100 && ActionStatus.getInstance().stage == 3)
            {
            	resetItem(items[i]);
            }

            if (items[i].posY > -items[i].sprite.A0()-100)
            {
            	items[i].posY -=  LiveWallpaper.deltaTime*20f;
            	items[i].scale += LiveWallpaper.deltaTime * 0.05;
            	items[i].alpha -= LiveWallpaper.deltaTime * 0.02;

            	// Alpha is floored at 0.01 rather than 0.
            	if (items[i].alpha < 0) items[i].alpha = 0.01f;

                swayItem(items[i]);

            	items[i].sprite.q0(items[i].scale);
            	items[i].sprite.d(items[i].alpha);
            	items[i].sprite.o0(items[i].swing);
            	items[i].sprite.u(items[i].posX, items[i].posY);

            }

            // Outside stage 3, alpha drops a further 0.1 per second, but only while the result
            // stays positive.
            if (ActionStatus.getInstance().stage != 3 && items[i].alpha - LiveWallpaper.deltaTime * 0.1f > 0)
            {
            	items[i].alpha -= LiveWallpaper.deltaTime * 0.1f;
            }

        }
	}

}
