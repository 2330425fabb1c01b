/*
 * Drives a full game activity under Robolectric's native graphics to check touch control, firing,
 * scoring, game over with its return to the title, and pause. setUp clears state other tests left
 * in the shared managers, builds the activity, attaches a BitmapHolder as the stage's surface and
 * waits for frames. tearDown removes the surface and waits for the loop to end before destroying
 * the activity. The loop runs on its own thread, so checks poll through waitFor, which idles the
 * main looper between polls so queued main-thread work runs.
 */
package com.IxriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.IxriTro.manager.AchievementManager;
import com.IxriTro.manager.AllyBulletManager;
import com.IxriTro.manager.AllyManager;
import com.IxriTro.manager.EnemyManager;
import com.IxriTro.manager.ItemManager;
import com.IxriTro.manager.StageManager;
import com.IxriTro.parts.EnemyType1;
import com.IxriTro.util.Position;
import com.IxriTro.view.StageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private StageView stage;
	private BitmapHolder holder;
	private AllyManager ally;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		// Releasing before the activity is built means the game picks up managers free of earlier
		// tests' objects.
		AllyManager.getInstance(app).release();
		AllyBulletManager.getInstance(app).release();
		EnemyManager.getInstance(app).release();
		ItemManager.getInstance(app).release();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		stage = (StageView)game.findViewById(R.id.stageView);
		holder = new BitmapHolder(stage.getWidth(), stage.getHeight());
		stage.surfaceCreated(holder);
		ally = AllyManager.getInstance(game);
		// More than three posted frames shows the loop thread is drawing.
		waitFor(() -> holder.posted > 3);
	}

	@After
	public void tearDown() {
		stage.surfaceDestroyed(holder);
		synchronized (stage) {}	// the game loop holds this lock until it ends
		// A test may already have destroyed the activity itself.
		if (!game.isDestroyed()) controller.pause().stop().destroy();
	}

	private void waitFor(BooleanSupplier done) {
		// Polls up to 250 times 20 ms apart, about 5 s, then idles once more and asserts, so a
		// timeout fails as an assertion.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	private static void sleep(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
	}

	private void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and the meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void enemyAt(int x, int y) {
		EnemyType1 enemy = new EnemyType1(new Rect(0, 0, stage.getWidth(), stage.getHeight()), game);
		enemy.setPosition(new Position(x, y));
		EnemyManager.getInstance(game).addObject(enemy);
	}

	@Test
	public void touchMovesAndFiresAndKillRaisesScore() {
		// Sets a shield of 9 because a hit at shield 0 ends the game, as the next test shows.
		ally.setShield(9);
		Position start = new Position(ally.getPosition().x, ally.getPosition().y);
		touch(stage, MotionEvent.ACTION_DOWN, 100, 300);
		touch(stage, MotionEvent.ACTION_MOVE, 130, 290);
		// A drag moves the ship by the finger's change, not to the finger. Down at (100,300) and a
		// move to (130,290) give +30 in x and −10 in y from wherever the ship started.
		assertEquals(start.x + 30, ally.getPosition().x);
		assertEquals(start.y - 10, ally.getPosition().y);
		waitFor(() -> {
			// Any of the first 100 bullet slots being filled means the ship has fired.
			for (int i = 0; i < 100; i++) if (AllyBulletManager.getInstance(game).getPosition(i) != null) return true;
			return false;
		});
		TextView score = (TextView)game.findViewById(R.id.score);
		assertEquals("0", score.getText().toString());
		// Places the enemy 100 px above the ship and 4 px right, in the line of its shots.
		enemyAt(ally.getPosition().x + 4, ally.getPosition().y - 100);
		waitFor(() -> Integer.parseInt(score.getText().toString()) > 0);
	}

	@Test
	public void hitAtShieldZeroEndsGameAndTapReturnsToTitle() {
		// The stored play count starts at 0 and must be 1 once the game has ended.
		assertEquals(0, playCount());
		ally.setShield(0);
		enemyAt(ally.getPosition().x, ally.getPosition().y);
		TextView message = (TextView)game.findViewById(R.id.message);
		waitFor(() -> message.getVisibility() == View.VISIBLE && playCount() == 1);
		assertEquals(game.getString(R.string.gameover), message.getText().toString());
		assertTrue(StageManager.getInstance().getGameOverFlag());
		View decor = game.getWindow().getDecorView();
		// The tap goes to the window's decor view, not the stage, and must open the title and
		// finish the game.
		touch(decor, MotionEvent.ACTION_DOWN, 100, 100);
		touch(decor, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(TitleActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());

		// A device's order from here: the game pauses, the title starts its music, then the game's
		// surface goes and the game is destroyed. The title's music plays on.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + game.getPackageName() + "/" + R.raw.title_bgm),
			new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Players may be created off the test thread, so the list is thread-safe.
		List<MediaPlayer> players = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller.pause();
		ActivityController<TitleActivity> title = Robolectric.buildActivity(TitleActivity.class).setup();
		stage.surfaceDestroyed(holder);
		synchronized (stage) {}
		controller.stop().destroy();
		// The first player created after the listener was set must still be STARTED after the
		// game's teardown.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		title.pause().stop().destroy();
	}

	private long playCount() {
		// Reads the achievement preferences file directly, so this name must match the one the
		// manager writes.
		return game.getSharedPreferences("com.IxriTro.achievement_manager.pref_ket", Context.MODE_PRIVATE)
			.getLong(AchievementManager.PLAY_COUNT, 0);
	}

	@Test
	public void pauseStopsFramesAndResumeContinues() {
		View pauseText = game.findViewById(R.id.pause_tv);
		game.findViewById(R.id.pause_iv).performClick();
		waitFor(() -> pauseText.getVisibility() == View.VISIBLE);
		// The extra 100 ms lets a frame already under way post before the count is taken.
		sleep(100);
		int frames = holder.posted;
		sleep(300);
		assertEquals(frames, holder.posted);
		game.findViewById(R.id.pause_iv).performClick();
		waitFor(() -> pauseText.getVisibility() == View.GONE && holder.posted > frames + 3);
	}
}
