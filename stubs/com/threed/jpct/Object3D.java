// Stand-in for jPCT-AE's Object3D: a transform node with an optional triangle list (never drawn).
// Rotation (scale included), translation, pivot/centre from build(), parents for addChild; the world
// transform is T(-pivot) * R * T(pivot + translation), then each parent's, as in jPCT.
package com.threed.jpct;

import java.io.Serializable;
import java.util.ArrayList;

public class Object3D implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int TRANSPARENCY_MODE_ADD = 1;

	private static int nextId = 0;

	private String name;
	private ArrayList<SimpleVector> mesh = new ArrayList<SimpleVector>();
	private int maxTriangles;
	private Matrix rotationMatrix = new Matrix();
	private SimpleVector translation = new SimpleVector();
	private SimpleVector pivot = new SimpleVector();
	private SimpleVector center = new SimpleVector();
	private float scaleFactor = 1;
	private ArrayList<Object3D> parents = new ArrayList<Object3D>();
	private String texture;
	private Matrix textureMatrix;
	private int transparency = -1;
	private int transparencyMode = 0;
	private boolean culling = true;
	private boolean visible = true;

	public Object3D(int maxTriangles) {
		this.maxTriangles = maxTriangles;
		synchronized (Object3D.class) {
			name = "object" + (nextId++);
		}
	}

	// A mesh-less transform node.
	public static Object3D createDummyObj() {
		return new Object3D(0);
	}

	// Shares the mesh; copies transforms and render state, but not the parents, the name or the scale factor.
	public Object3D cloneObject() {
		Object3D o = new Object3D(maxTriangles);
		o.mesh = mesh;
		o.rotationMatrix = rotationMatrix.cloneMatrix();
		o.translation.set(translation);
		o.pivot.set(pivot);
		o.center.set(center);
		o.texture = texture;
		o.textureMatrix = textureMatrix;
		o.transparency = transparency;
		o.transparencyMode = transparencyMode;
		o.culling = culling;
		o.visible = visible;
		return o;
	}

	public int addTriangle(SimpleVector v1, float u1, float w1, SimpleVector v2, float u2, float w2, SimpleVector v3, float u3, float w3) {
		if (mesh.size() / 3 >= maxTriangles) {
			throw new IllegalStateException("Object3D " + name + ": more than " + maxTriangles + " triangles");
		}
		mesh.add(new SimpleVector(v1.x, v1.y, v1.z));
		mesh.add(new SimpleVector(v2.x, v2.y, v2.z));
		mesh.add(new SimpleVector(v3.x, v3.y, v3.z));
		return mesh.size() / 3 - 1;
	}

	// Centre (and rotation pivot) = middle of the mesh's bounding box; (0,0,0) without a mesh.
	public void build() {
		if (mesh.isEmpty()) {
			return;
		}
		SimpleVector min = new SimpleVector(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
		SimpleVector max = new SimpleVector(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
		for (SimpleVector v : mesh) {
			min.set(Math.min(min.x, v.x), Math.min(min.y, v.y), Math.min(min.z, v.z));
			max.set(Math.max(max.x, v.x), Math.max(max.y, v.y), Math.max(max.z, v.z));
		}
		center.set((min.x + max.x) / 2, (min.y + max.y) / 2, (min.z + max.z) / 2);
		pivot.set(center);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTexture(String name) {
		texture = name;
	}

	public void setTextureMatrix(Matrix m) {
		textureMatrix = m;
	}

	public void setTransparency(int t) {
		transparency = t;
	}

	public void setTransparencyMode(int mode) {
		transparencyMode = mode;
	}

	public void setCulling(boolean culling) {
		this.culling = culling;
	}

	public void setVisibility(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	public void translate(float x, float y, float z) {
		translation.set(translation.x + x, translation.y + y, translation.z + z);
	}

	public SimpleVector getTranslation() {
		return getTranslation(new SimpleVector());
	}

	public SimpleVector getTranslation(SimpleVector fill) {
		fill.set(translation);
		return fill;
	}

	public void clearTranslation() {
		translation.set(0, 0, 0);
	}

	public void rotateX(float w) {
		rotationMatrix.rotateX(w);
	}

	public void rotateY(float w) {
		rotationMatrix.rotateY(w);
	}

	public void rotateZ(float w) {
		rotationMatrix.rotateZ(w);
	}

	// Also resets the scale, as in jPCT.
	public void clearRotation() {
		rotationMatrix.setIdentity();
		scaleFactor = 1;
	}

	// The live matrix, scale included.
	public Matrix getRotationMatrix() {
		return rotationMatrix;
	}

	public void setRotationMatrix(Matrix m) {
		rotationMatrix = m;
	}

	public void scale(float f) {
		scaleFactor *= f;
		rotationMatrix.scalarMul(f);
	}

	// Absolute scale; the step is clamped to >= 1e-4 so a scale of 0 stays invertible.
	public void setScale(float s) {
		scale(Math.max(s / scaleFactor, 0.0001f));
	}

	public float getScale() {
		return scaleFactor;
	}

	public void addChild(Object3D child) {
		if (!child.parents.contains(this)) {
			child.parents.add(this);
		}
	}

	public void removeChild(Object3D child) {
		child.parents.remove(this);
	}

	public Matrix getWorldTransformation() {
		Matrix m = new Matrix();
		m.translate(-pivot.x, -pivot.y, -pivot.z);
		m.matMul(rotationMatrix);
		m.translate(pivot.x + translation.x, pivot.y + translation.y, pivot.z + translation.z);
		for (Object3D p : parents) {
			m.matMul(p.getWorldTransformation());
		}
		return m;
	}

	// A new vector: the centre in world space.
	public SimpleVector getTransformedCenter() {
		SimpleVector v = new SimpleVector(center.x, center.y, center.z);
		v.matMul(getWorldTransformation());
		return v;
	}
}
