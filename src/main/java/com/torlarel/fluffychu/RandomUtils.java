/*
 * A lazily created singleton that wraps one shared Random and groups small helpers used by the
 * scene classes for random ranges, easing distances and sprite setup.
 */
package com.torlarel.fluffychu;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Random;

public class RandomUtils {
	private Random random;
	private static RandomUtils instance;
	
	private RandomUtils(){
		GameConfig.getInstance();
		random = new Random();	
	}
	/**
	 * synchronized, so two threads cannot both create an instance on first use.
	 */
	public static synchronized RandomUtils getInstance(){
		if(instance == null) instance = new RandomUtils();
		return instance;
	}
	public float randomFloat(float min, float max){
		// nextFloat returns a value in [0, 1), so the result lies in [min, max).
		return min + random.nextFloat() * (max - min);
	}
	public int randomInt(int min, int max){
		// The range is min to min + max: randomInt(2, 5) gives 2 to 7.
		return min + random.nextInt(max + 1);
	}
	public void playSound(String fileName){
	}
	/**
	 * Compares magnitudes rather than values: absDiff(-3, 5) is 2, and with 0 as one argument the
	 * result is the other's absolute value.
	 */
	public float absDiff(float firstFloat, float secondFloat){
		float first = Math.abs(firstFloat);
		float second = Math.abs(secondFloat);
		return Math.abs(first - second);
	}
	
	d.a.c.g.d_2 newSprite(int x, int y, org.andengine.opengl.c.j.d_2 r, org.andengine.opengl.d.e vbom){
		d.a.c.g.d_2 sprite = new d.a.c.g.d_2(x, y, r, vbom) {

			@Override
			protected void k0(org.andengine.opengl.util.c_2 pSpriteVertexBufferObject, d.a.b.b.a_2 pShaderProgram) {
		      pSpriteVertexBufferObject.l();
				super.k0(pSpriteVertexBufferObject, pShaderProgram);
			}			
		};
		return sprite;
	}
	void scaleSprite(d.a.c.g.d_2 sprite, float scale){
		sprite.H0(sprite.B0() * scale);
		sprite.F0(sprite.A0() * scale);
	}
	
	public boolean isPackageInstalled(String packagename, Context context){
        PackageManager pm = context.getPackageManager();
        try{ 
            // Any NameNotFoundException is reported as not installed.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        }catch(PackageManager.NameNotFoundException e){
            return false;
        }
	}
}
