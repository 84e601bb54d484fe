/*
 * Places a mushroom on the road that is randomly gold (boost) or poison (slowdown). setData must
 * run before start, because info supplies the lifetime and effect values. start picks the kind,
 * plays its effect and positions the item at a road point. update counts down the lifetime and
 * tests cars. A gold hit boosts the car and ends the item; a poison hit slows the car and switches
 * to a dizzy effect that follows it for dis_time, then restores its speed and ends.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.CarType;
import com.raldador.race.effects.PlaneSplitEffect;
import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.SimpleVector;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

/**
 * 蘑菇道具（金蘑菇加速，毒蘑菇减速）
 */
public class DynaObjMushroom extends DynaObjBase {

	private static final long serialVersionUID = 1L;
	
	
	private PlaneSplitEffect du_mushroom;//毒蘑菇 模型
	private PlaneSplitEffect jin_mushroom;//金蘑菇 模型
	private PlaneSplitEffect mgmz;//晕眩 模型
	
	/**
	 * time is the remaining lifetime on the road; it is forced to 0 after a poison hit.
	 */
	private float distance,
				  offset,
				  time;
	private CarModelGame car;
	private boolean isJinMushroom;
	private ItemManager.MushroomInfo info;
	/**
	 * Remaining dizzy duration; only a poison hit makes it positive.
	 */
	private float end_time=0;
	/*
	 * 构造函数
	 * */
	public DynaObjMushroom(JPCTGameView3D game,DynaMushroomManager m) {
		// No model of its own; the three effects are its children.
		super(game, null);
		
		du_mushroom = new PlaneSplitEffect(m.getDuMushroom(),ResDefine.GameModel.EFFECT_DUMOGU_TEX,game);
		du_mushroom.setTextureAnimation(2, 4, 8, 0.1f, false);
		// Holds the last frame instead of looping when the pop animation ends.
		du_mushroom.setStopLastFrame();
		game.getWorld().addObject(du_mushroom);
		addChild(du_mushroom);
		du_mushroom.setScale(2.0f);
		
		jin_mushroom = new PlaneSplitEffect(m.getJinMushroom(),ResDefine.GameModel.EFFECT_JINMOGU_TEX,game);
		jin_mushroom.setTextureAnimation(2, 4, 8, 0.1f, false);
		jin_mushroom.setStopLastFrame();
		game.getWorld().addObject(jin_mushroom);
		addChild(jin_mushroom);
		jin_mushroom.setScale(2.0f);
		
		mgmz = new PlaneSplitEffect(m.getMgmz(),ResDefine.GameModel.EFFECT_MGMZ_TEX,game);
		mgmz.setTextureAnimation(4, 4, 16, 0.1f, false);
		game.getWorld().addObject(mgmz);
		addChild(mgmz);
		game.getWorld().addObject(this);
		build();
		show(false);
	}
	
	/**
	 * Returns the first car in list order inside the window, which includes the car that dropped
	 * it: car length 4 gives ±3 along the track, and width 2 gives ±2 sideways.
	 */
	private CarModelGame isCollideWithCar() {
		for (CarModelGame c : game.getCarList()) {
			if (Math.abs(distance - c.distanceAbs) > c.getCarLength()/2.0f + 1.0f) {
				continue;
			} else if (Math.abs(offset - c.offset) > c.info.carWidth/2.0f + 1.0f) {
				continue;
			} else {
				return c;
			}
		}
		return null;
	}
	
	/**
	 * 重新开始
	 */
	public void fresh() {
		du_mushroom.play();
		jin_mushroom.play();
		mgmz.play();
	}
	
	/**
	 * 初始化数据
	 * @param info
	 */
	public void setData(ItemManager.MushroomInfo info) {
		this.info = info;
		time = info.time_life;
	}
	
	@Override
	public void show(boolean isShow) {
		// show(true) does nothing, because effects become visible through play() in start and
		// fresh.
		if (!isShow) {
			du_mushroom.stop();
			jin_mushroom.stop();
			mgmz.stop();
		} 
	}
	
	@Override
	public void start(float sDistance, float offset, CarModelGame car) {
		// Wrapped into one lap to match distanceAbs in the collision test, while placement below
		// uses the raw sDistance.
		distance = sDistance%game.roadInfo.fullDistance;
		this.car = car;
		this.offset = offset;
		useCarType = car.type;
		useStarId = car.getRoleID();
		// A random value above 50 makes it gold; otherwise it is poison.
		isJinMushroom = (XTool.getNextRnd(0, 100) > 50);
		if (isJinMushroom) {
			jin_mushroom.play();
		} else {
			du_mushroom.play();
		}
		
		// Clears a dizzy countdown left over from a previous use of this object.
		end_time = 0;
		
		active = true;
		RoadInfo r = game.getRoadInfo();
		float forward = r.getForward(sDistance);
		WayPoint wps = r.getLastWayPoint(sDistance);
		
		SimpleVector p = wps.posAside(forward, -offset);
		
		this.clearTranslation();
		this.clearRotation();
		this.translate(p);
		
		//90°＝pi/2
		rotateY(-wps.angleH - 1.5707964f);
		
		
	}
	
	@Override
	public void update(float dt) {
		if (isActive()) {
			// Skipped after a poison hit, because time was set to 0 and only the dizzy countdown
			// runs.
			if (time > 0) {
				time -= dt;
				
				// Lifetime expiry ends the item before any collision test this frame.
				if (time <= 0) {
					stop();
					return;
				}
				
				if (du_mushroom != null) {
					du_mushroom.update(dt);
				}
				if (jin_mushroom != null) {
					jin_mushroom.update(dt);
				}
				
				// Overwrites car each frame; a gold hit ends the item, and a poison hit keeps the
				// victim in car for the dizzy phase.
				car = isCollideWithCar();
				if (car != null) {
					//与车碰撞
					if (isJinMushroom) {//加速包
						car.doJS(info.add_time, info.add_speed);
						if (car.type == CarType.Player) {
							SoundManager.instance().playSound("tar2_sound/Game_speedup.ogg");
						}
						stop();
					} else {
						//产生减速效果
						car.startDecTargetSpeed(info.dis_speed);
						end_time = info.dis_time;
						// Zeroing time stops further collision tests, so each poison mushroom
						// slows only one car.
						time = 0;
						//特效切换毒蘑菇变晕眩
						du_mushroom.stop();
						mgmz.play();
						//更新道具UI
						if ((useCarType == CarType.Player || car.type == CarType.Player) && useCarType != car.type && useCarType!=CarType.Undefined) {
							game.getUI().startItemTips(useCarType, useStarId, car.type, car.getRoleID(), 13);
							
							if (useCarType == CarType.Player) {
								//角色语音
								game.playVoice("tar2_sound/voice_1.ogg");
							}
							if (car.type == CarType.Player) {
								if (XTool.getNextFloat(0, 2) > 1) {
									game.playVoice("tar2_sound/voice_3.ogg");
								}else {
									game.playVoice("tar2_sound/voice_4.ogg");
								}
								SoundManager.instance().playSound("tar2_sound/game_item_down.ogg");
							}
						}
					}
				}
			}
			//时间是否结束
			if (end_time > 0) {
				// end_time is only set on a poison hit, so car is never null here. The dizzy
				// effect follows that car until its speed is restored, and then the item ends.
				end_time -= dt;
				mgmz.update(dt);
				// Resets to the car's centre each frame so the dizzy effect rides with it.
				this.clearTranslation();
				this.translate(car.getTransformedCenter());
				if (end_time <= 0) {
					//结束 回复减速之前的速度
					car.stopDecTargetSpeed();
					stop();
				}
			}
		}
	}
	
}
