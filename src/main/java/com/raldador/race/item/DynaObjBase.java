package com.raldador.race.item;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.CarType;
import com.threed.jpct.Object3D;

/**
 * An invisible holder for an item on the road. The constructor only stores the view: subclasses
 * add their model and themselves to the world, build and hide themselves (the model may be null).
 */
public abstract class DynaObjBase extends Object3D {

	private static final long serialVersionUID = 1L;

	protected JPCTGameView3D game;
	protected boolean active = false;
	/** The user's car type and driver, for the hit tips. */
	protected CarType useCarType = CarType.Undefined;
	protected int useStarId = 0;

	public DynaObjBase(JPCTGameView3D game, Object3D model) {
		super(2);
		this.game = game;
	}

	public boolean isActive() {
		return active;
	}

	/** Ends the item and hides it; its manager may reuse it at once. */
	public void stop() {
		active = false;
		show(false);
	}

	protected void place() {
	}

	public abstract void show(boolean visible);

	public abstract void start(float distance, float offset, CarModelGame user);

	public abstract void update(float dt);
}
