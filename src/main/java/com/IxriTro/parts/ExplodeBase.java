package com.IxriTro.parts;

import android.content.Context;

import com.IxriTro.util.Position;

/**
 * 爆発ベースクラス
 * Each tick (move) shows the next frame, starting with frame 0, the image the subclass sets in
 * its constructor. After the count given to setShowFrame, isShowExplode turns false and
 * ExplodeManager removes the explosion.
 */
public abstract class ExplodeBase extends BaseObject {

	// Frame shown now; -1 until the first move brings up frame 0
	private int mFrame = -1;
	// 表示フレーム数
	private int mShowFrame = 0;

	/********************************************************************
	 * 処理    ：コンストラクタ.<br>
	 * 引数    ：爆発位置 (copied, so the burst stays where it started)<br>
	 *          アプリコンテキスト<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public ExplodeBase(Position position, Context context) {
		mPosition = new Position(position);
	}

	/********************************************************************
	 * 処理    ：爆発イメージ初期化.<br>
	 * 引数    ：context: コンテキスト<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	protected abstract void init(Context context);

	/********************************************************************
	 * 処理    ：表示フレーム数を設定.<br>
	 * 引数    ：frame: 表示フレーム数<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	protected void setShowFrame(int frame) {
		// Without this call the count stays 0, and the explosion ends after its first move.
		mShowFrame = frame;
	}

	/********************************************************************
	 * 処理    ：現在のフレームを取得.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：フレーム<br>
	*********************************************************************/
	protected int getFrame() {
		// This returns -1 before the first move. Callers indexing an array must read it only after
		// super.move.
		return mFrame;
	}

	/********************************************************************
	 * 処理    ：爆発を表示中か.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：表示中ならtrue<br>
	*********************************************************************/
	public boolean isShowExplode() {
		// With a count of 16, frames 0 to 15 report true. The 17th move reaches 16 and ends the
		// explosion.
		return mFrame < mShowFrame;
	}

	/********************************************************************
	 * 処理    ：移動（フレームを進める）<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	public void move() {
		super.move();
		// The frame advances after the base move. Frame 0 is reached on the first move.
		mFrame++;
	}
}
