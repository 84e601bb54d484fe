/*
 * Shows a tutorial overlay that dims the screen, draws an item button with a guide dialog and two
 * pointer animations above it, and waits for a press on that button. The constructor stores the
 * listener and builds the scene through init(). cycle() steps the animations each frame, and
 * handleEvent() notifies the listener and detaches the overlay on a hit.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

// 新手引导--释放装备的道具
public class GameTeachLeftItem extends GameTeachBase {
	private XSprite itemBG;
	private XSprite item;

	private int id = 0;
	
	XAnimationSprite anim = null;
	XAnimationSprite anim2 = null;
	
	/**
	 * Gets one XActionEvent with id 0 when the button is pressed; it is called without a null
	 * check.
	 */
	private XActionListener listener = null;
	public GameTeachLeftItem(XActionListener listener, int _id) {
		super();
		this.listener = listener;
		this.id = _id;
		init();
	}

	public void cleanup() {
		// Base cleanup runs first, then the item-frame texture and the two jidi_jiaoxue textures
		// are evicted from the shared cache.
		super.cleanup();
		XTextureCache.getInstance().removeTexture(ResDefine.TeachView.ITEMBG);
		XTextureCache.getInstance().removeTexture("img/3d_select/jidi_jiaoxue3.png");
		XTextureCache.getInstance().removeTexture("img/3d_select/jidi_jiaoxue2.png");
	}

	public void cycle(float dt) {
		if(anim!=null){
			anim.cycle();
		}
		
		if(anim2!=null){
			anim2.cycle();
		}
	}

	public boolean handleEvent(XMotionEvent pEvent) {
		if (pEvent.getID() != 0)
			return true;
		// The press test runs only while the inherited bTouch flag is true; this if has no braces,
		// so it governs the whole block below.
		if(bTouch)
		if (pEvent.getAction() == 0) { // 按下
			// The item is centre-anchored, so the hit box starts half a width left of and half a
			// height above its position; its x range starts at 182 minus half the item width.
			if (XTool.isPointInRect(pEvent.getX(), pEvent.getY(), 
					item.getPosX()-item.getWidth()/2,item.getPosY()-item.getHeight()/2, item.getWidth(), item.getHeight())){
				// On a hit the listener is notified before the overlay detaches itself, and false
				// is returned; every other event returns true.
				listener.actionPerformed(new XActionEvent(0));
				removeFromParent() ;
				return false;
			}
		}
		return true;
	}

	public void init() {
		super.init();
		// add <backgroud>
		XColorRect rect = new XColorRect(0, 0,
				(int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				0xFF000000);
		addChild(rect);
		rect.setAlpha(0.75f);

		// add::道具背景
		itemBG = new XSprite(ResDefine.TeachView.ITEMBG);
		itemBG.setPos(179, 363);
		addChild(itemBG);

		item = new XSprite(ResDefine.SelectView.SELECT_AWARD[1]);
		// Offset by (+3,-2) from the background at (179,363) so the icon sits in its frame.
		item.setPos(180+2,360+1);
		addChild(item);
		
		// The node sits at the item's top edge, so the dialog and both animations are placed
		// relative to that point.
		XNode node = new XNode();
		node.init();
		addChild(node);
		node.setPos(item.getPosX(), item.getPosY() - item.getHeight()/2);
		
		//对话框
		XSprite s = new XSprite("img/3d_select/jidi_jiaoxue2.png");
		// The dialog starts 250 px right of its final x and transparent, then slides in at the end
		// of init().
		s.setPos(135+s.getWidth()/2+250, -s.getHeight()+60);
		s.setAlpha(0);
		node.addChild(s);
		
		//文案
		XLabel l = new XLabel("点击按钮,释放所装备的道具，让他们瞧瞧你的厉害",22);
		l.setMaxWidth(198);
		l.setLineSpace(5);
		l.setAlpha(0);
		l.setPos(-l.getWidth()/2,-l.getHeight()/2+22);
		s.addChild(l);
		
		//人
		XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
		ren.setPos(s.getWidth()/2+45, 70);
		ren.setScaleX(-1);
		ren.setAlpha(0);
		s.addChild(ren);
		
		XSprite juHan = new XSprite("img/3d_select/jidi_jiaoxue3.png");
		juHan.setScaleX(-1);
		juHan.setAlpha(0);	
		juHan.setPos(-s.getWidth()/2-6, s.getHeight()/2+2);
		s.addChild(juHan);
		
		
		//引导动画
		anim = new XAnimationSprite(
				"img/3d_select/jiaoxue.am", new String[] { "img/3d_select/jidi_jiaoxue.png" });
		// Both sprites load the same .am file and texture but start sequences 0 and 2, stacked 20
		// px below the node.
		anim.getAnimationElement().startAnimation(0);
		anim.setPosX(0);
		anim.setPosY(20);
		node.addChild(anim);
		
		//引导动画
		anim2 = new XAnimationSprite(
				"img/3d_select/jiaoxue.am", new String[] { "img/3d_select/jidi_jiaoxue.png" });
		anim2.getAnimationElement().startAnimation(2);
		anim2.setPosX(0);
		anim2.setPosY(20);
		node.addChild(anim2);
		
		s.runMotion(new XFadeTo(0.4f, 1));
		s.runMotion(new XMoveTo(0.4f, 135+s.getWidth()/2, s.getPosY()));
		
		SoundManager.instance().playSound("tar2_sound/voice_13.ogg");
	}
	
}
