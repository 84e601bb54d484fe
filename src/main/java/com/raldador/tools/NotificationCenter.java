package com.raldador.tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Named notifications: observers added for a name are called, in order, by post(name).
 */
public class NotificationCenter {
	public interface Observer {
		void onNotification(String name);
	}

	private static NotificationCenter instance = new NotificationCenter();

	private final HashMap<String, ArrayList<Observer>> observers = new HashMap<String, ArrayList<Observer>>();

	public static NotificationCenter sharedNotificationCenter() {
		return instance;
	}

	public synchronized void addObserver(String name, Observer o) {
		ArrayList<Observer> list = observers.get(name);
		if (list == null) {
			list = new ArrayList<Observer>();
			observers.put(name, list);
		}
		list.add(o);
	}

	public synchronized void removeObserver(String name, Observer o) {
		ArrayList<Observer> list = observers.get(name);
		if (list != null) {
			list.remove(o);
		}
	}

	public void post(String name) {
		Observer[] list;
		synchronized (this) {
			ArrayList<Observer> l = observers.get(name);
			if (l == null) {
				return;
			}
			list = l.toArray(new Observer[l.size()]);
		}
		for (Observer o : list) {
			o.onNotification(name);
		}
	}
}
