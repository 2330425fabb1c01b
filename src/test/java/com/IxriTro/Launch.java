/*
 * Runs the launch chain one activity at a time and then plays the game for a set time while saving
 * snapshots. follow idles the main looper until the given activity has started another, and builds
 * that one from the same intent, so each hop needs the activity before it. The game's stage gets a
 * BitmapHolder as its surface, and the test feeds it one held touch that sweeps left and right.
 * LaunchChainTest reuses follow.
 */
package com.IxriTro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.IxriTro.manager.StageManager;
import com.IxriTro.view.StageView;
import com.video.composite.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app as a user would, from the launcher activity to the game, and plays it.
 * mvn -q test -Dtest=Launch   (frames are written to target/screens/)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/** Idles the UI thread until the activity starts another one, and builds that one. */
	static Activity follow(Activity from) throws Exception {
		// Tries up to 200 times, 20 ms apart, about 4 s, before failing.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null) {
				System.out.println("started " + next.getComponent().getClassName());
				// Builds the named class with the started intent itself, so its extras reach the
				// new activity.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				return Robolectric.buildActivity(type, next).setup().get();
			}
			Thread.sleep(20);
		}
		throw new AssertionError(from.getClass().getName() + " started nothing");
	}

	static void touch(StageView view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void launch() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity = follow(activity);	// Tmp, the loading splash
		activity = follow(activity);	// the title
		activity.findViewById(R.id.start_button).performClick();
		GameActivity game = (GameActivity)follow(activity);

		StageView stage = (StageView)game.findViewById(R.id.stageView);
		BitmapHolder holder = new BitmapHolder(stage.getWidth(), stage.getHeight());
		stage.surfaceCreated(holder);
		File screens = new File("target/screens");
		screens.mkdirs();

		// Starts at the horizontal centre, 20 px below three quarters of the height; on a 480x800
		// stage that is (240, 620).
		float x = stage.getWidth() / 2f, y = stage.getHeight() * 3 / 4f + 20;
		touch(stage, MotionEvent.ACTION_DOWN, x, y);
		// The run length comes from the launch.seconds system property and defaults to 10 s.
		long end = System.currentTimeMillis() + Long.getLong("launch.seconds", 10) * 1000;
		for (int step = 0; System.currentTimeMillis() < end; step++) {
			// Moves 6 px right for 20 steps (120 px), then 6 px left for 20 steps, and repeats:
			// steps 0–19 add 6 and steps 20–39 subtract 6.
			x += (step / 20) % 2 == 0 ? 6 : -6;
			touch(stage, MotionEvent.ACTION_MOVE, x, y);
			shadowOf(Looper.getMainLooper()).idle();
			// Every 25th step logs the frame count, score, shield text and stage, and saves a
			// frame as frame000.png, frame001.png and so on.
			if (step % 25 == 0) {
				System.out.println("frame " + holder.posted + "  score " + ((TextView)game.findViewById(R.id.score)).getText()
					+ "  " + ((TextView)game.findViewById(R.id.shieldView)).getText() + "  stage " + StageManager.getInstance().getStage());
				holder.save(new File(screens, String.format("frame%03d.png", step / 25)));
			}
		}
		touch(stage, MotionEvent.ACTION_UP, x, y);
		stage.surfaceDestroyed(holder);
		System.out.println("frames drawn: " + holder.posted);
	}
}
