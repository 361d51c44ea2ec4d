/*
 * Builds a logo sprite with a subtitle attached, then animates them on cue. When ActionStatus
 * reports stage 2 with actionStarted and subAction 22, animate queues two timed sequences. The
 * logo waits 4.5 seconds, gets a 0.2 second step from start to middle coordinates, then the
 * reverse after 1.5 seconds. The subtitle plays sound 25 after 5 seconds and swings its value 0 to
 * 1 and back half a second apart. reposition must run first, or the coordinates stay 0.
 */
package com.torlarel.fluffychu;

public class TitleBanner {

	private GameConfig config = GameConfig.getInstance();
	private ActionStatus progress = ActionStatus.getInstance();
	
	private d.a.c.g.d_2 logo;
	private d.a.c.g.d_2 subtitle;
	
	private float startX, startY;
	private float midX, endY;

	public void create(org.andengine.opengl.d.e vbom) {
		logo = RandomUtils.getInstance().newSprite(0, 0, config.tileTextures.get(3), vbom);
		RandomUtils.getInstance().scaleSprite(logo, 1.8f);
	    logo.o0(45);
		config.layerParticles.U(logo);
		
		// The override also passes each d value as all three n0 arguments, so the d(0) call below
		// sets both to 0.
		subtitle = new d.a.c.g.d_2(157, 220, config.sprites.get(24), vbom) {
		      @Override
		      public void d( float value ) {
		    	  super.d( value );
		    	  super.n0( value, value, value );	
		      }
		};
		logo.U(subtitle);
		RandomUtils.getInstance().scaleSprite(subtitle, 0.8f);
		subtitle.d(0);
	}
	
	public void reposition() {
		if (!config.landscape) {
			// Portrait and landscape differ only in these four numbers; portrait runs x from -336
			// to 164 and y from 920 to 420.
			startX = -336;
		    midX = 164;
		    startY = 920;
		    endY = 420;
		} else {
			startX = -500;
		    midX = 0;
		    startY = 800;
		    endY = 300;
		}
		if (logo != null) {
		    logo.u(startX, startY);
        }
	}
	
	public void animate() {
		if (progress.stage == 2 && progress.actionStarted) {
			if (progress.subAction == 22){
				
				logo.l0(new d.a.c.d.m(
						new d.a.c.d.b_2(4.5f),
						new d.a.c.d.j(0.2f, startX, midX, startY, endY),
						new d.a.c.d.b_2(1.5f),
						new d.a.c.d.j(0.2f, midX, startX, endY, startY)
					));
				
				subtitle.l0(new d.a.c.d.m(
						new d.a.c.d.b_2(5.0f) {
						    @Override
						    protected void k(d.a.c.b_2 entity) {
						    	super.k(entity);
						        SoundManager.getInstance().play( 25 );
						    }
						},
						new d.a.c.d.a_2(0.01f, 0.0f, 1.0f),
						new d.a.c.d.b_2(0.5f),
						new d.a.c.d.a_2(0.01f, 1.0f, 0.0f)
					));
			}
		}
	}
	
}
