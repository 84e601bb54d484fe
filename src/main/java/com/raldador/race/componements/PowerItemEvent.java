package com.raldador.race.componements;

/**
 * A timed power-up on one car: start runs it for a duration, update counts the time and stops it
 * when the duration is reached.
 */
public class PowerItemEvent {
	protected CarModelGame car;
	/** Seconds since the start; 0 while idle. */
	protected float elapsed = 0;
	private float duration = 0;
	private boolean running = false;

	public PowerItemEvent(CarModelGame car) {
		this.car = car;
	}

	public void setDuration(float seconds) {
		duration = seconds;
	}

	public void onStart() {
	}

	public void onStop() {
	}

	/** Runs for during seconds from now; onStart is called only when starting from idle. */
	public void start(float during) {
		duration = during;
		elapsed = 0;
		if (!running) {
			running = true;
			onStart();
		}
	}

	public void update(float dt) {
		if (running) {
			elapsed += dt;
			if (elapsed >= duration) {
				running = false;
				elapsed = 0;
				onStop();
			}
		}
	}

	/** Cancels without onStop. */
	public void reset() {
		running = false;
		elapsed = 0;
	}
}
