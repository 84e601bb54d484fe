/*
 * Shows a tutorial overlay that dims the screen and highlights an item button, with the frame and
 * icon flipped horizontally and the guide dialog placed to the button's left. The id passed to the
 * constructor picks the icon from SELECT_AWARD. cycle() steps two pointer animations, and a press
 * inside the icon's bounds notifies the listener and removes the overlay.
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

// 新手引导--释放随机道具
public class GameTeachRandomItem extends GameTeachBase {
	private XSprite itemBG;
	private XSprite item;
	/**
	 * Index into ResDefine.SelectView.SELECT_AWARD for the icon shown; it has to be set before
	 * init() runs, which the constructor ensures.
	 */
	private int id = 0;
	
	XAnimationSprite anim = null;
	XAnimationSprite anim2 = null;

	private XActionListener listener = null;

	public GameTeachRandomItem(XActionListener listener,int _id) {
		super();
		this.listener = listener;
		this.id = _id;
		init();
	}

	public void cleanup() {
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
		// A press (action 0) is tested only while the inherited bTouch flag is true; this if has
		// no braces and covers the block below.
		if(bTouch)
		if (pEvent.getAction() == 0) { // 按下
			// The box is centred on the icon's position (672, 359) and spans its width and height.
			if (XTool.isPointInRect(pEvent.getX(), pEvent.getY(), 
					item.getPosX()-item.getWidth()/2,item.getPosY()-item.getHeight()/2, item.getWidth(), item.getHeight())){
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
		itemBG.setPos(671, 365);
		// Negative x scale flips the frame horizontally; the icon below gets the same flip.
		itemBG.setScaleX(-1);
		addChild(itemBG);

		item = new XSprite(ResDefine.SelectView.SELECT_AWARD[id]);
		item.setScaleX(-1);
		item.setPos(670+2,360-1);
		addChild(item);
		
		XNode node = new XNode();
		node.init();
		addChild(node);
		node.setPos(item.getPosX(), item.getPosY() - item.getHeight()/2);
		
		//对话框
		XSprite s = new XSprite("img/3d_select/jidi_jiaoxue2.png");
		// The dialog starts 250 px further left than its final x of -135 minus half its width,
		// transparent, and slides right into place.
		s.setPos(-s.getWidth()/2-135-250, -s.getHeight()+60);
		s.setAlpha(0);
		node.addChild(s);
		
		//文案
		XLabel l = new XLabel("点击按钮,释放获得的随机道具",22);
		l.setMaxWidth(198);
		l.setAlpha(0);
		l.setLineSpace(5);
		l.setPos(-l.getWidth()/2,-l.getHeight()/2);
		s.addChild(l);
		
		//人
		XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
		// Portrait and the jidi_jiaoxue3 sprite swap sides compared with the other tutorials: the
		// portrait sits past the dialog's left edge, the sprite at its right edge.
		ren.setPos(-s.getWidth()/2-45, 60);
		ren.setAlpha(0);
		ren.setScaleX(-1);
		s.addChild(ren);
		
		XSprite juHan = new XSprite("img/3d_select/jidi_jiaoxue3.png");
		juHan.setAlpha(0);	
		juHan.setPos(s.getWidth()/2+6, s.getHeight()/2+2);
		s.addChild(juHan);
		
		
		//引导动画
		anim = new XAnimationSprite(
				"img/3d_select/jiaoxue.am", new String[] { "img/3d_select/jidi_jiaoxue.png" });
		anim.getAnimationElement().startAnimation(0);
		anim.setPosX(0);
		anim.setPosY(20);
		node.addChild(anim);
		
		//引导动画
		anim2 = new XAnimationSprite(
				"img/3d_select/jiaoxue.am", new String[] { "img/3d_select/jidi_jiaoxue.png" });
		// Same .am file and texture as anim, but sequence 2 instead of 0, at the same point.
		anim2.getAnimationElement().startAnimation(2);
		anim2.setPosX(0);
		anim2.setPosY(20);
		node.addChild(anim2);
		
		s.runMotion(new XFadeTo(0.4f, 1));
		s.runMotion(new XMoveTo(0.4f, -135-s.getWidth()/2, s.getPosY()));
		
		SoundManager.instance().playSound("tar2_sound/voice_12.ogg");
	}
	
}
