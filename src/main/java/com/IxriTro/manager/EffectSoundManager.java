/*
 * Plays short sound effects chosen by an EffectSoundFrequency constant through one SoundPool. The
 * constructor maps constants to raw resources, sizes its arrays by the ordinal of Item_End and
 * loads every mapped sound; play then looks up the loaded sample by ordinal, stops that effect's
 * previous stream and starts a new one at the music stream's current volume. release unloads
 * everything and drops the shared instance, so the next getInstance rebuilds and reloads.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.IxriTro.R;
import com.IxriTro.util.EffectSoundFrequency;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class EffectSoundManager {
	private static EffectSoundManager mSelf = null;
	private HashMap<EffectSoundFrequency, Integer> mMap = null;
	/**
	 * Sample id per constant, indexed by ordinal; set only for mapped constants.
	 */
	private int mSounds[];
	/**
	 * Stream id of each effect's latest play, indexed the same way.
	 */
	private int mStreamIDs[];

	private Context mContext = null;

	private SoundPool mSoundPool = null;
	private AudioManager mAudioManager;
	private boolean mSoundOn;
	
	private EffectSoundManager(Context context) {
		mContext = context;
		mMap = new HashMap<EffectSoundFrequency, Integer>();

		mMap.put(EffectSoundFrequency.Shot, R.raw.shot);						// 弾発射
		mMap.put(EffectSoundFrequency.Enemy_Destroy, R.raw.hit_se);			// 敵を倒した時
		mMap.put(EffectSoundFrequency.Meteor_Destroy, R.raw.baku);			// 岩を壊した時
		mMap.put(EffectSoundFrequency.Star_Item, R.raw.star);				// 星取得
		mMap.put(EffectSoundFrequency.Ally_Destroy, R.raw.ally_explode);		// 自機がやられた時
		mMap.put(EffectSoundFrequency.Boss_Destroy, R.raw.boss_explode);		// ボスを倒したとき
		mMap.put(EffectSoundFrequency.Title_SE, R.raw.se_title);			// タイトルのSE
		// Hit uses the same resource as Enemy_Destroy; load loads it once per constant, giving two
		// separate samples.
		mMap.put(EffectSoundFrequency.Hit, R.raw.hit_se);
		mMap.put(EffectSoundFrequency.Powerup, R.raw.powerup);				// パワーアップ
		mMap.put(EffectSoundFrequency.Flash, R.raw.flash);
		
		// Every mapped constant must have an ordinal below Item_End's, or load and play index past
		// the arrays.
		mSounds = new int[EffectSoundFrequency.Item_End.ordinal()];
		mStreamIDs = new int[EffectSoundFrequency.Item_End.ordinal()];
		
		mSoundPool = new SoundPool(mSounds.length, AudioManager.STREAM_MUSIC, 0);
		mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		
		mSoundOn = true;
		load();
	}
	
	public static EffectSoundManager getInstance(Context context) {
		if(mSelf == null) {
			mSelf = new EffectSoundManager(context);
		}
		
		return mSelf;
	}
	
	/**
	 * 読み込む
	 */
	private void load() {
		Set<EffectSoundFrequency> set = mMap.keySet();
		EffectSoundFrequency id;
		Integer resid;

		Iterator<EffectSoundFrequency> it = set.iterator();

		while(it.hasNext()) {
			id = it.next();
			resid = mMap.get(id);

			mSounds[id.ordinal()] = mSoundPool.load(mContext, resid, 1);
		}
	}

	/**
	 * 再生する
	 * @param id
	 */
	public void play(EffectSoundFrequency id) {
		int index = id.ordinal();
		try {
			if(mSoundOn) {
				// Stopping this effect's last stream first means an effect that fires again
				// restarts instead of overlapping itself.
				mSoundPool.stop(mStreamIDs[index]);
				float volume, maxVolume;
				volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// For example, stream volume 9 with maximum 15 gives 0.6 on both channels.
				volume = volume / maxVolume;
				mStreamIDs[index] = mSoundPool.play(mSounds[index], volume, volume, 1, 0, 1.0f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解放する
	 */
	public void release() {
		Set<EffectSoundFrequency> set = mMap.keySet();
		EffectSoundFrequency id;

		Iterator<EffectSoundFrequency> it = set.iterator();

		while(it.hasNext()) {
			id = it.next();
            mSoundPool.unload(mSounds[id.ordinal()]);
		}
        
        mSoundPool.release();
        mSoundPool = null;
        mSelf = null;
	}
	
	/**
	 * サウンドオンオフ
	 * @return
	 */
	public boolean setSoundOn() {
		// Toggles rather than sets, and returns the new state.
		mSoundOn = !mSoundOn;
		return mSoundOn;
	}
}
