/*
 * Runs the title-screen animation on its own thread. setViewSize loads each scaled image and
 * enables updates, and run then calls update in fixed 17 ms steps while the thread is active.
 * update advances the scene by frame count: the earth scrolls up from the start, the jet and ally
 * fly in after frame 30, the red and blue lines slide in after frame 40, and the logo fades in
 * after frame 60. update only moves the images and changes mLogoPaint's alpha; this class draws
 * nothing itself. pauseThread stops updates until both setViewSize and resumeThread run again, and
 * endThread ends the loop and recycles the images.
 */
package com.IxriTro.opening;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.util.ChangeRate;
import com.IxriTro.util.Position;
import com.IxriTro.util.ResizeImage;
import com.IxriTro.util.Size;

/**
 * タイトルスレッドクラス
 */
public class TitleThread extends Thread {

	/*************************************************************
	 * 変数
	 *************************************************************/
	private Context mContext;

	/**
	 * Created lazily by setViewSize and recycled and nulled by endThread, so they are null before
	 * the first setViewSize and after endThread.
	 */
	public ResizeImage mImgBack, mImgEarth;
	public ResizeImage mImgJet, mImgAlly, mImgLogo;
	public ResizeImage mImgRedLine, mImgBlueLine;

	public Rect mViewSize;

	/**
	 * Current sprite positions; update steps them and copies them into the matching images, and
	 * their start values equal the offsets that setViewSize passes.
	 */
	private Position mJetPos, mAllyPos;
	private Position mRedLinePos, mBlueLinePos;
	/**
	 * mEarth_y runs from 700 down to 600, and mLogoAlpha runs from 0 up to 255.
	 */
	private int mEarth_y, mLogoAlpha;
	public Paint mLogoPaint;
	/**
	 * Set by setViewSize and cleared by pauseThread; update does work only while this and
	 * mIsActive are both true.
	 */
	private volatile boolean mViewFlg;
	/**
	 * Written from other threads and read by the run loop, hence volatile; while it is false, run
	 * keeps resetting its clock instead of updating.
	 */
	public volatile boolean mIsActive;
	private volatile boolean mEndFlg;
	/**
	 * mFrame counts updates, and mPhase steps to 1, 2 and 3 at frames 30, 40 and 60 to gate which
	 * animations advance.
	 */
	private int mPhase, mFrame;

	/*************************************************************
	 * コンストラクタ
	 *************************************************************/
	public TitleThread( Context context ) {

		mContext = context;

		mViewFlg = false;
		mEarth_y = 700;
		mLogoAlpha = 0;

		mLogoPaint = new Paint();
		mLogoPaint.setAlpha(mLogoAlpha);

		mJetPos = new Position(530, -280);
		mAllyPos = new Position(480, -120);
		mRedLinePos = new Position(-300, 295);
		mBlueLinePos = new Position(500, 110);

		mPhase = 0;
		mFrame = 0;
	}

	/*****************************************************
	 * 内容    ：表示サイズ設定
	 * 引数    ：viewSize: 表示サイズ
	 * 戻り値  ：なし
	 *****************************************************/
	public void setViewSize( Rect viewSize ) {

		mViewSize = viewSize;

		// ポジション設定
		Resources res = mContext.getResources();
		// Each image is decoded only while its field is null, so a call after pauseThread reuses
		// what is loaded; the earth is placed at mEarth_y, so it resumes where it stopped.
		if ( mImgBack == null ) {
			mImgBack = new ResizeImage(BitmapFactory.decodeResource(res, R.drawable.title_back),
				0, 0,
				ChangeRate.getInstance(mContext).getResize().x, ChangeRate.getInstance(mContext).getResize().y);
		}
		if ( mImgEarth == null ) {
			mImgEarth = new ResizeImage(BitmapFactory.decodeResource(res, R.drawable.title_earth),
				0, mEarth_y,
				ChangeRate.getInstance(mContext).getResize().x, ChangeRate.getInstance(mContext).getResize().y);
		}
		if ( mImgRedLine == null ) {
			mImgRedLine = new ResizeImage(BitmapFactory.decodeResource(res, R.drawable.title_red_line),
				-300, 295,
				ChangeRate.getInstance(mContext).getResize().x, ChangeRate.getInstance(mContext).getResize().y);
		}
		if ( mImgBlueLine == null ) {
			mImgBlueLine = new ResizeImage(BitmapFactory.decodeResource(res, R.drawable.title_blue_line),
				500, 110,
				ChangeRate.getInstance(mContext).getResize().x, ChangeRate.getInstance(mContext).getResize().y);
		}
		if ( mImgJet == null ) {
			mImgJet = new ResizeImage(BitmapFactory.decodeResource(res, R.drawable.title_jet),
				530, -280,
				ChangeRate.getInstance(mContext).getResize().x, ChangeRate.getInstance(mContext).getResize().y);
		}
		if ( mImgAlly == null ) {
			mImgAlly = new ResizeImage(BitmapFactory.decodeResource(res, R.drawable.title_ally),
				480, -120,
				ChangeRate.getInstance(mContext).getResize().x, ChangeRate.getInstance(mContext).getResize().y);
		}
		if ( mImgLogo == null ) {
			mImgLogo = new ResizeImage(BitmapFactory.decodeResource(res, R.drawable.title_logo),
				15, 85,
				ChangeRate.getInstance(mContext).getResize().x, ChangeRate.getInstance(mContext).getResize().y);
		}

		// Written last: as a volatile write after the image fields, it lets the run thread that
		// reads this flag also see those images.
		mViewFlg = true;
	}


	/*****************************************************
	 * 内容    ：移動メソッド
	 * 引数    ：なし
	 * 戻り値  ：なし
	 *****************************************************/
	public synchronized void update() {

		// resumeThread sets only mIsActive, so after pauseThread nothing moves until setViewSize
		// sets mViewFlg again.
		if ( mViewFlg && mIsActive ) {

			// Phase0開始
			if ( mPhase >= 0 ) {

				// 地球を上にスクロール
				if ( mEarth_y > 600 ) {
					// One pixel per update, so the earth stops at 600 after 100 updates.
					mEarth_y--;
					mImgEarth.setPos(0, mEarth_y);
				}
			}

			// Phase2開始(Phase3に引き継ぐ)
			if ( mPhase >= 2 ) {

				// 赤ライン移動
				if ( mRedLinePos.x < 110 ) {
					// x steps by 20 from -300 and stops at 120, the first value not below 110; y
					// steps by 8 from 295 and stops at 463.
					mRedLinePos.x += 20;
				}
				if ( mRedLinePos.y < 460 ) {
					mRedLinePos.y += 8;
				}
				mImgRedLine.setPos(mRedLinePos.x, mRedLinePos.y);

				// 青ライン移動
				if ( mBlueLinePos.x > 210 ) {
					// x stops at 200 after 15 steps of 20; y steps by 15 from 110 and stops at
					// 335.
					mBlueLinePos.x -= 20;
				}
				if ( mBlueLinePos.y < 330 ) {
					mBlueLinePos.y += 15;
				}
				mImgBlueLine.setPos(mBlueLinePos.x, mBlueLinePos.y);
			}

			// Phase1開始(Phase3に引き継ぐ)
			if ( mPhase >= 1 ) {

				// ジェットを移動
				if ( mJetPos.x > 170 ) {
					// The jet reaches both limits after exactly 24 steps of 15 (x 530 to 170, y
					// -280 to 80); the ally below does the same, from 480,-120 to 120,240.
					mJetPos.x -= 15;
				}
				if ( mJetPos.y < 80 ) {
					mJetPos.y += 15;
				}
				mImgJet.setPos(mJetPos.x, mJetPos.y);

				// アライを移動
				if ( mAllyPos.x > 120 ) {
					mAllyPos.x -= 15;
				}
				if ( mAllyPos.y < 240 ) {
					mAllyPos.y += 15;
				}
				mImgAlly.setPos(mAllyPos.x, mAllyPos.y);
			}

			// Phase3開始
			if ( mPhase >= 3 ) {

				// ロゴのアルファ値をアップ
				if ( mLogoAlpha < 255 ) {
					// 255 is a multiple of 5, so the alpha lands exactly on 255 after 51 updates
					// and then stays there.
					mLogoAlpha += 5;
					mLogoPaint.setAlpha(mLogoAlpha);
				}
			}

			// 次のフェーズへ
			mFrame++;
			// Each equality test fires once, so mPhase ends at 3 and stays there.
			if ( mFrame == 30 ) mPhase++;
			if ( mFrame == 40 ) mPhase++;
			if ( mFrame == 60 ) mPhase++;
		}
	}

	/*****************************************************
	 * 内容    ：スレッド起動時の処理.
	 * 引数    ：なし
	 * 戻り値  ：なし
	 *****************************************************/
	public void run() {

		mIsActive = true;
		long tick = System.currentTimeMillis();

		while (!mEndFlg) {
			try {
				sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// While paused, tick follows the clock, so resuming does not replay the paused time as
			// a burst of updates.
			if (!mIsActive) {
				tick = System.currentTimeMillis();
				continue;
			}

			long now = System.currentTimeMillis();
			long diff = now - tick;

			// Fixed 17 ms steps, about 59 updates a second: for example, a diff of 40 gives two
			// updates and leaves 6.
			while (diff >= 17) {
				diff -= 17;
				update();
			}

			// Carrying the leftover 6 ms into tick keeps the long-run rate steady despite the
			// coarse 10 ms sleeps.
			tick = now - diff;
		}
	}

	/*****************************************************
	 * 内容    ：スレッド再開メソッド
	 * 引数    ：なし
	 * 戻り値  ：なし
	 *****************************************************/
	public void resumeThread() {
		mIsActive = true;
	}

	/*****************************************************
	 * 内容    ：スレッド一時停止メソッド
	 * 引数    ：なし
	 * 戻り値  ：なし
	 *****************************************************/
	public void pauseThread() {
		mIsActive = false;
		// Clearing mViewFlg as well means a later resumeThread alone does not restart the
		// animation.
		mViewFlg = false;
	}

	/*****************************************************
	 * 内容    ：当たり判定（箱）
	 * 引数    ：position1: 位置
	 *          size1: サイズ
	 *          position2: 位置
	 *          size2: サイズ
	 * 戻り値  ：当たり判定の有無
	 *****************************************************/
	protected boolean hitCheckBox( Position position1, Size size1, Position position2, Size size2 ){

		// Edges are inclusive, so boxes that only touch count as a hit: x 0 with width 10 against
		// x 10 passes the x tests.
		if( position1.x + size1.mWidth >= position2.x
		 && position1.x  <= position2.x + size2.mWidth
		 && position1.y + size1.mHeight >= position2.y
		 && position1.y <= position2.y + size2.mHeight ) return true;
		else return false;
	}

	/*****************************************************
	 * 内容    ：スレッドの完全消去を行う.
	 * 引数    ：なし
	 * 戻り値  ：なし
	 *****************************************************/
	public synchronized void endThread() {
		// Waits for a running update(), then ends the run loop. Each image is recycled and nulled,
		// so calling endThread twice is harmless.
		mEndFlg = true;
		if ( mImgBack != null ) {
			mImgBack.recycle();
			mImgBack = null;
		}
		if ( mImgEarth != null ) {
			mImgEarth.recycle();
			mImgEarth = null;
		}
		if ( mImgRedLine != null ) {
			mImgRedLine.recycle();
			mImgRedLine = null;
		}
		if ( mImgBlueLine != null ) {
			mImgBlueLine.recycle();
			mImgBlueLine = null;
		}
		if ( mImgJet != null ) {
			mImgJet.recycle();
			mImgJet = null;
		}
		if ( mImgAlly != null ) {
			mImgAlly.recycle();
			mImgAlly = null;
		}
		if ( mImgLogo != null ) {
			mImgLogo.recycle();
			mImgLogo = null;
		}

		// Cleared after the images are gone, so any later update skips its body instead of
		// reaching the null image fields.
		mIsActive = false;
	}
}
