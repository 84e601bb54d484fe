// Stand-in for the a5game 2D engine's XButtonGroup: hit-tests its buttons. A press on a button that may fire
// takes the touch; releasing it on the same button calls the button's listener with the button as source.
package a5game.common;

import java.util.ArrayList;

public class XButtonGroup {
	private final ArrayList<XButton> buttons = new ArrayList<XButton>();
	private XButton pressed;
	private int pressedId;

	public void addButton(XButton b) {
		if (!buttons.contains(b)) {
			buttons.add(b);
		}
	}

	// Per-frame press feedback in a5game; this stand-in has none.
	public void cycle() {
	}

	// True when a button took the event.
	public boolean handleEvent(XMotionEvent e) {
		int action = e.getAction();
		if (action == 0) {
			pressed = null;
			// the button added last is taken as the topmost
			for (int i = buttons.size() - 1; i >= 0; i--) {
				XButton b = buttons.get(i);
				if (b.canFire() && b.hits(e.getX(), e.getY())) {
					pressed = b;
					pressedId = e.getID();
					return true;
				}
			}
			return false;
		}
		if (pressed == null || e.getID() != pressedId) {
			return false;
		}
		if (action == 2) {
			return true;
		}
		XButton b = pressed;
		pressed = null;
		if (action != 1) {
			return false;
		}
		if (b.canFire() && b.hits(e.getX(), e.getY())) {
			b.fire();
		}
		return true;
	}

	public void setEnableOnAllButtons(boolean on) {
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).enabled = on;
		}
	}

	public int getButtonCount() {
		return buttons.size();
	}

	public XButton getButtonAtIdx(int i) {
		return buttons.get(i);
	}
}
