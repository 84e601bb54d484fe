/*
 * Wraps a textured effect object under a small parent Object3D and adds both to the game world.
 * Calling play shows the effect and starts its optional texture frame animation. Calling update
 * each frame hides and deactivates the effect once that animation stops, unless setStopLastFrame
 * was called.
 */
package com.raldador.race.effects;

import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;

public class PlaneSplitEffect extends Object3D {


	private static final long serialVersionUID = 7859659166890811961L; 

	private Object3D effect = null; 
	private TextureFrameAnimation animFrame=null;
	private boolean active = false;
	private boolean isStopFrame=false;
	
	public PlaneSplitEffect(Object3D effectObj, String texName, JPCTGameView3D game){
		
		super(2);
		
		TextureCache3D.addTexture(texName);
		this.effect = effectObj;
		this.effect.setTexture(texName);
		this.effect.setCulling(false);
		this.effect.build();
		
		this.addChild(effect);
		
		effect.setTransparency(255);

		game.getWorld().addObject(effect);
		game.getWorld().addObject(this);
		
		this.build();
		show(false);
	}
	
	public boolean isActive(){
		return active;
	}
	
	//开启效果
	public void play(){
		active = true;
		show(true);
		if(animFrame!=null){animFrame.start();}
	}
	
	//停止动画在最后一帧停止
	public void setStopLastFrame(){
		this.isStopFrame=true;
		// Needs setTextureAnimation first, because animFrame is used here without a null check.
		animFrame.setStopLastFrame();
	}
	
	//设置纹理序列
	public void setTextureAnimation(int row, int col, int num,
			float time_per_frame, boolean loop) {
		// Only the first call builds the animation, and it is stopped at once so it waits for
		// play.
		if (animFrame == null) {
			animFrame = new TextureFrameAnimation(row, col, num, time_per_frame, loop);
			animFrame.attachToObject(effect);
			animFrame.stop();
		}
	}
	
	//叠加方式
	public void setTransparencyModeADD(){
		effect.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);
	}
	
	
	public void show(boolean visibility) {
		effect.setVisibility(visibility);
	}

	public void stop() {
		active = false;
		show(false);
		if(animFrame != null){
			animFrame.stop();
		}
	}

	public void update(float t) {
		if (active){
			boolean bAlive = false;
			if(animFrame != null){
				animFrame.update(t);
				bAlive = animFrame.isAnimating();
			}
			// With no animation, bAlive stays false, so such an effect is stopped on its first
			// update after play unless isStopFrame is set.
			if(!bAlive && !isStopFrame){
				stop();
			}
		}
	}

}
