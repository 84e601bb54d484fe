/*
 * Runs a slowing item that one car fires at the nearest car ahead of it. start picks the target
 * and plays dmsf on the user and dmmz on the target. update keeps both effects on their cars and
 * turns them to the road heading. Two timers share update: time counts down a one-second expiry
 * when no target was found, and use_time counts down the slow phase, in which a non-player target
 * has its speed forced every frame. setData has to run before start because it loads the level
 * values and arms that expiry.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.CarType;
import com.raldador.race.effects.PlaneSplitEffect;
import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.ResDefine;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

public class DynaObjBarrage extends DynaObjBase{
	
	private static final long serialVersionUID = 1L;
	private CarModelGame tar_car;
	private float dis_speed;
	/**
	 * setData sets this to 1, and start zeroes it only when a target exists, so an item with no
	 * target just expires after one second.
	 */
	private float time;
	private float use_time;
	private int level;
	private CarModelGame car;
	private PlaneSplitEffect dmmz;
	private PlaneSplitEffect dmsf;
	
	public DynaObjBarrage(JPCTGameView3D game,DynaBarrageManager m) {
		super(game,null);
		dmmz = new PlaneSplitEffect(m.getDmmz(),ResDefine.GameModel.EFFECT_DMMZ_TEX,game);
		dmmz.setTextureAnimation(3, 2,6,0.05f,true);
		game.getWorld().addObject(dmmz);
		dmsf = new PlaneSplitEffect(m.getDmsf(),ResDefine.GameModel.EFFECT_DMSF_TEX,game);
		dmsf.setTextureAnimation(4, 4,16,0.05f,false);
		game.getWorld().addObject(dmsf);
		
		//预先的show
        show(false);
	}
	
	public void fresh() {
		dmsf.play();
		dmmz.play();
	}
	
	public void setData(int level){
		this.level = level;
		ItemManager.BarrageInfo info = ItemManager.instance().getBarrageInfo(level);
		time = 1;
		use_time = info.time;
		dis_speed = info.dis_speed;
	}
	
	@Override
	public void show(boolean visible) {
		if(!visible) {
			dmmz.stop();
			dmsf.stop();
		}
	}
	
	@Override
	public void start(float init_dis, float offset, CarModelGame car) {
		this.car = car;
		useCarType = car.type;
		useStarId = car.getRoleID();
		tar_car = null;
		// The nearest car more than 3 units ahead wins. With the user at 100 and others at 102,
		// 105 and 120, the gap of 2 is skipped, and 105 (gap 5) beats 120 (gap 20); the user
		// itself gives gap 0 and is never picked.
		float dis = Float.MAX_VALUE;
		for (CarModelGame car1 : game.getCarList()) {
			float gap = car1.distance - car.distance;
			if(gap > 3.0f){
				if (gap < dis) {
					tar_car = car1;
					dis = gap;
				}
			}
		}
		
		show(true);
		active = true;
		if (tar_car != null) {
			time = 0;
			dmmz.play();

			if (tar_car.type == CarType.Player) {
				game.doUI(16, level);
			}
			
			//ui情景提示
			if((useCarType == CarType.Player || tar_car.type == CarType.Player) && useCarType != tar_car.type && useCarType != CarType.Undefined){
				game.getUI().startItemTips(useCarType,useStarId,tar_car.type,tar_car.getRoleID(),15);
				if(useCarType == CarType.Player) game.playVoice("tar2_sound/voice_1.ogg");
				if(tar_car.type == CarType.Player) {
					game.playVoice(XTool.getNextFloat(0, 2) > 1 ? "tar2_sound/voice_3.ogg":"tar2_sound/voice_4.ogg");
					SoundManager.instance().playSound("tar2_sound/game_item_down.ogg");
				}
			}
		}

		dmsf.play();
	}
	
	@Override
	public void update(float dt){
		if(isActive()){
			if(dmsf.isActive()){
				dmsf.update(dt);
				RoadInfo rd = game.getRoadInfo();
				WayPoint wp = rd.getLastWayPoint(car.distance);
				dmsf.clearTranslation();
				dmsf.translate(car.getTransformedCenter());
				dmsf.clearRotation();
				dmsf.rotateY(-wp.angleH - (float)Math.PI / 2);
			}
			
			if(time > 0){
				time -= dt;
				if(time <= 0){ //时间到
					stop();
				}
			}else if(use_time > 0){
				use_time -= dt;
				dmmz.update(dt);
				RoadInfo rd = game.getRoadInfo();
				WayPoint wp = rd.getLastWayPoint(tar_car.distance);
				dmmz.clearTranslation();
				dmmz.translate(tar_car.getTransformedCenter());
				dmmz.clearRotation();
				dmmz.rotateY(-wp.angleH - (float)Math.PI / 2);
				
				// A player target keeps its own speed here.
				if(tar_car.type != CarType.Player){
					tar_car.setSpeed(dis_speed);
				}
				
				if(use_time <= 0){ //时间到
					stop();
				}
			}
			
		}
	}
}
