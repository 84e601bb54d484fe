/*
 * Fires volleys of javelins from a pool of reusable javelin objects. Each startJavelin call
 * creates a JavelinOpera, which launches one javelin at once and then one every 0.3 s until
 * info.num have been fired, each placed 3 units ahead of the car's distance at its offset. update
 * advances the active pooled javelins first, then the running volleys, and drops finished volleys.
 * Models are loaded once and handed out as clones.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class DynaJavelinManager {

	
	/**
	 * With info.num = 3, the first javelin leaves in the constructor (num 2), the second after 0.3
	 * s (num 1) and the third after 0.6 s (num 0), and the volley then turns inactive. With num of
	 * 1 or less, it is inactive right after the first javelin.
	 */
	public class JavelinOpera{
		
		public boolean active = false;
		private DynaJavelinManager manager;
		private CarModelGame car;
		private ItemManager.StoneInfo info;
		private int num;
		private float cd;
		
		public JavelinOpera(DynaJavelinManager manager, CarModelGame car, ItemManager.StoneInfo info){
			this.manager = manager;
			this.car = car;
			this.info = info;
			this.num = info.num;
			this.cd = 0.3f;
			this.active = true;
			DynaObjJavelin javelin = manager.createOrReuseJavelin();
			javelin.setData(info);
			javelin.start(car.distance+3, car.offset, car);
			num--;
			if (num <= 0){
				active = false;
			}
		}
		
		public void update(float t){
			// cd is reset to 0.3 after every shot, so the cd > 0 test holds whenever the volley is
			// active.
			if (active && cd > 0){
				cd -= t;
				if (cd <= 0){
					DynaObjJavelin javelin = manager.createOrReuseJavelin();
					javelin.setData(info);
					javelin.start(car.distance+3, car.offset, car);
					num--;
					cd = 0.3f;
					if(num <= 0){
						active = false;
					}
				}
			}
		}
		
	}
	
	private JPCTGameView3D game = null;
	private CopyOnWriteArrayList<DynaObjJavelin> javelins = null;
	private boolean mLock = false;
	private ArrayList<JavelinOpera> operaList = new ArrayList<JavelinOpera>();
	private Object3D javelin = null;
	private Object3D hx = null;
	private Object3D shihuo = null;
	
	public DynaJavelinManager(JPCTGameView3D game) {
		this.game = game;
		javelins = new CopyOnWriteArrayList<DynaObjJavelin>();
		prepareModels();
	}

	private DynaObjJavelin createOrReuseJavelin() {
		for (DynaObjJavelin j : javelins) {
			if (!j.isActive()) {
				return j;
			}
		}
		// Each new pooled javelin gets its own clone of the javelin model.
		DynaObjJavelin o = new DynaObjJavelin(game, this.getJavelinObj(), this);
		mLock = true;
		javelins.add(o);
		mLock = false;
		return o;
	}

	private void prepareModels() {
		getJavelinObj();
		getHx();
		getShiHuo();
		for (int i = 0; i < 1; i++) {
			javelins.add(new DynaObjJavelin(game, this.getJavelinObj(), this));
		}
	}
	
	public void freshEffect(){
		javelins.get(0).fresh(0.5f);		
	}
	
	/**
	 * The hx texture is added to the cache, but no texture is assigned to the model here.
	 */
	public synchronized Object3D getHx(){
		if(hx == null){
			Object3D[] objs = XTool.LoadObjs(ResDefine.GameModel.EFFECT_HX);
			TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_HX_TEX);
			for(Object3D o : objs){
				hx = o;
			}
		}
		return hx.cloneObject();
	}
	
	public synchronized Object3D getJavelinObj(){
		if(javelin == null){
			Object3D[] objs = XTool.LoadObjs(ResDefine.GameModel.ITEM_JAVELIN);
			TextureCache3D.addTexture(ResDefine.GameModel.ITEM_JAVELIN_TEX);
			for(Object3D o : objs){
				o.setTexture(ResDefine.GameModel.ITEM_JAVELIN_TEX);
				javelin = o;
			}
		}
		return javelin.cloneObject();
	}
	
	public synchronized Object3D getShiHuo(){
		if(shihuo == null){
			Object3D[] objs = XTool.LoadObjs(ResDefine.GameModel.ITEM_SHIHUO);
			TextureCache3D.addTexture(ResDefine.GameModel.ITEM_SHIHUO_TEX);
			for(Object3D o : objs){
				o.setTexture(ResDefine.GameModel.ITEM_SHIHUO_TEX);
				shihuo = o;
			}
		}
		return shihuo.cloneObject();
	}

	public synchronized void startJavelin(CarModelGame car, ItemManager.StoneInfo stone) {
		JavelinOpera opera = new JavelinOpera(this, car, stone);
		operaList.add(opera);
	}
	
	public void stopEffect(){
		javelins.get(0).stop();
	}

	public void update(float t) {
		if(!mLock){
			for (DynaObjJavelin j : javelins) {
				if (j.isActive()) {
					j.update(t);
				}
			}
		}
		if (operaList.size() > 0){
			JavelinOpera opera = null;
			for (int i = 0; i < operaList.size(); i++){
				opera = operaList.get(i);
				if (opera.active){
					opera.update(t);
				}else{
					// Removing an entry shifts the later ones down, so i-- makes the loop read the
					// next entry at the same index. A volley that finishes during this pass is
					// removed on the next one.
					operaList.remove(opera);
					i--;
				}
			}
		}
	}

}
