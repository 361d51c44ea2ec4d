/*
 * Runs a per-frame state machine for the character: updateStatus reads the touch phase and the
 * target press, moves actionType to the next enabled touch action on each tap, then tests a fixed
 * sequence of rules. Each rule can move stage from 0 to a numbered action stage and start that
 * stage's sound through SoundManager. Idle actions use their own timers, checked against
 * thresholds that onResume and each firing draw from RandomUtils.randomFloat, offset by
 * idleIntensity. Within this class only stages 1, 4 and 6 lead back to 0, and stage 3 leads on to
 * 4; every other stage keeps its value here. All of this state sits in one lazily created instance
 * that reads GameConfig and writes its lineCount.
 */
package com.torlarel.fluffychu;

import java.util.Random;

// Chooses the current action stage each frame from touch input, the enabled actions
// and randomized idle timers, and starts the matching sound/animation.
public class ActionStatus {
	
	/**
	 * The single shared instance, created by getInstance; WallpaperScene's constructor asks for it
	 * before building any layer.
	 */
	private static ActionStatus instance = null;
	
	/**
	 * Grows while a move is held on the target and shrinks when no move is seen. Above 1.5 it
	 * starts stage 1, and below 0 it ends stage 1. Decay only runs while the value is above 0, so
	 * one step can leave it just under 0, and that is what ends stage 1.
	 */
	public float moveProgress = 0.0F;
	// Accumulates time towards the automatic stage 3.
	static float actionTimer = 0.0F;
	// Current action stage, 0 when idle.
	int stage = 0;
	/**
	 * Touch-phase flags, rebuilt at the start of every updateStatus from the current phase string;
	 * downFlag and moveFlag feed stage 3 and moveProgress.
	 */
	boolean downFlag = false;
	boolean moveFlag = false;
	boolean finishedFlag = false;
	/**
	 * Only read by updateStatus, which starts stage 6 from it when shakeEnabled is set and stage
	 * is 0.
	 */
	boolean shakeDetected = false;
	/**
	 * Config captured at construction; the code reads it both through this field and through
	 * GameConfig.getInstance().
	 */
	private GameConfig state = GameConfig.getInstance();
	/**
	 * Time spent in stage 6; once it passes 5, stage returns to 0 and this goes back to 0.
	 */
	private float timerQ = 0.0F;
    /**
     * Sound index chosen for stage 2 from shortActions or longActions, then passed to
     * SoundManager.play.
     */
    int subAction;
    /**
     * Set to 0 or 1 by the hour when stage 3 is touched.
     */
    int hitCount;
    /**
     * Starting thresholds, used until onResume or the timer's own firing replaces them with a
     * value from randomFloat.
     */
    private float idleThreshold = 5.0F;
	private float idleTimer = 0.0F;
	private float waitTimer = 0.0F;
	private float sleepTimer = 0.0F;
	private float comboTimer = 0.0F;
	
	private float waitThreshold = 15.0F;
	private float sleepThreshold = 25.0F;
	private float comboThreshold = 8.0F;
	
	private float jumpThreshold = 5.0F;
	private float jumpTimer = 0.0F;
	private float spinThreshold = 5.0F;
	private float spinTimer = 0.0F;
	private float slideThreshold = 10.0F;
	private float slideTimer = 0.0F;
	private float rollThreshold = 30.0F;
	private float rollTimer = 0.0F;
	private float pauseThreshold = 15.0F;
	private float pauseTimer = 0.0F;
	private float bonusThreshold = 20.0F;
	private float bonusTimer = 0.0F;
	private float tapThreshold = 5.0F;
	private float tapTimer = 0.0F;
	private float holdThreshold = 20.0F;
	private float holdTimer = 0.0F;
	private float waveThreshold = 3.0F;
	private float waveTimer = 0.0F;
    /**
     * Starts at 1, so before onResume runs, the rush timer can fire after its first unit of
     * deltaTime.
     */
    private float rushThreshold = 1.0F;
    private float rushTimer = 0.0F;
    /**
     * Set by a touch-up while canTrigger holds, and cleared at the end of every updateStatus, so a
     * tap is seen by the stage rules for exactly one frame.
     */
    boolean wasTouched = false;
    /**
     * Cleared when a tap advances actionType and set again once touchTimer passes 1, so a touch-up
     * closer than that to the last tap is ignored.
     */
    boolean canTrigger = true;
    /**
     * Only consumed while stage is 0, so it stays set across frames until the character is idle.
     */
    boolean musicButtonTapped = false;
    /**
     * Set to true on every stage entry; this class never sets it back to false.
     */
    boolean actionStarted;
    /**
     * Time since the last registered tap; it only grows while below 2, so it stays just above 2 at
     * most.
     */
    public float touchTimer = 0.0F;
	/**
	 * ready holds whether the board layer reports its target as pressed.
	 */
	boolean touchUp, ready;
	// Which of the twelve touch actions are enabled.
	boolean[] actionHistory = new boolean[12];
	/**
	 * Shared cursor into shortActions and longActions, wrapped before use and incremented after
	 * each stage 2 pick.
	 */
	int rotationIndex = 0;
	/**
	 * Index 0 to 11 into actionHistory for the current touch action. It is advanced on a tap and
	 * used in the same frame, so from its start value 0 the first tap never selects index 0 unless
	 * index 0 is the only enabled one.
	 */
	int actionType = 0;
	/**
	 * Sound indices for stage 2: four for daytime hours and three for night hours.
	 */
	int[] shortActions = new int[]{23,9,11,22};
	int[] longActions = new int[]{12,13,14};
	/**
	 * Time spent in stage 4; once it passes 1, it resets and stage returns to 0.
	 */
	public float recoverProgress = 0;
	/**
	 * The initializer reads the config once at construction; updateStatus refreshes it every
	 * frame.
	 */
	int idleIntensity = state.idleActionsIntensity;
	
	/**
	 * Lazily creates the single instance; synchronized, so concurrent first calls still create
	 * only one.
	 */
	public static synchronized ActionStatus getInstance() {
		if (instance == null)
			instance = new ActionStatus();
		return instance; 
	}
		
	/**
	 * Calls RandomUtils.getInstance() so that singleton exists before onResume or updateStatus use
	 * it; the Random and String created here are not stored.
	 */
	private ActionStatus() { 
		new Random();
		RandomUtils.getInstance();
		new String();
	}
	
	/**
	 * Redraws the idle thresholds with bounds shifted by the last stored idleIntensity; for
	 * example, with idleIntensity 5 the wait threshold gets bounds 11 and 25. Timers are not
	 * reset, so a timer already past its new, lower threshold fires on the next frame that reaches
	 * its check with stage 0.
	 */
	public void onResume(){
		
        RandomUtils.getInstance().playSound("Status.onResume idleIntensity " + idleIntensity);
		idleThreshold = RandomUtils.getInstance().randomFloat(10 + idleIntensity, 20 + idleIntensity);
		waitThreshold = RandomUtils.getInstance().randomFloat(6 + idleIntensity, 20 + idleIntensity);
		sleepThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
		comboThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
		jumpThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
		rushThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
		spinThreshold = RandomUtils.getInstance().randomFloat(5 + idleIntensity, 20 + idleIntensity);
		slideThreshold = RandomUtils.getInstance().randomFloat(5 + idleIntensity, 20 + idleIntensity);
		rollThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
		// The result of this draw is not assigned, so no threshold changes here.
		RandomUtils.getInstance().randomFloat(10 + idleIntensity, 20 + idleIntensity);
		pauseThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
		bonusThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
		tapThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
		// Hold uses a narrower range than the others, 5 to 15 above idleIntensity.
		holdThreshold = RandomUtils.getInstance().randomFloat(5 + idleIntensity, 15 + idleIntensity);
	}
	
	/**
	 * Called once per frame and scales every timer by LiveWallpaper.deltaTime. Rules run in a
	 * fixed order and most require stage 0, so the first rule that fires blocks the later ones in
	 * that frame. For example, a tap on the target wins over the idle timers, and lower timers do
	 * not advance on a frame when an earlier rule fired.
	 */
	public void updateStatus(){
		
		// Re-read every frame, so thresholds drawn later follow changes to idleActionsIntensity.
		idleIntensity = state.idleActionsIntensity;
		// Read the current touch action.
		downFlag = false;
		// Touch flags are only read while touchEnabled is set; otherwise they all stay false and
		// no tap registers.
		if(GameConfig.getInstance().touchEnabled){
			// Compares the static phase string l of a_2 against "down", "move" and "up". equals is
			// called on l itself, so l must not be null while touch is enabled.
			if(d.a.d.b.a.a_2.l.equals("down"))downFlag = true;
		}
		
		moveFlag = false;
		if(GameConfig.getInstance().touchEnabled){
			if(d.a.d.b.a.a_2.l.equals("move"))moveFlag = true;
		}
		// downFlag is computed a second time with the same test, so it ends with the same value as
		// above.
		downFlag = false;
		if(GameConfig.getInstance().touchEnabled){
			if(d.a.d.b.a.a_2.l.equals("down"))downFlag = true;
		}
		touchUp = false;
		if(GameConfig.getInstance().touchEnabled){
			if(d.a.d.b.a.a_2.l.equals("up"))touchUp = true;
		}
		// A touch-up only counts while canTrigger is true; setting touchTimer to 0 marks the tap
		// as new for the block below.
		if(touchUp && canTrigger){
			wasTouched = true;
			touchTimer = 0;
		}
		
		// On a new tap, advance to the next enabled action.
		if(wasTouched && touchTimer == 0){
			// The any-enabled guard keeps the while loop below from spinning forever when all
			// twelve flags are false. In that case actionType keeps its value, but the tap still
			// reaches the stage rules.
			canTrigger = false;
			if(GameConfig.getInstance().angryEnabled 
					||
					GameConfig.getInstance().talkEnabled 
					||
					GameConfig.getInstance().wonderEnabled 
					||
					GameConfig.getInstance().sadEnabled 
					||
					GameConfig.getInstance().funnyEnabled 
					||
					GameConfig.getInstance().achuEnabled 
					||
					GameConfig.getInstance().tongueEnabled  
					||
					GameConfig.getInstance().jumpEnabled 
					||
					GameConfig.getInstance().booEnabled  
					||
					GameConfig.getInstance().popEnabled  
					||
					GameConfig.getInstance().blowUpEnabled 
					||
					GameConfig.getInstance().duckEnabled){
			
			actionHistory[0] = GameConfig.getInstance().angryEnabled;
			actionHistory[1] = GameConfig.getInstance().talkEnabled;
			actionHistory[2] = GameConfig.getInstance().wonderEnabled;
			actionHistory[3] = GameConfig.getInstance().sadEnabled;
			actionHistory[4] = GameConfig.getInstance().funnyEnabled;
			actionHistory[5] = GameConfig.getInstance().achuEnabled;
			actionHistory[6] = GameConfig.getInstance().tongueEnabled;  
			actionHistory[7] = GameConfig.getInstance().jumpEnabled;
			actionHistory[8] = GameConfig.getInstance().booEnabled;  
			actionHistory[9] = GameConfig.getInstance().popEnabled;  
			actionHistory[10] = GameConfig.getInstance().blowUpEnabled;
			actionHistory[11] = GameConfig.getInstance().duckEnabled;
			// Steps forward first, then skips disabled entries with wrap-around. For example, with
			// only talk (1) and sad (3) enabled, taps move actionType 0→1, 1→3, then 3→1.
			actionType++;
			if(actionType > 11)actionType = 0;
			while(!actionHistory[actionType]){ 
				actionType++;
				if(actionType > 11)actionType = 0;
			}
			RandomUtils.getInstance().playSound("actionType " + actionType);
			}
		}
		// touchTimer stops growing once it reaches 2, and passing 1 reopens canTrigger.
		if(touchTimer < 2)touchTimer+=LiveWallpaper.deltaTime;
		if(touchTimer > 1)canTrigger = true;
		
		// Without touchEnabled, ready keeps its value from the last frame it was read.
		if(GameConfig.getInstance().touchEnabled)
		ready = WallpaperScene.getInstance().boardLayer.isTargetPressed();
		
			// Stage 1 ends once moveProgress has decayed below zero, which also stops sound 15.
			if(stage == 1){
				if(moveProgress < 0.0F){
					stage = 0;
					SoundManager.getInstance().stop(15);
				}	
			}
			
			// Holding a move on the target builds up moveProgress towards stage 1.
			if(stage == 0 || stage == 1){
				
				if(ready){
					if(moveFlag){
						// Adds deltaTime per moving frame only while moveProgress is below 1.5.
						// The last step from just under 1.5 lands above it, which is what the
						// stage 1 check needs.
						if(GameConfig.getInstance().petEnabled){
							if(moveProgress < 1.5F)moveProgress += LiveWallpaper.deltaTime;
						}
					}
				}
				
			}
			
			if(!moveFlag){
				// Decays at 0.8 per unit of deltaTime in any stage; from 1.5 it takes about 1.9
				// units to drop below 0.
				if(moveProgress > 0.0F)moveProgress -= 0.8F * LiveWallpaper.deltaTime;
			}
			
			// This test sits outside the stage 0/1 block, so any stage switches to 1 whenever
			// moveProgress is above 1.5.
			if(moveProgress > 1.5F){
				if(stage != 1){
					actionStarted = true;
					stage = 1;
				}
			}
			
			if(stage == 1){
				// play(15) is called on every frame spent in stage 1.
				SoundManager.getInstance().play(15);
			}
				
			if(stage == 0){
				if(ready){
					if(wasTouched){
						// Stage 2 needs actionType 1 and talkEnabled at the moment of the tap.
						if(actionType == 1 && GameConfig.getInstance().talkEnabled){
							actionStarted = true;
							stage = 2;
							// Hours 1 to 6 or above 20 pick from longActions; any other hour
							// picks from shortActions. Both lists share rotationIndex.
							if((state.hourOfDay > 0 && state.hourOfDay < 7) || state.hourOfDay > 20){
								// Wrapped before use. For example, at night with rotationIndex 3
								// left over from daytime, it resets to 0 and picks 12.
								if(rotationIndex > 2)rotationIndex = 0;
								subAction = longActions[rotationIndex];
							}else{
								if(rotationIndex > 3)rotationIndex = 0;
								subAction = shortActions[rotationIndex];
							}
							rotationIndex++;
							// Sound 22 is swapped for 23 when activePointer is 0 or sceneState
							// equals stateFifth.
							if(subAction == 22){
								if(state.activePointer == 0 || state.sceneState == state.stateFifth)subAction = 23;
							}
							SoundManager.getInstance().play(subAction);
						}
					}
				}
			}
			
		// Sleep mode 2 disables the automatic stage 3. Mode 1 always accumulates time; mode 0
		// accumulates only within the same hour ranges as above. actionTimer is static and is
		// reset only when stage 3 starts.
		if(GameConfig.getInstance().sleepMode != 2){	
			if(stage == 0){
				if(GameConfig.getInstance().sleepMode == 0 && 
						((state.hourOfDay > 0 && state.hourOfDay < 7) || state.hourOfDay > 20)){
					if(stage == 0)actionTimer += LiveWallpaper.deltaTime;
				}
				if(GameConfig.getInstance().sleepMode == 1){
					actionTimer += LiveWallpaper.deltaTime;
				}
				// Compared against the config's awakeTime. For example, with awakeTime 60 in mode
				// 1, stage 3 begins on the first idle frame the total passes 60.
				if(actionTimer > GameConfig.getInstance().awakeTime){
					if(stage == 0){
						stage = 3;
						actionTimer = 0;
					}
				}
			}
		}
			
			// recoverProgress grows by deltaTime, so stage 4 lasts just over one unit before stage
			// returns to 0.
			if(stage == 4){
				
				recoverProgress += 1.0F * LiveWallpaper.deltaTime;
				if(recoverProgress > 1.0F){
					recoverProgress = 0;
					stage = 0;
				}
			}
			
			// Stage 3 waits for a move or down on the target. Hours 6 to 11 set hitCount 0 and
			// play 10; all other hours set hitCount 1 and play 1.
			if((moveFlag || downFlag) && stage == 3 && ready){
				
				if(state.hourOfDay > 5 && state.hourOfDay < 12){
					hitCount = 0;
					SoundManager.getInstance().play(10);
				}else{
					hitCount = 1;
					SoundManager.getInstance().play(1);
				}
				stage = 4;
				actionStarted = true;
			}
			
			// The tap-driven stages 5 and 7 to 14 each need stage 0, ready, this frame's tap,
			// their enabled flag and a matching actionType. actionType holds a single value and
			// each rule moves stage away from 0, so at most one of them fires.
			if(stage == 0 && ready && wasTouched){
				if(GameConfig.getInstance().angryEnabled  && actionType == 0){
					SoundManager.getInstance().play(0);
						actionStarted = true;
						stage = 5;
					}
				}			

			if(stage == 6){
			if((timerQ += LiveWallpaper.deltaTime) > 5){
						stage = 0;
						timerQ = 0;
					}
				}			
			// Shake starts stage 6 without needing ready or a tap.
			if(stage == 0 && shakeDetected){
					if(GameConfig.getInstance().shakeEnabled){
						actionStarted = true;
						stage = 6;
					}
				}				
			if(stage == 0 && ready && wasTouched){
				if(GameConfig.getInstance().sadEnabled  && actionType == 3){
					SoundManager.getInstance().play(4);
						actionStarted = true;
						stage = 7;
					}
				}			
			if(stage == 0 && ready && wasTouched){
				if(GameConfig.getInstance().wonderEnabled  && actionType == 2){
					SoundManager.getInstance().play(8);
						actionStarted = true;
						stage = 8;
					}
				}			
			if(stage == 0 && ready && wasTouched){
				if(GameConfig.getInstance().funnyEnabled  && actionType == 4){
					SoundManager.getInstance().play(2);
						actionStarted = true;
						stage = 9;
					}
				}			
			if(stage == 0 && ready && wasTouched){
				if(GameConfig.getInstance().achuEnabled  && actionType == 5){
					SoundManager.getInstance().play(3);
						actionStarted = true;
						stage = 10;
					}
				}				
			if(stage == 0 && ready && wasTouched){
				if(GameConfig.getInstance().tongueEnabled  && actionType == 6){
					SoundManager.getInstance().play(6);
						actionStarted = true;
						stage = 11;
					}
				}				
			if(stage == 0 && ready && wasTouched){
				if(GameConfig.getInstance().jumpEnabled  && actionType == 7){
					SoundManager.getInstance().play(7);
						actionStarted = true;
						stage = 12;
					}
				}				
			if(stage == 0 && ready && wasTouched){
				if(GameConfig.getInstance().booEnabled  && actionType == 8){
					SoundManager.getInstance().play(17);
						actionStarted = true;
						stage = 13;
					}
				}				
			if(stage == 0 && ready && wasTouched){
				if(GameConfig.getInstance().popEnabled  && actionType == 9){
					SoundManager.getInstance().play(18);
						actionStarted = true;
						stage = 14;
					}
				}				
			// Idle actions fire when their timer passes a randomized threshold.
			if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						// After firing, the timer restarts at 0 and a new threshold is drawn, so
						// each idle action's interval varies.
						if((idleTimer += LiveWallpaper.deltaTime) > idleThreshold){
							idleTimer = 0;
							idleThreshold = RandomUtils.getInstance().randomFloat(10 + idleIntensity, 20 + idleIntensity);
							stage = 15;
							SoundManager.getInstance().play(19);
							actionStarted = true;
						}
					}
				}
				
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						// background 12 switches the wait, sleep and combo timers off and the spin and
						// slide timers on.
						if(state.background != 12)
							if((waitTimer += LiveWallpaper.deltaTime) > waitThreshold){
								waitTimer = 0;
								waitThreshold = RandomUtils.getInstance().randomFloat(6 + idleIntensity, 20 + idleIntensity);
								stage = 16;
								SoundManager.getInstance().play(20);
								actionStarted = true;
							}
						}
					}
				
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						if(state.background != 12)
							if((sleepTimer += LiveWallpaper.deltaTime) > sleepThreshold){
								sleepTimer = 0;
								sleepThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
								stage = 17;
								SoundManager.getInstance().play(21);
								actionStarted = true;
							}
						}
					}
				
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						if(state.background != 12)
							if((comboTimer += LiveWallpaper.deltaTime) > comboThreshold){
								comboTimer = 0;
								comboThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
								stage = 18;
								SoundManager.getInstance().play(24);
								actionStarted = true;
							}
						}
					}
				
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						// The jump timer only advances while sceneState equals stateIdle.
						if(state.sceneState == state.stateIdle)
							if((jumpTimer += LiveWallpaper.deltaTime) > jumpThreshold){
								jumpTimer = 0;
								jumpThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
								stage = 19;
								SoundManager.getInstance().play(26);
								actionStarted = true;
							}
						}
					}
				if(stage == 0){
					// The pumpkin sparkle flag starts stage 21 regardless of idleActionsEnabled,
					// on any frame it is set while stage is 0.
					if(WallpaperScene.getInstance().boardLayer.effects.pumpkin.sparklesStarted){
							SoundManager.getInstance().play(28);
							actionStarted = true;
							stage = 21;
					}
				}
						
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						if(state.background == 12)
							if((spinTimer += LiveWallpaper.deltaTime) > spinThreshold){
								spinTimer = 0;
								spinThreshold = RandomUtils.getInstance().randomFloat(5 + idleIntensity, 20 + idleIntensity);
								stage = 22;
								SoundManager.getInstance().play(29);
								actionStarted = true;
							}
						}
				}
				
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						if(state.background == 12)
							if((slideTimer += LiveWallpaper.deltaTime) > slideThreshold){
								slideTimer = 0;
								slideThreshold = RandomUtils.getInstance().randomFloat(5 + idleIntensity, 20 + idleIntensity);
								stage = 23;
								SoundManager.getInstance().play(30);
								actionStarted = true;
							}
						}
				}
				
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						// The pause timer only advances while christmasItemsEnabled is set.
						if(state.christmasItemsEnabled)
							if((pauseTimer += LiveWallpaper.deltaTime) > pauseThreshold){
								pauseTimer = 0;
								pauseThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
								stage = 26;
								SoundManager.getInstance().play(33);
								actionStarted = true;
							}
						}
					}
			
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						if(state.rocketsEnabled)
							if((bonusTimer += LiveWallpaper.deltaTime) > bonusThreshold){
								bonusTimer = 0;
								bonusThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
								stage = 27;
								SoundManager.getInstance().play(34);
								actionStarted = true;
							}
						}
					}
				
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						// heartCandiesEnabled, background 5 and sceneState stateFirst must all
						// hold for holdTimer to advance.
						if(state.heartCandiesEnabled)
							if(state.background == 5)
								if(state.sceneState == state.stateFirst)
							if((holdTimer += LiveWallpaper.deltaTime) > holdThreshold){
								holdTimer = 0;
								holdThreshold = RandomUtils.getInstance().randomFloat(5 + idleIntensity, 15 + idleIntensity);
								stage = 29;
								SoundManager.getInstance().play(36);
								actionStarted = true;
							}
						}
					}
				
				
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						// The wave timer needs bubblesEnabled and background 3; its starting
						// threshold of 3 is replaced only when it fires.
						if(state.bubblesEnabled)
							if(state.background == 3)
							if((waveTimer += LiveWallpaper.deltaTime) > waveThreshold){
								waveTimer = 0;
								waveThreshold = RandomUtils.getInstance().randomFloat(5 + idleIntensity, 15 + idleIntensity);
								stage = 30;
								SoundManager.getInstance().play(38);
								actionStarted = true;
							}
						}
					}
				
				if(stage == 0){
					// lineCount advances only when shuffle is set and wraps from 8 to 0; without
					// shuffle the current entry is replayed. Each value 0 to 7 plays its own sound.
					if(musicButtonTapped) {
							musicButtonTapped=false;
							if(state.shuffle)
								state.lineCount += 1; 
							// For example, with shuffle set and lineCount 7, it becomes 8, wraps
							// to 0 and plays 32.
							if(state.lineCount > 7)
								state.lineCount = 0;
							if(state.lineCount == 0)
								SoundManager.getInstance().play(32);
							if(state.lineCount == 1)
								SoundManager.getInstance().play(39);
							if(state.lineCount == 2)
								SoundManager.getInstance().play(42);
							if(state.lineCount == 3)
								SoundManager.getInstance().play(27);
							if(state.lineCount == 4)
								SoundManager.getInstance().play(40);
							if(state.lineCount == 5)
								SoundManager.getInstance().play(41);
							if(state.lineCount == 6)
								SoundManager.getInstance().play(31);
							if(state.lineCount == 7)
								SoundManager.getInstance().play(35);
							stage = 31;
							actionStarted = true;
					}
				}
						
				// The roll, tap and rush timers also enter stage 31, but set lineCount directly to
				// 6, 7 and 3, matching the sounds the musicButtonTapped table plays for those values.
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						// The roll timer only advances while activePointer equals defaultIndex or
						// sceneState is stateFifth.
						if(state.activePointer == state.defaultIndex || state.sceneState == state.stateFifth)
							if((rollTimer += LiveWallpaper.deltaTime) > rollThreshold){
								rollTimer = 0;
								rollThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
								stage = 31;
								state.lineCount = 6;
								SoundManager.getInstance().play(31);
								actionStarted = true;
							}
						}
				}
				
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						if(state.christmasItemsEnabled)
							if((tapTimer += LiveWallpaper.deltaTime) > tapThreshold){
								tapTimer = 0;
								tapThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
								stage = 31;
								state.lineCount = 7;
								SoundManager.getInstance().play(35);
								actionStarted = true;
							}
						}
					}
				
				if(stage == 0){
					if(GameConfig.getInstance().idleActionsEnabled){
						// This condition is the exact opposite of the one that swaps sound 22 for
						// 23 in stage 2.
						if(state.activePointer != 0 && state.sceneState != state.stateFifth)
							if((rushTimer += LiveWallpaper.deltaTime) > rushThreshold){
								rushTimer = 0;
								rushThreshold = RandomUtils.getInstance().randomFloat(8 + idleIntensity, 20 + idleIntensity);
								stage = 31;
								state.lineCount = 3;
								SoundManager.getInstance().play(27);
								actionStarted = true;
							}
						}
					}
				
				if(stage == 0 && ready && wasTouched){
					if(state.blowUpEnabled  && actionType == 10){
						// Stages 32 and 33 start no sound here.
						stage = 32;
						actionStarted = true;
						}
					}		
				
				if(stage == 0 && ready && wasTouched){
					if(state.duckEnabled  && actionType == 11){
						stage = 33;
						actionStarted = true;
						}
					}
				
				// Cleared last, so every rule above sees the same tap and no tap carries into the
				// next frame.
				wasTouched = false;
			}

}
