/*
 * Wraps one TextToSpeech engine, built from the application context with this object as its init
 * listener. speak, onInit and release are synchronized, so the ready flag, the engine reference
 * and the pending list change together. getPhrase maps each Voice to fixed English text, and
 * release shuts the engine down and clears the singleton.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.IxriTro.util.Voice;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Speaks a short phrase per Voice with TextToSpeech. Phrases are queued after the one speaking;
 * those asked for before the engine is ready are kept and spoken in order once it is.
 */
public class VoiceManager implements TextToSpeech.OnInitListener {
	private static VoiceManager mSelf = null;

	private TextToSpeech mTts;
	private boolean mReady = false;
	private ArrayList<String> mPending = new ArrayList<String>();

	private VoiceManager(Context context) {
		mTts = new TextToSpeech(context.getApplicationContext(), this);
	}

	public static VoiceManager getInstance(Context context) {
		if(mSelf == null) {
			mSelf = new VoiceManager(context);
		}
		return mSelf;
	}

	@Override
	public synchronized void onInit(int status) {
		// On failure, or when release already nulled the engine, queued phrases are dropped and
		// mReady stays false, so speak keeps queueing without speaking.
		if(status != TextToSpeech.SUCCESS || mTts == null) {
			mPending.clear();
			return;
		}
		// US English suits the English phrases from getPhrase.
		mTts.setLanguage(Locale.US);
		mReady = true;
		for(String text : mPending) {
			// Each phrase doubles as its own utterance id.
			mTts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
		}
		mPending.clear();
	}

	/**
	 * 音声の発声をキューに登録する
	 */
	public synchronized void speak(Voice voice) {
		String text = getPhrase(voice);
		if(mReady) {
			mTts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
		} else if(mTts != null) {
			mPending.add(text);
		}
	}

	private String getPhrase(Voice voice) {
		switch(voice) {
			case GameStart:		return "Game start";
			case Boss:			return "Warning. Boss approaching";
			case SpeedUp:		return "Speed up";
			case DoubleShot:	return "Double shot";
			case BackShot:		return "Back shot";
			case PowerShot:		return "Power shot";
			case Shield:		return "Shield";
			case Black:			return "Power down";
			// Any Voice not listed maps to an empty phrase, which is still passed on.
			default:			return "";
		}
	}

	public synchronized void release() {
		mTts.shutdown();
		mTts = null;
		mReady = false;
		mSelf = null;
	}
}
