package com.raldador.tools;

import a5game.common.XTool;

import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images from the assets into jPCT's TextureManager, under their asset path as the name.
 * Adding a name twice keeps the first texture.
 */
public class TextureCache3D {

	public static synchronized Texture addTexture(String name) {
		TextureManager tm = TextureManager.getInstance();
		Texture tex = tm.getTexture(name);
		if (tex == null) {
			try {
				InputStream in = XTool.getActivity().getAssets().open(name);
				try {
					tex = new Texture(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException("cannot read texture " + name, e);
			}
			tm.addTexture(name, tex);
		}
		return tex;
	}

	/** The texture of that name, loaded if needed. */
	public static Texture getTexture(String name) {
		return addTexture(name);
	}

	public static synchronized void removeTexture(String name) {
		TextureManager.getInstance().removeTexture(name);
	}
}
