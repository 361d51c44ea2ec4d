/*
 * Fades sixteen sparkles at fixed positions on game.layerBackground, each moving its alpha between
 * 0 and 1 at its own random speed. createSprites builds them into the static sparkles array, and
 * applyVisibility passes game.christmasLightsEnabled to each sprite. update steps each alpha
 * through updateSparkle; it has no null check, so createSprites must run before it once the flag
 * is set.
 */
package com.torlarel.fluffychu;

import java.util.Random;

public class SparkleField {

	private GameConfig game = GameConfig.getInstance();
	public class Sparkle{
		float posX;
		float posY;
		float alpha;
		float speed;
		private d.a.c.g.d_2 sprite;
		boolean fadingOut;
	}
	/**
	 * count may not exceed 16, the length of both offset arrays, which pair up by index.
	 */
	static int count = 16;
	public static Sparkle sparkles[] = new Sparkle[count];
private Random random = new Random();
	
	    private int[] xOffsets = {63,134,150,89,211,258,372,485,581,647,627,739,650,709,305,400};
	    private int[] yOffsets = {445,422,330,223,130,58,56,96,57,121,227,282,354,454,240,163};

	    // Alpha rises while fadingOut is set and falls otherwise; at 0 and 1 the direction flips and a new speed is picked.
	    private void updateSparkle(Sparkle sparkle) {
	    	
	    	if (sparkle.fadingOut)
			{
	    		sparkle.alpha += LiveWallpaper.deltaTime*sparkle.speed;
			}
			
			if(!sparkle.fadingOut)
			{
				sparkle.alpha -= LiveWallpaper.deltaTime*sparkle.speed;
			}

			// Hitting either end clamps alpha and draws a new speed of 0.1 to 1.1 per second; at
			// 0.5, a full sweep from 0 to 1 takes 2 seconds.
			if (sparkle.alpha > 1)
			{
				sparkle.fadingOut = false;
				sparkle.alpha = 1f;
				sparkle.speed = random.nextFloat() + 0.1f;
			}
			
			if(sparkle.alpha < 0)
			{
				sparkle.fadingOut = true;
				sparkle.alpha = 0f;
				sparkle.speed = random.nextFloat() + 0.1f;
			}
	        sparkle.sprite.d(sparkle.alpha);
	    }


    public void createSprites(org.andengine.opengl.d.e vbom) {
       
    	org.andengine.opengl.c.j.d_2 texture = game.tileTextures.get(26);

		for (int i = 0; i < count; i++)
        {
        	sparkles[i] = new Sparkle();
        	sparkles[i].posX = xOffsets[i];
        	sparkles[i].posY = yOffsets[i];
        	sparkles[i].speed = random.nextFloat() + 0.1f;
        	// Two independent draws: fadingOut ends true only when the first is 0 and the second
        	// is not 1, one chance in four; otherwise it keeps its default false.
        	if( random.nextInt(2) == 0)
        	{
        		sparkles[i].fadingOut = true;
        	}
        	if( random.nextInt(2) == 1)
        	{
        		sparkles[i].fadingOut = false;
        	}
        	sparkles[i].alpha = random.nextFloat();
        	// Each sprite starts 75 less in each coordinate than its offset.
        	sparkles[i].sprite = new d.a.c.g.d_2(sparkles[i].posX -75  , sparkles[i].posY - 75, texture, vbom);
            RandomUtils.getInstance().scaleSprite(sparkles[i].sprite, 1.5f);
            sparkles[i].sprite.y0(770, 1);  
            RandomUtils.getInstance().scaleSprite(sparkles[i].sprite, 1f);
            game.layerBackground.U(sparkles[i].sprite);
        }
        
    }
	
    public void applyVisibility() {

		for (int i = 0; i < count; i++){
			// The null check lets this run before createSprites.
			if (sparkles[i] != null){
				sparkles[i].sprite.t0(game.christmasLightsEnabled);
			}
		}


	}
    

	public void update() {
		// Sparkles animate only while game.christmasLightsEnabled, the same flag applyVisibility passes to each
		// sprite.
		if (game.christmasLightsEnabled)
		{
			
		
			for (int i = 0; i < count; i++)
			{
                updateSparkle(sparkles[i]);
			}
		}
	}
}
