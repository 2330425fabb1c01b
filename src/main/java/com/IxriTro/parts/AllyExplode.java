/*
 * Ally explosion that animates through 30 frame images followed by a dummy entry. The constructor
 * sets the first image and passes the list length, 31, to setShowFrame. Each move calls the
 * parent's move, then shows the image whose index is getFrame(), and falls back to the last entry,
 * the dummy, once the frame reaches 31 or more. calcDirection sets nothing, so this class itself
 * gives the explosion no motion vector.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import com.IxriTro.R;
import com.IxriTro.util.Position;

/**
 * アライ爆発クラス
 */
public class AllyExplode extends ExplodeBase {

	/*********************************
	 * 爆発画像ID
	 *********************************/
	private int [] mImageList = { R.drawable.ally_explode00,
								  R.drawable.ally_explode01,
								  R.drawable.ally_explode02,
								  R.drawable.ally_explode03,
								  R.drawable.ally_explode04,
								  R.drawable.ally_explode05,
								  R.drawable.ally_explode06,
								  R.drawable.ally_explode07,
							      R.drawable.ally_explode08,
								  R.drawable.ally_explode09,
								  R.drawable.ally_explode10,
								  R.drawable.ally_explode11,
								  R.drawable.ally_explode12,
								  R.drawable.ally_explode13,
								  R.drawable.ally_explode14,
								  R.drawable.ally_explode15,
								  R.drawable.ally_explode16,
								  R.drawable.ally_explode17,
								  R.drawable.ally_explode18,
								  R.drawable.ally_explode19,
								  R.drawable.ally_explode20,
								  R.drawable.ally_explode21,
								  R.drawable.ally_explode22,
						   		  R.drawable.ally_explode23,
								  R.drawable.ally_explode24,
								  R.drawable.ally_explode25,
								  R.drawable.ally_explode26,
								  R.drawable.ally_explode27,
								  R.drawable.ally_explode28,
								  R.drawable.ally_explode29,
								  R.drawable.explode_dummy };

	/**
	 * Kept because move needs the resources on every frame to swap the image.
	 */
	private Context mContext;

	/********************************************************************
	 * 処理    ：コンストラクタ.<br>
	 * 引数    ：爆発位置<br>
	 *          アプリコンテキスト<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public AllyExplode(Position position, Context context) {
		// init uses its argument rather than mContext, which is only assigned after it, so this
		// order works.
		super(position, context);

		// 爆発イメージ初期化
		init(context);

		// 保持
		mContext = context;

		// イメージを設定
		this.setImage(context.getResources(), mImageList[0]);

		// 表示フレームを設定
		this.setShowFrame( mImageList.length );

	}

	/********************************************************************
	 * 処理    ：爆発イメージ初期化.<br>
	 * 引数    ：context: コンテキスト<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	protected void init( Context context ) {
		// 移動ベクトルを算出
		calcDirection();
	}

	/********************************************************************
	 * 処理    ：移動ベクトルを算出.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	protected void calcDirection() {

	}

	/********************************************************************
	 * 処理    ：移動<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	public void move() {

		// 親クラスの機能を呼び出す
		super.move();

		// イメージの変更
		Resources res = mContext.getResources();
		// In range, the frame number picks the image directly: frame 5 shows explode05, while
		// frame 31 or above falls back to the dummy at index 30.
		if( mImageList.length > getFrame() ) {
			this.setImage(res, mImageList[ getFrame() ]);
		}
		else {
			//ダミーを設定
			this.setImage(res, mImageList[ mImageList.length - 1 ]);
		}
	}

	/********************************************************************
	 * 処理    ：爆発を描画<br>
	 * 引数    ：canvas: キャンバス<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	public void draw(Canvas canvas) {

		// 親クラスの機能を呼び出す
		super.draw(canvas);

	}

}
