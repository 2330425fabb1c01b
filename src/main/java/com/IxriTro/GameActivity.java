/*
 * Runs one game screen: it builds the StageView, registers itself as every listener the view
 * offers, and turns the view's callbacks into text, visibility, music and achievement changes.
 * Score gains are summed here and the total is pushed back into the StageView, so the view and the
 * label share one running value. The application-wide gameover_flg is cleared in onCreate, set in
 * gameOver and read in onTouchEvent. A tap after game over opens the title screen, stops the stage
 * and waits for releaseFinish to close this activity.
 */
package com.IxriTro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.IxriTro.event.CreateListener;
import com.IxriTro.event.GameOverListener;
import com.IxriTro.event.GameStartListener;
import com.IxriTro.event.MusicListener;
import com.IxriTro.event.OpenFeintListener;
import com.IxriTro.event.PauseListener;
import com.IxriTro.event.ScoreListener;
import com.IxriTro.event.ShieldListener;
import com.IxriTro.event.ViewReleaseListener;
import com.IxriTro.manager.AchievementManager;
import com.IxriTro.manager.CacheImageManager;
import com.IxriTro.manager.MusicManager;
import com.IxriTro.view.StageView;
import com.openfeint.OpenFeint;

/**
 * ゲーム画面
 * Hosts the StageView and answers its listeners. They are called from the game thread, so every
 * view change is posted to the UI thread.
 */
public class GameActivity extends Activity implements ScoreListener, ShieldListener, MusicListener, GameOverListener,
		PauseListener, ViewReleaseListener, GameStartListener, OpenFeintListener, CreateListener {
	/**
	 * Intent extra key; TitleActivity puts it and onCreate reads it with false as the default, so
	 * a missing extra means a normal game.
	 */
	public static final String NIGHTMARE = "nightmare";

	private StageView mStageView;
	private TextView mScoreView, mShieldView, mMessageView, mPauseView;
	/**
	 * Running total of every gain passed to setScore; it starts at 0 with each new activity.
	 */
	private int mScore;
	/**
	 * Pause state last shown in mPauseView; pause() compares against it so the UI is posted only
	 * on a change.
	 */
	private boolean mShowPause;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AchievementManager.getInstance().init(this);
		CacheImageManager.getInstance(this);

		mScoreView = (TextView)findViewById(R.id.score);
		mShieldView = (TextView)findViewById(R.id.shieldView);
		mMessageView = (TextView)findViewById(R.id.message);
		mPauseView = (TextView)findViewById(R.id.pause_tv);
		mStageView = (StageView)findViewById(R.id.stageView);

		mStageView.setOnScoreListener(this);
		mStageView.setOnShieldListener(this);
		mStageView.setOnMusicListener(this);
		mStageView.setOnGameOverListener(this);
		mStageView.setOnPauseListener(this);
		mStageView.setOnReleaseListener(this);
		mStageView.setOnGameStartListener(this);
		mStageView.setOnOFListener(this);
		mStageView.setOnCreateListener(this);
		// setNightMareFlag shifts the stage that setStage set, so the order matters.
		mStageView.setStage(1);
		mStageView.setNightMareFlag(getIntent().getBooleanExtra(NIGHTMARE, false));
		((IxriTroApp)getApplication()).gameover_flg = false;

		// Tapping the pause icon only flips the game's flag; the overlay follows on the next
		// pause() callback from the loop.
		findViewById(R.id.pause_iv).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mStageView.setPause(!mStageView.getPause());
			}
		});
		mScoreView.setText("0");
	}

	// 得点は1フレームの増分で届くので合計する
	public void setScore(int gain) {
		// A zero gain returns early, skipping both the stage update and a UI post; negative gains
		// still pass through.
		if ( gain == 0 ) return;
		mScore += gain;
		// The total, not the gain, goes back to the stage view.
		mStageView.setScore(mScore);
		// The string is built on the calling thread so each Runnable shows a fixed value, e.g.
		// totals 1200 then 1250 post "1200" and "1250" in that order.
		final String text = String.valueOf(mScore);
		runOnUiThread(new Runnable() {
			public void run() {
				mScoreView.setText(text);
			}
		});
	}

	public void setShield(final int shield, final int shotSpeed) {
		runOnUiThread(new Runnable() {
			public void run() {
				mShieldView.setText("Shield " + shield + "  Shot " + shotSpeed);
			}
		});
	}

	public void playMusic(int resId, boolean loop) {
		MusicManager.getInstance(this).play(resId, loop);
	}

	public void stopMusic() {
		MusicManager.getInstance(this).stop();
	}

	public void suspend() {
		MusicManager.getInstance(this).pause();
	}

	public void resume() {
		MusicManager.getInstance(this).resume();
	}

	/**
	 * Sets the flag that onTouchEvent reads; the game-over text stays up because nothing hides it
	 * afterwards in this class.
	 */
	public void gameOver() {
		((IxriTroApp)getApplication()).gameover_flg = true;
		showMessage(R.string.gameover);
	}

	// ループ毎に呼ばれるので、変化した時だけ表示を変える
	public void pause() {
		final boolean pause = mStageView.getPause();
		// E.g. four loops in a row with pause true post the overlay once, on the first.
		if ( pause == mShowPause ) return;
		mShowPause = pause;
		runOnUiThread(new Runnable() {
			public void run() {
				mPauseView.setVisibility(pause ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void releaseFinish() {
		finish();
	}

	public void ready() {
		showMessage(R.string.ready);
	}

	public void readyEnd() {
		// Zero is the hide signal understood by showMessage.
		showMessage(0);
	}

	public void send(String key) {
		OpenFeint.unlockAchievement(key);
	}

	public void onCreate() {
	}

	/**
	 * resId 0 hides the message view; any other id sets its text and makes it visible.
	 */
	private void showMessage(final int resId) {
		runOnUiThread(new Runnable() {
			public void run() {
				if ( resId == 0 ) {
					mMessageView.setVisibility(View.GONE);
				} else {
					mMessageView.setText(resId);
					mMessageView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	// ゲームオーバー後のタップでタイトルへ戻る
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP after game over is consumed; every other touch goes to the default
		// handler.
		if ( ((IxriTroApp)getApplication()).gameover_flg && event.getAction() == MotionEvent.ACTION_UP ) {
			// The title is started before the stage stops, and this activity stays open until the
			// view calls releaseFinish.
			startActivity(new Intent(this, TitleActivity.class));
			mStageView.stopView();	// ゲームの音楽を止めて releaseFinish で終了する
			// 以後ゲーム側からタイトルの音楽に触れないようにする
			mStageView.setOnMusicListener(null);
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// endView runs after the base teardown, on every destroy path including the finish from
		// releaseFinish.
		mStageView.endView();
	}
}
