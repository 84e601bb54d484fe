/*
 * Throws a projectile that flies along the road in a parabolic arc for TIME seconds, then lies on
 * the road until a car touches it. start resets the flight state from the thrower. Each update
 * advances distance, height, pitch and sideways offset, and place rebuilds the pose from road
 * waypoints rather than from world motion. On landing it shows the duangEffect for half a second
 * and fixes its lap-wrapped position; from then on it checks the cars every frame until one is
 * hit. Two texture matrices scroll each frame to animate the attached effects.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.CarType;
import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

public class DynaObjJavelin extends DynaObjBase {

	private static final long serialVersionUID = 1L;
	private static final float LENGTH = 2.0f;
	private static final float WIDTH = 1.0f;
	private static final float Y_UP = -1.2f;
	/**
	 * Static and not final: setData overwrites it for every instance, so the last setData call
	 * sets the flight time used by all of them.
	 */
	private static float TIME = 2;
	private static final float SPEED_OFFSET = 20;
	private Object3D javelin;
	private float offset;
	private float distance;
	private Matrix down_uv;
	private float target_dis = 10;
	private float time = 0;
	/**
	 * Starts as target_dis over TIME, 10 / 2 = 5 units per second, until setData replaces it.
	 */
	private float move_speed = target_dis / TIME;
	private float ro_speed;
	private float ro_angle;
	private float move_up_dis = 0;//初始高度
	private float move_up_max = 0;
	private float off_speed = 0;
	private boolean isCollide = false;
	float a = 0;
	float b = 0;
	private Object3D shihuo;
	private Matrix shihuo_uv;
	private float duangTime = -1;
	private Object3D duangEffect;
	private Matrix duang_uv;
	private float _disAbs = 0;
	
	public DynaObjJavelin(JPCTGameView3D game, Object3D model,DynaJavelinManager m) {
		super(game,model);
		//准备textture
        TextureCache3D.addTexture(ResDefine.GameModel.ITEM_JAVELIN_TEX);
        
		//cache it
		javelin = model;
        javelin.setTexture(ResDefine.GameModel.ITEM_JAVELIN_TEX);
        javelin.setCulling(false);
        javelin.build();
		
		addChild(javelin);
		game.getWorld().addObject(javelin);
		game.getWorld().addObject(this);
		build();
		
		shihuo = m.getShiHuo();
		shihuo.setTexture(ResDefine.GameModel.ITEM_SHIHUO_TEX);
		shihuo.setTransparency(255);
		shihuo.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);
		shihuo.setCulling(false);
		shihuo_uv = new Matrix();
        shihuo.setTextureMatrix(shihuo_uv);
        shihuo.build();
        javelin.addChild(shihuo);
        game.getWorld().addObject(shihuo);
        
        duangEffect = m.getHx();
        duangEffect.setTexture(ResDefine.GameModel.EFFECT_HX_TEX);
        duangEffect.setTransparency(255);
        duangEffect.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);
        duangEffect.setCulling(false);
        duang_uv = new Matrix();
        duangEffect.setTextureMatrix(duang_uv);
        duangEffect.build();
        javelin.addChild(duangEffect);
        game.getWorld().addObject(duangEffect);
        duangEffect.setVisibility(false);
        
		//预先的show
        show(false);
	}
	
	/**
	 * Every car in the list is tested, the thrower included, and shields are not checked. Only the
	 * first car in range is hit.
	 */
	private boolean isCollideWithCar() {
		for (CarModelGame car : game.getCarList()) {
			//碰撞检测
			// Compared along the lap-wrapped distance within half a car length plus 1. Sideways
			// the reach is LENGTH/2 plus half the car width.
			if(!(Math.abs(_disAbs - car.distanceAbs) <= car.getCarLength()/2 + 1.0f)) continue;
			if(!(Math.abs(offset - car.offset) <= LENGTH/2 + car.info.carWidth/2)) continue;
			car.onAttackedByMissile();
			//ui情景提示
			if((useCarType == CarType.Player || car.type == CarType.Player) && useCarType != car.type && useCarType != CarType.Undefined){
				game.getUI().startItemTips(useCarType,useStarId,car.type,car.getRoleID(),5);
				if(useCarType == CarType.Player) game.playVoice("tar2_sound/voice_1.ogg");
				if(car.type == CarType.Player) game.playVoice(XTool.getNextFloat(0, 2) > 1 ? "tar2_sound/voice_3.ogg":"tar2_sound/voice_4.ogg");
			}
			return true;
		}
			
		return false;
	}
	
	public void fresh(float dt) {
		show(true);
	}
	
	/*
	 * 放置标枪到道路模型某一个坐标
	 */
	SimpleVector sv = new SimpleVector();
	@Override
	protected void place(){
		RoadInfo rd = game.getRoadInfo();
		float advancingDirectionOffset = rd.getForward(distance);
		WayPoint w = rd.getLastWayPoint(distance);

		// Applying the negated current translation returns the object to the origin before the new
		// pose is built.
		getTranslation(sv);
		sv.scalarMul(-1);
		translate(sv);

		//旋转（处理成水平状态所有需要的旋转）
		clearRotation();

		//标枪角度控制
		rotateX(ro_angle);

		//与道路对准
		rotateY(-w.angleH);
		
		//偏移
		SimpleVector aside = w.posAside(advancingDirectionOffset, -offset);
        // The arc height is added on top of the road point found for the current offset.
        SimpleVector p = new SimpleVector(aside.x, aside.y + move_up_dis, aside.z);
        sv.set(p);
        translate(sv);
	}

    public void setData(ItemManager.StoneInfo info){
    	move_speed = info.speed;
    	TIME = info.time;
    	move_up_max = info.up;
    }
    
    @Override
	public void show(boolean visible) {
    	javelin.setVisibility(visible);
    	shihuo.setVisibility(visible);
    	if(!visible) duangEffect.setVisibility(visible);
    }
    
    @Override
    public void start(float init_dis, float offset, CarModelGame car) {
    	this.distance = init_dis;
    	this.offset = offset;
    	useCarType = car.type;
    	useStarId = car.getRoleID();
    	// This adds to move_speed instead of replacing it, so the thrower's speed stacks on the
    	// setData value. A second start without a new setData adds it again.
    	move_speed += car.getTargetSpeed() * 1000;
    	time = 0;
    	move_up_dis = 0;
    	if(car.type == CarType.Player) SoundManager.instance().playSound("tar2_sound/game_item_meteorite.ogg");
    	// Pitch starts at pi/6 and turns to pi over TIME. With TIME 2 that is about 1.31 radians
    	// per second.
    	ro_angle = 0.5235988f;
    	ro_speed = (3.1415927f - 0.5235988f) / TIME;
    	// The sideways drift carries the offset from its start value to a random lane value in
    	// -15..15 by the end of the flight.
    	off_speed = (XTool.getNextFloat(-15.0f, 15.0f) - offset) / TIME;
    	// Parabolic flight: peaks at move_up_max halfway through TIME
    	b = move_up_max * 4 / TIME;
    	// With move_up_max 3 and TIME 2, b is 6 and a is -3, giving height 3 at t=1 and 0 at t=2,
    	// so the object lands back on the road.
    	a = -(move_up_max * 4 / (TIME * TIME));
    	javelin.clearTranslation();
		javelin.translate(0,Y_UP,0);
		isCollide = false;
		
		active = true;
		show(true);
		
		clearRotation();
		//标枪角度控制
		rotateX(0.5235988f);
		
		clearTranslation();
		// This car-centered position lasts only until the first update, where place rebuilds the
		// pose from the road.
		translate(car.getTransformedCenter());
	}
	
	@Override
	public void update(float dt){
		if(!active) return;
			
		if(shihuo_uv != null){
			shihuo_uv.translate(0, -1 * dt, 0);
		}
		if(down_uv != null){
			down_uv.translate(0, -0.5f * dt, 0);
		}
		if (time < TIME) {
			time += dt;
			if (time >= TIME) {
				// Clamping to TIME makes the last flight frame evaluate the arc at exactly zero
				// height.
				time = TIME;
			}
			distance += move_speed * dt;
			move_up_dis = a * time * time + b * time;
			ro_angle += ro_speed * dt;
			offset += off_speed * dt;
			place();
			if (time >= TIME) {
				isCollide = true;
				duangTime = 0.5f;
				duangEffect.setVisibility(true);
				// The landing distance is wrapped by the lap length so it can be compared with
				// each car's distanceAbs.
				_disAbs = distance % game.roadInfo.fullDistance;
			}
		}

		if(duangTime > 0){
			duangTime -= dt;
			duang_uv.translate(0, -1.5f * dt, 0);
			if(duangTime <= 0) {
				duangEffect.setVisibility(false);
			}
		}
		
		// Cars are checked only after landing, so nothing can be hit during the flight.
		if(!isCollide) return;

		if (isCollideWithCar()){
			stop();
		}
	}
	
}
