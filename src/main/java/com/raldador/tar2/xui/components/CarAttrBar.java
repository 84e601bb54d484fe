package com.raldador.tar2.xui.components;

import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;

import com.raldador.race.data.GameConfig;

/**
 * One attribute bar of CarAttrBox: name, filled bar, value, the gain an upgrade would add and the
 * value it grows to. Bars with an open level (nitro, skill) stay locked until the car's upgrade
 * level reaches it.
 */
public class CarAttrBar extends XNode {
	static final String[] NAMES = { "速度", "加速", "操控", "氮气", "技能", "耐久" };
	static final int W = 50, H = 12;

	private int location, carId, openLevel, skillId = -1;
	private int max = 500;
	private XLabel name, num, add, lock;
	private XColorRect fill;

	public CarAttrBar(int location, int carId, int openLevel) {
		this.location = location;
		this.carId = carId;
		this.openLevel = openLevel;
		init();
	}

	@Override
	public void init() {
		super.init();
		name = new XLabel(NAMES[location], 16);
		name.setPos(0, -name.getHeight() / 2);
		addChild(name);
		addChild(new XColorRect(44, -H / 2, W, H, 0xff203040));
		fill = new XColorRect(44, -H / 2, W, H, 0xff40c0ff);
		fill.setScaleX(0);
		addChild(fill);
		num = new XLabel("0", 16);
		num.setPos(44 + W + 4, -num.getHeight() / 2);
		addChild(num);
		add = new XLabel("", 16);
		add.setColor(0xff60ff60);
		add.setPos(44 + W + 36, -add.getHeight() / 2);
		addChild(add);
		lock = new XLabel("", 14);
		lock.setColor(0xffffa040);
		lock.setPos(44, H / 2 + 2);
		addChild(lock);
		fresh(carId, openLevel, skillId);
	}

	public void setMaxValue(int max) {
		this.max = Math.max(1, max);
	}

	/** Shows +delta when positive; index (the n-th gain shown) staggers them. */
	public void setAttrAdd(int delta, int index) {
		add.stopAllMotions();
		add.setString(delta > 0 ? "+" + delta : "");
		if (delta > 0) {
			add.setAlpha(0);
			add.runMotion(new XSequence(new XDelayTime(0.1f * index), new XFadeTo(0.2f, 1)));
		}
	}

	/** Grows the bar to value. */
	public void setTarValue(int value) {
		fill.stopAllMotions();
		fill.runMotion(new XScaleTo(0.3f, ratio(value), 1));
		num.setString("" + value);
	}

	public void setValue(int value, int carId) {
		this.carId = carId;
		fill.stopAllMotions();
		fill.setScaleX(ratio(value));
		num.setString("" + value);
	}

	/** For the bars with an open level; locked bars show the level that opens them. */
	public void fresh(int carId, int openLevel, int skillId) {
		this.carId = carId;
		this.openLevel = openLevel;
		this.skillId = skillId;
		boolean locked = isLocked();
		lock.setString(locked ? "改装" + openLevel + "级开启" : location == 4 && skillId >= 0 ? "技能" + skillId : "");
		fill.setVisible(!locked);
		num.setVisible(!locked);
	}

	public void setValue2(int value, int carId) {
		setValue(value, carId);
		fresh(carId, openLevel, skillId);
	}

	private boolean isLocked() {
		return openLevel >= 0 && GameConfig.instance().getCarInfo(carId).getUpgradeLevel() < openLevel;
	}

	private float ratio(int value) {
		return Math.max(0, Math.min(1, value / (float) max));
	}
}
