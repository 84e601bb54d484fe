/*
 * Pools missile objects and runs volleys of them for the race. The constructor loads the missile
 * mesh, builds one shadow quad and pre-creates five missiles. startMissile queues a MissileOpera,
 * which launches its first missile at once and the rest one every 0.3 seconds. Each frame, update
 * steps every active missile, then ticks each volley and drops the finished ones. Volleys take
 * missiles from createOrReuseMissile, which returns the first idle one or grows the pool, and
 * copy-on-write lists let the loops keep iterating while a volley adds a missile.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * 导弹物品的行为管理类
 * */
public class DynaObjManager {
	
	/**
	 * Event name posted to the notification center by DynaObjMissile when it hits a car.
	 */
	public static final String MISSILE_ATTACK = "missile_attack";
	private JPCTGameView3D game;
	
	private Object3D missileShadowModel;//导弹阴影模型
	private Object3D missileModel;//导弹模型
	
	/**
	 * Missile pool; it only grows, and a missile is reused once it is no longer active.
	 */
	private CopyOnWriteArrayList<DynaObjMissile> missiles = null;
	/**
	 * Volleys still launching; update removes each one once its active flag is false.
	 */
	private CopyOnWriteArrayList<MissileOpera> operaList = new CopyOnWriteArrayList<MissileOpera>();
	/**
	 * True only while createOrReuseMissile appends a new missile; update skips stepping missiles
	 * during that window.
	 */
	private boolean mLock = false;

	/**
	 * Last successfully loaded missile mesh, returned again when a later load yields no objects
	 * (null if none has succeeded).
	 */
	private Object3D missileObjs = null;
	
	
	/*
	 * 导弹管理器
	 * */
	public DynaObjManager(JPCTGameView3D g) {
		game = g;
		missiles = new CopyOnWriteArrayList<DynaObjMissile>();
		prepareModels();
	}
	
	/*
	 * 读取导弹的模型
	 * */
	public synchronized Object3D getMissileObjs(){	
		// The load runs on every call, and each DynaObjMissile constructor calls this method; only
		// the first returned object is textured and kept.
		Object3D[] obs = XTool.LoadObjs(ResDefine.GameModel.ITEM_MISSILE);
		TextureCache3D.addTexture(ResDefine.GameModel.ITEM_MISSILE_TEX);
	
		if(obs.length != 0){
			Object3D mObjs = obs[0];
			mObjs.setTexture(ResDefine.GameModel.ITEM_MISSILE_TEX);
			missileObjs = mObjs;
			
		}
		return missileObjs;	
	}
	
	/*
	 * 创建或者回收一个导弹对象并且返回它
	 * */
	private DynaObjMissile createOrReuseMissile() {
		// Linear scan; the first inactive missile in pool order is handed out.
		Iterator<DynaObjMissile> iter = missiles.iterator();
		DynaObjMissile missile;
		while (iter.hasNext()) // reuse
		{
			missile = iter.next();
			if (!missile.isActive())
				return missile;
		}
		// Grows the pool when every missile is in flight, e.g. a sixth simultaneous missile when
		// five were pre-created.
		DynaObjMissile temp = new DynaObjMissile(missileModel, missileShadowModel,game,this);
		mLock = true;
		missiles.add(temp);
		mLock = false;
		return temp;
	}
	
	/*
	 * 准备模型，主要是阴影和导弹的
	 * */
	private void prepareModels() {	
        getMissileObjs();
		
        // Corners of a 2 by 6.2 quad lying flat in the XZ plane, centred on the origin.
        SimpleVector sv0 = new SimpleVector(-1.0f, 0.0f,  3.1f);
        SimpleVector sv1 = new SimpleVector(-1.0f, 0.0f, -3.1f);
        SimpleVector sv2 = new SimpleVector( 1.0f, 0.0f, -3.1f);
        SimpleVector sv3 = new SimpleVector( 1.0f, 0.0f,  3.1f);
        
        // Two triangles form the quad, and their UVs map its corners onto the full shadow texture.
        missileShadowModel = new Object3D(2);
        missileShadowModel.addTriangle(sv3, 1.0f, 0.0f, sv0, 0.0f, 0.0f, 
        		                               sv1, 0.0f, 1.0f);
        missileShadowModel.addTriangle(sv3, 1.0f, 0.0f, sv1, 0.0f, 1.0f, 
        		                               sv2, 1.0f, 1.0f);
        missileShadowModel.setTexture(ResDefine.GameModel.CAR_SHADOW);
        missileShadowModel.setTransparency(255);
        /* 创建阴影模型 */
        missileShadowModel.build();
        
        // Pre-creates five missiles so the first volleys rarely allocate.
        for (int i = 0; i < 5; i++) {
        	missiles.add(new DynaObjMissile(missileModel,missileShadowModel,game,this));
        }
	}
	
	/**
	 * @param car 		发射车辆
	 * @param id 		炮弹类型id
	 */
	public void startMissile(CarModelGame car,int id) {
		// The volley's constructor already launches its first missile before it is queued.
		MissileOpera opera = new MissileOpera(this, car, id);
		operaList.add(opera);
	}
	
	public void update(float elapsedSeconds) {
		DynaObjMissile missile;
		// Stepping is skipped for one frame if a missile is being appended at the same moment.
		if (!mLock) {
			for ( Iterator<DynaObjMissile> it = missiles.iterator(); it.hasNext(); ) {
				missile = it.next();
				if (missile.isActive()) {
					missile.update(elapsedSeconds);
				} 
			}
		}
		if (operaList.size() > 0) {
			MissileOpera opera;
			// Index loop with i-- after remove, so the element that shifts into slot i is not
			// skipped.
			for (int i = 0; i < operaList.size(); i++) {
				opera = operaList.get(i);
				if (opera.active) {
					opera.update(elapsedSeconds);
				} else {
					operaList.remove(opera);
					i--;
				}
			}
		}
	}
	

	/*
	 * 以多导弹对象的方式进行发射导弹策略
	 * */
	public class MissileOpera {
		public boolean active = false;
		private CarModelGame car;//主要为了发射导弹的时候那台车子的位置
		/**
		 * Missiles still to launch in this volley.
		 */
		private int num;
		private float cd;
		/**
		 * Launch sequence number passed to each missile; DynaObjMissile uses it to choose the rank
		 * it homes on.
		 */
		private int index;
		private DynaObjManager manager;
		public MissileOpera(DynaObjManager m, CarModelGame car, int type) {
			
			manager = m;
			this.car = car;
			// Example: num 3 launches one missile here, then two more after about 0.3 s and 0.6 s.
			num = ItemManager.instance().getMissileInfo(type).num;
			index = 0;
			DynaObjMissile aMissile = manager.createOrReuseMissile();
			aMissile.setData(index);
			// Each missile starts 3 units ahead of the launcher's current track distance, in its
			// lane offset.
			aMissile.start(car.distance+3, car.offset,car);
			num--;
			index++;
			active = true;
			cd = 0.3f;
			// A volley of one (or a non-positive count) is finished right away and dropped on the
			// next update.
			if (num <= 0) {
				active = false;
			}
		}

		/*
		 *	 每次更新按间隔时间发射下一枚导弹
		 * */
		public void update(float dt) {
			if (active) {
				if (cd > 0) {
					cd -= dt;
					// At most one missile per expiry: a frame longer than 0.3 s still launches
					// one, and the leftover time is discarded when cd resets.
					if (cd <= 0) {
						DynaObjMissile aMissile = manager.createOrReuseMissile();
						aMissile.setData(index);
						aMissile.start(car.distance+3, car.offset,car);
						num--;
						index++;
						cd = 0.3f;//每个导弹的投放间隔时长
						if (num <= 0) {
							active = false;
						}
					}
				}
			}
		}
	}
}
