/*
 * A missile that flies along the road, homing on a car ranked ahead when one qualifies, and ends
 * on hitting a car or after travelling RANGE units. The constructor attaches the mesh and a cloned
 * shadow as children, adds them to the world and hides them. start places the missile at the
 * launcher, picks the target by launch index and activates it. Each update advances distance and
 * lateral offset, repositions through place, then tests every car except the launcher. On a hit,
 * triggerAttack stops the missile, posts MISSILE_ATTACK and notifies the car, and UI tips and
 * voices follow.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.CarType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.NotificationCenter;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

/**
 * 导弹
 */
public class DynaObjMissile extends DynaObjBase {

	private static final long serialVersionUID = 1L;
	
	private static final float LENGTH = 1.0f;//导弹的长度
	private static final float WIDTH = 1.0f;//导弹的宽度
	/**
	 * Units of track beyond the launch point; at the base speed this takes about 2.9 s (800 /
	 * 277.78 units per second).
	 */
	private static final float RANGE = 800;//导弹的攻击范围
	/**
	 * Units per millisecond: update multiplies dt by 1000, so a 0.016 s frame moves about 4.44
	 * units.
	 */
	private static final float SPEED = 0.277778f;//导弹的初始速度
	/**
	 * Lateral units per second while steering toward the target's lane.
	 */
	private static final float SPEED_OFFSET = 40.0f;//横向偏移速度
	private static final float SCALE = 2.0f;//导弹的放大比例
	/**
	 * Applied as a Y translation in start; jPCT's Y axis points down, so a negative value lifts
	 * the mesh.
	 */
	private static final float Y_UP = -1.2f;//发射导弹开始的位置的高度
	
	private Object3D shadow;//导弹的阴影
	private Object3D missile;//导弹轮廓模型实体
	
	private JPCTGameView3D game = null;

	private float distance,
				  offset,
				  length,//导弹的长度
				  width,//当前导弹的的宽度
				  up = 0.0f,//导弹向上的高度
				  speed;//当前导弹飞行的速度
	/**
	 * Distance at launch, used with RANGE to end the flight.
	 */
	private float initialDistance;//发射时的位置
	/**
	 * Launch index within the volley; start homes on the car whose rank equals index + 1.
	 */
	private int index;//发射序号

	private CarModelGame car;
	/**
	 * 用来保存在三维变换用的中间向量数据
	 * 用来保存新模型中间向量的数据
	 * */
	SimpleVector scratchVector = new SimpleVector();
	/**
	 * Starts at 0, so update does nothing until start sets it to 2.
	 */
	private int effectStep = 0;		//特效显示状态，大于1时导弹才会更新
	/**
	 * Null means straight flight along the track.
	 */
	CarModelGame target_car = null;
	
	/*
	 * 构造导弹对象的参数：模型、阴影、对应的虚拟世界引用
	 * */
	public DynaObjMissile(Object3D model,Object3D shadow,JPCTGameView3D gameView,DynaObjManager objManager) {
		super(gameView, model);
		game = gameView;
		// Each missile gets its own shadow clone, so pooled missiles do not share a shadow
		// transform.
		this.shadow = shadow.cloneObject();

		TextureCache3D.addTexture(ResDefine.GameModel.ITEM_MISSILE_TEX);
		missile = objManager.getMissileObjs();
		missile.setTexture(ResDefine.GameModel.ITEM_MISSILE_TEX);
        
		missile.setCulling(false);
		missile.build();
		addChild(missile);
		addChild(this.shadow);
		length = LENGTH;
		width = WIDTH;
		speed = SPEED;
		up = Y_UP;
		gameView.getWorld().addObject(missile);
		gameView.getWorld().addObject(this.shadow);
		gameView.getWorld().addObject(this);
		build();
		show(false);
	}
	
	/**
	 * 判断是否与车撞上
	 * @param c 撞上的车
	 * @param dt 帧间隔时间
	 */
	private boolean isCollideWithCar(CarModelGame c,float dt) {
		// Wraps the missile's unbounded distance into one lap to compare it with the car's
		// distanceAbs, e.g. 1050 on a 1000-unit lap becomes 50.
		float disAbs = distance%c.roadInfo.fullDistance;
		//车体长宽检测
		if (disAbs - c.distanceAbs > length/2.0f + c.speed*dt*1000.0f + 2.5f) {
			return false;
		} else if (c.distanceAbs - disAbs > length/2.0f + 2.5f) {
			return false;
		} else if (Math.abs(offset - c.offset) > width/2.0f + 4.0f) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * 击中车辆
	 * @param c
	 */
	private void triggerAttack(CarModelGame c) {
		// Stops first so the missile is inactive before listeners react to the notification.
		stop();
		Debug.logd("TAR_Missile", "导弹击中一辆车");
		NotificationCenter.sharedNotificationCenter().post(DynaObjManager.MISSILE_ATTACK);
		c.onAttackedByMissile();
	}
	
	@Override
	protected void place() {
		RoadInfo r = game.getRoadInfo();
		float forward = r.getForward(distance);
		WayPoint wps = r.getLastWayPoint(distance);

		// Subtracting the current translation returns the object to the origin before it is
		// reoriented.
		getTranslation(scratchVector);
		scratchVector.scalarMul(-1.0f);
		translate(scratchVector);

		clearRotation();
		rotateX(wps.angleV);

		//90°＝pi/2
		rotateY(-wps.angleH + 1.5707964f);
		
		scratchVector.set(wps.posAside(forward, -offset));
		translate(scratchVector);
	}
	
	/**
	 * 用来初始化数据的接口
	 * */
	public void setData(int idx){
		index = idx;
	}
	
	@Override
	public void show(boolean isShow) {
		// Only the children are toggled; the parent object carries no visible mesh of its own.
		missile.setVisibility(isShow);
		shadow.setVisibility(isShow);
	}
	
	@Override
	public void start(float aDis, float aOffset, CarModelGame launcher) {
		car = launcher;
		distance = aDis;
		offset = aOffset;
		useCarType = launcher.type;
		useStarId = launcher.getRoleID();
		// Clearing before translate(up) keeps the lift from piling up each time a pooled missile
		// is reused.
		missile.clearTranslation();//重新清除一下空间位置坐标
		shadow.clearTranslation();
		missile.setScale(SCALE);//导弹放大模型
		missile.translate(0.0f, up, 0.0f);//导弹模型进行向上的移动
		active = true;
		
		initialDistance = distance;
		show(true);
		target_car = null;
		if (game != null && game.getCarList() != null && launcher != null) {
			for (CarModelGame c : game.getCarList()) {
				// The last matching car wins, and only a car ranked ahead of the launcher
				// qualifies: a launcher in rank 4 with index 0 targets rank 1, but with index 3 it
				// targets nothing.
				if (c.getRank() == index + 1 && launcher.getRank() > c.getRank()) {
					target_car = c;
				}
			}
		}
		
		// Enables flight on the next update.
		effectStep = 2;
		
	}
	
	@Override
	public void update(float dt) {//导弹飞行的运动轨迹实现
		if (!active) {
			return;
		}
		if (effectStep <= 1) {
			return;
		}
		float dis = speed*dt*1000.0f;
		if(speed>0){
			if(target_car == null){
				
				distance = distance+dis;
			}else{
				// Forward motion is clamped at the target's distance, so the missile never
				// overshoots a homed car.
				if(distance<target_car.distance){
					distance = distance+dis;
					if(distance>=target_car.distance){
						distance = target_car.distance;
					}
				}
				
				float offOff = target_car.offset - offset;
				float absOff = Math.abs(offOff);
				
				// Moves SPEED_OFFSET * dt toward the target lane and snaps once the remaining gap
				// is smaller than one step: a gap of 1 at dt 0.016 moves 0.64, and the next 0.36
				// snaps.
				if(absOff > 0.001){
					if(absOff/SPEED_OFFSET>dt){
						offset = offset+(offOff/absOff)*(SPEED_OFFSET*dt) ;
					}else{
						offset = target_car.offset;
					}
				}else{
					offset = target_car.offset;
				}
			}
			place();
		}
		
		// The first colliding car in list order takes the hit, and the method returns without the
		// range check.
		if(game!=null && game.getCarList()!=null){
			for (CarModelGame c : game.getCarList()) {
				if (car != null && c.equals(car)) {//跳过发射导弹的车
					continue;
				}
				if (!isCollideWithCar(c,dt)) continue;
				//击中了这辆车
				triggerAttack(c);
				
				//更新道具UI 击中人是否是自己 或 玩家
				if ((useCarType == CarType.Player || c.type == CarType.Player) && useCarType != c.type && useCarType!=CarType.Undefined) {
					game.getUI().startItemTips(useCarType, useStarId, c.type, c.getRoleID(), 0);
					
					if (useCarType == CarType.Player) {
						//角色语音
						game.playVoice("tar2_sound/voice_1.ogg");
					}
					if (c.type == CarType.Player) {
						// A random float above 1 in [0, 2] picks one of two hurt voices.
						if (XTool.getNextFloat(0, 2) > 1) {
							game.playVoice("tar2_sound/voice_3.ogg");
						}else {
							game.playVoice("tar2_sound/voice_4.ogg");
						}
					}
				}
				
				//该导弹播放结束
				return;
			}
		}
		
		// Reached only when no car was hit this frame.
		if (distance - initialDistance > RANGE) {
			//达到导弹攻击范围，导弹结束
			stop();
		}
	}
	
}
