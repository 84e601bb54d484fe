// Stand-in for jPCT-AE's SimpleVector: a mutable 3D vector; every operation changes the receiver.
package com.threed.jpct;

import java.io.Serializable;

public class SimpleVector implements Serializable {
	private static final long serialVersionUID = 1L;

	public float x, y, z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		set(x, y, z);
	}

	public SimpleVector(double x, double y, double z) {
		set((float) x, (float) y, (float) z);
	}

	public static SimpleVector create() {
		return new SimpleVector();
	}

	public static SimpleVector create(float x, float y, float z) {
		return new SimpleVector(x, y, z);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(SimpleVector v) {
		set(v.x, v.y, v.z);
	}

	public void scalarMul(float f) {
		set(x * f, y * f, z * f);
	}

	public void add(SimpleVector v) {
		set(x + v.x, y + v.y, z + v.z);
	}

	// Row vector (x, y, z, 1) times the 4x4 matrix; row 3 holds the translation.
	public void matMul(Matrix m) {
		float[][] a = m.mat;
		set(x * a[0][0] + y * a[1][0] + z * a[2][0] + a[3][0],
				x * a[0][1] + y * a[1][1] + z * a[2][1] + a[3][1],
				x * a[0][2] + y * a[1][2] + z * a[2][2] + a[3][2]);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
