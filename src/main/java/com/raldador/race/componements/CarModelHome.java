package com.raldador.race.componements;

import com.raldador.jpct.action3d.Action3D;
import com.raldador.jpct.action3d.ActionExecutor;
import com.raldador.race.service.CarModelCache;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * A car in the garage: a node holding a clone of the car's model, with its own action executor
 * (advanced by update) and a seat for the driver models.
 */
public class CarModelHome extends Object3D {
	private static final long serialVersionUID = 1L;

	private int carId;
	private Object3D body = null;
	private ActionExecutor executor = null;

	public CarModelHome(World world, int carId) {
		super(2);
		this.carId = carId;
		body = CarModelCache.instance().getCarModel(carId).cloneObject();
		addChild(body);
		world.addObject(body);
		world.addObject(this);
		executor = new ActionExecutor(this);
	}

	public int getCarID() {
		return carId;
	}

	public void runAction(Action3D action) {
		executor.runAction(action);
	}

	public void update(float dt) {
		executor.update(dt);
	}

	/** Seats the driver: the role models follow the car. */
	public void addRole(CarHomeRoleManager role) {
		addChild(role);
	}

	public void removeRole(CarHomeRoleManager role) {
		removeChild(role);
	}

	@Override
	public void setVisibility(boolean visible) {
		super.setVisibility(visible);
		body.setVisibility(visible);
	}

	@Override
	public void setTransparency(int t) {
		super.setTransparency(t);
		body.setTransparency(t);
	}

	/** jPCT here keeps no GL data, so the model, its texture and transforms need no restoring. */
	public void onResume() {
	}
}
