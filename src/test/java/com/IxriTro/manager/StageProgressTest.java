/*
 * Checks stage progress in StageView by running its game loop for an exact number of frames. play
 * sets how many canvases Frames will hand out, starts the loop, and joins its thread so the state
 * can be checked between runs. field reads and writes StageView's private fields by reflection.
 * One test places the frame counter just before the stage-6 boss appears and checks the boss, its
 * looping music, and what its defeat leads to: stage 7, stage music and a saved nightmare flag.
 * The other checks that rock positions repeat for the same stage.
 */
package com.IxriTro.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;

import com.IxriTro.BitmapHolder;
import com.IxriTro.GameActivity;
import com.IxriTro.R;
import com.IxriTro.parts.EnemyBase;
import com.IxriTro.parts.Rock2;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.view.StageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StageProgressTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The game loop draws `left` frames, then gets no canvas and its thread ends. */
	static class Frames extends BitmapHolder {
		volatile int left;
		Frames(int w, int h) { super(w, h); }
		/**
		 * Post-decrement: with left at 2 the first two calls get a canvas and the third gets null.
		 */
		@Override public Canvas lockCanvas() { return left-- > 0 ? super.lockCanvas() : null; }
	}

	/**
	 * Writes the field only when value is non-null and then returns its value, so passing null
	 * just reads it.
	 */
	static Object field(StageView view, String name, Object value) throws Exception {
		Field f = StageView.class.getDeclaredField(name);
		f.setAccessible(true);
		if (value != null) f.set(view, value);
		return f.get(view);
	}

	static void play(StageView view, Frames holder, int frames, boolean create) throws Exception {
		holder.left = frames;
		// The first run creates the surface; later runs restart the loop with start on the same
		// holder.
		if (create) view.surfaceCreated(holder); else view.start();
		((Thread)field(view, "mThread", null)).join(10000);
	}

	EnemyBase boss() {
		EnemyManager enemies = EnemyManager.getInstance(app);
		for (int i = 0; i < enemies.countObject(); i++) {
			EnemyBase e = (EnemyBase)enemies.getObject(i);
			// Any enemy whose kind name starts with "Boss" counts as the boss.
			if (e != null && e.getEnemyKind().name().startsWith("Boss")) return e;
		}
		return null;
	}

	@Test
	public void bossAfterStageLengthLoopsMusicAndClearingStage6UnlocksNightmare() throws Exception {
		new StageView(app).endView();	// releases what earlier tests left in the managers
		MusicManager.getInstance(app).release();
		// Registers one-second media info for both tracks so the shadow players can prepare and
		// play them.
		for (int res : new int[] {R.raw.boss, R.raw.stage1}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + res),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		List<MediaPlayer> players = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		StageView view = (StageView)game.get().findViewById(R.id.stageView);
		view.setStage(6);
		// Sets the counter two frames short of (stage length + 1) * FPS, so the two frames of the
		// first run pass without a boss and the one frame of the second run brings it.
		field(view, "mFrame", (StageManager.getInstance().getStageLength(6) + 1) * StageView.FPS - 2);
		Frames holder = new Frames(view.getWidth(), view.getHeight());
		play(view, holder, 2, true);
		assertNull("no boss before the stage length has passed", boss());
		play(view, holder, 1, false);
		EnemyBase boss = boss();
		assertEquals(EnemyKind.Boss6, boss.getEnemyKind());

		// The most recently created player must be the boss track, set to loop and playing.
		MediaPlayer bossMusic = players.get(players.size() - 1);
		assertEquals(R.raw.boss, shadowOf(bossMusic).getSourceResId());
		assertTrue(bossMusic.isLooping() && bossMusic.isPlaying());

		assertFalse(PreferencesManager.getInstance(app).getNightMareFlag());
		boss.getBossDefeatListener().defeatBoss();
		// Defeating the stage-6 boss moves both StageManager and the view to stage 7.
		assertEquals(7, StageManager.getInstance().getStage());
		assertEquals(7, view.getStage());
		// The boss player reaches END, so it has been released and not just stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(bossMusic).getState());
		assertEquals(R.raw.stage1, shadowOf(players.get(players.size() - 1)).getSourceResId());
		// Releasing and fetching the manager again rereads the flag, so it must have been saved
		// and not only held in memory.
		PreferencesManager.getInstance(app).release();
		assertTrue(PreferencesManager.getInstance(app).getNightMareFlag());

		view.surfaceDestroyed(holder);
		game.destroy();
	}

	List<Integer> rolls(StageView view, int stage) {
		view.setStage(stage);
		List<Integer> xs = new ArrayList<>();
		// Each new Rock2 takes its x from the stage's random source, five draws per list.
		for (int i = 0; i < 5; i++) xs.add(new Rock2(new Rect(0, 0, 480, 800), app).getPosition().x);
		return xs;
	}

	@Test
	public void sameStageSeedGivesSameRolls() {
		StageView view = new StageView(app);
		List<Integer> first = rolls(view, 3);
		// Setting the same stage again gives the same five x values, and another stage gives
		// different ones.
		assertEquals(first, rolls(view, 3));
		assertNotEquals(first, rolls(view, 4));
		view.endView();
	}
}
