// Stand-in for jPCT-AE's Matrix: 4x4 float, mat[row][col], row vectors, translation in row 3.
// Operations change the receiver and post-multiply (M = M * R), as jPCT's do.
package com.threed.jpct;

import java.io.Serializable;

public class Matrix implements Serializable {
	private static final long serialVersionUID = 1L;

	public float[][] mat = new float[4][4];

	public Matrix() {
		setIdentity();
	}

	public void setIdentity() {
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				mat[r][c] = r == c ? 1 : 0;
			}
		}
	}

	public void translate(float x, float y, float z) {
		mat[3][0] += x;
		mat[3][1] += y;
		mat[3][2] += z;
	}

	public Matrix cloneMatrix() {
		Matrix m = new Matrix();
		for (int r = 0; r < 4; r++) {
			System.arraycopy(mat[r], 0, m.mat[r], 0, 4);
		}
		return m;
	}

	// this = this * m
	public void matMul(Matrix m) {
		float[][] res = new float[4][4];
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				res[r][c] = mat[r][0] * m.mat[0][c] + mat[r][1] * m.mat[1][c] + mat[r][2] * m.mat[2][c] + mat[r][3] * m.mat[3][c];
			}
		}
		mat = res;
	}

	// Scales the upper 3x3 only.
	public void scalarMul(float f) {
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				mat[r][c] *= f;
			}
		}
	}

	public void rotateX(float w) {
		rotate(1, 2, w);
	}

	// Turns +z towards +x: (0,0,1) becomes (sin w, 0, cos w).
	public void rotateY(float w) {
		rotate(0, 2, w);
	}

	public void rotateZ(float w) {
		rotate(0, 1, w);
	}

	// For each row: a' = a cos + b sin, b' = -a sin + b cos (columns a and b).
	private void rotate(int a, int b, float w) {
		float cos = (float) Math.cos(w);
		float sin = (float) Math.sin(w);
		for (int r = 0; r < 4; r++) {
			float va = mat[r][a];
			float vb = mat[r][b];
			mat[r][a] = va * cos + vb * sin;
			mat[r][b] = -va * sin + vb * cos;
		}
	}
}
