/*
 * Shows the title animation with looping music and starts GameActivity with the nightmare choice
 * as an extra. Music and TitleView follow the lifecycle together: both resume in onResume and both
 * pause or stop in onPause. The start button plays a sound, then starts a normal game at once or,
 * when the saved unlock flag is set, first opens a dialog to choose the mode. startGame also
 * finishes this activity, so backing out of the game does not return here.
 */
package com.IxriTro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.IxriTro.manager.EffectSoundManager;
import com.IxriTro.manager.MusicManager;
import com.IxriTro.manager.PreferencesManager;
import com.IxriTro.opening.TitleView;
import com.IxriTro.util.EffectSoundFrequency;

/**
 * タイトル画面
 * Start opens the game; once nightmare is unlocked the stage choice comes first.
 */
public class TitleActivity extends Activity {
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title);
		mTitleView = (TitleView)findViewById(R.id.title);

		findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EffectSoundManager.getInstance(TitleActivity.this).play(EffectSoundFrequency.Title_SE);
				if ( PreferencesManager.getInstance(TitleActivity.this).getNightMareFlag() ) {
					selectStage();
				} else {
					startGame(false);
				}
			}
		});
	}

	// 通常/ナイトメアの選択
	private void selectStage() {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.select_stage);
		dialog.setContentView(R.layout.stage_select);
		dialog.findViewById(R.id.select_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RadioGroup group = (RadioGroup)dialog.findViewById(R.id.select_stage);
				// The checked button's position among the group's children picks the mode: index
				// 1, the second child, means nightmare; any other index means normal.
				int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
				// The dialog is dismissed before startGame finishes the activity that owns it.
				dialog.dismiss();
				startGame(index == 1);
			}
		});
		dialog.show();
	}

	private void startGame(boolean nightmare) {
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra(GameActivity.NIGHTMARE, nightmare);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleView.resume();
		// play stops whatever the shared MusicManager was playing before looping the title music.
		MusicManager.getInstance(this).play(R.raw.title_bgm, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mTitleView.pause();
		MusicManager.getInstance(this).stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTitleView.end();
	}
}
