// Stand-in for jPCT-AE's util.MemoryHelper: compact() is a garbage-collection hint.
package com.threed.jpct.util;

public class MemoryHelper {

	public static void compact() {
		System.gc();
	}
}
