/*
 * Builds the scene's decorative sprites once and later switches them on or off from GameConfig
 * state. createSprites makes every sprite and passes each one to the U method of a layer.
 * refreshHats then reads GameConfig's selection indices and feature flags and calls t0 on the
 * sprites. Every array is indexed by a GameConfig field: hatSprites by pendingSelection,
 * capSprites by pendingAction, crownSprites by lastTouchId, groundSprites by activePointer and
 * extraSprites by touchId, where -1 means nothing is chosen. pumpkin is a SparkleController that
 * is driven through its own createSprites, setSpritesVisible and update calls.
 */
package com.torlarel.fluffychu;

public class HatLayer {

    /**
     * This SparkleController is owned by this layer. It gets its sprites inside createSprites,
     * refreshHats passes it gameState.pumpkinEnabled, and hideMenu calls its update.
     */
    public SparkleController pumpkin = new SparkleController();
    /**
     * Cached GameConfig instance that refreshHats reads for every index and flag it uses.
     */
    private GameConfig gameState = GameConfig.getInstance();

    /**
     * Has thirteen slots, matching the hard-coded loop bound in refreshHats. pendingSelection must
     * stay in 0..12, otherwise the lookup throws ArrayIndexOutOfBoundsException.
     */
    private d.a.c.g.d_2[] hatSprites = new d.a.c.g.d_2[13];
    /**
     * Has eight slots, indexed by pendingAction in refreshHats, so the valid selections are 0..7.
     */
    private d.a.c.g.d_2[] capSprites = new d.a.c.g.d_2[8];
    /**
     * Indexed by touchId in refreshHats. This array is tested with != -1 instead of > -1, so any
     * other negative touchId reaches the array and throws.
     */
    public d.a.c.g.d_2[] extraSprites = new d.a.c.g.d_2[3];
    /**
     * Indexed by lastTouchId in refreshHats, so the valid values are 0..2.
     */
    public d.a.c.g.d_2[] crownSprites = new d.a.c.g.d_2[3];
    public d.a.c.g.d_2[] groundSprites = new d.a.c.g.d_2[1];
    /**
     * refreshHats passes christmasItemsEnabled to this sprite's t0.
     */
    public d.a.c.g.d_2 hatBadge;
    /**
     * hatSlotB, hatSlotC and hatSlotD all receive the same rocketsEnabled flag in refreshHats, so
     * they always switch together.
     */
    public d.a.c.g.d_2 hatSlotB;
    public d.a.c.g.d_2 hatSlotC;
    public d.a.c.g.d_2 hatSlotD;
    /**
     * refreshHats passes heartCandiesEnabled to this sprite's t0.
     */
    public d.a.c.g.d_2 hatSlotE;


    /**
     * Must run before refreshHats or hideMenu, because the arrays hold null until it runs. A
     * second call replaces every entry with a new sprite and passes the new ones to the layers
     * again; it does nothing with the earlier sprites.
     */
    public void createSprites(org.andengine.opengl.d.e pSpriteVertexBufferObject)
    {
        // Each entry follows one pattern: newSprite at fixed coordinates with a texture looked up
        // by index in GameConfig's textures, sprites or tileTextures list, then scaleSprite by
        // 1.5f, then U on the target layer. All eight caps go to boardLayer.bodyLayer.
        capSprites[0] = RandomUtils.getInstance().newSprite(212,317,GameConfig.getInstance().textures.get(17),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(capSprites[0],1.5f);
        WallpaperScene.getInstance().boardLayer.bodyLayer.U(capSprites[0]);

        capSprites[1] = RandomUtils.getInstance().newSprite(231,320,GameConfig.getInstance().sprites.get(1),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(capSprites[1],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(capSprites[1]);

        capSprites[2] = RandomUtils.getInstance().newSprite(232,317,GameConfig.getInstance().sprites.get(2),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(capSprites[2],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(capSprites[2]);

        capSprites[3] = RandomUtils.getInstance().newSprite(183,281,GameConfig.getInstance().sprites.get(9),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(capSprites[3],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(capSprites[3]);

        capSprites[4] = RandomUtils.getInstance().newSprite(223,317,GameConfig.getInstance().sprites.get(15),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(capSprites[4],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(capSprites[4]);

        capSprites[5] = RandomUtils.getInstance().newSprite(216,332,GameConfig.getInstance().sprites.get(14),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(capSprites[5],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(capSprites[5]);

        capSprites[6] = RandomUtils.getInstance().newSprite(220,324,GameConfig.getInstance().textures.get(34),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(capSprites[6],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(capSprites[6]);

        capSprites[7] = RandomUtils.getInstance().newSprite(226,324,GameConfig.getInstance().textures.get(41),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(capSprites[7],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(capSprites[7]);

        // Most hats go to headLayer. hatSprites[2] and hatSprites[7] go to bodyLayer instead.
        hatSprites[0] = RandomUtils.getInstance().newSprite(180,126,GameConfig.getInstance().textures.get(19),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[0],1.5f);WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[0]);

        hatSprites[1] = RandomUtils.getInstance().newSprite(150,105,GameConfig.getInstance().textures.get(20),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[1],1.5f); WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[1]);

        hatSprites[2] = RandomUtils.getInstance().newSprite(202,123,GameConfig.getInstance().textures.get(18),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[2],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(hatSprites[2]);

        hatSprites[3] = RandomUtils.getInstance().newSprite(162,89,GameConfig.getInstance().sprites.get(4),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[3],1.5f);WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[3]);

        hatSprites[4] = RandomUtils.getInstance().newSprite(175,94,GameConfig.getInstance().sprites.get(3),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[4],1.5f);WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[4]);

        hatSprites[5] = RandomUtils.getInstance().newSprite(154,126,GameConfig.getInstance().sprites.get(7),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[5],1.5f);WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[5]);

        hatSprites[6] = RandomUtils.getInstance().newSprite(177,126,GameConfig.getInstance().sprites.get(6),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[6],1.5f);WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[6]);

        hatSprites[7] = RandomUtils.getInstance().newSprite(205,143,GameConfig.getInstance().sprites.get(16),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[7],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(hatSprites[7]);

        hatSprites[8] = RandomUtils.getInstance().newSprite(133,127,GameConfig.getInstance().sprites.get(17),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[8],1.5f);WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[8]);

        hatSprites[9] = RandomUtils.getInstance().newSprite(169,102,GameConfig.getInstance().sprites.get(18),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[9],1.5f);WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[9]);

        hatSprites[10] = RandomUtils.getInstance().newSprite(200,151,GameConfig.getInstance().sprites.get(21),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[10],1.5f);WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[10]);

        hatSprites[11] = RandomUtils.getInstance().newSprite(169,121,GameConfig.getInstance().sprites.get(25),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSprites[11],1.5f);WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[11]);

        // hatSprites[12] is the only hat with no scaleSprite call, and the only hat whose texture
        // comes from tileTextures.
        hatSprites[12] = RandomUtils.getInstance().newSprite(307,153,GameConfig.getInstance().tileTextures.get(36),pSpriteVertexBufferObject);
        WallpaperScene.getInstance().boardLayer.headLayer.U(hatSprites[12]);

        // extraSprites[0] and extraSprites[1] are placed at the same point, 167,403, with
        // different textures. refreshHats gives t0(true) to at most one of the three.
        extraSprites[0] = RandomUtils.getInstance().newSprite(167,403,GameConfig.getInstance().textures.get(44),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(extraSprites[0],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(extraSprites[0]);

        extraSprites[1] = RandomUtils.getInstance().newSprite(167,403,GameConfig.getInstance().textures.get(21),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(extraSprites[1],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(extraSprites[1]);

        extraSprites[2] = RandomUtils.getInstance().newSprite(166,398,GameConfig.getInstance().sprites.get(26),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(extraSprites[2],1.5f);WallpaperScene.getInstance().boardLayer.bodyLayer.U(extraSprites[2]);

        // Crowns and the ground are added to gameState.layerBackground rather than to a boardLayer
        // layer.
        crownSprites[0] = RandomUtils.getInstance().newSprite(163,521,GameConfig.getInstance().sprites.get(19),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(crownSprites[0],1.5f);gameState.layerBackground.U(crownSprites[0]);

        crownSprites[1] = RandomUtils.getInstance().newSprite(163,521,GameConfig.getInstance().sprites.get(20),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(crownSprites[1],1.5f);gameState.layerBackground.U(crownSprites[1]);

        // This crown reads the sprites list through the cached gameState field, while the other
        // two call GameConfig.getInstance().
        crownSprites[2] = RandomUtils.getInstance().newSprite(174,488,gameState.sprites.get(27),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(crownSprites[2],1.5f);gameState.layerBackground.U(crownSprites[2]);

        // pumpkin gets its sprites here, between the crowns and the ground.
        pumpkin.createSprites(pSpriteVertexBufferObject);

        // groundSprites has a single slot, so activePointer can only usefully be -1 or 0. The ground is
        // scaled by 3f, not 1.5f.
        groundSprites[0] = RandomUtils.getInstance().newSprite(0,467,GameConfig.getInstance().tileTextures.get(23),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(groundSprites[0],3f);gameState.layerBackground.U(groundSprites[0]);

        // The last five sprites are built directly with the d_2 constructor instead of newSprite,
        // and all go to gameState.layerParticles. Only hatSlotD (2f) and hatSlotE (1.5f) get a
        // scaleSprite call.
        hatBadge = new d.a.c.g.d_2(203,531,gameState.tileTextures.get(25),pSpriteVertexBufferObject);
        gameState.layerParticles.U(hatBadge);

        hatSlotD = new d.a.c.g.d_2(336,675,gameState.tileTextures.get(27),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSlotD,2f);
        gameState.layerParticles.U(hatSlotD);

        hatSlotB = new d.a.c.g.d_2(241,521,gameState.tileTextures.get(28),pSpriteVertexBufferObject);
        gameState.layerParticles.U(hatSlotB);

        hatSlotC = new d.a.c.g.d_2(408,579,gameState.tileTextures.get(29),pSpriteVertexBufferObject);
        gameState.layerParticles.U(hatSlotC);

        hatSlotE = new d.a.c.g.d_2(178,555,gameState.textures.get(23),pSpriteVertexBufferObject);
        RandomUtils.getInstance().scaleSprite(hatSlotE,1.5f);
        gameState.layerParticles.U(hatSlotE);

    }

    /**
     * Each indexed group is handled in two steps. First every entry gets t0(false), then the entry
     * chosen by its GameConfig index gets t0(true), so at most one per group receives true. For
     * example, pendingSelection 3 gives t0(false) to hats 0..12 and then t0(true) to
     * hatSprites[3]. With -1, all thirteen stay at false.
     */
    public void refreshHats()
    {
        // Passes a text built from pendingSelection to RandomUtils.playSound before any sprite is
        // changed.
        RandomUtils.getInstance().playSound("set hats, cur hat: "+GameConfig.getInstance().pendingSelection);
        // The loop bounds 13, 8, 3, 1 and 3 are written out rather than read from the arrays, so
        // resizing an array means changing its loop too.
        for(int i=0;i<13;i++)hatSprites[i].t0(false);
        if(gameState.pendingSelection>-1)hatSprites[gameState.pendingSelection].t0(true);
        for(int i=0;i<8;i++)capSprites[i].t0(false);
        if(gameState.pendingAction>-1)capSprites[gameState.pendingAction].t0(true);
        for(int i=0;i<3;i++)crownSprites[i].t0(false);
        if(gameState.lastTouchId>-1)crownSprites[gameState.lastTouchId].t0(true);
        for(int i=0;i<1;i++)groundSprites[i].t0(false);
        if(gameState.activePointer>-1)groundSprites[gameState.activePointer].t0(true);

        // Each boolean flag goes straight to t0. One flag, rocketsEnabled, drives all three rocket
        // slots.
        pumpkin.setSpritesVisible(gameState.pumpkinEnabled);
        hatSlotE.t0(gameState.heartCandiesEnabled);
        hatBadge.t0(gameState.christmasItemsEnabled);
        hatSlotD.t0(gameState.rocketsEnabled);
        hatSlotB.t0(gameState.rocketsEnabled);
        hatSlotC.t0(gameState.rocketsEnabled);

        for(int i=0;i<3;i++)extraSprites[i].t0(false);
        // extraSprites is handled last, after the flag-driven sprites, with the same
        // false-then-one-true pattern.
        if(gameState.touchId!=-1)extraSprites[gameState.touchId].t0(true);
    }

    /**
     * Only forwards to pumpkin.update. No sprite held by this class is touched here.
     */
    public void hideMenu()
    {
        pumpkin.update();
    }
}
