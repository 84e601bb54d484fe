/*
 * Shows the garage scene with the chosen car. init builds the garage from cached carport models,
 * places the current car and its driver, aims the camera, and starts a thread that preloads every
 * car model through getCar. In VIEW_MODE, update spins the car and ground through rotate_axis.
 * changeMode moves car and garage by ±2.5 on x between VIEW_MODE and UPGRADE_MODE; in
 * UPGRADE_MODE, handleEvent drags upgrade_mode_angle and update applies it. Each mode's callback
 * runs when its animations end and sets the rotate_axis and canberotate state that update reads.
 */
package com.raldador.race.componements;

import a5game.common.XMotionEvent;

import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.raldador.camera.CameraFiniteAction;
import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.jpct.JPCTView3D;
import com.raldador.jpct.action3d.ActionCallback;
import com.raldador.jpct.action3d.ActionExecutor;
import com.raldador.jpct.action3d.ActionMoveBy;
import com.raldador.jpct.action3d.ActionRotateTo;
import com.raldador.jpct.action3d.ActionSequence;
import com.raldador.jpct.action3d.ActionSpawn;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.effects.PlaneAnimEffect;
import com.raldador.race.service.CarModelCache;
import com.raldador.race.service.Utils;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.util.MemoryHelper;

public class JPCTCarView3D extends JPCTView3D {
	PlaneAnimEffect bg;
	public static final int VIEW_MODE = 0;
	public static final int FREE_MODE = 1;
	public static final int UPGRADE_MODE = 2;
	private Camera camera = null;
	SimpleVector camera_vec;
	/**
	 * Starts as VIEW_MODE, so the changeMode(VIEW_MODE) call in init finds no change and does
	 * nothing.
	 */
	int view_mode = VIEW_MODE;
	float origin_x = 0, origin_y = -0.15f; // offset
	/**
	 * Loaded models keyed by car id, filled by getCar from both the view thread and the loader
	 * thread.
	 */
	SparseArray<CarModelHome> cars = new SparseArray<CarModelHome>();
	CarModelHome current_car = null;
	Object3D garage = null;
	Object3D ground = null;
	Object3D effect_rotate = null;
	private ActionExecutor garageExecutor = null;
	CameraFiniteAction camera_action = null;
	Runnable finish_callback = null;

	SimpleVector view_mode_pos = SimpleVector.create();
	SimpleVector view_mode_angle = SimpleVector.create();
	SimpleVector upgrade_mode_pos = SimpleVector.create();
	SimpleVector upgrade_mode_angle = SimpleVector.create();
	float x, y;
	ActionCallback.Callback view_mode_callback = null;
	ActionCallback.Callback upgrade_mode_callback = null;
	private CarHomeRoleManager roleManager = null;
	boolean init_car_trans = true;
	SimpleVector position = new SimpleVector();
	SimpleVector look_point = new SimpleVector();

	static final float angle_to_camera = 15.0f;
	static final float length_to_car = 7;
	static final float move_out = 3.0f;

	float angle_x = 90; // 水平绕车
	float angle_y = 15; // 垂直绕车
	float cur_length_to_car = length_to_car;

	private boolean is_completed_loaded = false;
	
	public JPCTCarView3D(Runnable finish_callback) {
		this.finish_callback = finish_callback;

	}

	@Override
	protected void afterRender(float timeElapsed) {
		super.afterRender(timeElapsed);
		// 通知加载完成
		if (!is_completed_loaded) {
			// The flag is set before the callback runs, so finish_callback fires once, after the
			// first frame has been drawn.
			is_completed_loaded = true;
			if (finish_callback != null) {
				finish_callback.run();
			}
		}
	}

	/** Under getCar's lock, so the loader thread adds no model to the world while it is drawn. */
	@Override
	protected synchronized void render(FrameBuffer fb) {
		super.render(fb);
	}

	public void changeMode(int mode) {
		if (view_mode != mode) {
			view_mode = mode;
			if (view_mode == VIEW_MODE) {
				// startPos 1 resets the car to (-0.5, 0.5, -1), so after the +2.5/+0.1 move it ends at
				// (2, 0.6, -1), the same spot init uses.
				selectCar(UserData.instance().getSelectCar(), 1);
				// Both sequences end with view_mode_callback, so it runs twice, once per executor.
				// The car turns from its normalized drag angle to view_mode_angle while moving
				// back by (+2.5, +0.1).
				current_car.runAction(ActionSequence.create(ActionSpawn
						.create(
								ActionRotateTo.create(SimpleVector.create(0f,
										Utils.normalRadian(upgrade_mode_angle.y),
										0f), view_mode_angle, 0.5f),
								ActionMoveBy.create(new SimpleVector(2.5f,
										0.1f, 0), 0.5f)), ActionCallback.create(
						view_mode_callback, null)));
				// The garage moves by the same offset over the same 0.5, so the car keeps its
				// place relative to it.
				garageExecutor.runAction(ActionSequence.create(ActionSpawn
						.create(ActionMoveBy.create(
								new SimpleVector(2.5f, 0.1f, 0), 0.5f)),
						ActionCallback.create(view_mode_callback, null)));
			} else if (view_mode == FREE_MODE) {
			} else if (view_mode == UPGRADE_MODE) {
				// The turn starts from the spin angle update has reached, or 3 when spinning is
				// already off. Car and garage move by (-2.5, -0.1), and upgrade_mode_callback then
				// runs twice and enables dragging.
				current_car.runAction(ActionSequence.create(ActionSpawn
						.create(
								ActionRotateTo.create(SimpleVector.create(0f,
										Utils.normalRadian(rotate_axis != null ? rotate_axis.y : 3f),
										0f), upgrade_mode_angle, 0.5f),
								ActionMoveBy.create(new SimpleVector(-2.5f,
										-0.1f, 0), 0.5f)), ActionCallback
						.create(upgrade_mode_callback, null)));
				garageExecutor.runAction(ActionSequence.create(ActionSpawn
						.create(ActionMoveBy.create(new SimpleVector(-2.5f,
								-0.1f, 0), 0.5f)), ActionCallback.create(
						upgrade_mode_callback, null)));
				
				// Clearing rotate_axis stops update's auto-spin at once; the turn above has
				// already captured its start angle.
				rotate_axis = null;
			}
		}
	}
	
	/**
	 * Synchronized because the loader thread started in init() calls this while the view thread
	 * may also call it, draw the world (render) or walk the cars (onResume). New models start
	 * hidden, at transparency 128.
	 */
	private synchronized CarModelHome getCar(int id){
		CarModelHome car = cars.get(id);
		if (car == null) {
			Debug.logd("RACE_CARVIEW", "load car model");
			car = new CarModelHome(getWorld(), id);
			car.setVisibility(false);
			car.translate(0f, 0f, 0);
			cars.append(id, car);
			car.setTransparency(128);
		}
		
		return car;
	}
	
	/**
	 * Re-shows the main driver and reapplies the per-car offset from a cleared translation: car 3
	 * lowers it 0.5 on y, car 1 shifts it 0.2 on z, and other cars get none. selectCar applies the
	 * same offsets when switching.
	 */
	public void changeRole3d() {
		roleManager.showRole(RoleManager.instance().getMainDriver());
		roleManager.clearTranslation();
		if (UserData.instance().getSelectCar() == 3) {
			roleManager.translate(0, -0.5f, 0);
		}else if (UserData.instance().getSelectCar() == 1) {
			roleManager.translate(0, 0, 0.2f);
		}
	}
	
	@Override
	public void cleanUp() {
		// After this, enable_camera and moveCamera dereference a null camera, so they must not be
		// called.
		camera = null;
		camera_action = null;
		super.cleanUp();
	}

	public void enable_camera(boolean enable) {
		// Only re-aims the camera; passing false changes nothing.
		if (enable) {
			camera.lookAt(SimpleVector.create(1.3f, -0.4f, -100));
		}
	}

	public int getViewMode() {
		return view_mode;
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// With touch_id below 0 any pointer is accepted. Action 0 records the start x, 2 turns
		// movement into angle, and 1 marks no drag with -1.
		if (touch_id < 0 || event.getID() == touch_id) {
			if (event.getAction() == 0) {
				startPosX = event.getX();
			} else if (event.getAction() == 2) {
				// A move that arrives without a prior down only sets the start and adds no angle.
				if (startPosX < 0) {
					startPosX = event.getX();
				}
				float deltaX = startPosX - event.getX();
				// Dragging left turns positively: moving from x=300 to x=200 gives deltaX 100 and
				// adds 1.0 radian, which normalRadian then wraps. update applies it only in
				// UPGRADE_MODE once canberotate is set.
				upgrade_mode_angle.y += deltaX * 0.01f;

				upgrade_mode_angle.y = Utils.normalRadian(upgrade_mode_angle.y);
				startPosX = event.getX();
			} else if (event.getAction() == 1) {
				startPosX = -1;
			}
		}
		return false;
	}

	@Override
	protected void init(JPCTSurfaceView view, FrameBuffer fb) {
		super.init(view, fb);

		rotate_axis = SimpleVector.create(0.17453294f,
				3f, 0f);
		camera = getWorld().getCamera();
		garage = Object3D.createDummyObj();

		// Clones each carport model into the world and parents it to the garage dummy, so moving
		// the garage moves the whole set. The shadow piece becomes ground, which update rotates
		// with the car.
		for (Object3D p : CarModelCache.instance().getCarport()) {
			Object3D obj = p.cloneObject();
			if (p.getName().startsWith("shadown01")) {
				obj.setTexture(ResDefine.GameModel.JIDI_SHADOWN_TEX);
				obj.setTransparency(255);
				ground = obj;
			} else if (p.getName().startsWith("sky")) {
				obj.setTexture(ResDefine.GameModel.JIDI_SKY_TEX);
			}
			// Culling is off so faces are drawn from both sides.
			obj.setCulling(false);
			getWorld().addObject(obj);
			garage.addChild(obj);
		}
		getWorld().addObject(garage);
		garage.translate(2f, 0.8f, -1f);
		garageExecutor = new ActionExecutor(garage);

		garage.clearRotation();
		garage.rotateY(3.089233f);
		view_mode_pos.set(1.5f, 0.6f, -1);
		view_mode_angle.set(0, 3.4906583f, 0);
		// With angle_to_camera 15: y = -(3*0.2588 - 0.4) ≈ -0.376 and z = -(3*0.9659) ≈ -2.898.
		upgrade_mode_pos.set(-1.52f, (float) -(3 * Math
				.sin(Utils.angleToRadian(angle_to_camera)) - 0.4), -(float) (move_out * Math
				.cos(Utils.angleToRadian(angle_to_camera))));
		upgrade_mode_angle.set(0, 3.4906583f, 0);
		// Runs when the return to view ends. It turns dragging off, restarts the auto-spin from y
		// 3.4906583 with a fresh vector, and resets the drag angle so the next upgrade turn starts
		// from the view angle.
		view_mode_callback = new ActionCallback.Callback() {
			public void action(Message msg) {
				Log.e("TAR_ACTION3D", "callback finish");
				SimpleVector vector = SimpleVector.create(
						0.17453294f, 3.4906583f,
						0f);
				canberotate = false;
				rotate_axis = vector;
				upgrade_mode_angle.set(0, 3.4906583f, 0);
			}
		};

		// Runs when the move into upgrade ends. It enables dragging and sets move_y to the current
		// angle, so update rotates only on the next change.
		upgrade_mode_callback = new ActionCallback.Callback() {
			public void action(Message msg) {
				Log.e("TAR_ACTION3D", "callback finish");
				canberotate = true;
				move_y = upgrade_mode_angle.y;
			}
		};

		// Must exist before selectCar, which attaches it to the chosen car.
		roleManager = new CarHomeRoleManager(getWorld(),
				RoleManager.instance().getMainDriver());
		getWorld().addObject(roleManager);

		
		// startPos -1 leaves the car at the origin after clearTranslation, so it is placed here
		// explicitly.
		selectCar(UserData.instance().getSelectCar(), -1);
		current_car.translate(SimpleVector.create(2f, 0.6f, -1));

		

		changeMode(VIEW_MODE);
		moveCamera(0, -0.2f);

		// Called directly to start the auto-spin, because changeMode above did not run its
		// animations.
		view_mode_callback.action(null);
		
		getWorld().compileAllObjects();
		MemoryHelper.compact();

		// load the remaining car models in the background
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// getCar returns an already loaded model unchanged, so the current car is not
				// loaded twice; each new model enters the world hidden.
				for (int i =0; i < GameConfig.instance().carTypes.size(); i++) {
					getCar(i);
				}
			}
		}).start();
		
		// Applies the driver offset for the first car, which selectCar skips when no car was
		// current.
		changeRole3d();

	}

	public boolean isLoadedCompleted() {
		return is_completed_loaded;
	}

	public void moveCamera(float x, float y) { 
		// The position comes from constants only. With length_to_car 7, y = -(7*sin 15°) - 2 ≈
		// -3.81 and z = -(7*cos 30°) - 5 ≈ -11.06, so the camera sits near (2, -3.81, -11.06)
		// facing (1.3, -0.4, 0).
		camera_vec = SimpleVector.create(2
						, -(float) (length_to_car * Math
								.sin(Utils.angleToRadian(angle_to_camera))) - 2, -(float) (length_to_car * Math
								.cos(Utils.angleToRadian(30))) - 5);
		camera.setPosition(camera_vec);
		
		camera.lookAt(SimpleVector.create(1.3f,-0.4f, 0));
	}
	/**
	 * Synchronized with getCar so the loader thread cannot append while the cars are walked.
	 */
	@Override
	public synchronized void onResume() {
		Debug.loge("jpctcarview3d", "onResume");
		if (cars != null) {
			for (int i = 0;i<cars.size();i++)
				cars.valueAt(i).onResume(); 
		}
	}

	/**
	 * Returns early when id is already the current car. startPos 0 and 1 choose a start position; any
	 * other startPos leaves the car at the origin. The driver offsets for ids 3 and 1 are applied here
	 * only when switching from another car, so the first selection relies on changeRole3d().
	 */
	public void selectCar(int id, int startPos) {
		if (current_car != null) {
			if (current_car.getCarID() == id) {
				return;
			}
			// Hides the outgoing car and sets the driver offset for the new id before the role
			// moves to it.
			current_car.setVisibility(false);
			
			if (id == 3) {
				roleManager.clearTranslation();
				roleManager.translate(0, -0.5f, 0);
			} else if(id == 1) {
				roleManager.clearTranslation();
				roleManager.translate(0, 0, 0.2f);	
			}else {
				roleManager.clearTranslation();	
			}
			current_car.removeRole(roleManager);
		}
		current_car = getCar(id);
		current_car.addRole(roleManager);
		
		current_car.setVisibility(true);
		
		// Translation is cleared first, so start positions are absolute: 0 puts the car at (2.5,
		// 0.8, -1) and 1 at (-0.5, 0.5, -1).
		current_car.clearTranslation();
		if (startPos==0)
			current_car.translate(SimpleVector.create(2.5f, 0.8f, -1));
		else if (startPos==1) 
			current_car.translate(SimpleVector.create(-0.5f, 0.5f, -1));
		current_car.clearRotation();
		// VIEW_MODE tilts the car on x only, UPGRADE_MODE faces it along the drag angle, and
		// FREE_MODE leaves it unrotated. update overrides this while rotate_axis is set.
		if (view_mode == VIEW_MODE) {
			current_car.rotateX(0.17453294f);
			current_car.rotateY(0);
			current_car.rotateZ(0);
		} else if (view_mode == UPGRADE_MODE) {
			current_car.rotateX(0);
			current_car.rotateY(upgrade_mode_angle.y);
			current_car.rotateZ(0);
		}
	}

	/**
	 * -1 lets handleEvent accept any pointer.
	 */
	int touch_id = -1;
	float sx = 0, sy = 0;
	boolean auto_rotate = true;
	/**
	 * Last touch x of the current drag, or -1 when no drag is in progress.
	 */
	float startPosX = -1;
	/**
	 * Drag angle last applied by update, so it rotates only when upgrade_mode_angle.y changes.
	 */
	float move_y = 0;
	/**
	 * Set true by upgrade_mode_callback and false by view_mode_callback.
	 */
	boolean canberotate = false;
	/**
	 * Non-null means auto-spin: update advances its y each frame and applies it to car and ground.
	 */
	SimpleVector rotate_axis = null;
	float ind = -1;
	@Override
	public void update(float timeElapsed) {
		super.update(timeElapsed);
		
		ind += timeElapsed;
		
		if ( ind > 1f)
			ind = 0;
		
		if (garageExecutor != null) {
			// Advances the garage moves started by changeMode.
			garageExecutor.update(timeElapsed);
		}
		if (current_car != null) {
			try {
				current_car.update(timeElapsed);
				// set car rotation
				if (rotate_axis != null) {
					// Spins 0.17453294 radians per unit of timeElapsed, so a full turn takes about
					// 36 units. clearRotation drops the x tilt set by selectCar.
					rotate_axis.y += 0.17453294f * timeElapsed;
					
					
					current_car.clearRotation();
					current_car.rotateY(rotate_axis.y);
					ground.clearRotation();
					ground.rotateY(rotate_axis.y);
				}

				if (canberotate && view_mode == UPGRADE_MODE) {
					if (move_y != upgrade_mode_angle.y) {
						move_y = upgrade_mode_angle.y;
						current_car.clearRotation();
						current_car.rotateY(upgrade_mode_angle.y);
						ground.clearRotation();
						ground.rotateY(upgrade_mode_angle.y);
					}
				}
				// scale multiplies while setScale sets the absolute value, so the car ends each
				// frame at scale 1.3 rather than growing.
				current_car.scale(1.3f);
				current_car.setScale(1.3f);
			} catch (Exception e) {

			}
		}
	}
}
