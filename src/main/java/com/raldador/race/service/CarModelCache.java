package com.raldador.race.service;

import a5game.common.XTool;

import com.threed.jpct.Object3D;

import java.util.HashMap;

/**
 * Car and garage models, each loaded once; callers clone them. A car is img/3d/car/car<id>.ser
 * (textured by its model file), a garage part img/3d/jidi/<part>.ser.
 */
public class CarModelCache {
	private static CarModelCache instance = null;

	private HashMap<Integer, Object3D> cars = new HashMap<Integer, Object3D>();
	private Object3D[] carport = null;

	public static synchronized CarModelCache instance() {
		if (instance == null) {
			instance = new CarModelCache();
		}
		return instance;
	}

	public synchronized Object3D getCarModel(int carId) {
		Object3D car = cars.get(carId);
		if (car == null) {
			car = XTool.LoadObjs("img/3d/car/car" + carId + ".ser")[0];
			cars.put(carId, car);
		}
		return car;
	}

	/** The garage's parts: the ground shadow (name "shadown01...") and the sky ("sky..."). */
	public synchronized Object3D[] getCarport() {
		if (carport == null) {
			carport = new Object3D[] { carportPart("shadown01"), carportPart("sky") };
		}
		return carport;
	}

	/** One garage part, img/3d/jidi/<name>.ser, named as the garage looks its parts up. */
	private Object3D carportPart(String name) {
		Object3D part = XTool.LoadObjs("img/3d/jidi/" + name + ".ser")[0];
		part.setName(name);
		return part;
	}
}
