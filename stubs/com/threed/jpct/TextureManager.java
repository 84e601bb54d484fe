// Stand-in for jPCT-AE's TextureManager: the registry of textures by name.
package com.threed.jpct;

import java.util.HashMap;

public class TextureManager {
	private static TextureManager instance = new TextureManager();

	private final HashMap<String, Texture> textures = new HashMap<String, Texture>();

	public static TextureManager getInstance() {
		return instance;
	}

	// A name can be added once, as in jPCT.
	public synchronized void addTexture(String name, Texture tex) {
		if (textures.containsKey(name)) {
			throw new IllegalStateException("A texture with the name '" + name + "' has been declared twice");
		}
		textures.put(name, tex);
	}

	// null when the name is unknown.
	public synchronized Texture getTexture(String name) {
		return textures.get(name);
	}

	public synchronized void removeTexture(String name) {
		textures.remove(name);
	}
}
