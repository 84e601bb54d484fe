// Stand-in for the a5game 2D engine's XMotion: the base of all motions. A motion object is only a description;
// each run keeps its own state, so one object may run on several nodes at once. Runs advance with time on the
// main looper, about 60 times a second, whether or not their node is in a tree; each motion tells its delegate
// once when it ends.
package a5game.motion;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

public abstract class XMotion {
	private static final long FRAME_MS = 16;
	private static final ArrayList<Run> runs = new ArrayList<Run>();
	private static Handler handler;
	private static long last;
	private static final Runnable tick = new Runnable() {
		public void run() {
			tick();
		}
	};

	private XMotionDelegate delegate;

	// May be set after the motion started; it is read when the motion ends.
	public void setDelegate(XMotionDelegate d) {
		delegate = d;
	}

	void begin(Run r) {
	}

	// Advances a run; gives the time left over once it ended, or -1 while it goes on.
	abstract float step(Run r, float dt);

	void finish(Run r) {
		if (delegate != null) {
			delegate.onMotionFinish(this, r.node);
		}
	}

	static void start(XMotion m, XNode node) {
		Run r = new Run(m, node);
		synchronized (runs) {
			runs.add(r);
			schedule(true);
		}
	}

	static void stopAll(XNode node) {
		synchronized (runs) {
			for (int i = 0; i < runs.size(); i++) {
				if (runs.get(i).node == node) {
					runs.get(i).done = true;
				}
			}
		}
	}

	private static void schedule(boolean restart) {
		if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
			handler = new Handler(Looper.getMainLooper());
		}
		if (!handler.hasCallbacks(tick)) {
			if (restart) {
				last = SystemClock.uptimeMillis();
			}
			handler.postDelayed(tick, FRAME_MS);
		}
	}

	private static void tick() {
		Run[] now;
		float dt;
		synchronized (runs) {
			long t = SystemClock.uptimeMillis();
			dt = (t - last) / 1000f;
			last = t;
			now = runs.toArray(new Run[runs.size()]);
		}
		// runs started by delegates wait for the next tick
		for (Run r : now) {
			if (!r.done && r.motion.step(r, dt) >= 0) {
				r.done = true;
			}
		}
		synchronized (runs) {
			for (int i = runs.size() - 1; i >= 0; i--) {
				if (runs.get(i).done) {
					runs.remove(i);
				}
			}
			if (!runs.isEmpty()) {
				schedule(false);
			}
		}
	}

	// The state of one run of a motion on a node.
	static final class Run {
		final XMotion motion;
		final XNode node;
		float time;
		float a;
		float b;
		Run child;
		int index;
		boolean done;

		Run(XMotion motion, XNode node) {
			this.motion = motion;
			this.node = node;
			motion.begin(this);
		}
	}
}
