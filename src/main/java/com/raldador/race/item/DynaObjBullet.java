/*
 * Fires a bullet straight along the shooter's heading and stops it at the first other car it
 * reaches or when its lifetime runs out. start copies the shooter's rotation and position and
 * fixes a forward vector. Each update moves the object by speed times dt along that vector through
 * place, then isCollideWithCar tests the new position against each car's world center.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.CarType;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class DynaObjBullet extends DynaObjBase {

	private static final long serialVersionUID = 1L;
	private CarModelGame car;
    private Object3D bullet;  
    private float _time = 0;
    private float _speed = 0;
    private float dis_speed = 0;
    SimpleVector step=new SimpleVector();
    SimpleVector _forward;
    
    
    public DynaObjBullet(JPCTGameView3D game, Object3D model) {
		super(game,model);

		//准备textture
        TextureCache3D.addTexture(ResDefine.GameModel.ITEM_BULLET_TEX);
        
		//cache it
		bullet = model;

		bullet.setTexture(ResDefine.GameModel.ITEM_BULLET_TEX);
		
        bullet.setTransparency(255);
        bullet.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);
        bullet.setCulling(false);
		bullet.build();
		
		addChild(bullet);
		game.getWorld().addObject(bullet);
		game.getWorld().addObject(this);
		build();
		
		//预先的show
        active = false;
		show(false);
	}
    
    /**
     * Box test in world space: within the car's full width on x, 10 units on y and half its length
     * on z, skipping the shooter. Any car inside the box ends the flight, but only an unshielded
     * car is blown up and brought to speed 0; against a shielded car the bullet still stops.
     */
    private boolean isCollideWithCar() {
		for (CarModelGame car1 : game.getCarList()) {
			if(car1 == car) continue;
			SimpleVector point = this.getTranslation();
			SimpleVector point_car = car1.getTransformedCenter();
			if(!(Math.abs(point.x-point_car.x) <= car1.info.carWidth)) continue;
			if(!(Math.abs(point.y-point_car.y) <= 10)) continue;
			if(!(Math.abs(point.z-point_car.z) <= car1.getCarLength()/2)) continue;
			if (!car1.hasShield()) {
				car1.onAttackedByBullet();
				car1.setBoom();
				car1.setSpeed(0);
				//ui情景提示
				if ((useCarType == CarType.Player || car1.type == CarType.Player) && useCarType != car1.type && useCarType != CarType.Undefined) {
					game.getUI().startItemTips(useCarType, useStarId, car1.type,car1.getRoleID(), 4);
					if (useCarType == CarType.Player)
						game.playVoice("tar2_sound/voice_1.ogg");
				}
			}
			return true;
		}

		return false;
	}
    
    public void fresh() {
		show(true);
	}
    
    @Override
    protected void place(){
        // Moves the bullet by the current step.
        SimpleVector cur=getTranslation();
        clearTranslation();
        cur.add(step);
        translate(cur);
    }

    public void setData(float down_time, float time, float dis_speed){
    	_time = time;
    	this.dis_speed = dis_speed;
    }
    
    @Override
	public void show(boolean visible) {
    	bullet.setVisibility(visible);
    }
    
    @Override
    public void start(float init_dis, float offset, CarModelGame car) {
    	
    	Matrix mat = car.getRotationMatrix().cloneMatrix();
    	this.car = car;
    	useCarType = car.type;
    	useStarId = car.getRoleID();
    	// The shooter's target speed is scaled by 1000, with a floor of 40. For example 0.03 gives
    	// 30, which is raised to 40, so at dt 0.02 the bullet moves 0.8 units per frame.
    	_speed = car.getTargetSpeed() * 1000;
    	if(_speed < 40){
    		_speed = 40;
    	}
    	
    	clearRotation();
    	clearTranslation();
    	setRotationMatrix(mat);
    	SimpleVector cen = car.getTransformedCenter();
    	// The start point gets a random jitter of up to 0.2 on x and z, plus a y shift of -2.0 or
    	// -1.8 chosen by the selected car.
    	SimpleVector offset_vec = new SimpleVector(XTool.getNextFloat(-0.2f, 0.2f),0,XTool.getNextFloat(-0.2f, 0.2f));
    	float offset_y = UserData.instance().getSelectCar() == 3 ? -2.0f : -1.8f;
    	cen.add(new SimpleVector(offset_vec.x,offset_y,offset_vec.z));
    	translate(cen);

        // The forward vector is computed once per shot, so the flight stays a straight line even
        // if the shooter turns afterwards.
        _forward=new SimpleVector(0,0,1);
        _forward.matMul(mat);

		active = true;
		show(true);
    }
    
	@Override
	public void update(float dt){
		if(active && _time > 0){
			_time -= dt;
			
			step.set(_forward);
			step.scalarMul(_speed * dt);
			place();
				
			if (isCollideWithCar()){
				stop();
			}
			if(_time <= 0) { //时间到
				stop();
			}
		}
	}
	
}
