/*
 * A tornado that travels forward from the launching car, sways between lanes and grips the first
 * other car it touches. Three timed phases run on separate counters. show_time grows it over
 * SHOWTIME, mi_time enlarges it around a caught car over USETIME, and end_time shrinks it over
 * ENDTIME before it stops. setData supplies lifetime, speed, sway, the slowed speed and grip
 * duration, and start adds the launcher's target speed. A shielded car stops it outright. A caught
 * car gets the tornado action, and its speed is set to dis_speed every frame for use_time.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.CarType;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

/**
 * 龙卷风
 */
public class DynaObjTornado extends DynaObjBase {

	private static final long serialVersionUID = 1L;
	
	
	private Object3D tornado;//龙卷风 模型
	
	private float distance,
				  offset,
				  speed,
				  time,
				  off_speed,
				  dis_speed,
				  use_time;
	
	/**
	 * All phase lengths are in seconds, and dt is subtracted or added directly.
	 */
	private float show_time=0,SHOWTIME=1;//前摇时间
	private float mi_time=0,USETIME=1;//作用时间
	/**
	 * end_time equal to ENDTIME means the shrink phase is idle; setting it to 0 starts the shrink.
	 */
	private float end_time=0,ENDTIME=1;//后摇时间
	private boolean isCollide;
	private CarModelGame car;
	
	/**
	 * Sway direction, +1 or -1, flipped at the ±15 lane bounds.
	 */
	private float add_off=1;
	
	/**
	 * 用来保存在三维变换用的中间向量数据
	 * 用来保存新模型中间向量的数据
	 * */
	SimpleVector scratchVector = new SimpleVector();
	/**
	 * Translated every update to scroll the texture across the funnel.
	 */
	private Matrix tornado_uv = new Matrix();
	
	/*
	 * 构造函数
	 * */
	public DynaObjTornado(JPCTGameView3D aGame,DynaTornadoManager m) {
		super(aGame, null);
		
		tornado = m.getLjf();
		tornado.setTexture(ResDefine.GameModel.EFFECT_LJF_TEX);
		tornado.setCulling(false);
		tornado.setTransparency(255);
		// Additive blending brightens whatever is behind the tornado.
		tornado.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD );//混合模式叠加会产生灯光效果
		tornado.setTextureMatrix(tornado_uv);
		tornado.build();//必须要build
		aGame.getWorld().addObject(tornado);
		addChild(tornado);
		
		aGame.getWorld().addObject(this);
		
		build();
		show(false);
	}

	/**
	 * Scales the current scale, not the starting one, so the shrink compounds frame by frame:
	 * scale 1.5 at end_time 0.5 becomes 0.75.
	 */
	private float getScaleCal(float scale,float elapsed){
		return scale*(1-(elapsed/ENDTIME));
	}
	
	private boolean isCollideWithCar(CarModelGame c,float dt) {
		float disAbs = distance%c.roadInfo.fullDistance;
		//车体长宽检测
		float range_aH = 0.5f+c.speed*dt*1000.0f+2.5f;
		if (disAbs - c.distanceAbs > range_aH) {
			return false;
		} else if (c.distanceAbs - disAbs > 3.0f) {
			return false;
		} else if (Math.abs(offset - c.offset) > 4.5f) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 重新开始
	 */
	public void fresh() {
		show(true);
	}
	
	@Override
	protected void place() {
		RoadInfo r = game.getRoadInfo();
		float forward = r.getForward(distance);
		WayPoint wps = r.getLastWayPoint(distance);
		//前一个矩阵的位移逆运算得到一个逆向矩阵后
		getTranslation(scratchVector);
		scratchVector.scalarMul(-1.0f);
		translate(scratchVector);
		//与地图轨迹对齐成新的位移矩阵进行偏移量调整
		scratchVector.set(wps.posAside(forward, -offset));
		translate(scratchVector);

	}
	
	/**
	 * 初始化数据
	 * @param info
	 */
	public void setData(ItemManager.TornadoInfo info) {
		// Base forward speed in units per second; start adds the launcher's target speed to it.
		time = info.time;
		speed = info.speed;
		off_speed = info.off_speed;
		dis_speed = info.dis_speed;
		use_time = info.use_time;
		
	}
	
	@Override
	public void show(boolean isShow) {
		tornado.setVisibility(isShow);
	}
	
	@Override
	public void start(float sDistance, float offset, CarModelGame car) {
		this.distance = sDistance;
		this.offset = offset;
		isCollide = false;
		this.car = car;
		
		useCarType = car.type;
		useStarId = car.getRoleID();
		// Car target speed times 1000 plus the base, e.g. 0.2 and 50 give 250 units per second, so
		// 4 units in a 0.016 s frame.
		speed = car.getTargetSpeed()*1000+speed;
		if (speed <= 0) speed = 0;//龙卷风速度不能为负数
		
		tornado.setScale(0.5f);
		show_time = 0;
		mi_time = 0;
		end_time = ENDTIME;
		active = true;
		
		show(true);
	}
	
	@Override
	public void update(float dt) {
		if (!isActive()) {
			return;
		}
		
		// Scrolls UVs diagonally by dt every frame, in any phase.
		tornado_uv.translate(-1*dt, -1*dt, 0);
		if (time > 0) {
			time -= dt;
			//位移
			distance = distance+speed*dt;
			
			// Grows from half size to full over SHOWTIME, with scale held at 0.5 for the first
			// half.
			if (show_time < SHOWTIME) {//逐渐放大
				show_time += dt;
				if(show_time>=SHOWTIME){
					show_time = SHOWTIME;
				}
				float mil = (show_time/SHOWTIME);
				if(mil > 0.5f){
					tornado.setScale(mil);
				}else{
					tornado.setScale(0.5f);
				}
			}else if(show_time >= SHOWTIME){
				//左右来回偏移
				if(offset >= 15.0f){
					offset = 15.0f;
					add_off = -1;
				}else if(offset <= -15.0f){
					add_off = 1;
					offset = -15.0f;
				}
				offset = offset+off_speed*dt*add_off;
			}
			
			//判断是否碰到车
			for (CarModelGame c : game.getCarList()) {
				
				// Skips the launcher until a hit, since car is replaced by the victim after that.
				if (car != null && c == car) {
					continue;
				}
				if (!isCollideWithCar(c,dt)) continue;
				
				
				//检测盾牌
				if (c.hasShield()) {//有保护罩
					// A shield cancels the tornado immediately, with no shrink phase.
					stop();
					return;
				} else {
					car = c;
					isCollide = true;
					car.getActionManager().tornado(use_time);//执行效果
					//更新道具UI
					if ((useCarType == CarType.Player || c.type == CarType.Player) && useCarType != c.type && useCarType!=CarType.Undefined) {
						game.getUI().startItemTips(useCarType, useStarId, c.type, c.getRoleID(), 11);
						
						if (useCarType == CarType.Player) {
							//角色语音
							game.playVoice("tar2_sound/voice_1.ogg");
						}
						if (c.type == CarType.Player) {
							if (XTool.getNextFloat(0, 2) > 1) {
								game.playVoice("tar2_sound/voice_3.ogg");
							}else {
								game.playVoice("tar2_sound/voice_4.ogg");
							}
						}
					}
					// Grips only the first car in list order.
					break;
				}
			}
			
			// Lifetime expiry without a catch starts the shrink phase.
			if (time <= 0) {
				end_time = 0;
			}
			
			place();
		}
		
		if (isCollide) {//效果开始
			// Zeroing time stops forward travel and further collision tests on later frames.
			time = 0;
			if (mi_time < USETIME) {
				mi_time += dt;
				if(mi_time>=USETIME){
					mi_time = USETIME;
				}
				float mil = (mi_time/USETIME);
				// Grows from 1.0 to 1.5 around the caught car over USETIME.
				tornado.setScale(mil*0.5f+1.0f);
			}
			
			this.clearTranslation();
			this.translate(car.getTransformedCenter());
			
			if (use_time > 0) {
				use_time -= dt;
				// Re-applied every frame, so the car stays at dis_speed for the whole grip.
				car.setSpeed(dis_speed);
				
				// When the grip ends, the shrink phase starts while the tornado keeps following
				// the car.
				if (use_time <= 0) {//后摇时间
					end_time = 0;
				}
			}
		}
		
		if (end_time < ENDTIME) {
			// Stops once ENDTIME has accumulated; until then the shrink is applied each frame.
			end_time += dt;
			if(end_time>=ENDTIME){
				stop();
			}else{
				tornado.setScale(getScaleCal(tornado.getScale(),end_time));
			}
		}
	}
	
}
