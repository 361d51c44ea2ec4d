/*
 * Moves a two-part character, the frameOne/frameTwo pair chosen by game.tapCount, either toward
 * the touch point or toward a nearby scene object. The choice depends on ActionStatus.stage and
 * GameConfig flags. createSprites must run first: it adds every sprite to the board layer, takes
 * the base position from frameOne[0] and builds the Tether. update is the per-frame entry point:
 * it counts down the touch cooldown and lets moveToward or one chase routine write
 * targetX/targetY. It then pins them to base in still stages, runs the blink, hand, visibility,
 * fall and effect steps, and finally hands the coordinates to the current pair.
 */
package com.torlarel.fluffychu;

import java.util.Random;

public class CharacterView {


    private GameConfig game = GameConfig.getInstance();
   private ActionStatus state = ActionStatus.getInstance();
    /**
     * Draws the random blink delay in animateBlink.
     */
    Random random = new Random();
   public d.a.c.g.d_2 [] tiles = new d.a.c.g.d_2[1]; 

   /**
    * Ten frame pairs, indexed everywhere by game.tapCount, so tapCount must stay within 0 to 9;
    * each frameTwo sits 132 to the right of its frameOne partner.
    */
   public d.a.c.g.d_2 [] frameOne = new d.a.c.g.d_2[10];
  
   public d.a.c.g.d_2 [] frameTwo = new d.a.c.g.d_2[10];


    
   public d.a.c.g.d_2 hairSprite;
      public d.a.c.g.d_2 sparkSprite;
    private d.a.c.g.d_2 wingSprite;
    private d.a.c.g.d_2 effectOne;
    private d.a.c.g.d_2 effectTwo;
    /**
     * Static, so every instance shares the last values that createSprites read from frameOne[0].
     */
    static float spriteWidth;
    static float spriteHeight;
    /**
     * Where the current frameOne goes this frame; moveToward, the chase routines and update's
     * still-stage reset all write it, and frameTwo follows at targetX + 132.
     */
    private float targetX;
    private float targetY;
    /**
     * Start position of frameOne[0]; a chase or touch always steps a fixed 10 from here, not from
     * the current target, so it puts the target exactly 10 from base and only the direction
     * changes.
     */
    private float baseX;
    private float baseY;
    private float tailX;
    private float tailY;
    /**
     * Seconds since the last blink ended; animateBlink compares it with a fresh random threshold
     * each frame.
     */
    private float idleTime;

    /**
     * Seconds the spark has been on in the current blink; it runs up to 0.2.
     */
    private float blinkProgress;
 /**
  * Subtracted from the destination in moveToward; updateOffsets sets them by orientation.
  */
 private int offsetX;
    private int offsetY;
    /**
     * Seconds that must pass after a touch before chasing resumes; the start value of -1 lets
     * chasing run from the first frame.
     */
    public float cooldown = -1;
    private Tether rope;
  
/**
 * Index into backLayer.flakes of the wall being chased; 0 also means none is chosen, which
 * triggers a scan.
 */
public int targetIndex = 0;
    private boolean blinking = false;
    private boolean blinkReady = true;
    /**
     * Counts idleTime up to a random delay, then holds sparkSprite's t0 at true for about 0.2
     * seconds of accumulated deltaTime before passing false and resetting every blink field.
     */
    private void animateBlink()
    {

        // The threshold random.nextInt(10)+5 is drawn anew on every call, so once idleTime passes
        // 5 each frame has a growing chance to start a blink, and from 14 on it is certain.
        if (idleTime < random.nextInt(10) + 5)
        {
            idleTime += LiveWallpaper.deltaTime;
        }
        else
        {
            blinking = true;
        }

        //blink
        if(blinking)
        {
            if (blinkReady && blinkProgress < 0.2)
            {
            	sparkSprite.t0(true);
                blinkProgress += LiveWallpaper.deltaTime;
            }
            else
            {
                // Reaching 0.2 clears blinkReady, and the check just below then ends the blink
                // within this same call.
                blinkReady = false;
                blinkProgress = 0;
            }
            if (!blinkReady)
            {
            	sparkSprite.t0(false);
                blinkReady = true;
                blinking = false;
                idleTime = 0;
            }
        }



    }

    
    int ropeTarget = 0;
    /**
     * Aims the character at one of the first 35 backLayer flakes and keeps the chosen index across
     * frames until the flake drifts out of range.
     */
    private void moveTowardNearestWall() {
        // Index 0 doubles as "no target". The scan keeps the last wall within 190 of base with
        // scale above 0.5; with no match, the step below heads for walls[0].
        if (targetIndex == 0) {
            // The scan measures from base because the target is reset to it first.
            targetX = baseX;
            targetY = baseY;

            for (int i = 0; i < 35; i++) {
                if (distance(targetX, targetY, WallpaperScene.getInstance().backLayer.flakes[i].x, WallpaperScene.getInstance().backLayer.flakes[i].y) < 190 && WallpaperScene.getInstance().backLayer.flakes[i].scale > 0.5f)
                    targetIndex = i;
            }
        }


            if (targetIndex > -1) {
                float wallX = WallpaperScene.getInstance().backLayer.flakes[targetIndex].x;
                float wallY = WallpaperScene.getInstance().backLayer.flakes[targetIndex].y;
                // Example: a wall 100 from base, with no offsets, puts the target 10 from base
                // along that line, 90 from the wall, so the index is kept.
                moveToward(baseX, baseY, wallX, wallY, 10);

                // The scan accepts up to 190 but this test keeps only up to 150, so a wall 175
                // from base (about 165 from the target) is picked, dropped in the same frame and
                // picked again by the next scan.
                if (distance(targetX, targetY, wallX, wallY) > 150)
                    targetIndex = 0;
            }
        
    }
    
    int ballTarget = 0;
    /**
     * The same scheme over the first eight markerLayer particles, with ballTarget as the kept
     * index.
     */
    private void chaseNearestBall() {
        // Same scheme as the wall chase, but without a scale condition.
        if (ballTarget == 0) {
            targetX = baseX;
            targetY = baseY;

            for (int i = 0; i < 8; i++) {
                if (distance(targetX, targetY, WallpaperScene.getInstance().markerLayer.particles[i].x, WallpaperScene.getInstance().markerLayer.particles[i].y) < 190)
                    ballTarget = i;
            }
        }


            if (ballTarget > -1) {
                float ballX = WallpaperScene.getInstance().markerLayer.particles[ballTarget].x;
                float ballY = WallpaperScene.getInstance().markerLayer.particles[ballTarget].y;
                moveToward(baseX, baseY, ballX, ballY, 10);

                if (distance(targetX, targetY, ballX, ballY) > 150)
                    ballTarget = 0;
            }
        
    }
    
    /**
     * The same scheme over the first 15 sideLayer leaves, with the index kept in ropeTarget.
     */
    private void chaseNearestRope() {
        if (ropeTarget == 0) {
            targetX = baseX;
            targetY = baseY;

            for (int i = 0; i < 15; i++) {
                if (distance(targetX, targetY, WallpaperScene.getInstance().sideLayer.leaves[i].x, WallpaperScene.getInstance().sideLayer.leaves[i].y) < 190)
                    ropeTarget = i;
            }
        }


            if (ropeTarget > -1) {
                float ropeX = WallpaperScene.getInstance().sideLayer.leaves[ropeTarget].x;
                float ropeY = WallpaperScene.getInstance().sideLayer.leaves[ropeTarget].y;
                moveToward(baseX, baseY, ropeX, ropeY, 10);

                if (distance(targetX, targetY, ropeX, ropeY) > 150)
                    ropeTarget = 0;
            }
        
    }
    
    int stoneTarget = 0;
    /**
     * The same scheme over cloudLayer particles up to ParticleSystem3.particleCount, read through
     * posX/posY.
     */
    private void chaseNearestStone() {
        if (stoneTarget == 0) {
            targetX = baseX;
            targetY = baseY;

            for (int i = 0; i < ParticleSystem3.particleCount; i++) {
                // Stones count only when their scale is above 0.75, the ones in front.
                if (distance(targetX, targetY, WallpaperScene.getInstance().cloudLayer.particles[i].posX, WallpaperScene.getInstance().cloudLayer.particles[i].posY) < 190 && WallpaperScene.getInstance().cloudLayer.particles[i].scale > 0.75f)
                    stoneTarget = i;
            }
        }


            if (stoneTarget > -1) {
                float stoneX = WallpaperScene.getInstance().cloudLayer.particles[stoneTarget].posX;
                float stoneY = WallpaperScene.getInstance().cloudLayer.particles[stoneTarget].posY;
                moveToward(baseX, baseY, stoneX, stoneY, 10);

                if (distance(targetX, targetY, stoneX, stoneY) > 150)
                    stoneTarget = 0;
            }
        
    }
    
    /**
     * Euclidean distance; for example, (0,0) to (3,4) gives sqrt(9+16) = 5.
     */
    public static float distance(float x1, float y1, float x2, float y2)
    {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);    
    }


    // Places the target a fixed step from the start point, in the direction of the given point.
    public void moveToward(float startX, float startY, float targetX, float targetY, int speed) {
        // The offsets shift only the destination, not the start: in landscape, with start (0,0),
        // aiming at (500,300) uses the vector (340,460).
        float newX = (targetX - offsetX) - startX;
        float newY = (targetY - offsetY) - startY;
        // num rescales the vector to length speed whatever the distance, so a destination closer
        // than speed is overshot. Example: start (0,0), destination (30,40), no offsets gives
        // length 50, num 0.2 and target (6,8). If the destination equals the start, the length is
        // 0 and float rules make the result NaN.
        float num = (float) speed / (float) Math.sqrt(newX * newX + newY * newY);
        this.targetX = startX + (newX * num);
        this.targetY = startY + (newY * num);


    }

    float fallOffset;
    /**
     * In stage 9 the pair draws together. fallOffset restarts at 0 when the action starts and
     * grows by 35 per second until it reaches 20, about 0.57 s. frameOne shifts right by it while
     * frameTwo shifts left, so their 132 gap shrinks to about 92. update skips its own placement
     * in stage 9, so these calls decide the position.
     */
    private void animateFall() {
        if (state.stage == 9) {
           
            if (state.actionStarted) fallOffset = 0;

            if (fallOffset < 20) fallOffset +=  LiveWallpaper.deltaTime * 35.0f;
            frameOne[game.tapCount].u(targetX + fallOffset, targetY);
            frameTwo[game.tapCount].u(targetX + 132 - fallOffset, targetY);
            sparkSprite.t0(false);
        }

    }
    /**
     * Multiplies the current B0 and A0 values, so repeated calls compound: 2.0 applied twice gives
     * four times the original.
     */
    private void scaleSprite(d.a.c.g.d_2 sprite, float scale) {
        sprite.H0(sprite.B0()*scale);
        sprite.F0(sprite.A0()*scale);
    }

    /**
     * Positions read from the Tether anchors in stage 6; update uses them only in that stage, and
     * they keep their old values otherwise.
     */
    private float leftX, leftY, rightX, rightY;
    private void updateHandPositions() {
        if (ActionStatus.getInstance().stage == 6) {
            rope.moveAnchors(0.6f, 300);
            leftX = rope.anchorA.B();
            leftY = rope.anchorA.L();
            rightX = rope.anchorB.B();
            rightY = rope.anchorB.L();
        }
    }
    

    /**
     * In stage 33 with actionStarted, this hangs a two-step sequence on hairSprite. The first
     * step's callback k passes true to effectTwo.t0. The second passes false and sets stage to 0,
     * which returns update to its idle branch. A new sequence is attached on every call in which
     * both conditions hold.
     */
    private void playDeathEffect() {
        if (state.stage == 33 && state.actionStarted) {
            hairSprite.l0(new d.a.c.d.m(
                    new d.a.c.d.b_2(2f)  {
                    	@Override
                		protected void k(
                    			d.a.c.b_2 pModifier) {
                			super.k(pModifier);
                			CharacterView.this.effectTwo.t0(true);
                			
                		}
                    },
                    new d.a.c.d.b_2(1.6f){
                    	@Override
                		protected void k(
                    			d.a.c.b_2 pModifier) {
                			super.k(pModifier);
                    		CharacterView.this.effectTwo.t0(false);
                    		CharacterView.this.state.stage = 0;
                		}
                    })
            );
        }
    }
    
    /**
     * First passes false for each effect sprite, then true for the stages listed below, so each
     * sprite ends the frame true only in its own stages; while grabbed, effectOne keeps what
     * setGrabbed gave it.
     */
    private void updateVisibility() {
     
        wingSprite.t0(false);
        
        if(!grabbed) effectOne.t0(false);
        // Stage 33 is exempt so that the sequence from playDeathEffect alone drives effectTwo
        // then.
        if(state.stage != 33) effectTwo.t0(false);
        
        if(state.stage == 1 || state.stage == 4)
        {
            if(!grabbed) effectOne.t0(true);
        }
        

        if (state.stage == 5 || state.stage == 22)
        {
        	wingSprite.t0(true);
        } 
        
        if (state.stage == 15 || state.stage == 19 || (state.stage == 2 && state.subAction == 22))
        {
            effectTwo.t0(true);
        }

       
    }



    /**
     * Must run before update, showCurrentFrame and setGrabbed, which use these sprites without
     * null checks; all ten frame pairs get the same two positions.
     */
    public void createSprites(org.andengine.opengl.d.e vbom) {
    	tiles[0] = new d.a.c.g.d_2(257, 317, game.textures.get(0xc), vbom);
		scaleSprite(tiles[0], 2.0f);
		WallpaperScene.getInstance().boardLayer.root.U(tiles[0]);
		// The frameOne and frameTwo positions here differ by 132 in x, the same gap that update
		// and animateFall keep.
		frameOne[0] = new d.a.c.g.d_2(257+22, 315+17, game.textures.get(16),vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameOne[0]);
		frameTwo[0] = new d.a.c.g.d_2(257+154, 315+21, game.textures.get(16), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameTwo[0]);
		frameOne[1] = new d.a.c.g.d_2(257+22, 315+17, game.sprites.get( 0), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameOne[1]);
		frameTwo[1] = new d.a.c.g.d_2(257+154, 315+21, game.sprites.get( 0), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameTwo[1]);

		frameOne[2] = new d.a.c.g.d_2(257+22, 315+17, game.textures.get( 0x1f),vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameOne[2]);
		frameTwo[2] = new d.a.c.g.d_2(257+154, 315+21, game.textures.get( 0x1f), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameTwo[2]);
		
		frameOne[3] = new d.a.c.g.d_2(257+22, 315+17, game.sprites.get( 0xa),vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameOne[3]);
		frameTwo[3] = new d.a.c.g.d_2(257+154, 315+21, game.sprites.get( 0xa), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameTwo[3]);
		
		frameOne[4] = new d.a.c.g.d_2(257+22, 315+17, game.sprites.get( 0xb),vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameOne[4]);
		frameTwo[4] = new d.a.c.g.d_2(257+154, 315+21, game.sprites.get( 0xb), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameTwo[4]);
		
		frameOne[5] = new d.a.c.g.d_2(257+22, 315+17, game.sprites.get( 0xc),vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameOne[5]);
		frameTwo[5] = new d.a.c.g.d_2(257+154, 315+21, game.sprites.get( 0xc), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameTwo[5]);
		
		frameOne[6] = new d.a.c.g.d_2(257+22, 315+17, game.sprites.get( 0xd),vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameOne[6]);
		frameTwo[6] = new d.a.c.g.d_2(257+154, 315+21, game.sprites.get( 0xd), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameTwo[6]);
		
		frameOne[7] = new d.a.c.g.d_2(257+22, 315+17, game.textures.get( 0x21),vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameOne[7]);
		frameTwo[7] = new d.a.c.g.d_2(257+154, 315+21, game.textures.get( 0x21), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameTwo[7]);
		
		frameOne[8] = new d.a.c.g.d_2(257+22, 315+17, game.textures.get( 0x28),vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameOne[8]);
		frameTwo[8] = new d.a.c.g.d_2(257+154, 315+21, game.textures.get( 0x28), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameTwo[8]);
		
		frameOne[9] = new d.a.c.g.d_2(257+22, 315+17, game.sprites.get( 0x1c),vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameOne[9]);
		frameTwo[9] = new d.a.c.g.d_2(257+154, 315+21, game.sprites.get( 0x1c), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(frameTwo[9]);
		
		
		
		
		
		hairSprite = new d.a.c.g.d_2(257+14, 313+17, game.textures.get( 0xd), vbom);
		WallpaperScene.getInstance().boardLayer.root.U(hairSprite);
		
        sparkSprite = new d.a.c.g.d_2(257, 317,
        		game.textures.get( 0xb), vbom);
        sparkSprite.t0(false);
        RandomUtils.getInstance().scaleSprite(sparkSprite, 1.5f);
        WallpaperScene.getInstance().boardLayer.root.U(sparkSprite);
        
		wingSprite = new d.a.c.g.d_2(257+6, 285+17, game.textures.get( 0xa), vbom);
		wingSprite.t0(false);
		WallpaperScene.getInstance().boardLayer.root.U(wingSprite);

		effectOne = new d.a.c.g.d_2(257+5, 285+17, game.textures.get( 0xe), vbom);
		effectOne.t0(false);
		WallpaperScene.getInstance().boardLayer.root.U(effectOne);

		effectTwo = new d.a.c.g.d_2(257+6, 460-68, game.textures.get( 0x2a), vbom);
		effectTwo.t0(false);
		WallpaperScene.getInstance().boardLayer.root.U(effectTwo);

        


        
        
        // Base comes from frameOne[0] once it is built, so every pair is steered relative to pair
        // 0's position.
        baseX = frameOne[0].B();
        baseY = frameOne[0].L();
        targetX = baseX;
        targetY = baseY;

    
        tailX = frameTwo[0].B();
        tailY = frameTwo[0].L();

        frameOne[0].A0();
        spriteWidth = frameOne[0].B0();
        spriteHeight = frameOne[0].A0();

        // The Tether gets only pair 0, while stage 6 places whichever pair tapCount selects at its
        // anchor positions.
        rope = new Tether(WallpaperScene.getInstance().boardLayer.root, frameOne[0], frameTwo[0]);

     
    }

    // Only the frame pair for the current tap count stays visible.
    public void showCurrentFrame() {
        for (int i = 0; i < 10; i++) {
            frameOne[i].t0(false);
            frameTwo[i].t0(false);
        }
        frameOne[game.tapCount].t0(true);
        frameTwo[game.tapCount].t0(true);
    }

    /**
     * Portrait gives no shift; landscape makes moveToward aim 160 less in x and 160 more in y, so
     * a touch at (500,300) becomes (340,460).
     */
    public void updateOffsets() {
        if (!game.landscape) {
            offsetX = 0;
            offsetY = 0;
        }
        if (game.landscape) {
            offsetX = 160;
            offsetY = -160;
        }
    }


    boolean grabbed;
    /**
     * While grabbed is true, updateVisibility neither clears nor sets effectOne, so the value
     * passed here holds.
     */
    public void setGrabbed(boolean grabbed) {
        this.grabbed = grabbed;
        effectOne.t0(grabbed);
    }

    /**
     * Per-frame entry point; the touch coordinates matter only while state.moveFlag is set.
     */
    public void update(float pTouchEventX, float pTouchEventY, String tag) {

    	
    	
        // Each touched frame resets cooldown to 2, so the countdown starts only after moveFlag
        // clears, and chasing waits until it drops below 0.
        if(cooldown > 0)
        {
            cooldown = cooldown - LiveWallpaper.deltaTime;
        }
        if (state.moveFlag)
        {
            cooldown = 2;
            moveToward(baseX, baseY, pTouchEventX, pTouchEventY, 10);
        }

        if (!state.moveFlag && cooldown < 0)
        {
            // Chasing runs only in stages 0, 24, 25 and 28.
            if (state.stage == 0 || state.stage == 24 || state.stage == 25 || state.stage == 28)
            {   
            	// firefliesEnabled takes priority over sceneState. stateIdle is caught by the ball
            	// branch, so the rope branch runs only for stateFirst to stateFourth.
            	if (game.firefliesEnabled)
                {
                	     moveTowardNearestWall();
                	
                }else if(game.sceneState == game.stateIdle){



                             chaseNearestBall();
                        
                        }
                else if(game.sceneState == game.stateFifth){



                             chaseNearestStone();
                        
                        }else if(game.sceneState == game.stateIdle || game.sceneState == game.stateFirst || game.sceneState == game.stateThird
                                 || game.sceneState == game.stateFourth|| game.sceneState == game.stateSecond)
                                {
                     chaseNearestRope();
                }
            }
        }

        if (state.stage == 3)
        {
        	sparkSprite.t0(true);
        }
        // Stages 1 and 9 leave the spark as it is here, and in stage 9 animateFall passes false
        // later. In stages 0, 24 and 25 this false is followed by animateBlink, which may pass
        // true again.
        if (state.stage != 1 && state.stage != 3 && state.stage != 9)
        {
        	sparkSprite.t0(false);
        }
        
        // Runs after the chase and touch steps, so in these stages their target is discarded and
        // the pair stays at base.
        if(state.stage == 1 || state.stage == 2 || state.stage == 4 || state.stage == 5
        		|| state.stage == 7 || state.stage == 7 || state.stage == 8 || state.stage == 9 ||
        		state.stage == 10 || state.stage == 11 ||  state.stage == 12
        		|| state.stage == 13  || state.stage == 14
        		|| state.stage == 17 ||   state.stage == 26
        		|| state.stage == 27)
        {
        	targetX = baseX;
            targetY = baseY;
        }

        // Stage 28 chases but does not blink.
        if (state.stage == 0 || state.stage == 24 || state.stage == 25)
        {
            animateBlink();
        }

       
        updateHandPositions();
       
        updateVisibility();



        animateFall();
        playDeathEffect();

        // Stage 9 is placed by animateFall, and stage 6 just below from the Tether anchors.
        if (state.stage != 6 && state.stage != 9)
        {
        	frameOne[game.tapCount].u(targetX, targetY);
        	frameTwo[game.tapCount].u(targetX + 132, targetY);
        }
        
        if(ActionStatus.getInstance().stage == 6)
        {
        	frameOne[game.tapCount].u(leftX, leftY);
        	frameTwo[game.tapCount].u(rightX, rightY);
        }

      
    }
    
  
  

}
