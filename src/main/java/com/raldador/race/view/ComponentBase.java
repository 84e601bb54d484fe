package com.raldador.race.view;

import a5game.common.XMotionEvent;
import a5game.motion.XNode;

import com.raldador.race.xui.gamestate.XGSGameStateBase;

/**
 * Base of popups and modal layers. A state adds one with addComponent; the layer closes itself
 * with removeFromParent, which also takes it off the state's component list and cleans it up.
 * Subclasses call init() themselves, at the end of their constructors.
 */
public class ComponentBase extends XNode {
	private XGSGameStateBase xgs = null;

	public ComponentBase() {
	}

	/** dt in seconds. */
	public void cycle(float dt) {
	}

	/** True when the event was taken. */
	public boolean handleEvent(XMotionEvent e) {
		return false;
	}

	public void cleanup() {
	}

	/** The state this layer was added to. */
	public XGSGameStateBase getXGS() {
		return xgs;
	}

	public void setXGS(XGSGameStateBase xgs) {
		this.xgs = xgs;
	}

	@Override
	public void removeFromParent() {
		super.removeFromParent();
		XGSGameStateBase s = xgs;
		if (s != null) {
			xgs = null;
			s.removeComponent(this);
		}
	}
}
