/*
 * Lazily created singleton that owns one DraggableSprite acting as the music button. createButton
 * must run before handleTap, which records a release in ActionStatus.musicButtonTapped.
 * updateButton and repositionButton do nothing while no button exists, and otherwise recompute its
 * home from GameConfig.
 */
package com.torlarel.fluffychu;

import android.opengl.GLES20;

public class ButtonManager {
    private static ButtonManager instance;

    public DraggableSprite button;

    GameConfig settings = GameConfig.getInstance();
    ActionStatus resources = ActionStatus.getInstance();

    private ButtonManager() {

    }

    /**
     * Synchronized so threads racing on the first call still get one shared instance.
     */
    public static synchronized ButtonManager getInstance() {
        if (instance == null) {
            instance = new ButtonManager();
        }
        return instance;
    }


    public void createButton(org.andengine.opengl.d.e engine) {

        button = new DraggableSprite(LiveWallpaper.baseWidth - 80, 50,
                new org.andengine.opengl.c.j.f(settings.textures.get(0).g(), new org.andengine.opengl.c.j.b_2[]{settings.textures.get(49)}),
                settings.layerEffects, engine);
        button.y0(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
        button.G0(80, 80);
    }

    public void updateButton() {
        if(button == null) return;
        button.t0(settings.lineCount > -1);
        // Home X keeps the 80-wide button inside the right margin: width 1080 and marginX 20 give
        // 1080 - 80 - 20 = 980. Y is buttonPlacement plus marginY.
        button.setHome(settings.width - 80 - settings.marginX, settings.buttonPlacement + settings.marginY);

        RandomUtils.getInstance().playSound("==============================================");
        RandomUtils.getInstance().playSound("button placement = " + settings.buttonPlacement);
    }

    public void repositionButton() {
        if (button != null)
            button.setHome(settings.width - 80 - settings.marginX, settings.buttonPlacement + settings.marginY);
    }

    /**
     * Requires createButton to have run first. A release sets musicButtonTapped, and the button is
     * shown only at stage 0.
     */
    public void handleTap() {
        if (button.checkRelease()) {
            resources.musicButtonTapped = true;
        }
        button.t0(resources.stage == 0 && settings.lineCount > -1);
    }

}
