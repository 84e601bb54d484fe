/*
 * Places a lightning strike on the road at a given distance and lane. After an optional delay and
 * a one-second warm-up, it hits cars near that spot for one second. When the delay set by
 * setDelayTime ends, the cloud appears and the warm-up counts down. The light effect then plays,
 * and collision checks run at the strike and every 0.3 seconds after it. start copies the car
 * list, and a struck car is removed from that copy so the same strike cannot hit it twice.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.CarType;
import com.raldador.race.effects.PlaneSplitEffect;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

public class DynaObjLightning extends DynaObjBase{
	
	private static final long serialVersionUID = 1L;
	private static final float LENGTH = 3.0f;
	private float offset;
	private PlaneSplitEffect light = null;
	private Object3D wuyun = null;
	private ArrayList<CarModelGame> car_list = new ArrayList<CarModelGame>();
	float startTime = 0;
	float endTime = 0;
	float collideCD = 0.3f;
	private float delayTime = -1;
	private float _disAbs = 0;
	
	public DynaObjLightning(JPCTGameView3D game,DynaLightningManager m) {
		super(game,null);
		light = new PlaneSplitEffect(m.getLightningObj(),ResDefine.GameModel.ITEM_LIGHTNING_TEX,game);
		light.setTextureAnimation(3, 2,6,0.1f,true);
		addChild(light);
		
		wuyun = m.getWuyunObj();
		wuyun.setTexture(ResDefine.GameModel.EFFECT_WUYUN_TEX);
		wuyun.setCulling(false);
		wuyun.build();
		wuyun.setTransparency(255);
		wuyun.build();
		addChild(wuyun);
		wuyun.setVisibility(false);
		
		game.getWorld().addObject(light);
		game.getWorld().addObject(wuyun);
		game.getWorld().addObject(this);
		build();
		
		//预先的show
        show(false);
	}
	
	private boolean isCollideWithCar() {
		// Each check hits at most one car. A shielded car in range is not removed and still ends
		// the check, so it is tested again on the next tick, and cars after it in the list are not
		// checked in that tick.
		for (int i = 0; i < car_list.size(); i++) {
			CarModelGame car = car_list.get(i);
			//碰撞检测
			// Hit box: 1.5 plus half the car length along the road, and 1.5 plus half the car
			// width sideways.
			if(!(Math.abs(_disAbs - car.distanceAbs) <= LENGTH/2 + car.getCarLength()/2)) continue;
			if(!(Math.abs(offset - car.offset) <= LENGTH/2 + car.info.carWidth/2)) continue;
			if (!car.hasShield()) {
				car.attackByLighting();
				//ui情景提示
				if((useCarType == CarType.Player || car.type == CarType.Player) && useCarType != car.type && useCarType != CarType.Undefined){
					game.getUI().startItemTips(useCarType,useStarId,car.type,car.getRoleID(),6);
					if(useCarType == CarType.Player) game.playVoice("tar2_sound/voice_1.ogg");
					if(car.type == CarType.Player) game.playVoice(XTool.getNextFloat(0, 2) > 1 ? "tar2_sound/voice_3.ogg":"tar2_sound/voice_4.ogg");
				}
				car_list.remove(i);
				i--;
			}
			return true;
			
		}
			
		return false;
	}
	
	
	public void fresh() {
		light.play();
	}
	
    //出现延迟时间设置
    public void setDelayTime(float delayTime) {
		this.delayTime = delayTime;
	}
	
	@Override
	public void show(boolean visible) {
		if(!visible) light.stop();
	}
	
	@Override
	public void start(float init_dis, float offset, CarModelGame car) {
		this.offset = offset;
    	useCarType = car.type;
    	useStarId = car.getRoleID();
		SimpleVector cur = new SimpleVector();
		RoadInfo rd = game.getRoadInfo();
		float advancingDirectionOffset = rd.getForward(init_dis);
		WayPoint w = rd.getLastWayPoint(init_dis);

		//回到原点进行处理
		getTranslation(cur);
		cur.scalarMul(-1.0f);
		translate(cur);

		//旋转（处理成水平状态所有需要的旋转）
		clearRotation();

		//与道路对准
		rotateY(-w.angleH);
		
		//偏移
		SimpleVector aside = w.posAside(advancingDirectionOffset, -offset);
		translate(aside);
		
		startTime = 1.0f;
		endTime = 0;
		// Wrapped by the lap length to match each car's distanceAbs.
		_disAbs = init_dis % game.roadInfo.fullDistance;
		car_list.clear();
		// The copy lets struck cars be removed without touching the game's own list.
		for (CarModelGame car1 : game.getCarList()) {
			car_list.add(car1);
		}
		active = true;
	}
	
	@Override
	public void update(float dt){
		if(!active) return;
		
		// delayTime starts at -1, so without setDelayTime this phase is skipped. When it is set,
		// the frame where it drops below zero still returns, and the warm-up begins on the next
		// frame.
		if(delayTime >= 0){
			delayTime -= dt;
			if(delayTime < 0){
				wuyun.setVisibility(true);
			}
			
			return;
		}
		
		if(startTime >= 0){
			startTime -= dt;
			if(startTime < 0){
				light.play();
				isCollideWithCar();
				endTime = 1.0f;
		    	collideCD = 0.3f;
			}
		}
		
		if(endTime > 0){
			endTime -= dt;
			// With endTime 1.0 and a 0.3 cooldown, repeat checks fall near 0.3, 0.6 and 0.9 s, so
			// a strike makes about four checks counting the first.
			collideCD -= dt;
			if (collideCD <= 0) {
				isCollideWithCar();
				collideCD = 0.3f;
			}
			if(endTime <= 0){
				light.stop();
				stop();
				wuyun.setVisibility(false);
			}
		}
		
		light.update(dt);
	}
	
}
