/*
 * Makes a sprite act as a press-and-release button. checkPress latches a press when
 * d.a.d.b.a.a_2.l reads "down" inside the bounds and shifts the sprite 2 units from home.
 * checkRelease runs checkPress first and sends the sprite home on "up", so one checkRelease call
 * per frame covers both events.
 */
package com.torlarel.fluffychu;

public class DraggableSprite extends d.a.c.g.a_2 {	
	private GameConfig settings;
	private float touchX;
	private float touchY;
	private float homeX;
	private float homeY;
	
	private boolean touchedThisFrame;
	private boolean pressed;
	private boolean pressStarted;
	private boolean released;
	
	public DraggableSprite(float x, float y, org.andengine.opengl.c.j.f r, d.a.c.a_2 root, org.andengine.opengl.d.e vbo) {
		super(x, y, r, vbo, org.andengine.opengl.d.a_2.DYNAMIC);
		settings = GameConfig.getInstance();
		root.U(this);
		homeX = x;
		homeY = y;
	}

	private boolean isTouchInside(){
		touchedThisFrame = false;
		if(e0()) {
			touchX = d.a.d.b.a.a_2.m * settings.touchScaleX - settings.marginX ;
			touchY = d.a.d.b.a.a_2.n_2 * settings.touchScaleY + settings.marginY;
			int resizeX = 0;
			int resizeY = 0;
			// Centres an 800-unit area: in landscape with width 1280, resizeX is (1280 - 800) *
			// 0.5 = 240, which is then subtracted from touchX.
			if(settings.landscape)
				resizeX = (int) ((settings.width - 800) * 0.5f);
			if(!settings.landscape)
				resizeY = (int) ((settings.height - 800) * 0.5f);			
			touchX -= resizeX;
			touchY -= resizeY;
			if(touchX > B() & touchX < B() + B0() & 
			   touchY > L() & touchY < L() + A0()) touchedThisFrame = true;
		}
		return touchedThisFrame;
	}
	public boolean checkPress(){
		pressStarted = false;
		if(d.a.d.b.a.a_2.l.equals("down")){
			if(isTouchInside()) {
				pressed = true;
				u(homeX + 2,homeY + 2);
				pressStarted = true;
			}
		}
		return pressStarted;
	}
	public boolean checkRelease(){
		checkPress();
		released = false;
		// A release needs no hit test; once pressed, an "up" anywhere ends it.
		if(d.a.d.b.a.a_2.l.equals("up") & pressed){
			pressed = false;
			u(homeX,homeY);
			released = true;
		}
		return released;
	}
	public void setHome(float homeX, float homeY){
		u(homeX,homeY);
		this.homeX = homeX;
		this.homeY = homeY;
	}
}
