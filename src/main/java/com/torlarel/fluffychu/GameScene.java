/*
 * Builds a root node with three child layers, a player sprite and a target sprite. On each update
 * it runs a chain of handlers, each acting only for particular values of ActionStatus.stage. The
 * handlers share scale, scrollX, tilt and the static offsetY, and update writes these to root at
 * the end. Some stages instead pass a sequence to root.l0 on frames where actionStarted is set.
 * initScene must run before update, which reads root, playerSprite and wobble.
 */
package com.torlarel.fluffychu;

public class GameScene{
    private GameConfig settings = GameConfig.getInstance();
    private ActionStatus state = ActionStatus.getInstance();
    public d.a.c.a_2 root;
    public d.a.c.a_2 bodyLayer;
    public d.a.c.a_2 itemLayer;
    public d.a.c.a_2 headLayer;
    private d.a.c.g.d_2 playerSprite;
    private d.a.c.g.d_2 targetSprite;
    public HatLayer effects = new HatLayer();
    public CharacterView fx = new CharacterView();
    public SceneScript extras = new SceneScript();
    private float scale = 1;
    private float offsetX;
    private float baseScale = 1;
    private float baseY;
    // Swings a value back and forth between 0 and max, fastest around the middle.
    class Oscillator { 
        private float value;
        private float speed;
        private boolean rising;
        /**
         * While rising is false, value climbs toward max; while it is true, value falls toward 0.
         * Each flag flips only after value passes a bound, so value can overshoot by one step.
         * Speed is the distance from the nearer bound plus 1, times amplification: with max 20 and
         * amplification 6, value 10 gives (10 + 1) * 6 = 66 and value 0 gives 6. On the very first
         * call speed is still 0, so value stays put until the next call.
         */
        public float oscillate(int max, float amplification){
            if(value > max) rising = true;
            if(value < 0) rising = false;
            if(!rising){
                if(value < max) value = value + LiveWallpaper.deltaTime * speed;
            }
            if(rising){
                if(value > 0) value = value - LiveWallpaper.deltaTime * speed;
            }
            speed = Math.abs(value - (max * 0.5f));
            speed = Math.abs(speed - (max * 0.5f)) + 1; 
            speed *= amplification;          
            return value;
        }
    }
    /**
     * One instance serves moveWithSway, swayTilt and randomizeTilt, so moving between those stages
     * continues from the current value instead of restarting.
     */
    private Oscillator wobble;
    public void initScene(org.andengine.opengl.d.e vbo){
        root = new d.a.c.a_2(0,0);
        root.p0(393 , 550);
        root.r0(390,420);
        settings.layerOverlay.U(root);
        bodyLayer = new d.a.c.a_2(0,0);
        root.U(bodyLayer);
        itemLayer = new d.a.c.a_2(0,0);
        root.U(itemLayer);
        headLayer = new d.a.c.a_2(0,0);
        root.U(headLayer);
        playerSprite = RandomUtils.getInstance().newSprite(196,474,settings.textures.get(28),vbo);
        playerSprite.r0(playerSprite.B0(), playerSprite.A0());
        RandomUtils.getInstance().scaleSprite(playerSprite,3);
        settings.layerMiddle.U(playerSprite);
        baseScale = 1;
        playerSprite.q0(baseScale);
        // startX keeps this B() value; resetIdle and moveWithSway pass it back to playerSprite.u
        // as the first argument.
        startX = playerSprite.B();
        fx.createSprites(vbo);
        targetSprite =  RandomUtils.getInstance().newSprite(164,178,settings.textures.get(9),vbo);
        itemLayer.U(targetSprite);
        extras.createSprite(vbo);
        effects.createSprites(vbo);
        // offsetY is static, so this resets it for every GameScene instance.
        offsetY = 0;
        wobble = new Oscillator();
    }
    public boolean isTargetPressed(){
        return isOverSprite(targetSprite);
    }
    public boolean isOverSprite(d.a.c.g.d_2 sprite){
        boolean result = false;
        if(sprite != null){
            float posX = d.a.d.b.a.a_2.m * settings.touchScaleX;
            float posY = d.a.d.b.a.a_2.n_2 * settings.touchScaleY;
            // Only the left edge is pulled in by 20: with B() 164, B0() 100 and zero scrollX and
            // marginX, left is 184 and right is 264. The top also moves by offsetY plus 120 *
            // zoom.
            float left = sprite.B() + scrollX + settings.marginX + 20 ;
            float top = sprite.L() + offsetY - settings.marginY + 120 * settings.zoom;
            float right = left + sprite.B0() - 20;
            float bottom = top + sprite.A0();
            if( posX > left & posX < right & posY > top & posY < bottom) {
                result = true;
            }
        }
        return result;
    }
    public void release(){
        effects.refreshHats();
        fx.showCurrentFrame();
    }
    public void clearEffects(){
        if(fx != null){
            fx.updateOffsets();
        }
    }
    /**
     * Grows scale by 0.1 per unit of deltaTime and stops once it reaches 1.05; nothing here
     * shrinks it, and resetIdle does that in stages 0 and 4.
     */
    private void growScale(){
        if(state.stage == 5 && scale < 1.05) scale = scale + LiveWallpaper.deltaTime * 0.1f;
    }
    /**
     * Swings scale between about 1 and 1.02 at 0.025 per unit of deltaTime. Because growing starts
     * false, a scale of exactly 1 first shrinks one step before turning.
     */
    private void pulseScale(){
        if(state.stage == 3){
        if(scale > 1.02) growing = false;
        if(scale < 1) growing = true;
        if(growing) scale = scale + LiveWallpaper.deltaTime * 0.025f;
        if(!growing) scale = scale - LiveWallpaper.deltaTime * 0.025f;
        }
    }
    private float scrollX;
    /**
     * Eases each value toward rest by a step proportional to its distance, since absDiff(0, x) is
     * |x|: offsetY 20 with deltaTime 0.016 drops by 20 * 10 * 0.016 = 3.2. The 1.01 and ±0.5 dead
     * zones end the easing near rest.
     */
    private void resetIdle(){
        if(state.stage == 0 | state.stage == 4){
            if(scale > 1.01) 
                scale = scale - LiveWallpaper.deltaTime * RandomUtils.getInstance().absDiff(1.0f,scale) * 10;
            scrollX = 0;
            if(offsetY > 0.5f) 
                offsetY = offsetY - LiveWallpaper.deltaTime * RandomUtils.getInstance().absDiff(0,offsetY) * 10;
            if(offsetY < -0.5f) 
                offsetY = offsetY + LiveWallpaper.deltaTime * RandomUtils.getInstance().absDiff(0,offsetY) * 10;
            if(tilt > 0.5f) 
                tilt = tilt - LiveWallpaper.deltaTime * RandomUtils.getInstance().absDiff(0,tilt) * 10;
            if(tilt < -0.5f) 
                tilt = tilt + LiveWallpaper.deltaTime * RandomUtils.getInstance().absDiff(0,tilt) * 10;
            playerSprite.u(startX,playerSprite.L());
        }
    }
    /**
     * Rewrites 1.5 on every frame of stage 13, so resetIdle eases it back only once stage is 0 or
     * 4.
     */
    private void enlargeScale(){
        if(state.stage == 13) scale = 1.5f;
    }
    private void setOffsetAndScale(){
        if(state.stage == 14){
            offsetY = -20;
            scale = 1.1f;
        }
    }
    private void setLayerPositions(float x,float y){
        root.p0(x,y);
        bodyLayer.p0(x,y);
        itemLayer.p0(x,y);
        headLayer.p0(x,y);
    }
    private float startX;
    /**
     * Both are static and shared by all instances; update applies them to root.
     */
    static float offsetY;
    static float tilt;
    private void moveWithSway(){
        if(state.stage == 31){
            if(state.actionStarted){
                setLayerPositions(393, 550);
            }
            // The amplification follows settings.lineCount: 5 for 0, 4 for 1 and 6 otherwise.
            // Subtracting 10 centres the 0 to 20 swing, so tilt runs from about -10 to 10.
            if(state.stage == 31 && settings.lineCount == 0)
                tilt = wobble.oscillate(20,5) - 10;
            else if(state.stage == 31 && settings.lineCount == 1)
                tilt = wobble.oscillate(20,4) - 10;
                else tilt = wobble.oscillate(20,6) - 10;
            // A tilt of 10 gives startX + 13.
            playerSprite.u(startX + tilt * 1.3f,playerSprite.L());
        }
    }
    private void swayTilt(){
        if(state.stage == 6){
            tilt = wobble.oscillate(20,6) - 10;
        }
    }
    private void randomizeTilt(){
        if(state.stage == 1){
            tilt = wobble.oscillate(5,3) - 2.5f;
        }
    }
    private void playBounceThenReset() {
        if(state.stage == 10) {
            // The sequence is built only on frames where actionStarted is set; if the flag stayed
            // set, a new sequence would go to root.l0 on every frame.
            if(state.actionStarted) {
                fx.setGrabbed(true);
                root.s0(600);
                root.l0(new d.a.c.d.m(
                    new d.a.c.d.l(1.43f,1,1,1,1.08f,d.a.g.i.k.c_2.b()) {
                        // The callback on the first step clears the grabbed flag that was set
                        // above.
                        protected void k(d.a.c.b_2 pEntity) {
                            super.k(pEntity);
                            fx.setGrabbed(false);
                        }
                    },
                    new d.a.c.d.l(0.10f,1,1.2f,1.08f,1.2f),
                    new d.a.c.d.l(0.20f,1.2f,1,1.2f,1)
                ) {
                    protected void k(d.a.c.b_2 pEntity) {
                        super.k(pEntity);
                        root.s0(420);
                        // Returning stage to 0 lets resetIdle ease scale, offsetY and tilt back on
                        // later frames.
                        state.stage = 0;
                    }
                });
            }
        }
    }
    private void playSoundSequence() {
        if(state.stage == 32) {
            if(state.actionStarted) {
                // The two k callbacks play sound 43 on the first step and 44 on the third;
                // root.L() is read once, when the sequence is built.
                root.l0(new d.a.c.d.m(
                    new d.a.c.d.b_2(0.5f) {
                        protected void k(d.a.c.b_2 pEntity) {
                            super.k(pEntity);
                            SoundManager.getInstance().play(43);
                        }
                    },
                    new d.a.c.d.l(1.3f,1,1.3f,1,1.3f), 
                    new d.a.c.d.k(1.5f,root.L(),-800,d.a.g.i.k.b_2.b()) {
                        protected void k(d.a.c.b_2 pEntity) {
                            super.k(pEntity);
                            SoundManager.getInstance().play(44);
                        }
                    },
                    new d.a.c.d.l(0.1f,1.5f,1,1.3f,0.9f),
                    new d.a.c.d.i(0.2f,0,800),
                    new d.a.c.d.l(0.8f,1,1,0.9f,1, d.a.g.i.k.a_2.b()
                )));
            }
        }
    }
    private boolean growing;
    private void playPulseEffect() {
        if(state.stage == 9) {
            if(state.actionStarted) {
                root.s0(600);
                root.l0(new d.a.c.d.m(
                    new d.a.c.d.l(0.15f,1,1,1,1.08f,d.a.g.i.k.c_2.b()),
                    new d.a.c.d.l(0.11f,1,1,1.08f,1)
                ));
            }
        }      
    }
    private void playFlashEffect() {
        if(state.stage == 33) {
            if(state.actionStarted) {
                root.s0(600);
                root.l0(new d.a.c.d.m(
                    new d.a.c.d.b_2(1.4f),
                    new d.a.c.d.l(0.15f,1,1,1,1.08f,d.a.g.i.k.c_2.b()),
                    new d.a.c.d.l(0.2f,1,1,1.08f,1)
                ));
            }
        }
    }
    private void playShakeEffect() {
        if(state.stage == 12){
            if(state.actionStarted){          
                root.s0(600);
                root.l0(new d.a.c.d.m(
                    new d.a.c.d.l(0.30f,1,1,1,0.9f),
                    new d.a.c.d.l(0.10f,1,1,0.9f,1),
                    new d.a.c.d.j(0.5f,0,0,0,-150,d.a.g.i.k.c_2.b()),
                    new d.a.c.d.j(0.5f,0,0,-150,0,d.a.g.i.k.b_2.b()),
                    new d.a.c.d.l(0.10f,1,1,1,0.9f),
                    new d.a.c.d.l(0.10f,1,1,0.9f,1)
                ) {
                    // Passes 420 back to s0 when the sequence's k runs, as the stage 10 sequence
                    // also does.
                    protected void k(d.a.c.b_2 pEntity) {
                        super.k(pEntity);
                        root.s0(420);
                    }
                });
            }
        }
    }
    private void playBlinkEffect() {
        if(state.stage == 30) {
            if(state.actionStarted) {
                root.s0(600);
                root.l0(new d.a.c.d.m(
                    new d.a.c.d.b_2(0.2f),
                    new d.a.c.d.l(0.15f,1,1,1,1.08f,d.a.g.i.k.c_2.b()),
                    new d.a.c.d.l(0.11f,1,1,1.08f,1)
                ));
            }
        }      
    }

    /**
     * extras and fx update first, then the handlers run in this fixed order. fx receives m and n_2
     * scaled by touchScaleX and touchScaleY, along with the raw l string.
     */
    public void update(){
        extras.updateScene();
        fx.update(d.a.d.b.a.a_2.m * settings.touchScaleX,d.a.d.b.a.a_2.n_2 * settings.touchScaleY,d.a.d.b.a.a_2.l);
        growScale();
        pulseScale();
        swayTilt();
        randomizeTilt();
        resetIdle();
        playShakeEffect();
        enlargeScale();
        setOffsetAndScale();
        moveWithSway();
        playBounceThenReset();
        playPulseEffect();
        playBlinkEffect();
        playSoundSequence();
        playFlashEffect();
        effects.hideMenu();

        // In stages 32 and 33 root gets no q0, u or o0 call, so scale, scrollX, offsetY and tilt
        // have no effect on it then.
        if(state.stage != 32 & state.stage != 33){
            root.q0(scale);
            root.u(scrollX + offsetX, baseY + offsetY);
            root.o0(tilt);
        }
    }
}
