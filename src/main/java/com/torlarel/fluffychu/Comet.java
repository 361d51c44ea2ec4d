/*
 * Cycles one sprite through rest and flight while ghostEnabled is set. update adds deltaTime to
 * timer, and once timer passes 5 seconds it launches the sprite from a random point (bounds
 * -200..300 and 600..800). Each frame it then shifts the sprite by +150 per second on the first
 * coordinate and -300 on the second, until L drops below -marginY - A0 and timer restarts.
 */
package com.torlarel.fluffychu;

public class Comet {
	
    d.a.c.g.d_2 sprite;
    
    float timer;
    
    boolean flying;
    
    float progress;

	private GameConfig config = GameConfig.getInstance();
	
	public void create(org.andengine.opengl.d.e vbom) {
		sprite = new d.a.c.g.d_2(0, 0, config.tileTextures.get( 6), vbom) {
		      @Override
		      public void d( float value ) {
		    	  super.d( value );
		    	  super.n0( value, value, value );	
		      }
		};
		RandomUtils.getInstance().scaleSprite( sprite, 2 );
		config.layerEffects.U( sprite );
				
		flying = false;
		progress = 0;
		
	}
	
	public void setVisible(boolean visible) {
		sprite.t0( visible );
	}
	
	public void update() {
		if (!config.ghostEnabled) return;

        if (!flying) {
        	timer += LiveWallpaper.deltaTime;
        	
        	if (timer > 5) {
        		flying = true;
        		progress = 0;
                
        		sprite.u( RandomUtils.getInstance().randomFloat( -200, 300 ), RandomUtils.getInstance().randomFloat( 600, 800 ) );

        	}
		}
        
        if (flying) {
        	// progress grows only while the sum stays under 1, so at 0.5 per second it nears 1
        	// after about 2 seconds. It keeps its last value between flights until the next launch
        	// resets it.
        	if (progress + LiveWallpaper.deltaTime*0.5f < 1) {
				progress += LiveWallpaper.deltaTime*0.5f;
			}
			
			if (sprite.L() < -config.marginY - sprite.A0()) {
				flying = false;
				timer = 0;
			}

			sprite.u( sprite.B() + LiveWallpaper.deltaTime*150f, sprite.L() - LiveWallpaper.deltaTime*300f );

        }
		sprite.d( progress );
	}
	
}
