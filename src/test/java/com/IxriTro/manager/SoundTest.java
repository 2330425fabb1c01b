/*
 * Checks that speech is queued and not cut off. A new StageView asks for "Game start" before the
 * text-to-speech engine is ready, and that phrase is spoken once init succeeds. A later item
 * pick-up adds its phrase after it. The test fires the shadow engine's init callback by hand, then
 * places a ship with state 9 and a double-shot item at the same point so ItemManager.hit collects
 * the item.
 */
package com.IxriTro.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import com.IxriTro.parts.AllyBase;
import com.IxriTro.parts.DoubleShotItem;
import com.IxriTro.util.Position;
import com.IxriTro.view.StageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void itemPickUpQueuesItsPhraseAfterTheOneSpeaking() {
		VoiceManager.getInstance(app).release();
		AllyManager.getInstance(app).release();
		ItemManager.getInstance(app).release();
		StageView view = new StageView(app);	// says "Game start" before the engine is ready
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Init is run by hand after the request, so the phrase asked for before init must be held
		// and spoken now.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

		AllyManager allies = AllyManager.getInstance(app);
		AllyBase ship = new AllyBase(app);
		ship.setAllyState(app.getResources(), 9);
		ship.setPosition(new Position(100, 100));
		allies.addObject(ship);
		ItemManager.getInstance(app).addObject(new DoubleShotItem(new Position(100, 100), app));
		ItemManager.getInstance(app).hit(allies);

		assertEquals(Arrays.asList("Game start", "Double shot"), shadowOf(tts).getSpokenTextList());
		// QUEUE_ADD means the pick-up phrase waits behind the one already speaking.
		assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(tts).getQueueMode());
		view.endView();
	}
}
