package com.IxriTro.manager;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one piece of background music at a time with a single MediaPlayer.
 */
public class MusicManager {
	private static MusicManager mSelf = null;

	private Context mContext;
	private MediaPlayer mPlayer = null;

	private MusicManager(Context context) {
		// The application context is kept so that the shared instance never holds an Activity.
		mContext = context.getApplicationContext();
	}

	public static MusicManager getInstance(Context context) {
		if(mSelf == null) {
			mSelf = new MusicManager(context);
		}
		return mSelf;
	}

	/**
	 * Stops the current music and plays resId from its start.
	 * @param resId R.raw id
	 * @param loop true to repeat it
	 */
	public void play(int resId, boolean loop) {
		// The old player is released before a new one is created, so at most one MediaPlayer
		// exists.
		stop();
		// create returns null when the sound cannot be prepared; then there is no music.
		mPlayer = MediaPlayer.create(mContext, resId);
		if(mPlayer != null) {
			mPlayer.setLooping(loop);
			mPlayer.start();
		}
	}

	/**
	 * Stops and frees the player.
	 */
	public void stop() {
		if(mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	public void pause() {
		if(mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	/**
	 * Continues the paused music; does nothing when none was playing.
	 */
	public void resume() {
		// After stop() the player is null, so resume() cannot restart music that was stopped. It
		// only resumes paused music.
		if(mPlayer != null && !mPlayer.isPlaying()) {
			mPlayer.start();
		}
	}

	public void release() {
		stop();
		// Clearing the instance makes the next getInstance build a fresh manager.
		mSelf = null;
	}
}
