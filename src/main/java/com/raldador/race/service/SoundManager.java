package com.raldador.race.service;

import a5game.common.XTool;

import com.raldador.race.data.UserData;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/**
 * Background music (one looping track at a time), short sounds and the looping engine sound,
 * all read from the assets. A sound that cannot be played is logged and skipped.
 */
public class SoundManager {
	static final String TAG = "SoundManager";
	static final int MAX_STREAMS = 8;

	private static SoundManager instance = null;

	private MediaPlayer music = null;
	private String musicPath = null;

	private SoundPool pool = null;
	private final HashMap<String, Integer> sampleIds = new HashMap<String, Integer>();
	private final HashMap<Integer, Boolean> loaded = new HashMap<Integer, Boolean>();
	// samples to play once loaded, with their loop flag
	private final HashMap<Integer, Boolean> pending = new HashMap<Integer, Boolean>();
	private int engineSample = 0;
	private int engineStream = 0;

	public static synchronized SoundManager instance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	private Context context() {
		return XTool.getActivity();
	}

	public boolean isMusicEnable() {
		return UserData.instance().isMusicEnable();
	}

	/** The setting is the player's, kept in UserData. */
	public void setMusicEnable(boolean on) {
		UserData.instance().setMusicEnable(on);
		UserData.instance().save();
		if (!on) {
			stopMusic();
		} else if (musicPath != null) {
			playBackgroundMusic(musicPath);
		}
	}

	/** Loops the track; the same track already playing goes on. */
	public synchronized void playBackgroundMusic(String assetPath) {
		if (music != null && assetPath.equals(musicPath)) {
			return;
		}
		stopMusic();
		musicPath = assetPath;
		Context ctx = context();
		if (!isMusicEnable() || ctx == null) {
			return;
		}
		try {
			AssetFileDescriptor afd = ctx.getAssets().openFd(assetPath);
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.setLooping(true);
			mp.prepare();
			mp.start();
			music = mp;
		} catch (Exception e) {
			Log.e(TAG, "cannot play music " + assetPath + ": " + e);
		}
	}

	public synchronized void stopMusic() {
		if (music != null) {
			try {
				music.stop();
			} catch (IllegalStateException e) {
			}
			music.release();
			music = null;
		}
	}

	public synchronized void playSound(String assetPath) {
		play(sample(assetPath), false);
	}

	/** Starts the looping engine sound (one at a time). */
	public synchronized void startEngine(String assetPath) {
		stopEngine();
		engineSample = sample(assetPath);
		play(engineSample, true);
	}

	public synchronized void stopEngine() {
		if (engineStream != 0) {
			pool.stop(engineStream);
			engineStream = 0;
		}
		if (engineSample != 0) {
			pending.remove(engineSample);
			engineSample = 0;
		}
	}

	/** Pauses everything, for when the activity goes to the background. */
	public synchronized void pause() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
		if (pool != null) {
			pool.autoPause();
		}
	}

	public synchronized void resume() {
		if (music != null && isMusicEnable()) {
			music.start();
		}
		if (pool != null) {
			pool.autoResume();
		}
	}

	/** The sound's sample id in the pool, loading it the first time; 0 if it cannot be read. */
	private int sample(String assetPath) {
		Context ctx = context();
		if (ctx == null) {
			return 0;
		}
		Integer id = sampleIds.get(assetPath);
		if (id != null) {
			return id;
		}
		try {
			if (pool == null) {
				pool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.build()).build();
				pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						onLoaded(sampleId, status == 0);
					}
				});
			}
			AssetFileDescriptor afd = ctx.getAssets().openFd(assetPath);
			id = pool.load(afd, 1);
			afd.close();
			sampleIds.put(assetPath, id);
			return id;
		} catch (Exception e) {
			Log.e(TAG, "cannot load sound " + assetPath + ": " + e);
			return 0;
		}
	}

	// Plays now if loaded, else once loading ends.
	private void play(int id, boolean loop) {
		if (id == 0) {
			return;
		}
		if (Boolean.TRUE.equals(loaded.get(id))) {
			start(id, loop);
		} else {
			pending.put(id, loop);
		}
	}

	private synchronized void onLoaded(int sampleId, boolean ok) {
		loaded.put(sampleId, ok);
		Boolean loop = pending.remove(sampleId);
		if (ok && loop != null) {
			start(sampleId, loop);
		}
	}

	private void start(int sampleId, boolean loop) {
		int stream = pool.play(sampleId, 1, 1, 1, loop ? -1 : 0, 1);
		if (loop && sampleId == engineSample) {
			engineStream = stream;
		}
	}
}
