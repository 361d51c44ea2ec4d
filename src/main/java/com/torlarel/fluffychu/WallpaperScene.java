/*
 * Builds and drives the wallpaper's visual scene: a lazily created singleton owns seventeen
 * background sprites and sixteen layer objects, all created in the constructor. initSprites fills
 * the sprites from GameConfig textures and has each layer build its content with the given engine
 * object; updateSprites returns early until sprites[0] is set. updateSprites shows the one
 * background chosen by GameConfig.background, sizes it by zoom, then refreshes the layers.
 * onUpdate advances every layer each frame, and onPause passes the pause on to four layers.
 */
package com.torlarel.fluffychu;

// Holds the background sprites and the scene layers of the wallpaper, and forwards
// the create, refresh, pause and update calls to the layers.
public class WallpaperScene {

	/**
	 * Created on the first getInstance call and kept for the life of the class.
	 */
	private static WallpaperScene instance;
	private GameConfig state = GameConfig.getInstance();
	
	/**
	 * Background sprites indexed by state.background; filled by initSprites.
	 */
	public d.a.c.g.d_2[] sprites;

	private Comet effectLayer;
	
	public GameScene boardLayer;
	
	public RainField hudLayer;
	
	public FloatingItems topLayer;
	
	public SnowField backLayer;
	
	public LeafField sideLayer;
	
	public ParticleSystem2 markerLayer;
	
	private ItemSpawner bonusLayer;
	
	private TitleBanner menuLayer;
	
	private ResultFlash buttonLayer;
	
	public ParticleSystem3 cloudLayer;
	
	private ScoreCounter scoreLayer;
	
	private SparkleField timerLayer;
	
	private SparkleField2 overlayLayer;
	
	private SparkleField2 popupLayer;
	
	private SparkleField2 fadeLayer;

    /**
     * ActionStatus is created before any layer, so its fields, including idleIntensity from
     * GameConfig.idleActionsIntensity, are read at this point.
     */
    private WallpaperScene() {
		super();
		ActionStatus.getInstance();
		// Seventeen slots, indices 0 to 16, matching the range updateSprites clamps state.background
		// into.
		sprites = new d.a.c.g.d_2[17];
		effectLayer = new Comet();
		boardLayer = new GameScene();
		hudLayer = new RainField();
		topLayer = new FloatingItems();
		backLayer = new SnowField();
		sideLayer = new LeafField();
		markerLayer = new ParticleSystem2();
		bonusLayer = new ItemSpawner();
		menuLayer = new TitleBanner();
		buttonLayer = new ResultFlash();
		cloudLayer = new ParticleSystem3();
		scoreLayer = new ScoreCounter();
		timerLayer = new SparkleField();
		overlayLayer = new SparkleField2();
		popupLayer = new SparkleField2();
		fadeLayer = new SparkleField2();
	}

    /**
     * Lazily creates the single instance; synchronized, so concurrent first calls still create
     * only one.
     */
    public static synchronized WallpaperScene getInstance() {
            if (instance == null)
                    instance = new WallpaperScene();
            return instance; 
    }
    
    /**
     * Creates each background sprite from a texture index in textures or tileTextures. It passes
     * every sprite to layerBackground.U and calls G0 with 804, 804 and u with -2, -2 on it, then
     * has each layer create its content with the same engine object.
     */
    public void initSprites(org.andengine.opengl.d.e engine_){
    	sprites[0] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().textures.get(5), engine_);
    	sprites[1] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().textures.get(6), engine_);
    	sprites[2] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().textures.get(7), engine_);
    	sprites[3] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().textures.get(8), engine_);
    			
    	
    	sprites[4] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(32), engine_);
    	sprites[5] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(33), engine_);
    	sprites[6] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(1), engine_);
    	sprites[7] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(0), engine_);
    	sprites[8] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(34), engine_);
    	sprites[9] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(31), engine_);
    	sprites[10] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(2), engine_);
    	sprites[11] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(4), engine_);
    	sprites[12] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(5), engine_);
    	sprites[13] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(24), engine_);
    	sprites[14] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(30), engine_);
    	sprites[15] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().textures.get(46), engine_);
    	sprites[16] =  RandomUtils.getInstance().newSprite(0, 0, GameConfig.getInstance().tileTextures.get(35), engine_);
    	
    	// Every slot from 0 to 16 is filled above, so this loop reaches no null entry.
    	for(int i=0;i<17;i++){
    		state.layerBackground.U(sprites[i]);
    		sprites[i].G0(804, 804);
    		sprites[i].u(-2,-2);
    	}
    	    	
		boardLayer.initScene(engine_);
		hudLayer.create(engine_);
		topLayer.createItems(engine_);
		backLayer.create(engine_);
		sideLayer.create(engine_);
		markerLayer.initParticles(engine_);
		bonusLayer.init(engine_);
		menuLayer.create(engine_);
		buttonLayer.create(engine_);
		effectLayer.create(engine_);
		cloudLayer.createParticles(engine_);
		scoreLayer.createLayout(engine_);
		timerLayer.createSprites(engine_);
		overlayLayer.create(engine_);
		popupLayer.create(engine_);
		fadeLayer.create(engine_);
    }
    
    public void updateSprites(){
		
    	// sprites[0] is null until initSprites has run; in that case the method passes a message
    	// to RandomUtils.playSound and returns without touching any layer.
    	if(sprites[0] == null){
    		RandomUtils.getInstance().playSound("APP NOT LAUNCHED, RETURN!!!!!");
    		return;
    	}
    	
    	// t0(false) is called on every sprite here, and t0(true) only on the selected one below.
    	for(int i=0;i<17;i++){
    		if(sprites[i] != null)
    			sprites[i].t0(false);
    	}
    	
    	// Show only the selected background, sized by the zoom.
    	if(state.background < 0)state.background = 0;
    	// The clamp is written back to the shared config, so state.background stays a valid index into
    	// sprites for every reader.
    	if(state.background > 16)state.background = 16;
    	if(sprites[state.background] != null)sprites[state.background].t0(true);
		// zm grows with zoom: zoom 0 gives 90 and zoom 1 gives 1050. The y offset is -80 × zoom -
		// 10, so zoom 1 gives -90.
		float zm = state.zoom * 960f+90;
    	sprites[state.background].u(-10 , -80*state.zoom-10);
    	sprites[state.background].G0(zm,zm);
		
		// These layer calls run on every updateSprites, including boardLayer.release and the hide
		// calls on the three SparkleField2 layers.
		backLayer.applyVisibility();
		sideLayer.applyState();
		markerLayer.updateVisibility();
		boardLayer.release();
		bonusLayer.updateVisibility();
		effectLayer.setVisible(state.ghostEnabled);
		cloudLayer.refresh();
		timerLayer.applyVisibility();
		overlayLayer.hide();
		popupLayer.hide();
		fadeLayer.hide();
    }
    
    /**
     * The constructor sets all four layers, so these null checks pass once getInstance has
     * returned.
     */
    public void onPause(){
		if(boardLayer != null)boardLayer.clearEffects();
		if(menuLayer != null)menuLayer.reposition();
		if(buttonLayer != null)buttonLayer.updateLayout();
		if(scoreLayer != null)scoreLayer.updateVisibility();
    }
    
    /**
     * Called every frame; updates all sixteen layers in a fixed order, starting with the board
     * layer.
     */
    public void onUpdate(){
		boardLayer.update();
		hudLayer.update();
		topLayer.updateItems();
		backLayer.update();
		sideLayer.update();
		markerLayer.updateParticles();
		bonusLayer.moveItems();
		menuLayer.animate();
		buttonLayer.playEffect();
		//Update effects.
		effectLayer.update();
		cloudLayer.update();
		scoreLayer.updateDigits();
		timerLayer.update();
		overlayLayer.update();
		popupLayer.update();
		fadeLayer.update();
    }
    
}
