/*
 * Runs one shooter stage on a SurfaceView. surfaceCreated builds the player ship, stars, planets
 * and rocks, then start() launches a thread that runs onDraw's loop at FPS frames per second. Each
 * frame draws the background, may spawn an enemy or a boss, and has every manager move, collide
 * and draw its objects in a fixed layer order. It then reports shield, speed and score changes to
 * the listeners and checks for game over, while onTouchEvent moves the ship through the same
 * AllyManager from the UI thread. The boss calls defeatBoss to advance mStage, and release()
 * clears mThread and waits for the loop to end.
 */
package com.IxriTro.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.IxriTro.IxriTroApp;
import com.IxriTro.R;
import com.IxriTro.event.BossDefeatListener;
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
import com.IxriTro.manager.AllyBulletManager;
import com.IxriTro.manager.AllyManager;
import com.IxriTro.manager.EffectSoundManager;
import com.IxriTro.manager.EnemyManager;
import com.IxriTro.manager.ExplodeManager;
import com.IxriTro.manager.ItemManager;
import com.IxriTro.manager.MessageManager;
import com.IxriTro.manager.MusicManager;
import com.IxriTro.manager.PlanetManager;
import com.IxriTro.manager.PreferencesManager;
import com.IxriTro.manager.RockManager;
import com.IxriTro.manager.StageManager;
import com.IxriTro.manager.StarManager;
import com.IxriTro.manager.VoiceManager;
import com.IxriTro.parts.AllyBase;
import com.IxriTro.parts.EnemyBase;
import com.IxriTro.parts.EnemyBoss1;
import com.IxriTro.parts.EnemyBoss2;
import com.IxriTro.parts.EnemyBoss3;
import com.IxriTro.parts.EnemyBoss4;
import com.IxriTro.parts.EnemyBoss5;
import com.IxriTro.parts.EnemyBoss6;
import com.IxriTro.parts.EnemyType1;
import com.IxriTro.parts.EnemyType2;
import com.IxriTro.parts.EnemyType3;
import com.IxriTro.parts.EnemyType4;
import com.IxriTro.parts.EnemyType5;
import com.IxriTro.parts.EnemyType6;
import com.IxriTro.parts.Planet1;
import com.IxriTro.parts.Planet2;
import com.IxriTro.parts.Planet3;
import com.IxriTro.parts.Planet4;
import com.IxriTro.parts.PlanetBase;
import com.IxriTro.parts.Rock1;
import com.IxriTro.parts.Rock2;
import com.IxriTro.parts.Rock3;
import com.IxriTro.parts.Rock4;
import com.IxriTro.parts.RockBase;
import com.IxriTro.parts.Star;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.FPSManager;
import com.IxriTro.util.Position;
import com.IxriTro.util.Random;
import com.IxriTro.util.Voice;

public class StageView extends SurfaceView implements SurfaceHolder.Callback, BossDefeatListener {
	/**
	 * FPSManager's target rate; mFrame/FPS also gives whole elapsed seconds for the boss timer, so
	 * frame 900 counts as 30 seconds.
	 */
	public static final int FPS = 30;
	
	private AchievementManager mAchievementManager;
	
	/**
	 * Non-null while the loop should run; volatile so the loop thread sees release() set it to
	 * null.
	 */
	private volatile Thread mThread;
	private SurfaceHolder mHolder;
	private AllyManager mAllyManager;

	private ScoreListener mScoreListener;
	private ShieldListener	mShieldListener;
	private MusicListener mMusicListener;

	private Bitmap mBackground;
	private	Resources mResources;
	private Rect mBitmapRect;
	private Rect mScreenRect;
	
	private	Context	mContext;
	
	private PlanetManager mPlanetManager;
	private StarManager	mStarManager;
	private ExplodeManager mExplodeManager;
	
	private EnemyManager mEnemyManager;
	private AllyBulletManager	mAllyBulletManager;
	private	RockManager	mRockManager;
	private	ItemManager	mItemManager;
	
	private PreferencesManager mPreferenceManager;

	private Random mRandom;
	
	/**
	 * One-based; nightmare mode adds 6, and (mStage-1)%6 picks the slot 0-5 used for spawn rates,
	 * enemy kinds and bosses, so nightmare stage 7 uses slot 0 like stage 1.
	 */
	private int	mStage;
	/**
	 * Frames since the stage began or the last boss fell; game over and defeatBoss reset it to 0.
	 */
	private int		mFrame;
	/**
	 * Points gained since the last modifyScore call; it keeps growing while no score listener is
	 * set.
	 */
	private	int		mGainScore;
	
	/**
	 * Set once the stage time runs out; it stops regular enemy spawns, Rock3 and Rock4 rocks, and
	 * the boss timer check.
	 */
	private	boolean	mBossBattle;
	/**
	 * Keeps the boss from being created more than once per boss battle.
	 */
	private	boolean	mBossAppear;
	
	private GameOverListener mGameOverListener;
	private ViewReleaseListener	mViewReleaseListener;
	private GameStartListener mGameStartListener;
	private OpenFeintListener mOpenFeintListener;
	private CreateListener mCreateListener;
	
	private MessageManager mMessageManager;
	
	/**
	 * Lets the loop start the stage music only once, on its third frame.
	 */
	private boolean mGameStartMusic;

	private PauseListener mPauseListener;
	private boolean mPause;
	
	// コンストラクタ
	public StageView(Context context) {
		super(context);
		mContext = context;
		initialize();
	}
	/**
	 * Both constructors store the context before initialize(), which reads resources and managers
	 * from it.
	 */
	public StageView(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		initialize();
	}
	
	/**
	 * Switches to nightmare mode: it offsets mStage by 6 and swaps the background, while false
	 * leaves both unchanged. A later setStage replaces the offset stage, and each call with true
	 * adds another 6.
	 */
	public void	setNightMareFlag(boolean flg) {
		mNightMareFlag = flg;
		
		StageManager.getInstance().setNightMareFlag(mNightMareFlag);
		if(mNightMareFlag) {
			mStage += 6;
			StageManager.getInstance().setStage(mStage);
			mBackground = BitmapFactory.decodeResource(mResources, R.drawable.game_background_nightmare);
			mBitmapRect = new Rect(0, 0, mBackground.getWidth(), mBackground.getHeight());
		}
	}
	/**
	 * Still false while initialize() runs from the constructor, so the normal background is always
	 * loaded first.
	 */
	private boolean	mNightMareFlag;
	
	// 初期化
	private void initialize() {
		mAchievementManager = AchievementManager.getInstance();
		
		// コールバック登録
		SurfaceHolder holder = getHolder();
		// surfaceCreated and surfaceDestroyed on this callback start and stop the game loop.
		holder.addCallback(this);
		
		// キーイベント取得許可
		setFocusable(true);
		
		requestFocus();
		
		mResources = mContext.getResources();

		// Each manager is fetched through getInstance rather than created here; endView calls
		// release on most of them.
		mStarManager = StarManager.getInstance(mContext);
		mAllyManager = AllyManager.getInstance(mContext);
		mEnemyManager = EnemyManager.getInstance(mContext);
		mAllyBulletManager = AllyBulletManager.getInstance(mContext);
		mRockManager = RockManager.getInstance(mContext);
		mItemManager = ItemManager.getInstance(mContext);
		mExplodeManager = ExplodeManager.getInstance(mContext);
		mMessageManager = MessageManager.getInstance(mContext);
		mPlanetManager = PlanetManager.getInstance(mContext);

		mPreferenceManager = PreferencesManager.getInstance(mContext);
		
		mRandom = Random.getInstance();
		
		// The results are not kept here; later code fetches these two again through getInstance.
		EffectSoundManager.getInstance(mContext);
		VoiceManager.getInstance(mContext);

		// 通常モードかナイトメアモードかで背景画像を変更する

		if(mNightMareFlag ) {
			mBackground = BitmapFactory.decodeResource(mResources, R.drawable.game_background_nightmare);
			mBitmapRect = new Rect(0, 0, mBackground.getWidth(), mBackground.getHeight());
		} else {

			mBackground = BitmapFactory.decodeResource(mResources, R.drawable.game_background);
			mBitmapRect = new Rect(0, 0, mBackground.getWidth(), mBackground.getHeight());
		}
		
		// リスナー類の初期化
		mPauseListener = null;
		mShieldListener = null;
		mScoreListener = null;
		mGainScore = 0;
		mScore = 0;
		mMusicListener = null;
		mGameOverListener = null;
		mViewReleaseListener = null;
		mGameStartListener = null;
		
		
		mThread = null;
		
		mFrame = 0;
		mStage = 1;
		// The stage is pushed to StageManager and used to reseed mRandom, as setStage and
		// defeatBoss also do.
		StageManager.getInstance().setStage(mStage);
		
		mRandom.setSeed(mStage);
		
		// ボス戦のフラグ
		mBossBattle = false;
		mBossAppear = false;
		
		mScreenRect = null;
		
		mGameStartMusic = false;
		
		// Clears any earlier game over so onDraw and onTouchEvent treat this game as running.
		StageManager.getInstance().setGameOverFlag(false);

		VoiceManager.getInstance(mContext).speak(Voice.GameStart);
		
		mPause = false;
	}
	
	// ステージ設定
	public void	setStage(int stage) {
		// Takes the stage as given, with no nightmare offset.
		mStage = stage;
		StageManager.getInstance().setStage(mStage);
		mRandom.setSeed(mStage);
	}
	
	// 表示
	public void surfaceCreated(SurfaceHolder holder) {
		// Kept for lockCanvas and unlockCanvasAndPost in the loop thread.
		mHolder = holder;
		
		AllyBase ally = new AllyBase(mContext);

		// Image flags as onTouchEvent also uses them: 1 centre, 2 left, 4 right, 8 shield, 0x10
		// nightmare. Stage 7 (nightmare stage 1) takes the first branch (power 4, shot 14, speed
		// 6), then gets power 6 and state 0x19.
		int allyState = 9;	// 真ん中 + シールド
		
		if(mStage >= 6) {
			ally.setPower(4);
			ally.setShot(14);
			mAllyManager.setShotSpeed(6);
		} else if(mStage >= 5) {
			ally.setPower(3);
			ally.setShot(7);
			mAllyManager.setShotSpeed(7);
		} else if(mStage >= 4) {
			ally.setPower(2);
			ally.setShot(3);
			mAllyManager.setShotSpeed(8);
		} else if(mStage >= 3) {
			// Stage 3 and stages 1-2 start the same: no shield flag, power 1, shot 1, and the
			// manager's current shot speed.
			allyState = 1;
			ally.setPower(1);
			ally.setShot(1);
		} else {
			allyState = 1;
			ally.setPower(1);
			ally.setShot(1);
		}
		
		if( mNightMareFlag ) {
			allyState |= 0x10;	// ナイトメア
			
			int	power = ally.getPower();
			ally.setPower(power+2);
		}
		
		ally.setAllyState(mResources, allyState);

		// Centres the ship and places it three quarters down; on a 480-wide view a 48-wide ship
		// starts at x = 216.
		Position allyPosition = new Position((getWidth() - ally.getSize().mWidth) / 2, getHeight() * 3 / 4);
		
		ally.setPosition(allyPosition);
		
		mAllyManager.addObject(ally);

		// Gives the listeners their starting values; later changes are caught by modifyShield and
		// modifySpeed.
		if(mShieldListener != null) {
			mShieldListener.setShield(mAllyManager.getShield(), mAllyManager.getShotSpeed());
		}
		if(mScoreListener != null) {
			mScoreListener.setScore(0);
		}
		
		// Fills each background manager until it reports no room, scattering objects over the
		// whole view. Later refills in the loop use the screen-rect constructors instead.
		while(mStarManager.isAddObject()) {
			Position position  = new Position(mRandom.nextInt(this.getWidth()), mRandom.nextInt(this.getHeight()));
			Star	star = new Star(position);

			mStarManager.addObject(star);
			
		}
		// The first planets are only Planet1, or Planet3 in nightmare mode; movePlanet later picks
		// between two kinds.
		while(mPlanetManager.isAddObject()) {
			Position position  = new Position(mRandom.nextInt(this.getWidth()), mRandom.nextInt(this.getHeight()));
			PlanetBase planet = null;

			if(mNightMareFlag) {
				planet = new Planet3(position, mContext);
			} else {
				planet = new Planet1(position, mContext);
			}
			
			mPlanetManager.addObject(planet);
		}
		
		// The first rocks are always Rock1.
		while(mRockManager.isAddObject()) {
			
			Position position  = new Position(mRandom.nextInt(this.getWidth()), mRandom.nextInt(this.getHeight()));
			RockBase rock = null;
			
			rock = new Rock1(position, mContext);
			
			mRockManager.addObject(rock);
		}

		if(mGameStartListener != null) {
			mGameStartListener.ready();
		}
		
		// The loop starts before onCreate is sent, and mCreateListener is called with no null
		// check.
		start();	// スレッド開始
		
		mCreateListener.onCreate();
	}
	
	// サイズ変更
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	
	// 破棄
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Joins the loop thread so it stops drawing before the surface goes away.
		release();	// スレッドを破棄
	}
	
	// 表示更新
	private synchronized void onDraw() {
		// Runs on the thread made by start() until mThread is null. It is synchronized on the
		// view, so a second loop waits for the first to exit. The before-values are baselines for
		// change checks in modifyShield and modifySpeed.
		FPSManager fpsManager = new FPSManager(FPS);
		
		int beforeShield = 0;
		if( mAllyManager != null ) {
			beforeShield = mAllyManager.getShield();
		}
		int beforeAllyShotSpeed = 0;
		if( mAllyManager != null ) {
			beforeAllyShotSpeed = mAllyManager.getShotSpeed();
		}

		while(mThread!=null) {
			IxriTroApp app = (IxriTroApp)mContext.getApplicationContext();
			// While paused or after the app's game-over flag is set, no frame is drawn and mFrame
			// is frozen. The loop still cycles and calls modifyPause each time, without the frame
			// wait.
			if(mPause || app.gameover_flg == true ) {
				
			} else {
				// FPS更新
				fpsManager.startFrame(System.currentTimeMillis());
		
				// キャンバス取得
				Canvas canvas = mHolder.lockCanvas();
				// With no canvas to draw on, the loop ends and the thread exits.
				if(canvas == null) {
					return;
				}

				// Taken from the first canvas; every enemy, boss, star and rock built later uses
				// it as its bounds.
				if( mScreenRect == null) {
					mScreenRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
				}
				
				if( mBitmapRect != null && mScreenRect != null) {
					canvas.drawBitmap(mBackground, mBitmapRect, mScreenRect, null);
				}
				
				// 現在のステージでの敵出現率
				int enemyAppearRate ;

				// A regular enemy spawns when the roll is below slot+1. Stage 1 gives 1/68 per
				// frame, about 0.44 per second at 30 FPS, and stage 6 gives 6/80, about 2.25 per
				// second.
				if((mStage-1)%6 < 2) {	// 1-2番目のステージが終わるまでは0～67の範囲で出現率を設定
					enemyAppearRate = mRandom.nextInt(5 * 16 - 12);
				} else {						// 3番目のステージから0～79の範囲で出現率を設定
					enemyAppearRate = mRandom.nextInt(5 * 16);	
				}
				
				// ボス戦前フラグが立っていないかつ
				// 現在のステージの敵出現率が上記で設定した出現率以下かつ
				// 敵マネージャーが存在しかつ
				// 味方のインスタンスが存在かつ
				// 味方が死んでいないなら
				// 敵機を生成
				if(! mBossBattle && (enemyAppearRate < (mStage-1)%6+1) && mEnemyManager != null && mAllyManager != null && mAllyManager.getObject() != null) {
					EnemyBase enemy = null;

					int enemyKind;
					// Slots 0-1 pick from two kinds, slot 2 from three, slot 3 from four, and
					// slots 4-5 from all six.
					if(1 >= (mStage-1)%6) {	// ステージ1-2
						enemyKind = mRandom.nextInt(2);	// 0-1
					} else if (2 >= (mStage-1)%6) {	// ステージ3
						enemyKind = mRandom.nextInt(3);	// 0-2
					} else if (3 >= (mStage-1)%6) {	// ステージ 4
						enemyKind = mRandom.nextInt(4);	// 0-3
					} else {	// 5-6
						enemyKind = mRandom.nextInt(6);	// 0-5
					}

					switch(enemyKind) {	// 0-5
					case 0:
						enemy = new EnemyType1(mScreenRect, mContext);
						break;
					case 1:
						enemy = new EnemyType2(mScreenRect, mContext);
						break;
					case 2:
						enemy = new EnemyType3(mScreenRect, mContext, mAllyManager.getObject());
						break;
					case 3:
						enemy = new EnemyType4(mScreenRect, mContext);
						break;
					case 4:
						enemy = new EnemyType5(mScreenRect, mContext);
						break;
					case 5:
						enemy = new EnemyType6(mScreenRect, mContext);
						break;
					default:
						break;
					}
					
					
					// 敵マネージャーに追加
					if(enemy != null) {
						// Every regular enemy's bullet frequency is raised by one from its default
						// before it joins the manager.
						int frequency = enemy.getBulletFrequency();	// 発射頻度の設定
						++frequency;
						enemy.setBulletFrequency(frequency);
						mEnemyManager.addObject(enemy);
					}
				}
				
				// Slot-to-boss pairing: 0→EnemyBoss2, 1→EnemyBoss1, 2→EnemyBoss3, 3→EnemyBoss5,
				// 4→EnemyBoss4, 5→EnemyBoss6. Only a stage below 1, such as setStage(0) giving
				// slot -1, reaches the default case. Each boss gets this view as its defeat
				// listener.
				if(!StageManager.getInstance().getGameOverFlag() && mBossBattle && ! mBossAppear) {	// ゲームオーバーでなくボス戦中でボスが未出現なら

					mBossAppear = true;
					
					EnemyBase boss = null;
					switch((mStage-1)%6) {
					case 0:
						boss = new EnemyBoss2(mScreenRect, mContext);	// ステージ1
						boss.setBossDefeatListener(this);

						if(mMusicListener != null) {
							mMusicListener.playMusic(R.raw.boss, true);
						}

						break;
					case 1:
						boss = new EnemyBoss1(mScreenRect, mContext);	// ステージ2
						boss.setBossDefeatListener(this);

						if(mMusicListener != null) {
							mMusicListener.playMusic(R.raw.boss, true);
						}
						break;
					case 2:
						boss = new EnemyBoss3(mScreenRect, mContext);	// ステージ3
						boss.setBossDefeatListener(this);

						if(mMusicListener != null) {
							mMusicListener.playMusic(R.raw.boss, true);
						}
						break;
					case 3:
						boss = new EnemyBoss5(mScreenRect, mContext);	// ステージ4
						boss.setBossDefeatListener(this);

						if(mMusicListener != null) {
							mMusicListener.playMusic(R.raw.boss, true);
						}
						break;
					case 4:
						boss = new EnemyBoss4(mScreenRect, mContext);	// ステージ5
						boss.setBossDefeatListener(this);

						if(mMusicListener != null) {
							mMusicListener.playMusic(R.raw.boss, true);
						}
						break;
					case 5:
						boss = new EnemyBoss6(mScreenRect, mContext);	// ステージ6
						boss.setBossDefeatListener(this);

						if(mMusicListener != null) {
							mMusicListener.playMusic(R.raw.boss, true);
						}
						break;
					default:
						boss = new EnemyBoss1(mScreenRect, mContext);
						boss.setBossDefeatListener(this);

						if(mMusicListener != null) {
							mMusicListener.playMusic(R.raw.boss, true);
						}
						break;
					}
					
					
					if(boss != null) {
						mEnemyManager.addObject(boss);
					}
				}
				
				
				// Sends a key through the achievement listener on every frame where the stack is
				// non-empty. The check then uses mScore, which is only set from outside through
				// setScore.
				if( mAchievementManager.getStackNum() > 0 ) {	// OpenFeintに達成状態を送信
					mOpenFeintListener.send( mAchievementManager.getKey() );
				}
				
				mAchievementManager.check(mScore);	// 実績のチェック
				
				
				// 星処理
				moveStar(canvas);
				// 惑星処理
				movePlanet(canvas);
				// 岩処理
				moveMeteor(canvas);
				// 敵処理
				moveEnemy(canvas);
				// 味方処理
				drawAlly(canvas);
				// 味方弾処理
				moveAllyBullet(canvas);
				// アイテム処理
				moveItem(canvas);
				
				// シールド監視と変更
				beforeShield = modifyShield(beforeShield);
				// スピード監視と変更
				beforeAllyShotSpeed = modifySpeed(beforeAllyShotSpeed);
				
				// スコア変更
				modifyScore();
				
				// 爆発処理
				drawExplode(canvas);
				// 文字処理
				drawMessage(canvas);
				
				// Layers are drawn back to front in call order: stars, planets, rocks, enemies,
				// ship, bullets, items, explosions, then messages. Posting the canvas shows the
				// finished frame.
				mHolder.unlockCanvasAndPost(canvas);
				
				// Game over is noticed only after a frame is posted. Music stops, and the listener
				// is told once, the play count is saved, and the listener is then dropped.
				if(StageManager.getInstance().getGameOverFlag()) {
					mFrame = 0;
					
					if(mMusicListener != null) {
						mMusicListener.stopMusic();
					}
					
					if(mGameOverListener != null) {
						mGameOverListener.gameOver();
						
						// プレイ回数を増やして保存
						mAchievementManager.addPlayNum();
						mAchievementManager.save();
						
						mGameOverListener = null;	// 一度だけ通知するため、リスナーを破棄しておく。
					}
				}

				// フレーム増加
				++mFrame;
				
				// ボス出現
				if(StageManager.getInstance().getStageLength(mStage) < mFrame/FPS && !mBossBattle) {	// ボス戦フラグが立っていないかつ、経過秒数がステージの長さを超えたならば
					mBossBattle = true;		// ボス戦フラグを立てる
					
					if(mMusicListener != null) {
						mMusicListener.stopMusic();
					}
					
					VoiceManager.getInstance(mContext).speak(Voice.Boss);
				}
				
				// BGM再生
				if(mFrame > 2 && !mGameStartMusic) {
					playMusic();
					mGameStartMusic = true;
				}
				
				// Ends the start prompt after 60 drawn frames, about two seconds, then drops the
				// listener so this runs once.
				if(mFrame > 60 && mGameStartListener != null ){
					mGameStartListener.readyEnd();
					mGameStartListener = null;
				}

				// 更新時間待ち
				while(true) {
					// Polls every millisecond until FPSManager says the frame slot, about 33 ms at
					// 30 FPS, has passed.
					if(fpsManager.checkArrival(System.currentTimeMillis())) {
						break;
					}
					
					try {
						Thread.sleep(1);	// 1ミリ秒ごとにフレームチェック
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			// Runs on every pass of the loop, paused or not, so the pause listener is called each
			// time.
			modifyPause();
		}
	}
	
	/**
	 * Stops and releases the music, then reports to the release listener; the loop thread is left
	 * running.
	 */
	public void	stopView() {
		
		if(mMusicListener != null) {
			mMusicListener.stopMusic();
			MusicManager.getInstance(mContext).release();
		}
		
		if(mViewReleaseListener != null) {
			mViewReleaseListener.releaseFinish();
		}
	}
	
	
	/**
	 * Stops the music and releases the managers and sound singletons; the loop thread is not
	 * stopped here.
	 */
	public void	endView() {
		
		if(mMusicListener != null) {
			mMusicListener.stopMusic();
			MusicManager.getInstance(mContext).release();
		}

		mAllyBulletManager.release();
		mEnemyManager.release();
		mItemManager.release();
		mRockManager.release();
		mAllyManager.release();
		mMessageManager.release();
		mExplodeManager.release();
		mPlanetManager.release();
		
		mPreferenceManager.release();
		
		EffectSoundManager.getInstance(mContext).release();
		VoiceManager.getInstance(mContext).release();
	}
	
	
	// タッチイベント取得
	public boolean onTouchEvent(MotionEvent motion) {
	
			// Each touch event blocks the UI thread for 16 ms before it is handled.
			try {
			Thread.sleep(16);	// 16ミリ秒休眠
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		boolean	ret = false;
		
		// Before any ally manager exists, the event gets default view handling.
		if( mAllyManager == null ) {
			ret = super.onTouchEvent(motion);
		} else {
		
			int	allyState = 0;
			
			// ゲームオーバーなら
			if(StageManager.getInstance().getGameOverFlag()) {
				// After game over the ship image goes to state 0 and touches no longer move it.
				allyState = 0 ;
				mAllyManager.setImage(mResources, allyState);
				ret =  super.onTouchEvent(motion);
			} else {
				// Movement is relative: DOWN records the finger, and each MOVE shifts the ship by
				// the finger's change since the last event. With the ship at (200,600), last touch
				// (300,700) and new touch (310,695), the ship goes to (210,595) with the
				// right-lean image.
				int shield = mAllyManager.getShield();
				
				Position allyPosition = mAllyManager.getPosition(); // 味方現在位置
				Position	touchPosition = mAllyManager.getTouchPosition();	// タッチ座標
				
				switch(motion.getAction()) {
					
					// 押下
					case MotionEvent.ACTION_DOWN:
						// The touch position object comes from the manager and is changed in
						// place, then stored back.
						touchPosition.x = (int)motion.getX();	// タッチ座標更新
						touchPosition.y = (int)motion.getY();
						
						// Shooting stays on from DOWN until UP; drawAlly adds bullets each frame
						// while it is on.
						mAllyManager.setTouchPosition(touchPosition);	// タッチ座標を保持
						mAllyManager.setShot(true);
						ret = true;
						break;
						
					// 離す
					case MotionEvent.ACTION_UP:
						// Zeroing the stored touch point means the next gesture starts from its
						// own DOWN.
						touchPosition.x = 0;	// 座標初期化
						touchPosition.y = 0;	// 座標初期化
						
						mAllyManager.setTouchPosition(touchPosition);
						
						if(mNightMareFlag) {
							allyState = allyState | 0x10;	// ナイトメア
						}
						allyState = allyState | 1;	// 画像は真ん中
						if( shield > 0 ) {
							allyState = allyState | 8;	// シールド
						}
						mAllyManager.setImage(mResources, allyState);
						mAllyManager.setShot(false);
						ret = true;
						
						break;
						
					// スライド
					case MotionEvent.ACTION_MOVE:
						int posX = allyPosition.x + ((int)motion.getX() - touchPosition.x);
						int posY = allyPosition.y + ((int)motion.getY() - touchPosition.y);

						Position diff = new Position((int)motion.getX()-touchPosition.x, (int)motion.getY()-touchPosition.y);

						if(mNightMareFlag) {
							allyState = allyState | 0x10;	// ナイトメア
						}

						// A change of more than 3 pixels per event picks a lean image; anything
						// smaller shows the centre image.
						if(diff.x < -3) {
							allyState = allyState | 2;	// 左移動
						} else if(diff.x > 3) {
							allyState = allyState | 4;	// 右移動
						} else {
							allyState = allyState | 1;	// 真ん中
						}
						if( shield > 0 ) {
							allyState = allyState | 8;	// シールド
						}
						
						mAllyManager.setImage(mResources, allyState);
						
						// Clamps the ship inside the view: x from 0 to width minus ship width, y
						// from 0 to height minus ship height.
						if(posX < 0) {
							posX = 0;
						}
						if(mAllyManager.getSize().mWidth + posX > getWidth()) {
							posX = (getWidth()-mAllyManager.getSize().mWidth);
						}
						if(posY < 0) {
							posY = 0;
						}
						if(mAllyManager.getSize().mHeight + posY > getHeight() ) {
							posY = (getHeight() - mAllyManager.getSize().mHeight);
						}
						
						allyPosition.x = posX;	// 味方位置更新
						allyPosition.y = posY;
						
						mAllyManager.move(allyPosition);
	
						// Storing the new finger position makes the next MOVE's change relative to
						// this event.
						touchPosition.x = (int)motion.getX();	// タッチ座標更新
						touchPosition.y = (int)motion.getY();
						
						mAllyManager.setTouchPosition(touchPosition);
						ret = true;
				
						break;
					default:
						ret = super.onTouchEvent(motion);
						break;
				}
			}
		}
		
		return ret;
	}
	
	// 星移動
	private void moveStar(Canvas canvas) {
		// Refills stars to the manager's limit, moves them, removes those outside the screen rect,
		// then draws the rest.
		if( mStarManager != null) {
			while(mStarManager.isAddObject()) {
				Star	star = new Star(mScreenRect);

				mStarManager.addObject(star);
			}
			mStarManager.move();
			mStarManager.deleteObject(mScreenRect);
			mStarManager.onDraw(canvas);
		}
	}
	
	// 惑星移動
	private void movePlanet(Canvas canvas) {
		if( mPlanetManager != null) {
			while(mPlanetManager.isAddObject()) {
				
				// ステージの種類により出てくる惑星変更
				if(!mNightMareFlag) {
					// Each refill picks one of two planet kinds with equal odds, from the pair for
					// the current mode.
					switch(mRandom.nextInt(2)) {	
					case 0:
						Planet1 planet1 = new Planet1(mScreenRect, mContext );
						mPlanetManager.addObject(planet1);
						break;
					case 1:
						Planet2 planet2 = new Planet2(mScreenRect, mContext );
						mPlanetManager.addObject(planet2);
						break;
					default:
						break;
					}
				} else {
					switch(mRandom.nextInt(2)) {
						case 0:
							Planet3 planet3 = new Planet3(mScreenRect, mContext );
							mPlanetManager.addObject(planet3);
							break;
						case 1:
							Planet4 planet4 = new Planet4(mScreenRect, mContext );
							mPlanetManager.addObject(planet4);
							break;
						default:
							break;
					}
				}
			}
			
			mPlanetManager.move();
			mPlanetManager.deleteObject(mScreenRect);
			mPlanetManager.onDraw(canvas);
		}
	}
	
	// 岩移動
	private void moveMeteor(Canvas canvas) {
		if(mRockManager != null ){
			RockBase rock = null;
			
			// 一定確率で出現
			if(mRandom.nextInt(400) < 2 ) {
				switch(mRandom.nextInt(5)) {	// 0-4
					case 0:
					case 1:
					case 2:
						rock = new Rock2(mScreenRect, mContext);
						rock.setRockKind(EnemyKind.Rock1);
						break;
						
					case 3:
						if(!mBossBattle) {
							rock = new Rock3(mScreenRect, mContext);
							rock.setRockKind(EnemyKind.Rock2);
						}
						break;
					case 4:
						if(!mBossBattle) {
							rock = new Rock4(mScreenRect, mContext);
							rock.setRockKind(EnemyKind.Rock2);
						}
						break;
					default:
						break;
				}
			}
			
			// 他の岩と重なってるかを検査
			if(rock != null) {
				// A new rock that overlaps an existing one is released and dropped instead of
				// added.
				if(mRockManager.isOverlappedRock(rock)) {
					rock.release();
					rock = null;
				}
			}
			
			// 重なってない岩ならば追加
			if(rock != null) {
				mRockManager.addObject(rock);
			}
			
			mRockManager.move();
			mRockManager.deleteObject(mScreenRect);
			mRockManager.onDraw(canvas);
			// Rock collisions with the ship are checked after drawing, so this frame shows
			// positions from before the hit.
			mRockManager.isHit(mAllyManager);
		}
	}
	
	// 敵移動
	private void moveEnemy(Canvas canvas) {
		
		if(mEnemyManager != null){
			mEnemyManager.move();
			mEnemyManager.deleteObject(mScreenRect);
			mEnemyManager.onDraw(canvas);
		}
		
		if(mEnemyManager != null && mAllyManager != null) {
			// After moving and drawing, enemies fire at the current ship and the manager checks
			// hits against the ship and the rock manager.
			mEnemyManager.shot(mAllyManager.getObject(), mContext);
			mEnemyManager.isHit(mAllyManager);
			mEnemyManager.isHitBullet(mAllyManager);
			mEnemyManager.isHit(mRockManager);
		}
	}
	
	// 味方移動
	private void drawAlly(Canvas canvas) {
		if( mAllyManager != null) {
			
			// The ship is only drawn here; its position changes in onTouchEvent.
			mAllyManager.onDraw(canvas);
			
			if(mAllyManager.isShot() && mAllyBulletManager !=null) {
				mAllyBulletManager.addBullet( mAllyManager.getObject());
			}
		}
	}
	
	// 味方弾移動
	private void moveAllyBullet(Canvas canvas) {
		if(mAllyBulletManager !=null) {
			mAllyBulletManager.move();
			mAllyBulletManager.deleteObject(mScreenRect);
			mAllyBulletManager.onDraw(canvas);
			// Points from bullet hits on enemies and on rocks, the latter with the item manager
			// passed in, build up until modifyScore hands them on.
			mGainScore += mAllyBulletManager.hitBullet(mEnemyManager);
			mGainScore += mAllyBulletManager.hitBullet(mRockManager, mItemManager);
		}
	}
	
	// アイテム移動
	private void moveItem(Canvas canvas) {
		if(mItemManager != null) {
			mItemManager.move();
			mItemManager.deleteObject(mScreenRect);
			mItemManager.onDraw(canvas);
			
			// Item pickups by the ship also add to the pending points.
			mGainScore += mItemManager.hit(mAllyManager);
		}
	}
	
	// 爆発（エフェクト）
	private void drawExplode(Canvas canvas) {
		if(mExplodeManager != null) {
			mExplodeManager.move();
			mExplodeManager.deleteObject();
			mExplodeManager.onDraw(canvas);
		}
	}
	
	// 文字
	private void drawMessage(Canvas canvas) {
		if(mExplodeManager != null) {
			mMessageManager.move();
			mMessageManager.deleteObject();
			mMessageManager.onDraw(canvas);
		}
	}
	
	// シールドが変わってるかチェックし、変わっていたら反映させる
	private int modifyShield(int beforePower) {
		// Compares the ship's power with the last value and reports power and shot speed when it
		// changes. The returned baseline feeds the next frame; the first baseline comes from
		// getShield in onDraw, so a mismatch is reported on the first frame.
		if(mShieldListener != null && mAllyManager != null) {
			
			AllyBase ally = mAllyManager.getObject();
			if(ally != null) {
				int allyShield = mAllyManager.getObject().getPower();
				
				if(beforePower != allyShield ) {
					beforePower = allyShield;
					mShieldListener.setShield(allyShield, mAllyManager.getShotSpeed());	// シールドやスピードを反映
				}
			}
		}
		
		return beforePower;
	}
	
	// スピードが変わってるかチェックし、変わっていたら反映させる
	private int modifySpeed(int beforeSpeed) {
		// Same check for shot speed, reported through the same setShield call together with the
		// ship's power.
		if(mShieldListener != null && mAllyManager != null ) {
			int allyShotSpeed = mAllyManager.getShotSpeed();
			if( beforeSpeed != allyShotSpeed ) {
				beforeSpeed = allyShotSpeed;
				mShieldListener.setShield(mAllyManager.getObject().getPower(), allyShotSpeed);	// シールドやスピードを反映
			}
		}
		
		return beforeSpeed;
	}
	
	// スコアを変更
	private void modifyScore() {
		// Hands over only the points gained since the last call, then zeroes them.
		if(mScoreListener != null) {
			mScoreListener.setScore(mGainScore);	// スコアを反映
			mGainScore = 0;
		}
	}
	
	private void modifyPause() {
		if( mPauseListener != null ) {
			mPauseListener.pause();
		}
	}
	
	public void setOnShieldListener(ShieldListener listener) {
		mShieldListener = listener;
	}
	
	public void setOnScoreListener(ScoreListener listener) {
		mScoreListener = listener;
	}
	
	public void setOnMusicListener(MusicListener listener) {
		mMusicListener = listener;
	}

	public void setOnGameOverListener(GameOverListener listener) {
		// The loop clears this listener after its first game-over call, so setting it again
		// re-arms it.
		mGameOverListener = listener;
	}
	
	public void	setOnPauseListener(PauseListener listener) {
		mPauseListener = listener;
	}
	
	public void setOnReleaseListener(ViewReleaseListener listener) {
		mViewReleaseListener = listener;
	}
	
	public void	setOnGameStartListener(GameStartListener listener) {
		// ready() is called in surfaceCreated and readyEnd() after 60 frames, after which the loop
		// drops the listener.
		mGameStartListener = listener;
	}
	
	public void	setOnOFListener(OpenFeintListener listener) {
		// Used with no null check on every frame where the achievement stack is non-empty.
		mOpenFeintListener = listener;
	}
	
	public void	setOnCreateListener(CreateListener listener) {
		mCreateListener = listener;
	}
	
	/**
	 * Called by the boss through the defeat listener. It resets the boss flags and mFrame so the
	 * next stage's timer starts from zero, and checks achievements with the stage just cleared. It
	 * then advances and reseeds the stage and plays stage music, since mBossBattle is now false.
	 * Clearing stage 6 gives mStage 7 and saves the nightmare flag in preferences, while this view
	 * stays in its current mode.
	 */
	@Override
	public void defeatBoss() {
		mBossBattle = false;
		mBossAppear = false;
		mFrame = 0;
		
		mAchievementManager.bossCheck(mNightMareFlag, mStage );
		
		++mStage;
		StageManager.getInstance().setStage(mStage);
		
		mRandom.setSeed(mStage);
		if(6 < mStage)
		{
			mPreferenceManager.setNightMareFlag(true);
		}
		playMusic();
	}
	
	// 破棄
	public void	release() {
		// Setting mThread to null ends the game loop at its next check; this waits for the loop to
		// finish, so it no longer draws on the surface and a new start() can take the lock.
		Thread thread = mThread;
		mThread=null;
		if(thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Music is suspended only after the loop thread has finished.
		if(mMusicListener != null) {
			mMusicListener.suspend();
		}
	}
	
	// スレッド開始
	public void start() {
		
		// Music resumes before the new loop starts. surfaceCreated calls this after building the
		// stage objects.
		if(mMusicListener != null) {
			mMusicListener.resume();
		}
		
		mThread = new Thread(new Runnable() {
			public void run() {
				onDraw();
			}
		});
		
		mThread.start();
	}
	
	/**
	 * Boss music takes priority, then nightmare music, then normal stage music, all set to loop.
	 */
	private void	playMusic() {
		if(mMusicListener != null) {
			if(mBossBattle) {
				mMusicListener.playMusic(R.raw.boss, true);
			} else if(mNightMareFlag) {
				mMusicListener.playMusic(R.raw.stage4, true);
			} else {
				mMusicListener.playMusic(R.raw.stage1, true);
			}
		}
	}
	
	/**
	 * Gives the stage number within the current mode; nightmare mStage 9 returns 3.
	 */
	public	int	getStage() {
		if(mNightMareFlag) {
			return mStage-6;
		}
		
		return mStage;
	}
	
	public void setScore(int score) {
		mScore = score;
	}
	/**
	 * Set from outside and read only by the achievement check on each frame.
	 */
	private int mScore;
	
	/**
	 * While true, the loop draws nothing and mFrame does not advance, so the boss timer is held
	 * too.
	 */
	public	void	setPause( boolean flg ) {
		mPause = flg;
	}
	public boolean	getPause() {
		return mPause;
	}
}
