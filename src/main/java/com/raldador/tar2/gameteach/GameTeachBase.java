package com.raldador.tar2.gameteach;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/**
 * An in-race tutorial. The screen pauses the race before adding one and its listener resumes the
 * race; until then the tutorial takes every touch, and only a press on its target dismisses it.
 * The press then goes on to the race (handleEvent returns false).
 */
public class GameTeachBase extends ComponentBase {
	/** Whether a press may dismiss the tutorial; set in init(). */
	protected boolean bTouch = false;

	// Used by the tutorials built with the two-argument constructor
	protected XSprite target = null;
	private XActionListener doneListener = null;
	private int teachId = -1;
	private XAnimationSprite anim = null;
	private XAnimationSprite anim2 = null;

	public GameTeachBase() {
	}

	/** teachId is marked seen in UserData when the target is pressed. */
	protected GameTeachBase(XActionListener listener, int teachId) {
		this.doneListener = listener;
		this.teachId = teachId;
	}

	@Override
	public void init() {
		super.init();
		bTouch = true;
	}

	@Override
	public void cycle(float dt) {
		if (anim != null) {
			anim.cycle();
		}
		if (anim2 != null) {
			anim2.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent pEvent) {
		if (pEvent.getID() != 0)
			return true;
		if (bTouch && target != null && pEvent.getAction() == 0) { // 按下
			if (XTool.isPointInRect(pEvent.getX(), pEvent.getY(),
					target.getPosX() - target.getWidth() / 2, target.getPosY() - target.getHeight() / 2,
					target.getWidth(), target.getHeight())) {
				UserData.instance().setGameTeach(teachId);
				doneListener.actionPerformed(new XActionEvent(0));
				removeFromParent();
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the dimmed backdrop, the target (a highlight frame at x,y with icon on it, if any)
	 * and the guide: the hand animation on the target and a speech box with text that slides in
	 * from the side the target is on.
	 */
	protected void buildTeach(float x, float y, String icon, String text) {
		XColorRect rect = new XColorRect(0, 0,
				(int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				0xFF000000);
		addChild(rect);
		rect.setAlpha(0.75f);

		target = new XSprite(ResDefine.TeachView.ITEMBG);
		target.setPos(x, y);
		addChild(target);
		if (icon != null) {
			XSprite i = new XSprite(icon);
			i.setPos(x, y);
			addChild(i);
		}

		XNode node = new XNode();
		node.init();
		node.setPos(x, y - target.getHeight() / 2);
		addChild(node);

		// 对话框: right of the target when it is on the left half, else left of it
		boolean right = x < ScreenManager.sharedScreenManager().getCenterX();
		XSprite s = new XSprite("img/3d_select/jidi_jiaoxue2.png");
		float endX = right ? 135 + s.getWidth() / 2 : -135 - s.getWidth() / 2;
		s.setPos(right ? endX + 250 : endX - 250, -s.getHeight() + 60);
		s.setAlpha(0);
		node.addChild(s);

		XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
		ren.setPos(right ? s.getWidth() / 2 + 45 : -s.getWidth() / 2 - 45, 70);
		ren.setScaleX(-1);
		s.addChild(ren);

		XSprite juHan = new XSprite("img/3d_select/jidi_jiaoxue3.png");
		juHan.setScaleX(right ? -1 : 1);
		juHan.setPos(right ? -s.getWidth() / 2 - 6 : s.getWidth() / 2 + 6, s.getHeight() / 2 + 2);
		s.addChild(juHan);

		// 文案, above the guide
		XLabel l = new XLabel(text, 22);
		l.setMaxWidth(198);
		l.setLineSpace(5);
		l.setPos(-l.getWidth() / 2, -l.getHeight() / 2);
		s.addChild(l);

		// 引导动画
		anim = new XAnimationSprite("img/3d_select/jiaoxue.am",
				new String[] { "img/3d_select/jidi_jiaoxue.png" });
		anim.getAnimationElement().startAnimation(0);
		anim.setPos(0, 20);
		node.addChild(anim);
		anim2 = new XAnimationSprite("img/3d_select/jiaoxue.am",
				new String[] { "img/3d_select/jidi_jiaoxue.png" });
		anim2.getAnimationElement().startAnimation(2);
		anim2.setPos(0, 20);
		node.addChild(anim2);

		s.runMotion(new XFadeTo(0.4f, 1));
		s.runMotion(new XMoveTo(0.4f, endX, s.getPosY()));
	}
}
