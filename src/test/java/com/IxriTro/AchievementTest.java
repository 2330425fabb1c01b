/*
 * Checks that achievements reached during play are sent to OpenFeint exactly once and not queued
 * again later. The test empties the manager's pending queue and raises the enemy count and score.
 * It then starts the stage's drawing loop on a BitmapHolder and idles the main looper until both
 * ids appear among OpenFeint's unlocked entries. It lets twenty more frames pass so that any
 * second send would show, then stops the loop and re-runs the manager's check.
 */
package com.IxriTro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.IxriTro.manager.AchievementManager;
import com.IxriTro.view.StageView;
import com.openfeint.OpenFeint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
	private static final String ENEMY_1 = "1264172", SCORE_10000 = "1264372";

	/**
	 * Counts how often OpenFeint recorded the id, so a repeated send shows as 2.
	 */
	private static int sent(String id) {
		return Collections.frequency(OpenFeint.getUnlocked(), id);
	}

	@Test
	public void thresholdReachedInPlayIsSentOnce() throws Exception {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		AchievementManager achievements = AchievementManager.getInstance();
		// Drains entries left by earlier tests so only this test's unlocks are counted.
		while (achievements.getStackNum() > 0)
			achievements.getKey();
		int enemy = sent(ENEMY_1), score = sent(SCORE_10000);
		achievements.addEnemyNum();
		game.setScore(12000);

		StageView stage = (StageView) game.findViewById(R.id.stageView);
		BitmapHolder holder = new BitmapHolder(stage.getWidth(), stage.getHeight());
		stage.surfaceCreated(holder);
		try {
			// Waits up to 500 times 10 ms, about 5 s, and ends early once both counts have risen.
			for (int i = 0; i < 500 && (sent(ENEMY_1) == enemy || sent(SCORE_10000) == score); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			int frames = holder.posted;
			for (int i = 0; i < 500 && holder.posted < frames + 20; i++)
				Thread.sleep(10);
			assertTrue(holder.posted >= frames + 20);
			assertEquals(enemy + 1, sent(ENEMY_1));
			assertEquals(score + 1, sent(SCORE_10000));
		} finally {
			stage.surfaceDestroyed(holder);
			// Waits until the posted count stays the same across a 100 ms check, at most 50 times,
			// so the loop has ended before the activity is destroyed.
			for (int i = 0, last = -1; i < 50 && last != holder.posted; i++) {
				last = holder.posted;
				Thread.sleep(100);
			}
		}
		controller.pause().stop().destroy();

		// A later game loads the unlocked flags and queues nothing again.
		achievements.init(game);
		achievements.check(12000);
		assertEquals(0, achievements.getStackNum());
	}
}
