// Stand-in for jPCT-AE's Loader: only loadTextFile.
package com.threed.jpct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Loader {

	// Reads the whole stream as UTF-8 text and closes it.
	public static String loadTextFile(InputStream is) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException("Loader: could not read text file", e);
		}
	}
}
