/*
 * Shows one sprite on game.layerParticles whose start and rest positions depend on orientation.
 * create builds it, and updateLayout stores the positions and places it. In stage 33, playEffect
 * hands those stored values to a modifier sequence whose one callback plays sound 45, so
 * updateLayout must run before playEffect.
 */
package com.torlarel.fluffychu;

public class ResultFlash {

    private d.a.c.g.d_2 sprite;
    private float posX;
    private float startY;
    private float posY;
    private float targetY;
 private GameConfig game = GameConfig.getInstance();
    private ActionStatus actionStatus = ActionStatus.getInstance();
    public void create(org.andengine.opengl.d.e vbom) {
        sprite = RandomUtils.getInstance().newSprite(0, 0, game.sprites.get( 29), vbom);
        sprite.G0(180,178);
        sprite.r0(sprite.B0() / 2, sprite.A0() / 2);
        game.layerParticles.U(sprite);
    }

    public void updateLayout()
    {
        if (game.landscape)
        {
            posX = 900;
            startY = 480;
            posY = 420;
            targetY = 420;
            
        }else{
            posX = 700;
            startY = 415;
            posY = 470;
            targetY = 470;
        }

        // The null check lets updateLayout run before create, and the values are still stored.
        if (sprite != null)
        {
            sprite.u(posX, posY);
        }
    }

    public void playEffect()
    {
        // A new sequence is attached on every call where both conditions hold; posX, startY, posY
        // and targetY are copied in at that moment.
        if(actionStatus.stage == 33 && actionStatus.actionStarted)
        {
            sprite.l0(new d.a.c.d.m(
                    new d.a.c.d.j(0.5f, posX, startY, posY, targetY, d.a.g.i.k.a_2.b()),
                    new d.a.c.d.b_2(0.1f){
                    	@Override
                		protected void k(
                    			d.a.c.b_2 pModifier) {
                			super.k(pModifier);
    					    SoundManager.getInstance().play(45);
                		}
                    },
                    new d.a.c.d.l(0.25f,1 ,1.3f),
                    new d.a.c.d.l(0.25f, 1.3f, 1),
                    new d.a.c.d.b_2(2),
                    new d.a.c.d.j(0.2f, startY,  posX, targetY, posY)
            ));
        }
    }


}
