/*
 * Checks the title screen. Its view keeps animating and stops its thread when the activity closes,
 * and Start opens a normal game. Once nightmare is unlocked, a stage dialog decides the game mode.
 * setUp releases the preferences manager, builds the activity and idles the main looper.
 * chooseAndPlay sets the nightmare flag, clicks through the dialog, then builds the game from the
 * started intent to check what StageManager and the stage view took from it.
 */
package com.IxriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.IxriTro.manager.PreferencesManager;
import com.IxriTro.manager.StageManager;
import com.IxriTro.opening.TitleView;
import com.IxriTro.view.StageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleTest {
	private ActivityController<TitleActivity> controller;
	private TitleActivity title;

	@Before
	public void setUp() {
		// Released before the activity is built so a nightmare flag set in an earlier test's
		// instance does not carry over.
		PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).release();
		controller = Robolectric.buildActivity(TitleActivity.class).setup();
		title = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap draw(View view) {
		// Renders the view into a new bitmap of its current size, so the view must already be laid
		// out with a nonzero size.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void titleViewAnimates() throws Exception {
		View view = title.findViewById(R.id.title);
		assertTrue(view.getWidth() > 0);
		Bitmap first = draw(view);
		Thread.sleep(300);
		// Two renders 300 ms apart must differ, which shows the view's own thread is changing its
		// frames.
		assertFalse(first.sameAs(draw(view)));
	}

	@Test
	public void closedTitleEndsItsThread() throws Exception {
		// Reads the private mThread by reflection, so renaming that field breaks this test.
		java.lang.reflect.Field field = TitleView.class.getDeclaredField("mThread");
		field.setAccessible(true);
		Thread thread = (Thread)field.get(title.findViewById(R.id.title));
		assertTrue(thread.isAlive());
		controller.pause().stop().destroy();
		// Gives the thread up to 1 s to end after the activity is destroyed.
		thread.join(1000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void startOpensNormalGame() {
		title.findViewById(R.id.start_button).performClick();
		Intent next = shadowOf(title).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		// The default is true, so a missing extra fails this check as well as a true value does.
		assertFalse(next.getBooleanExtra(GameActivity.NIGHTMARE, true));
		assertTrue(title.isFinishing());
	}

	/** With nightmare unlocked, Start shows the choice; clicks the given buttons, then OK, and opens the game. */
	private void chooseAndPlay(boolean nightmare, int stage, int... buttons) {
		PreferencesManager.getInstance(title).setNightMareFlag(true);
		title.findViewById(R.id.start_button).performClick();
		// Nothing is started yet, because with nightmare unlocked the dialog has to come first.
		assertEquals(null, shadowOf(title).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Each number is a child index in the select_stage group; clicks run in order and the last
		// one decides.
		for (int button : buttons)
			((RadioGroup)dialog.findViewById(R.id.select_stage)).getChildAt(button).performClick();
		dialog.findViewById(R.id.select_ok).performClick();
		Intent next = shadowOf(title).getNextStartedActivity();
		// The default is the opposite of the expected value, so a missing extra fails.
		assertEquals(nightmare, next.getBooleanExtra(GameActivity.NIGHTMARE, !nightmare));

		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, next).setup();
		StageView view = (StageView)game.get().findViewById(R.id.stageView);
		// StageManager starts nightmare at stage 7 and normal at stage 1, while the view's own
		// stage is 1 in both modes.
		assertEquals(stage, StageManager.getInstance().getStage());
		assertEquals(nightmare, StageManager.getInstance().getNightMareFlag());
		assertEquals(1, view.getStage());
		game.pause().stop().destroy();
	}

	@Test
	public void nightmareChoiceOpensNightmareGame() {
		// Button 1 picks nightmare, so the game starts at stage 7.
		chooseAndPlay(true, 7, 1);
	}

	@Test
	public void choiceChangedBackToNormalOpensStageOne() {
		// Button 1 and then button 0 goes back to normal, so the game starts at stage 1.
		chooseAndPlay(false, 1, 1, 0);
	}
}
