/*
 * Shows a tutorial overlay that dims the screen and points at a magnet item button, with a guide
 * dialog sliding in from the right and two pointer animations over the button. The constructor
 * stores the listener and builds everything in init(). cycle() steps the animations, and a press
 * inside the magnet's bounds notifies the listener and removes the overlay.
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

import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

// 新手引导--磁铁吸取金币
public class GameTeachModelGold extends GameTeachBase {
	private XSprite itemBG;
	private XSprite item;

	private int id = 0;
	
	XAnimationSprite anim = null;
	XAnimationSprite anim2 = null;
	
	private XActionListener listener = null;

	public GameTeachModelGold(XActionListener listener,int _id) {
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
		// Each call steps both guide animations once; the null checks cover a call made before
		// init() creates them.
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
		// no braces and covers the whole block below.
		if(bTouch)
		if (pEvent.getAction() == 0) { // 按下
			// The hit box is the item's rectangle around its centre: with the item at (170, 340),
			// x runs from 170 minus half its width to 170 plus half.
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
		// Black at 75% alpha over the full screen size dims everything behind the tutorial.
		rect.setAlpha(0.75f);

		// add::道具背景
		itemBG = new XSprite(ResDefine.TeachView.ITEMBG);
		itemBG.setPos(170, 340);
		addChild(itemBG);

		// The picture is the SELECT_AWARD entry at ITEM_MAGNET, index 3; frame and icon share the
		// point (170, 340).
		item = new XSprite(ResDefine.SelectView.SELECT_AWARD[ItemType.ITEM_MAGNET]);
		item.setPos(170,340);
		addChild(item);
		
		XNode node = new XNode();
		node.init();
		addChild(node);
		node.setPos(item.getPosX(), item.getPosY() - item.getHeight()/2);
		
		//对话框
		XSprite s = new XSprite("img/3d_select/jidi_jiaoxue2.png");
		s.setPos(135+s.getWidth()/2+250, -s.getHeight()+60);
		s.setAlpha(0);
		node.addChild(s);
		
		//文案
		XLabel l = new XLabel("点击磁铁道具吸取大量金币",22);
		l.setMaxWidth(198);
		l.setLineSpace(5);
		l.setAlpha(0);
		// Centres the label on the dialog origin, then shifts it 10 px down.
		l.setPos(-l.getWidth()/2,-l.getHeight()/2+10);
		s.addChild(l);
		
		//人
		XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
		ren.setPos(s.getWidth()/2+45, 90);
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
		
		// Fade and slide share a 0.4 duration; the slide ends 250 px left of the starting x and
		// keeps y unchanged.
		s.runMotion(new XFadeTo(0.4f, 1));
		s.runMotion(new XMoveTo(0.4f, 135+s.getWidth()/2, s.getPosY()));
		
	}
	
}
