/*
 * Attaches one character's head and body meshes to a parent object in a jPCT world and plays a
 * short head-turn animation on it. The constructor takes both meshes from the RoleModelCache entry
 * for the id and gives each its own copy and texture. Only the head is given an ActionExecutor.
 * comeBack queues a turn, and update must be called every frame to make it move.
 */
package com.raldador.race.service;

import com.raldador.jpct.action3d.ActionExecutor;
import com.raldador.jpct.action3d.ActionRotateTo;
import com.raldador.jpct.action3d.ActionSequence;
import com.raldador.race.data.CarInfo;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.HashMap;

public class RoleModelGame {
	private ActionExecutor executor = null;
	private Object3D head;
	private Object3D body;
	
	public RoleModelGame(World world, Object3D parent, int id, CarInfo ci) {
		HashMap<String, Object> _models = RoleModelCache
				.instance().getRoleModel(id);
		// The mesh is cloned so the texture and translation set below apply to this instance and
		// not to the cached object. Both parts share one texture file, chosen by id.
		head = ((Object3D) _models.get("head" + id)).cloneObject();
		head.setTexture("img/3d/role3d/role" + id + ".jpg");
		body = ((Object3D) _models.get("body" + id)).cloneObject();
		body.setTexture("img/3d/role3d/role" + id + ".jpg");
		parent.addChild(head);
		parent.addChild(body);
		world.addObject(head);
		world.addObject(body);
		
		// For car info id 3, any existing translation on both parts is replaced by a shift of -0.4
		// on Y, so they sit at a different height on that car.
		if(ci.id == 3){
			head.clearTranslation();
			head.translate(0.0f, -0.4f, 0.0f);
			body.clearTranslation();
			body.translate(0.0f, -0.4f, 0.0f);
		}
		
		executor = new ActionExecutor(head);
	}

	/**
	 * Turns the head a quarter turn about Y (PI/2 if left, otherwise -PI/2) over 0.5, then back to
	 * zero over 0.5. A call made while a turn is still running is ignored, so turns never stack.
	 */
	public void comeBack(boolean left) {
		if (!executor.isActive()) {
			float dif = (float)Math.PI/2;
			if(!left){
				dif*=-1;
			}
			ActionSequence seq = ActionSequence
					.create(ActionRotateTo.create(new SimpleVector(0.0f,0.0f,
							0.0f), new SimpleVector(0.0f,dif,0.0f), 0.5f),
							ActionRotateTo.create(new SimpleVector(0.0f,dif,0.0f), new SimpleVector(0.0f,0.0f,
									0.0f), 0.5f));
			
			executor.runAction(seq);
		}
	}
	
	public void setVisibility(boolean visible){
		head.setVisibility(visible);
		body.setVisibility(visible);
	}
	
	/**
	 * The executor is set in the constructor, so it is non-null in practice. update advances the
	 * running sequence by dt.
	 */
	public void update(float dt){
		if(executor != null)
			executor.update(dt);
	}
}
