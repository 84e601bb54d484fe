package com.raldador.tools;

/**
 * Named notifications. No caller observes any, so post(name) does nothing.
 */
public class NotificationCenter {
	private static NotificationCenter instance = new NotificationCenter();

	public static NotificationCenter sharedNotificationCenter() {
		return instance;
	}

	public void post(String name) {
	}
}
