// Stand-in for the a5game 2D engine's XActionEvent: a click, carrying either its source (a button) or an id.
package a5game.common;

public class XActionEvent {
	private Object source;
	private int id;

	public XActionEvent(int id) {
		this.id = id;
	}

	// Button clicks use this one; their id is 0.
	public XActionEvent(Object source) {
		this.source = source;
	}

	// A click that carries both its source and an id (e.g. a level cell and its level id).
	public XActionEvent(Object source, int id) {
		this.source = source;
		this.id = id;
	}

	public Object getSource() {
		return source;
	}

	public int getId() {
		return id;
	}
}
