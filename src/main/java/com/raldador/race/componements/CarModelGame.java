package com.raldador.race.componements;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.CarType;
import com.raldador.race.data.ConfigDebug;
import com.raldador.race.effects.CarActionManager;
import com.raldador.race.service.CarModelCache;
import com.raldador.race.service.RoleModelGame;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

/**
 * A racing car, moved kinematically along the road's centre line: distance along the road (all
 * laps), offset across it. Speeds are in road units per millisecond.
 */
public class CarModelGame extends Object3D {
	private static final long serialVersionUID = 1L;

	/** Half the usable road width. */
	public static final float ROAD_HALF_WIDTH = 12;
	private static final float CAR_LENGTH = 4;
	/** Sideways speed at full steer, units per second. */
	private static final float TURN_SPEED = 8;

	public CarType type = CarType.Undefined;
	public float distance = 0;
	/** distance within the current lap. */
	public float distanceAbs = 0;
	public float offset = 0;
	public float speed = 0;
	public float targetSpeed = 0;
	public CarInfo info = null;
	public RoadInfo roadInfo = null;
	/** Max-speed factor while a boost runs. */
	public float factorMSAcc = 1;

	int rank = 0;
	/** Steering, -1..1; positive moves the offset up. */
	float steer = 0;
	/** An AI car's chosen offset. */
	float lane = 0;
	boolean death = false;

	private int roleId = 0;
	private Object3D body = null;
	private Object3D shadow = null;
	private RoleModelGame role = null;
	private CarActionManager actionManager = null;
	private PowerItemEventAcc accEvent = null;
	private float shieldTime = 0;
	private float jsTime = 0;
	private float jsSpeed = 0;
	private float savedTargetSpeed = -1;
	private boolean drifting = false;
	private boolean boom = false;

	/** A car with no model, for the scripted item proxy. */
	public CarModelGame() {
		super(2);
	}

	public CarModelGame(World world, RoadInfo road, CarInfo info, int roleId, CarType type) {
		super(2);
		this.roadInfo = road;
		this.info = info;
		this.roleId = roleId;
		this.type = type;
		body = CarModelCache.instance().getCarModel(info.id).cloneObject();
		TextureCache3D.addTexture(ResDefine.GameModel.CAR_SHADOW);
		shadow = Object3D.createDummyObj();
		shadow.setTexture(ResDefine.GameModel.CAR_SHADOW);
		addChild(body);
		addChild(shadow);
		world.addObject(body);
		world.addObject(shadow);
		world.addObject(this);
		role = new RoleModelGame(world, body, roleId, info);
		actionManager = new CarActionManager(this);
		accEvent = new PowerItemEventAcc(this);
		place();
	}

	/** Top speed, units per millisecond. */
	public float getMaxSpeed() {
		return info.maxSpeed;
	}

	/** Moves the car by dt seconds: speed towards the target, along and across the road. */
	public void update(float dt) {
		shieldTime = Math.max(0, shieldTime - dt);
		if (jsTime > 0) {
			jsTime -= dt;
		}
		accEvent.update(dt);
		float target = death ? 0 : targetSpeed * factorMSAcc + (jsTime > 0 ? jsSpeed : 0);
		float step = getMaxSpeed() * ConfigDebug.car_acc * 0.5f * dt;
		if (speed < target) {
			speed = Math.min(target, speed + step);
		} else {
			speed = Math.max(target, speed - 2 * step);
		}
		distance += speed * dt * 1000;
		distanceAbs = roadInfo.wrap(distance);
		offset += steer * TURN_SPEED * ConfigDebug.car_turn_scale * dt;
		offset = Math.max(-ROAD_HALF_WIDTH, Math.min(ROAD_HALF_WIDTH, offset));
		drifting = steer != 0 && speed > getMaxSpeed() * 0.7f;
		if (steer != 0) {
			role.comeBack(steer > 0);
		}
		role.update(dt);
		actionManager.update(dt);
		place();
	}

	/** World placement from the road: heading and pitch of the segment, offset to the side. */
	private void place() {
		WayPoint wp = roadInfo.getLastWayPoint(distance);
		clearRotation();
		rotateX(wp.angleV);
		rotateY(-wp.angleH);
		clearTranslation();
		translate(wp.posAside(roadInfo.getForward(distance), -offset));
	}

	public int getRoleID() {
		return roleId;
	}

	/** 1 = leading. */
	public int getRank() {
		return rank;
	}

	/** Laps completed, 0-based. */
	public int getRound() {
		return roadInfo == null ? 0 : (int) Math.floor(distance / roadInfo.fullDistance);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getTargetSpeed() {
		return targetSpeed;
	}

	public float getCarLength() {
		return CAR_LENGTH;
	}

	public boolean hasShield() {
		return shieldTime > 0;
	}

	public void startShield(float seconds) {
		shieldTime = Math.max(shieldTime, seconds);
	}

	public void startAcc() {
		accEvent.start(2);
	}

	/** Explosion on the car (an obstacle or a bullet): it hops. */
	public void setBoom() {
		boom = true;
		actionManager.jump();
	}

	/** Whether the car blew up since the last call. */
	boolean takeBoom() {
		boolean b = boom;
		boom = false;
		return b;
	}

	public void onAttackedByMissile() {
		speed *= 0.2f;
		actionManager.roll();
	}

	public void onAttackedByBullet() {
		speed *= 0.5f;
	}

	public void attackByLighting() {
		speed *= 0.3f;
		actionManager.jump();
	}

	/** Poison: the target speed drops by disSpeed until stopDecTargetSpeed. */
	public void startDecTargetSpeed(float disSpeed) {
		if (savedTargetSpeed < 0) {
			savedTargetSpeed = targetSpeed;
		}
		targetSpeed = Math.max(0, savedTargetSpeed - disSpeed);
	}

	public void stopDecTargetSpeed() {
		if (savedTargetSpeed >= 0) {
			targetSpeed = savedTargetSpeed;
			savedTargetSpeed = -1;
		}
	}

	/** Speed-up by addSpeed for addTime seconds. */
	public void doJS(float addTime, float addSpeed) {
		jsTime = addTime;
		jsSpeed = addSpeed;
	}

	/** The boost flame (strength 0, 2 or 4); the cars carry no flame model, so nothing shows. */
	public void startAccEffect(int level, PowerItemEvent ev) {
	}

	public void stopAccEffect(PowerItemEvent ev) {
	}

	public CarActionManager getActionManager() {
		return actionManager;
	}

	public Object3D getCarAction() {
		return body;
	}

	public Object3D getShadow() {
		return shadow;
	}

	public boolean isDrifting() {
		return drifting;
	}

	/** Drift smoke; the cars carry no smoke model, so nothing shows. */
	public void startSmoke() {
	}

	public boolean isDeath() {
		return death;
	}
}
