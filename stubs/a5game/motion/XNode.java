// Stand-in for the a5game 2D engine's XNode: a node of the 2D scene tree. Its position is in the parent's frame
// (y down); rotation (degrees, clockwise) and scale apply about that point; children sit in the node's frame,
// whose origin is the position; the node's own box spans the content size placed by the anchor point.
// visit(Canvas) draws the tree plainly.
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

public class XNode implements XMotionNode {
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private XNode parentNode;
	private final ArrayList<XNode> children = new ArrayList<XNode>();
	private int zOrder;
	float x;
	float y;
	float scaleX = 1;
	float scaleY = 1;
	float rotation;
	float alpha = 1;
	float anchorX = 0.5f;
	float anchorY = 0.5f;
	int width;
	int height;
	private boolean visible = true;
	private Rect clip;

	public void init() {
	}

	public void addChild(XNode child) {
		addChild(child, 0);
	}

	// Children draw in rising z order, equal z in the order added.
	public void addChild(XNode child, int zOrder) {
		if (child.parentNode != null) {
			child.parentNode.children.remove(child);
		}
		child.zOrder = zOrder;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > zOrder) {
			i--;
		}
		children.add(i, child);
		child.parentNode = this;
	}

	// A node that leaves the tree stops its own and its subtree's motions.
	public void removeChild(XNode child) {
		if (children.remove(child)) {
			child.parentNode = null;
			child.stopTreeMotions();
		}
	}

	private void stopTreeMotions() {
		XMotion.stopAll(this);
		for (XNode c : children) {
			c.stopTreeMotions();
		}
	}

	public void removeFromParent() {
		if (parentNode != null) {
			parentNode.removeChild(this);
		}
	}

	public void setPos(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosX(float x) {
		this.x = x;
	}

	public void setPosY(float y) {
		this.y = y;
	}

	public float getPosX() {
		return x;
	}

	public float getPosY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setContentSize(float w, float h) {
		width = (int) w;
		height = (int) h;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setAlpha(float a) {
		alpha = a;
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float sx) {
		scaleX = sx;
	}

	public void setScaleY(float sy) {
		scaleY = sy;
	}

	public void setRotation(float deg) {
		rotation = deg;
	}

	public void setAnchorPoint(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	// In the node's own frame.
	public void setClipRect(Rect r) {
		clip = r;
	}

	// Motions advance with time until the node leaves its tree. No motion, nothing runs
	// (XGSUpgrade runs its never-made attr_box_in).
	public void runMotion(XMotion m) {
		if (m != null) {
			XMotion.start(m, this);
		}
	}

	public void stopAllMotions() {
		XMotion.stopAll(this);
	}

	// The node's own box in its frame.
	protected RectF getContentRect() {
		return new RectF(-anchorX * width, -anchorY * height, (1 - anchorX) * width, (1 - anchorY) * height);
	}

	// Maps a rectangle of the node's frame to the root's (screen) frame; gives its bounding box.
	protected RectF toWorld(RectF r) {
		worldMatrix().mapRect(r);
		return r;
	}

	Matrix worldMatrix() {
		Matrix m = new Matrix();
		for (XNode n = this; n != null; n = n.parentNode) {
			m.postConcat(n.localMatrix());
		}
		return m;
	}

	private Matrix localMatrix() {
		Matrix m = new Matrix();
		m.setTranslate(x, y);
		m.preRotate(rotation);
		m.preScale(scaleX, scaleY);
		return m;
	}

	// Draws this node and its visible children, this node's position taken in the canvas's frame.
	public void visit(Canvas c) {
		visit(c, 1);
	}

	private void visit(Canvas c, float parentAlpha) {
		if (!visible) {
			return;
		}
		float a = parentAlpha * Math.max(0, Math.min(1, alpha));
		int saved = c.save();
		c.concat(localMatrix());
		if (clip != null) {
			c.clipRect(clip);
		}
		paint.reset();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setAlpha(Math.round(a * 255));
		drawSelf(c, paint);
		XNode[] list = children.toArray(new XNode[children.size()]);
		for (XNode child : list) {
			child.visit(c, a);
		}
		c.restoreToCount(saved);
	}

	// Draws the node's own content in its frame; the paint carries the node's alpha.
	protected void drawSelf(Canvas c, Paint p) {
	}
}
