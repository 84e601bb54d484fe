/*
 * Lays out six attribute bars for one car and feeds them values. The constructor stores value and
 * car_id before init runs, because init reads both. Bars 0–2 stack 28 units apart from the origin
 * and bars 3–5 stack 67 units apart from (45, 145), each with a maximum of 500. Arrays passed to
 * the setters may hold at most six entries, one per bar.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XNode;

import com.raldador.race.data.GameConfig;

public class CarAttrBox extends XNode{

	CarAttrBar[]   attr_bars = new CarAttrBar[6];
	int[] value;
	/**
	 * Passed to each bar's constructor by bar index, so bar 0 gets 1 and bar 2 gets 0.
	 */
	private int[] location = {1,
			                  2,
							  0,
							  3,
							  4,
							  5,};
	/**
	 * Only entries 3 and 4 are filled, from the car's config; the rest stay -1.
	 */
	private int[] open_id = {-1,-1,-1,-1,-1,-1};
	
	int car_id = -1;
	public CarAttrBox (int [] value,int car_id){
		this.value = value;
		this.car_id = car_id;
		init();
	}
	public void init(){
		super.init();
		// create the attribute bars
		open_id[3] =GameConfig.instance().getCarInfo(car_id).OpenDanqiLv;
		open_id[4] =GameConfig.instance().getCarInfo(car_id).OpenSkillLv;
		for(int i = 0; i < 3; i++){
			attr_bars[i] = new CarAttrBar(location[i],car_id,open_id[i]);
			if(i==0){
				attr_bars[0].setPos(0, 0);
			}
			if(i>0){
				attr_bars[i].setPos(attr_bars[i-1].getPosX(), attr_bars[i-1].getPosY()+28);
			}
			attr_bars[i].setMaxValue(500);
			addChild(attr_bars[i]);
		}
		for(int i = 3; i < 6; i++){
			attr_bars[i] = new CarAttrBar(location[i],car_id ,open_id[i]);
			if(i==3){
				attr_bars[3].setPos(45, 145);
			}
			if(i>3){
				attr_bars[i].setPos(attr_bars[i-1].getPosX(), attr_bars[i-1].getPosY()+67);
			}
			attr_bars[i].setMaxValue(500);
			addChild(attr_bars[i]);
		}
		setValue(this.value,car_id);
		
	}
	
	/**
	 * gainIndex counts only positive entries, so the nth positive value gets index n-1. Zero or
	 * negative values always get 0.
	 */
	public void setAttrAdd(int[] value){	
		int gainIndex = 0;
		for(int i = 0; i<value.length;i++){
			
			if(value[i]>0){
				attr_bars[i].setAttrAdd(value[i], gainIndex);
				gainIndex++;
			}else{
					
				attr_bars[i].setAttrAdd(value[i], 0);
			}
		}
	}
	
	public void setTarValue(int[] value){
		for(int i= 0 ; i<value.length;i++){			
			attr_bars[i].setTarValue(value[i]);
		}
	}
	
	public void setValue(int[] values,int car_id){
		for(int i= 0 ; i<values.length;i++){			
			attr_bars[i].setValue(values[i],car_id);
			// For every index above 2, bars 3–5 are refreshed with the given car's skill data and
			// receive values[3] through setValue2, so a six-entry array repeats this three times.
			if(i>2){
				for(int j= 3 ; j<6;j++){					
					open_id[3] =GameConfig.instance().getCarInfo(car_id).OpenDanqiLv;
					open_id[4] =GameConfig.instance().getCarInfo(car_id).OpenSkillLv;
					attr_bars[j].fresh(car_id, open_id[j],GameConfig.instance().getCarInfo(car_id).SkillID);
					attr_bars[j].setValue2(values[3],car_id);
				}
			}
		}
	}
}
