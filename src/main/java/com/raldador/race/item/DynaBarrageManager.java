/*
 * Keeps a pool of barrage effect objects and reuses inactive ones. startBarrage takes the first
 * inactive barrage, or adds a new one, then sets its type and starts it at the car's distance and
 * offset. update advances only active barrages. The two models are loaded once, and each getter
 * returns a clone of the cached model.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;

import java.util.concurrent.CopyOnWriteArrayList;

public class DynaBarrageManager {

	private JPCTGameView3D game = null;
	private CopyOnWriteArrayList<DynaObjBarrage> list = null;
	private boolean mLock = false;
	private Object3D dmmz = null;
	private Object3D dmsf = null;

	public DynaBarrageManager(JPCTGameView3D game) {
		this.game = game;
		list = new CopyOnWriteArrayList<DynaObjBarrage>();
		prepareModels();
	}

	private DynaObjBarrage createOrReuseBarrage() {
		for (DynaObjBarrage barrage : list) {
			if (!barrage.isActive()) {
				return barrage;
			}
		}
		DynaObjBarrage b = new DynaObjBarrage(game, this);
		// While mLock is set, update skips its pass for that frame.
		mLock = true;
		list.add(b);
		mLock = false;
		return b;
	}

	/**
	 * The getter calls here only fill the model caches, and their clones are dropped. One barrage
	 * is made up front and the list is only ever added to, so list.get(0) in freshEffect and
	 * stopEffect always finds an entry.
	 */
	private void prepareModels() {
		getDmmz();
		getDmsf();
		for (int i = 0; i < 1; i++) {
			list.add(new DynaObjBarrage(game, this));
		}
	}
	
	public void freshEffect(){
		list.get(0).fresh();
	}
	
	public Object3D getDmmz(){
		if(dmmz == null){
			Object3D[] objs = XTool.LoadObjs(ResDefine.GameModel.EFFECT_DMMZ);
			TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_DMMZ_TEX);
			// If the loaded array holds several objects, the last one becomes the cached model.
			for(Object3D o : objs){
				o.setTexture(ResDefine.GameModel.EFFECT_DMMZ_TEX);
				dmmz = o;
			}
		}
		return dmmz.cloneObject();
	}
	
	public Object3D getDmsf(){
		if(dmsf == null){
			Object3D[] objs = XTool.LoadObjs(ResDefine.GameModel.EFFECT_DMSF);
			TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_DMSF_TEX);
			for(Object3D o : objs){
				o.setTexture(ResDefine.GameModel.EFFECT_DMSF_TEX);
				dmsf = o;
			}
		}
		return dmsf.cloneObject();
	}

	public synchronized void startBarrage(CarModelGame car, int type) {
		DynaObjBarrage barrage = createOrReuseBarrage();
		barrage.setData(type);
		barrage.start(car.distance, car.offset, car);
	}
	
	public void stopEffect(){
		list.get(0).stop();
	}

	public void update(float t) {
		if(!mLock){
			for (DynaObjBarrage barrage : list) {
				if (barrage.isActive()) {
					barrage.update(t);
				}
			}
		}
	}

}
