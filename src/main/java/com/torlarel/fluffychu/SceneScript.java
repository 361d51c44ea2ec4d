/*
 * Sets the mascot sprite's animation each tick from ActionStatus.stage. updateScene first resets
 * to animation 0 (skipped in stage 32), then calls every runStage method, each of which acts only
 * when stage matches its number. Stages only ever write 0 back to stage. Many stages share the
 * timing helpers. runTimedStage and runDelayedStage hold an animation until a duration passes and
 * then clear the stage. runFrames plays an animation inside windows given by paired start and end
 * times. actionStarted marks the tick on which a stage begins, and that is when each helper
 * records its start time. createSprite must run first, since setAnimation uses mascotSprite.
 */
package com.torlarel.fluffychu;

import java.util.Random;

public class SceneScript
{
    private GameConfig gameState = GameConfig.getInstance();
    private ActionStatus stageState = ActionStatus.getInstance();
    private GameConfig resources = GameConfig.getInstance();

    /**
     * Built in createSprite with seven texture regions. setAnimation passes indices 0..6 to its
     * Q0, one per region.
     */
    d.a.c.g.a_2 mascotSprite;
    /**
     * Start time in milliseconds, shared by runTimedStage, runDelayedStage and runFrames. Each of
     * them resets it only on an actionStarted tick or when a runFrames delay ends.
     */
    long phaseStart;
    /**
     * Seconds summed from deltaTime. Only runStage6 uses it.
     */
    float elapsed = 0;
    /**
     * Time at which runFrames began waiting out its start delay.
     */
    long holdStart;
    /**
     * Start time shared by stages 9 and 10, set on their actionStarted tick.
     */
    long lastTapTime;
    /**
     * Number of windows runFrames has completed. It stops playing once this reaches the length of
     * the start array.
     */
    int frameIndex;
    /**
     * playing and waiting are runFrames' two phases: waiting covers the start delay, and playing
     * covers the windows.
     */
    boolean playing = false;
    boolean waiting = false;
    /**
     * The window runFrames is currently checking.
     */
    int keyIndex;

    public SceneScript()
    {
        // The Random created here is not kept.
        new Random();
    }

    public void createSprite(org.andengine.opengl.d.e pVertexBuffer)
    {
        // The regions are textures 24, 26, 27, 25, 29, 30 and 22, in that order. setAnimation's
        // case n passes n to Q0.
        mascotSprite = new d.a.c.g.a_2(353, 456, new org.andengine.opengl.c.j.f(resources.textures.get(0).g(),
                new org.andengine.opengl.c.j.b_2[]{gameState.textures.get(24), gameState.textures.get(26), gameState.textures.get(27), gameState.textures.get(25),
                        gameState.textures.get(29), gameState.textures.get(30), gameState.textures.get(22)}), pVertexBuffer);
        WallpaperScene.getInstance().boardLayer.bodyLayer.U(mascotSprite);
    }

    private void runStage1()
    {
        if(stageState.stage==1)
        {
            setAnimation(6);
        }
    }

    private void runTimedStage(int animation, int stage, int durationMs)
    {
        if(stageState.stage==stage)
        {
            // Example: runStage7 holds animation 3 from the actionStarted tick until more than 500
            // ms have passed, then sets stage to 0.
            if(stageState.actionStarted)phaseStart=System.currentTimeMillis();
            setAnimation(animation);
            if(System.currentTimeMillis()-phaseStart>durationMs)stageState.stage=0;
        }
    }

    private void runDelayedStage(int animation, int stage, int startDelayMs, int durationMs)
    {
        if(stageState.stage==stage)
        {
            if(stageState.actionStarted)phaseStart=System.currentTimeMillis();
            // At exactly startDelayMs neither branch runs, which leaves the 0 set by updateScene.
            // Example from runStage12: animation 0 for the first 280 ms, animation 2 until 1200
            // ms, then stage 0.
            if(System.currentTimeMillis()-phaseStart<startDelayMs)setAnimation(0);
            if(System.currentTimeMillis()-phaseStart>startDelayMs)setAnimation(animation);
            if(System.currentTimeMillis()-phaseStart>durationMs)stageState.stage=0;
        }
    }

    private void runStage2()
    {
        if(stageState.stage==2)
        {
            // subAction picks the window table. For any subAction not listed, stage 2 shows only
            // updateScene's animation 0 and never clears itself.
            if(stageState.subAction==9)
            {
                runSequence(5,new int[]{200,530},new int[]{400,950});
            }
            if(stageState.subAction==11)
            {
                runSequence(5,new int[]{180,350,500,830,1120},new int[]{300,440,660,950,1370});
            }
            if(stageState.subAction==12)
            {
                runSequence(5,new int[]{280,760},new int[]{650,1250});
            }
            if(stageState.subAction==13)
            {
                runSequence(5,new int[]{100,340,750,1350},new int[]{270,420,1050,1750});
            }
            if(stageState.subAction==14)
            {
                runSequence(5,new int[]{120,450},new int[]{250,750});
            }

            if(stageState.subAction==22)
            {
                runSequence(5,new int[]{100,730,1020,1650,1920,2200,2770,3200,4250},new int[]{500,920,1400,1700,2050,2680,2980,3900,4550});
            }
            if(stageState.subAction==23)
            {
                runSequence(5,new int[]{180,750,1050,1790,1920,2200,2650,2920,3220},new int[]{550,900,1420,1850,2020,2450,2800,3060,3400});
            }
        }
    }

    private void runStage4()
    {
        if(stageState.stage==4)
        {
            // return_idle is false here, so stage stays 4 after the last window and only animation
            // 0 shows. hitCount 1 plays animation 2 instead of 5.
            if(stageState.hitCount==0)
            {
                runFrames(5,0,false,new int[]{100,630,840},new int[]{300,750,1000});
            }
            if(stageState.hitCount==1)
            {
                runFrames(2,0,false,new int[]{300,780},new int[]{560,1260});
            }
        }
    }

    // After the start delay, shows the animation between each pair of start/end times, returning to frame 0 in between.
    private void runFrames(int animation, int start_Delay_ms, boolean return_idle, int[] animation_start_times, int[] animation_end_times)
    {
        // On the actionStarted tick this restarts the sequence: it records holdStart, enters
        // waiting and rewinds keyIndex, even if a sequence was already playing.
        if(stageState.actionStarted){holdStart=System.currentTimeMillis();waiting=true;keyIndex=0;}
        if(waiting && System.currentTimeMillis()-holdStart>start_Delay_ms)
        {
            setAnimation(0);
            frameIndex=0;
            phaseStart=System.currentTimeMillis();
            playing=true;
            waiting=false;
            keyIndex=0;
        }
        if(playing)
        {
            // After the last window keyIndex is one past the end, so both lookups clamp it to the
            // final index to keep the array access in range.
            if(keyIndex>animation_start_times.length-1)keyIndex=animation_start_times.length-1;
            if(System.currentTimeMillis()-phaseStart>animation_start_times[keyIndex])setAnimation(animation);
            if(keyIndex>animation_end_times.length-1)keyIndex=animation_end_times.length-1;
            // Example with starts {200,530} and ends {400,950}: animation 5 shows from 200 ms,
            // reverts at 400 ms (keyIndex 1), shows again from 530 ms and ends at 950 ms.
            // frameIndex then reaches 2, so playing stops.
            if(System.currentTimeMillis()-phaseStart>animation_end_times[keyIndex]){setAnimation(0);frameIndex++;keyIndex++;}
            if(frameIndex>=animation_start_times.length)
            {
                playing=false;
                if(return_idle)stageState.stage=0;
                setAnimation(0);
            }
        }
    }

    /**
     * Runs the windows with no start delay and clears stage after the last window.
     */
    private void runSequence(int animation, int[] animation_start_times, int[] animation_end_times)
    {
        runFrames(animation,0,true,animation_start_times,animation_end_times);
    }

    private void runStage5()
    {
        runTimedStage(1,5,1000);
    }

    private void runStage6()
    {
        // Stage 6 never sets stage back to 0 itself. Sound 16 plays once on the actionStarted
        // tick. Animation 2 shows only on that tick; after that it is 0 until elapsed passes 1,
        // then 4.
        if(stageState.stage==6){
            if(stageState.actionStarted)
            {
                elapsed=0;
                SoundManager.getInstance().play(16);
                setAnimation(2);
            }
            elapsed+= LiveWallpaper.deltaTime;
            if(elapsed>1)setAnimation(4);
        }
    }

    private void runStage7()
    {
        runTimedStage(3,7,500);
    }

    private void runStage8()
    {
        runTimedStage(2,8,1200);
    }

    private void runStage9()
    {
        if(stageState.stage==9)
        {
            // Animation 0 shows for the first 200 ms, animation 4 up to 2000 ms, then stage
            // clears.
            if(stageState.actionStarted)lastTapTime=System.currentTimeMillis();
            if(System.currentTimeMillis()-lastTapTime>2000) stageState.stage=0;
            else
            if(System.currentTimeMillis()-lastTapTime>200) setAnimation(4);
        }
    }

    private void runStage10()
    {
        if(stageState.stage==10)
        {
            if(stageState.actionStarted)lastTapTime=System.currentTimeMillis();
            // Animation 5 shows for 1380 ms, then animation 2 for as long as stage stays 10. This
            // method never clears the stage.
            if(System.currentTimeMillis()-lastTapTime<1380) setAnimation(5);
            else
                setAnimation(2);
        }
    }

    private void runStage11()
    {
        runTimedStage(4,11,700);
    }

    private void runStage12()
    {
        runDelayedStage(2,12,280,1200);
    }

    private void runStage13()
    {
        runTimedStage(2,13,400);
    }

    private void runStage14()
    {
        runTimedStage(2,14,220);
    }

    private void runStage15()
    {
        runTimedStage(6,15,1000);
    }

    private void runStage16()
    {
        runTimedStage(2,16,700);
    }

    private void runStage17()
    {
        runTimedStage(5,17,400);
    }

    private void runStage18()
    {
        runTimedStage(5,18,400);
    }

    private void runStage19()
    {
        if(stageState.stage==19)
        {
            runSequence(5, new int[]{150,830,1150,1600,1860,2160}, new int[]{470,1050,1450,1830,1950,2600});
        }
    }

    private void runStage21()
    {
        runTimedStage(5,21,900);
    }

    private void runStage22()
    {
        if(stageState.stage==22)
        {
            runSequence(5,new int[]{180,460,1180,1470,1790},new int[]{350,580,1250,1580,1970});
        }
    }

    private void runStage23()
    {
        if(stageState.stage==23)
        {
            runSequence(5,new int[]{400,1180},new int[]{1000,1780});
        }
    }

    private void runStage26()
    {
        if(stageState.stage==26)
        {
            runSequence(5,new int[]{320,480,840,1100,1710,1970},new int[]{390,570,950,1370,1800,2050});
        }
    }

    private void runStage27()
    {
        if(stageState.stage==27)
        {
            runSequence(5,new int[]{140,400,700,980,1400,2000},new int[]{300,480,850,1200,1860,2450});
        }
    }

    private void runStage29()
    {
        if(stageState.stage==29)
        {
            runSequence(5,new int[]{300,880,1260,1740,2100,2400,2520},new int[]{500,1000,1550,1900,2200,2450,2930});
        }
    }

    private void runStage30()
    {
        if(stageState.stage==30)
        {
            runSequence(5,new int[]{270,750,1150},new int[]{480,820,1370});
        }
    }

    private void runStage31()
    {
        if(stageState.stage==31)
        {
            // lineCount 0..7 picks the window table. Any other value leaves animation 0 and stage
            // 31 unchanged.
            switch(resources.lineCount)
            {
                case 0:
                    runSequence(5,new int[]{150,400,620,850,1100,1360,1600,1800,2300,2600},new int[]{350,580,680,1000,1250,1500,1720,2000,2400,2800});
                    break;
                case 1:
                    runSequence(5, new int[]{300,550,800,1920,2150,2400},new int[]{450,670,1450,2070,2250,3400});
                    break;
                case 2:
                    runSequence(5, new int[]{100,320,560,780,950,1200,2450,2900,3400,3600,3780,4000},new int[]{200,400,650,830,1050,2000,2550,3100,3500,3680,3850,5300});
                    break;
                case 3:
                    runSequence(5, new int[]{180,300,1120,1300,2160,2330,2480,2640,2800,2970,3150},new int[]{240,500,1250,1400,2290,2430,2580,2740,2900,3150,3250});
                    break;
                case 4:
                    runSequence(5, new int[]{100,480,900,1000,1340,1550,1900,2250,2650,3000,3450,3550,3800,4050,4360,4800,5200,5600,6000,6400,6900},new int[]{200,620,950,1200,1500,1670,2000,2350,2800,3160,3500,3700,3900,4120,4500,4920,5300,5800,6200,6515,7060});
                    break;
                case 5:
                    runSequence(5, new int[]{100,200,400,750,1850,2200,2500,3200,3450,3700,4130,4550,4900,5300},new int[]{150,300,550,1450,2000,2300,2900,3400,3600,3800,4400,4700,4970,5800});
                    break;
                case 6:
                    runSequence(5, new int[]{300,650,800,1120,1300,1800,2260,2680,3180,4150,4480,4700,5650,6400,6600,7050},new int[]{500,730,1050,1200,1550,2120,2450,3000,3480,4400,4570,5500,6350,6550,6880,7660});
                    break;
                case 7:
                    runSequence(5, new int[]{180,520,650,1130,1470,1560,2030,2350,2470,2630,3480,3900,4250,4380,4650,5310,5750,6070,6200,6500},new int[]{360,570,1000,1230,1500,1900,2140,2400,2560,3290,3700,4030,4325,4500,5150,5430,5900,6130,6370,6850});
                    break;
            }
        }
    }

    private void runStage32()
    {
        // Acts only on the actionStarted tick: it passes mascotSprite.l0 one d.a.c.d.m holding
        // four d.a.c.d.b_2 objects made with 0.5f, 2.5f, 0.5f and 0.45f. Their k overrides set
        // animations 2, 0 and 5 (the third also plays sound 20), and the fourth sets 0 and clears
        // stage. updateScene skips its reset in stage 32, so these animations are not overwritten
        // every tick.
        if(stageState.stage==32 && stageState.actionStarted)
        {
            setAnimation(0);
            mascotSprite.l0(new d.a.c.d.m(
                    new d.a.c.d.b_2(0.5f)
                    {
                        @Override
                        protected void k(d.a.c.b_2 pItem)
                        {
                            super.k(pItem);
                            setAnimation(2);
                        }
                    },
                    new d.a.c.d.b_2(2.5f)
                    {
                        @Override
                        protected void k(d.a.c.b_2 pItem)
                        {
                            super.k(pItem);
                            setAnimation(0);
                        }
                    },
                    new d.a.c.d.b_2(0.5f)
                    {
                        @Override
                        protected void k(d.a.c.b_2 pItem)
                        {
                            super.k(pItem);
                            SoundManager.getInstance().play(20);
                            setAnimation(5);
                        }
                    },
                    new d.a.c.d.b_2(0.45f)
                    {
                        @Override
                        protected void k(d.a.c.b_2 pItem)
                        {
                            super.k(pItem);
                            setAnimation(0);
                            stageState.stage=0;
                        }
                    }));
        }
    }

    private void runStage33()
    {
        if(stageState.stage==33)
        {
            if(stageState.actionStarted)
            {
                // On the actionStarted tick, a d.a.c.d.b_2 made with 1.4f is passed to l0, and its
                // k override plays sound 46. runFrames below then waits 1400 ms before its windows
                // start and leaves stage at 33 afterwards.
                mascotSprite.l0(new d.a.c.d.b_2(1.4f)
                {
                    @Override
                    protected void k(d.a.c.b_2 pItem)
                    {
                        super.k(pItem);
                        SoundManager.getInstance().play(46);
                    }
                });
            }
            runFrames(5,1400,false,new int[]{120,700,1000},new int[]{250,800,1200});
        }
    }

    /**
     * Each case passes the same index to Q0 and fixed values to u and G0. Cases 4 and 6 use
     * identical u and G0 values and differ only in the Q0 index. Values outside 0..6 change
     * nothing.
     */
    public void setAnimation(int value)
    {
        switch (value) {
            case 0:
                mascotSprite.Q0(0);
                mascotSprite.u(353, 456);
                mascotSprite.G0(77, 24);
                break;
            case 1:
                mascotSprite.Q0(1);
                mascotSprite.u(256, 446);
                mascotSprite.G0(277, 120);
                break;
            case 2:
                mascotSprite.Q0(2);
                mascotSprite.u(365, 431);
                mascotSprite.G0(51, 57);
                break;
            case 3:
                mascotSprite.Q0(3);
                mascotSprite.u(347, 449);
                mascotSprite.G0(86, 42);
                break;
            case 4:
                mascotSprite.Q0(4);
                mascotSprite.u(336, 448);
                mascotSprite.G0(109, 73);
                break;
            case 5:
                mascotSprite.Q0(5);
                mascotSprite.u(356, 441);
                mascotSprite.G0(71, 40);
                break;
            case 6:
                mascotSprite.Q0(6);
                mascotSprite.u(336, 448);
                mascotSprite.G0(109, 73);
                break;
        }
    }

    public void updateScene()
    {
        // Resetting to animation 0 first means any stage that sets nothing on a tick shows frame
        // 0. Stage 32 is skipped so its k overrides keep control.
        if(stageState.stage!=32)setAnimation(0);
        // Every runStage is called every tick, and each returns at once unless stage matches its
        // number.
        runStage1();
        runStage2();
        runStage4();
        runStage5();
        runStage6();
        runStage7();
        runStage8();
        runStage9();
        runStage10();
        runStage11();
        runStage12();
        runStage13();
        runStage14();
        runStage15();
        runStage16();
        runStage17();
        runStage18();
        runStage19();
        runStage21();
        runStage22();
        runStage23();
        runStage26();
        runStage27();
        runStage29();
        runStage30();
        runStage31();
        runStage32();
        runStage33();
    }
}
