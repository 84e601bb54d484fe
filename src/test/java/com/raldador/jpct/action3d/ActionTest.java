/*
 * Steps ActionExecutor by hand with chosen frame times and checks where the actions leave a dummy
 * Object3D. A sequence hands time left over from one part to the next. MoveBy adds its full delta
 * however the steps fall, and Spawn lasts as long as its longest part. RotateTo interpolates raw
 * angles while keeping the object's scale.
 */
package com.raldador.jpct.action3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {

	@Test
	public void aSequenceRunsItsPartsInTurnAndItsCallbackOnce() {
		Object3D obj = Object3D.createDummyObj();
		final int[] calls = new int[1];
		ActionExecutor ex = new ActionExecutor(obj);
		ex.runAction(ActionSequence.create(
				ActionMoveTo.create(new SimpleVector(0, 0, 0), new SimpleVector(0, -0.8f, 0), 0.15f),
				ActionMoveTo.create(new SimpleVector(0, -0.8f, 0), new SimpleVector(0, 0, 0), 0.15f),
				ActionCallback.create(new ActionCallback.Callback() {
					@Override
					public void action(Message msg) {
						calls[0]++;
					}
				}, null)));
		ex.update(0.1f);
		// 0.1 of 0.15 s is two thirds of the move to -0.8, about -0.533.
		assertEquals(-0.8f * 2 / 3, obj.getTranslation().y, 1e-5f);
		assertTrue(ex.isActive());
		// the first part ends 0.075 s into this step; the rest goes to the second
		ex.update(0.125f);
		// 0.05 s finishes the first part; the other 0.075 s is half of the second, so y is back up
		// to -0.4.
		assertEquals(-0.4f, obj.getTranslation().y, 1e-5f);
		assertEquals(0, calls[0]);
		// The last 0.075 s ends the move at 0; the callback runs in the same update and the
		// executor goes idle.
		ex.update(0.1f);
		assertEquals(0f, obj.getTranslation().y, 1e-5f);
		assertEquals(1, calls[0]);
		assertFalse(ex.isActive());
		ex.update(1f);
		// A finished sequence never reruns its callback.
		assertEquals(1, calls[0]);
	}

	@Test
	public void moveByTotalsItsDeltaAndSpawnEndsWithTheLongest() {
		Object3D obj = Object3D.createDummyObj();
		obj.translate(1, 2, 3);
		ActionExecutor ex = new ActionExecutor(obj);
		ex.runAction(ActionSpawn.create(ActionMoveBy.create(new SimpleVector(2.5f, 0.1f, 0), 0.5f),
				ActionDelay.create(0.7f)));
		float[] steps = { 0.016f, 0.2f, 0.033f, 0.1f, 0.3f };
		for (float dt : steps) {
			ex.update(dt);
		}
		SimpleVector t = obj.getTranslation();
		// The steps total 0.649 s, past the move's 0.5 s, so the full delta (2.5, 0.1, 0) is added
		// to (1, 2, 3).
		assertEquals(3.5f, t.x, 1e-5f);
		assertEquals(2.1f, t.y, 1e-5f);
		assertEquals(3f, t.z, 1e-5f);
		// The 0.7 s delay is not done at 0.649 s; one more 0.1 s step ends the spawn.
		assertTrue(ex.isActive());
		ex.update(0.1f);
		assertFalse(ex.isActive());
		assertEquals(3.5f, obj.getTranslation().x, 1e-5f);
	}

	@Test
	public void rotateToReachesItsEndAngleAndKeepsTheScale() {
		Object3D obj = Object3D.createDummyObj();
		obj.setScale(0.7f);
		ActionExecutor ex = new ActionExecutor(obj);
		ex.runAction(ActionRotateTo.create(new SimpleVector(0, 0, 0), new SimpleVector(0, 1.2f, 0), 0.5f));
		ex.update(0.25f);
		// Half of 0.5 s gives half of 1.2 rad, with the 0.7 scale still in the matrix.
		assertMatrix(0.6f, 0.7f, obj.getRotationMatrix());
		ex.update(0.3f);
		assertMatrix(1.2f, 0.7f, obj.getRotationMatrix());
		assertEquals(0.7f, obj.getScale(), 1e-5f);
		assertFalse(ex.isActive());

		// raw end values: four pi is two full turns and ends facing the start
		ex.runAction(ActionRotateTo.create(new SimpleVector(0, 0, 0), new SimpleVector(0, Math.PI * 4, 0), 0.8f));
		ex.update(0.2f);
		// A quarter of 0.8 s is a quarter of 4π, that is π.
		assertMatrix((float) Math.PI, 0.7f, obj.getRotationMatrix());
		ex.update(0.6f);
		assertMatrix(0f, 0.7f, obj.getRotationMatrix());
	}

	static void assertMatrix(float angleY, float scale, Matrix m) {
		Matrix expected = new Matrix();
		expected.rotateY(angleY);
		expected.scalarMul(scale);
		// Only the 3x3 part is compared, where the scale multiplies the rotation.
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				assertEquals("m" + r + c, expected.mat[r][c], m.mat[r][c], 1e-4f);
			}
		}
	}
}
