/*
 * Plays short scripted animations on a car's body and shadow objects through two ActionExecutors,
 * one per object, and both advance only when update is called each frame. Each animation method
 * stops the running action and clears translation and rotation, so the new action starts from the
 * identity pose, then queues a composite action: a sequence runs its children one after another,
 * and a spawn runs them side by side. The jump and tornado flags are raised when their action
 * starts and lowered by a callback at the end of the body sequence, so roll and rotate lower them
 * directly.
 */
package com.raldador.race.effects;

import android.os.Message;

import com.raldador.jpct.action3d.ActionCallback;
import com.raldador.jpct.action3d.ActionDelay;
import com.raldador.jpct.action3d.ActionExecutor;
import com.raldador.jpct.action3d.ActionMoveTo;
import com.raldador.jpct.action3d.ActionRotateTo;
import com.raldador.jpct.action3d.ActionScaleTo;
import com.raldador.jpct.action3d.ActionSequence;
import com.raldador.jpct.action3d.ActionSpawn;
import com.raldador.race.componements.CarModelGame;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class CarActionManager  {

	private Object3D car_body;
	private Object3D car_shadow;
	
	private boolean isJump=false;
	
	private ActionExecutor executor=null;
	private ActionExecutor executor_shadow=null;
	private boolean isTornado=false;

	private CarModelGame car;
	public CarActionManager(CarModelGame car){
		this.car=car;
		this.car_body=car.getCarAction();
		this.car_shadow=car.getShadow();
		
		executor=new ActionExecutor(car_body);
		executor_shadow=new ActionExecutor(car_shadow);
	}

	
	/**
	 * After cleanup both executors are null, so update or any animation call throws
	 * NullPointerException.
	 */
	public void cleanup(){
		executor=null;
		executor_shadow=null;
	}
	
	public void update(float t) {
		executor.update(t);
		executor_shadow.update(t);
	}

	public boolean bJump(){
		return isJump;
	}
	
	public boolean bTornado(){
		return isTornado;
	}
	
	//添加跳跃动作
	public void jump(){
		
		// No jump while a tornado runs; isTornado stays true until the tornado's body callback
		// clears it, or another action stops the tornado.
		if(isTornado){return;}
		
		// Only the body executor is stopped here, so a shadow action left running by roll, rotate
		// or tornado carries on.
		executor.stopAction();
		car_body.clearTranslation();
		car_body.clearRotation();
		
		// The body rises to y = -0.8 (negative y is up in jPCT) in 0.15 s and drops back in 0.15
		// s, so a jump lasts 0.3 s before the callback clears isJump.
		ActionSequence m = ActionSequence.create(
				ActionMoveTo.create(
						new SimpleVector(0, 0, 0),
			    		new SimpleVector(0, -0.8f, 0),0.15f), 
			    ActionMoveTo.create(
			    		new SimpleVector(0, -0.8f, 0),
			    		new SimpleVector(0, 0, 0),0.15f), 
				ActionCallback.create(new ActionCallback.Callback() {
					@Override
					public void action(Message data) {
						isJump = false;
						if(car.isDrifting()){
							car.startSmoke();
						}
					}
				},null));	 
		executor.runAction(m);

		
		isJump=true;
	}


	//翻滚动作
	public void  roll(){
		executor.stopAction();
		executor_shadow.stopAction();
		// the stopped action's callback won't run
		isJump=false;
		isTornado=false;
		car_body.clearTranslation();
		car_body.clearRotation();
		
		car_shadow.clearRotation();
		car_shadow.clearTranslation();
		
		
		// The body goes up 6 units in 0.3 s and back in 0.3 s while making one full turn (2π)
		// about x over the same 0.6 s; the callback then resets the pose.
		ActionSpawn m = ActionSpawn.create(
			    ActionSequence.create(
			    		ActionMoveTo.create(
			    				new SimpleVector(0,0,0),
			    				new SimpleVector(0, -6f,0),0.3f),
			    		ActionMoveTo.create(new SimpleVector(0, -6f, 0),
			    		new SimpleVector(0, 0, 0),0.3f), 
						ActionCallback.create(new ActionCallback.Callback() {
							@Override
							public void action(Message data) {
								car_body.clearTranslation();
								car_body.clearRotation();
							}
						},null)), 
			    ActionRotateTo.create(new SimpleVector(0,0,0),new SimpleVector(-(Math.PI*2), 0, 0), 0.6f));
		executor.runAction(m);
		
	
		// The shadow grows from scale 0 to 0.7 in 0.5 s and then to 1 in 0.5 s, ending 0.4 s after
		// the body.
		ActionSequence m2 = ActionSequence.create(
				ActionScaleTo.create(0f, 0.7f, 0.5f), 
				ActionScaleTo.create(0.7f, 1f, 0.5f)
			    		);
		executor_shadow.runAction(m2);

	}
	

	
	//原地旋转动作
	public void rotate(){
		executor.stopAction();
		executor_shadow.stopAction();
		isJump=false;
		isTornado=false;
		car_body.clearTranslation();
		car_body.clearRotation();
		
		car_shadow.clearRotation();
		car_shadow.clearTranslation();

		// Two full turns (4π) about y in 0.8 s; this callback resets the shadow as well as the
		// body, since the shadow's own action has no callback.
		ActionSequence m = ActionSequence.create(
			    ActionRotateTo.create(new SimpleVector(0,0,0),new SimpleVector(0, (Math.PI*4), 0), 0.8f), 
				ActionCallback.create(new ActionCallback.Callback() {
					@Override
					public void action(Message data) {
						car_body.clearTranslation();
						car_body.clearRotation();

						car_shadow.clearRotation();
						car_shadow.clearTranslation();
					}
				},null));	  
		executor.runAction(m);
		
		ActionRotateTo m2=ActionRotateTo.create(new SimpleVector(0,0,0),new SimpleVector(0, (Math.PI*4), 0), 0.8f);
		executor_shadow.runAction(m2);
		
	}
	
	/**
	 * total_time is split into equal thirds, e.g. 3 s gives 1 s rising to y = -1.5, 1 s held there
	 * and 1 s coming down, while both objects make six full turns (12π) over the whole 3 s.
	 */
	public void tornado(float total_time){
		executor.stopAction();
		executor_shadow.stopAction();
		// isTornado is not lowered here: a repeated tornado stops the old action without its
		// callback, and the flag is raised again below.
		isJump=false;
		car_body.clearTranslation();
		car_body.clearRotation();
		
		car_shadow.clearTranslation();
		car_shadow.clearRotation();
		
		
		ActionSpawn m = ActionSpawn.create(
				ActionSequence.create(
						ActionMoveTo.create(
								new SimpleVector(0, 0, 0),
					    		new SimpleVector(0, -1.5f, 0),total_time/3), 
					    ActionDelay.create(total_time/3),
					    ActionMoveTo.create(
					    		new SimpleVector(0, -1.5f, 0),
					    		new SimpleVector(0, 0, 0),total_time/3 ), 
						ActionCallback.create(new ActionCallback.Callback() {
							@Override
							public void action(Message data) {
								isTornado=false;
								car_body.clearRotation();
								car_body.clearTranslation();
							}
						},null)), 
				ActionRotateTo.create(new SimpleVector(0,0,0),new SimpleVector(0, (Math.PI*12), 0), total_time)
					);
		executor.runAction(m);
		
		
		ActionSpawn m2 = ActionSpawn.create( 
				ActionSequence.create(
						ActionScaleTo.create(1f, 0.7f, total_time/3),  
						ActionDelay.create(total_time/3), 
						ActionScaleTo.create(0.7f, 1f, total_time/3),
						ActionCallback.create(new ActionCallback.Callback() {
							@Override
							public void action(Message data) {
								car_shadow.clearRotation();
								car_shadow.clearTranslation();
							}
						},null)
						),
				ActionRotateTo.create(new SimpleVector(0,0,0),new SimpleVector(0, (Math.PI*12), 0), total_time));
		executor_shadow.runAction(m2);
		
		// Cleared by the body sequence's callback, or by roll or rotate stopping it.
		this.isTornado=true;
	}
	
	
	

}
