package com.raldador.race.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;

import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

/**
 * Base of the UI states. The controller runs init() when the state is set; cycle and handleEvent
 * reach the open components (popups) first, topmost first.
 */
public abstract class XGSGameStateBase extends XNode implements XActionListener, XMotionDelegate,
		XAnimationSpriteDelegate {
	static final int COMPONENT_Z = 1000;

	protected GameStateView parent;
	protected ScreenManager screen;
	protected ArrayList<ComponentBase> components = new ArrayList<ComponentBase>();

	public XGSGameStateBase(GameStateView parent) {
		this.parent = parent;
		this.screen = ScreenManager.sharedScreenManager();
	}

	/** Shows a popup above the state's own nodes. */
	public void addComponent(ComponentBase c) {
		addChild(c, COMPONENT_Z);
		c.setXGS(this);
		components.add(c);
	}

	/** Called by a component's removeFromParent. */
	public void removeComponent(ComponentBase c) {
		if (components.remove(c)) {
			c.cleanup();
		}
	}

	/** seconds since the last frame. */
	public void cycle(float seconds) {
		ComponentBase[] list = components.toArray(new ComponentBase[components.size()]);
		for (ComponentBase c : list) {
			if (components.contains(c)) {
				c.cycle(seconds);
			}
		}
	}

	/** True when an open component took the event, the topmost asked first. */
	public boolean handleEvent(XMotionEvent e) {
		ComponentBase[] list = components.toArray(new ComponentBase[components.size()]);
		for (int i = list.length - 1; i >= 0; i--) {
			if (components.contains(list[i]) && list[i].handleEvent(e)) {
				return true;
			}
		}
		return false;
	}

	/** Called when the state is replaced or popped; open components leave it and are cleaned up. */
	public void cleanup() {
		ComponentBase[] list = components.toArray(new ComponentBase[components.size()]);
		components.clear();
		for (ComponentBase c : list) {
			c.setXGS(null);
			removeChild(c);
			c.cleanup();
		}
	}

	public void onBackPressed() {
	}

	@Override
	public void actionPerformed(XActionEvent e) {
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
	}

	@Override
	public void onAnimationFinish(XAnimationSprite sprite) {
	}
}
