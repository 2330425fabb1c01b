/*
 * Keeps lifetime play, enemy and per-item counters in a private SharedPreferences file and queues
 * achievement id strings for later pickup, all through one lazily created instance. init must run
 * before anything else, because it opens the preferences, creates the shared editor and loads the
 * counters. Game code bumps counters through the add methods and persists them with save. check
 * and bossCheck compare counters, the score or the stage against fixed thresholds; each
 * achievement reached for the first time gets a boolean flag committed under its key and an id
 * pushed onto a list, which callers drain with getStackNum and getKey.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.IxriTro.util.Item;

import java.util.ArrayList;

public class AchievementManager {
	/**
	 * Name of the preferences file that holds both the counters and the unlocked flags.
	 */
	private static final String ACHIEVE_PREF_KEY = "com.IxriTro.achievement_manager.pref_ket";
	/**
	 * The single instance, created by the first getInstance call and kept for the life of the
	 * process.
	 */
	private static AchievementManager mSelf;

	private SharedPreferences mPref;
	/**
	 * One editor, created in init and reused by save and every unlock, so each commit writes
	 * everything put through it so far.
	 */
	private SharedPreferences.Editor mEdit;
	private Context mContext;

	/**
	 * Ids waiting for pickup, appended by check and bossCheck and taken from the end by getKey;
	 * the list lives only in memory, while each unlocked flag is committed at once.
	 */
	private ArrayList<String> mAchievementList = new ArrayList<String>();
	// ここから達成状況に関するpublicカウンタ
	public static final String PLAY_COUNT = "com.IxriTro.achievement_manager.play_count";
	public static final String ENEMY_COUNT = "com.IxriTro.achievement_manager.enemy_count";
	public static final String BLACK_ITEM_COUNT = "com.IxriTro.achievement_manager.black_item_coount";
	public static final String RED_ITEM_COUNT = "com.IxriTro.achievement_manager.red_item_coount";
	public static final String PURPLE_ITEM_COUNT = "com.IxriTro.achievement_manager.purple_item_count";
	public static final String YELLOW_ITEM_COUNT = "com.IxriTro.achievement_manager.yellow_item_count";
	public static final String GREEN_ITEM_COUNT = "com.IxriTro.achievement_manager.green_item_count";
	public static final String BLUE_ITEM_COUNT = "com.IxriTro.achievement_manager.blue_item_count";
	public static final String SPECIAL_ITEM_COUNT = "com.IxriTro.achievement_manager.special_item_count";

	// カウンタ
	private long mPlayCount;
	/**
	 * This and the counters below are in-memory copies loaded by init; increments are written back
	 * only when save runs.
	 */
	private long mEnemyCount;
	private long mBlackItemCount;
	private long mRedItemCount;
	private long mPurpleItemCount;
	private long mYellowItemCount;
	private long mGreenItemCount;
	private long mBlueItemCount;
	private long mSpecialItemCount;
	//各達成状況に関するキー

	public static final String ACHIEVE_DESTROY_BOSS1 = "com.IxriTro.achievement_manager.boss1";//ボスを倒す1
	/**
	 * Each ACHIEVE_ key names a boolean in the preferences that becomes true when its id is
	 * queued, which stops the same id from being queued again.
	 */
	public static final String ACHIEVE_DESTROY_BOSS2 = "com.IxriTro.achievement_manager.boss2";//ボスを倒す2
	public static final String ACHIEVE_DESTROY_BOSS3 = "com.IxriTro.achievement_manager.boss3";//ボスを倒す3
	public static final String ACHIEVE_DESTROY_BOSS4 = "com.IxriTro.achievement_manager.boss4";//ボスを倒す4
	public static final String ACHIEVE_DESTROY_BOSS5 = "com.IxriTro.achievement_manager.boss5";//ボスを倒す5
	public static final String ACHIEVE_DESTROY_BOSS6 = "com.IxriTro.achievement_manager.boss6";//ボスを倒す6
	public static final String ACHIEVE_EXPERT_PILOT = "com.IxriTro.achievement_manager.expert_pilot";//熟練のパイロット
	public static final String ACHIEVE_ACE_PILOT = "com.IxriTro.achievement_manager.ace_pilot";//エースパイロット
	public static final String ACHIEVE_BLACK_ITEM = "com.IxriTro.achievement_manager.black_item";//あの機能がトラウマ
	public static final String ACHIEVE_RED_ITEM = "com.IxriTro.achievement_manager.red_item";//赤いやつ
	public static final String ACHIEVE_PURPLE_ITEM = "com.IxriTro.achievement_manager.purple_item";//ダメージプラス
	public static final String ACHIEVE_YELLOW_ITEM = "com.IxriTro.achievement_manager.yellow_item";//back xshot!!
	public static final String ACHIEVE_GREEN_ITEM = "com.IxriTro.achievement_manager.green_item";//スピードプラス
	public static final String ACHIEVE_BLUE_ITEM = "com.IxriTro.achievement_manager.blue_item";//シールディングマスター
	public static final String ACHIEVE_SPECIAL_ITEM = "com.IxriTro.achievement_manager.special_item";//驚愕の金カラー
	public static final String ACHIEVE_FIRST_SORTIE = "com.IxriTro.achievement_manager.first_sortie";//初陣
	public static final String ACHIEVE_GAMEOVER_1 = "com.IxriTro.achievement_manager.game_over_1";//まずは1回目
	public static final String ACHIEVE_GAMEOVER_30 = "com.IxriTro.achievement_manager.game_over_30";//これはよく落ちる飛行機
	public static final String ACHIEVE_SCORE_50000 = "com.IxriTro.achievement_manager.score_50000";//5万点台
	public static final String ACHIEVE_SCORE_10000 = "com.IxriTro.achievement_manager.score_10000";//1万点台
	public static final String ACHIEVE_SCORE_100000 = "com.IxriTro.achievement_manager.score_100000";//10万点台
	public static final String ACHIEVE_SCORE_500000 = "com.IxriTro.achievement_manager.score_500000";//50万点台
	public static final String ACHIEVE_SCORE_1000000 = "com.IxriTro.achievement_manager.score_1000000";//100万台！！
	public static final String ACHIEVE_ENEMY_1 = "com.IxriTro.achievement_manager.enemy_1";//1人墜としたら
	public static final String ACHIEVE_ENEMY_50 = "com.IxriTro.achievement_manager.enemy_50";//50人墜とした
	public static final String ACHIEVE_ENEMY_500 = "com.IxriTro.achievement_manager.enemy_500";//500人落とした
	public static final String ACHIEVE_WELCOME_NIGHTMARE = "com.IxriTro.achievement_manager.welcom_nightmare";//不条理へようこそ
	public static final String ACHIEVE_NIGHTMARE_STAGE_1 = "com.IxriTro.achievement_manager.nightmare_stage_1";//pride
	public static final String ACHIEVE_NIGHTMARE_STAGE_2 = "com.IxriTro.achievement_manager.nightmare_stage_2";//lust
	public static final String ACHIEVE_NIGHTMARE_STAGE_3 = "com.IxriTro.achievement_manager.nightmare_stage_3";//anger
	public static final String ACHIEVE_NIGHTMARE_STAGE_4 = "com.IxriTro.achievement_manager.nightmare_stage_4";//envy
	public static final String ACHIEVE_NIGHTMARE_STAGE_5 = "com.IxriTro.achievement_manager.nightmare_stage_5";//gluttony
	public static final String ACHIEVE_NIGHTMARE_STAGE_6 = "com.IxriTro.achievement_manager.nightmare_stage_6";//sloth
	public static final String ACHIEVE_PEACE = "com.IxriTro.achievement_manager.peace";//peace

	/**
	 * Private, so instances come only from getInstance; the preferences fields stay null until
	 * init runs.
	 */
	private AchievementManager() {

	}

	/**
	 * Returns the shared instance, creating it on the first call only.
	 */
	public static AchievementManager getInstance() {
		if (mSelf == null) {
			mSelf = new AchievementManager();
		}

		return mSelf;
	}

	/**
	 * Count of queued ids; 0 means getKey must not be called.
	 */
	public int getStackNum() {
		return mAchievementList.size();
	}
	/**
	 * Removes and returns the last queued id, so ids come out in reverse order of unlocking: with
	 * ["A","B"] queued it returns "B" and leaves ["A"]. On an empty list get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public String getKey(){
		String key = mAchievementList.get(mAchievementList.size() - 1);
		mAchievementList.remove(mAchievementList.size() - 1);
		return key;
	}
	/**
	 * Keeps the context, opens the file in MODE_PRIVATE and loads each counter, defaulting to 0
	 * when no value was stored yet; calling it again reloads stored values and drops unsaved
	 * increments.
	 */
	public void init(Context context) {
		mContext = context;
		mPref = mContext.getSharedPreferences(ACHIEVE_PREF_KEY, Context.MODE_PRIVATE);
		mEdit = mPref.edit();
		// プレイ回数を読み込む
		mPlayCount =  mPref.getLong(PLAY_COUNT, 0);
		mEnemyCount = mPref.getLong(ENEMY_COUNT, 0);
		mBlackItemCount = mPref.getLong(BLACK_ITEM_COUNT, 0);
		mRedItemCount = mPref.getLong(RED_ITEM_COUNT, 0);
		mPurpleItemCount = mPref.getLong(PURPLE_ITEM_COUNT, 0);
		mYellowItemCount = mPref.getLong(YELLOW_ITEM_COUNT, 0);
		mGreenItemCount = mPref.getLong(GREEN_ITEM_COUNT, 0);
		mBlueItemCount = mPref.getLong(BLUE_ITEM_COUNT, 0);
		mSpecialItemCount = mPref.getLong(SPECIAL_ITEM_COUNT, 0);
	}

	/**
	 * Puts all nine counters and commits them synchronously; the commit also writes any puts still
	 * pending on the shared editor.
	 */
	public void save() {
		mEdit.putLong(PLAY_COUNT, mPlayCount);
		mEdit.putLong(ENEMY_COUNT, mEnemyCount);
		mEdit.putLong(BLACK_ITEM_COUNT, mBlackItemCount);
		mEdit.putLong(RED_ITEM_COUNT, mRedItemCount);
		mEdit.putLong(PURPLE_ITEM_COUNT, mPurpleItemCount);
		mEdit.putLong(YELLOW_ITEM_COUNT, mYellowItemCount);
		mEdit.putLong(GREEN_ITEM_COUNT, mGreenItemCount);
		mEdit.putLong(BLUE_ITEM_COUNT, mBlueItemCount);
		mEdit.putLong(SPECIAL_ITEM_COUNT, mSpecialItemCount);
		mEdit.commit();
		return;
	}

	/**
	 * Changes only the in-memory count; save persists it.
	 */
	public void addPlayNum() {
		mPlayCount++;
	}

	public void addEnemyNum() {
		mEnemyCount++;
	}

	/**
	 * Maps item_type as an ordinal of Item to one colour counter: SpeedUp green, DoubleShot red,
	 * BackShot yellow, PowerShot purple, Shield blue, Rainbow special, Black black. A negative or
	 * too large item_type throws ArrayIndexOutOfBoundsException from values(), and any constant
	 * not listed reaches the empty default and counts nothing.
	 */
	public void addItemNum(int item_type) {
		switch (Item.values()[item_type]) {
		case SpeedUp:
			mGreenItemCount++;
			break;
		case DoubleShot:
			mRedItemCount++;
			break;
		case BackShot:
			mYellowItemCount++;
			break;
		case PowerShot:
			mPurpleItemCount++;
			break;
		case Shield:
			mBlueItemCount++;
			break;
		case Rainbow:
			mSpecialItemCount++;
			break;
		case Black:
			mBlackItemCount++;
			break;
		default :
		}
	}
	/**
	 * Tests every threshold in a fixed order and each unlock independently, so one call can queue
	 * several ids: with a play count of 1 and a score of 60000 a first call queues first sortie,
	 * game over 1, score 10000 and score 50000. Each unlock reads its flag, sets it and commits at
	 * once, so repeating the call with the same values queues nothing.
	 */
	public void check(int score){
		// One play unlocks two achievements at once; further play tiers follow at 30, 50 and 100.
		if(mPlayCount >= 1){
			// The default false makes a key never written count as not yet unlocked; != true here
			// is the same as negating the flag.
			if(mPref.getBoolean(ACHIEVE_FIRST_SORTIE, false) != true){
				mAchievementList.add("1263982");
				mEdit.putBoolean(ACHIEVE_FIRST_SORTIE, true);
				mEdit.commit();
			}
			if(mPref.getBoolean(ACHIEVE_GAMEOVER_1, false) != true){
				mAchievementList.add("1264322");
				mEdit.putBoolean(ACHIEVE_GAMEOVER_1, true);
				mEdit.commit();
			}
		}
		if(mPlayCount >= 30){
			if(mPref.getBoolean(ACHIEVE_GAMEOVER_30, false) != true){
				mAchievementList.add("1264342");
				mEdit.putBoolean(ACHIEVE_GAMEOVER_30, true);
				mEdit.commit();
			}
		}
		if(mPlayCount >= 50){
			if(mPref.getBoolean(ACHIEVE_EXPERT_PILOT, false) != true){
				mAchievementList.add("1263992");
				mEdit.putBoolean(ACHIEVE_EXPERT_PILOT, true);
				mEdit.commit();
			}
		}
		if(mPlayCount >= 100){
			if(mPref.getBoolean(ACHIEVE_ACE_PILOT, false) != true){
				mAchievementList.add("1264002");
				mEdit.putBoolean(ACHIEVE_ACE_PILOT, true);
				mEdit.commit();
			}
		}
		// A single black item is enough, while every other item colour below needs 100 pickups.
		if(mBlackItemCount >= 1){
			if(mPref.getBoolean(ACHIEVE_BLACK_ITEM, false) != true){
				mAchievementList.add("1264072");
				mEdit.putBoolean(ACHIEVE_BLACK_ITEM, true);
				mEdit.commit();
			}
		}
		if(mRedItemCount >= 100){
			if(mPref.getBoolean(ACHIEVE_RED_ITEM, false) != true){
				mAchievementList.add("1264082");
				mEdit.putBoolean(ACHIEVE_RED_ITEM, true);
				mEdit.commit();
			}
		}
		if(mPurpleItemCount >= 100){
			if(mPref.getBoolean(ACHIEVE_PURPLE_ITEM, false) != true){
				mAchievementList.add("1264092");
				mEdit.putBoolean(ACHIEVE_PURPLE_ITEM, true);
				mEdit.commit();
			}
		}
		if(mYellowItemCount >= 100){
			if(mPref.getBoolean(ACHIEVE_YELLOW_ITEM, false) != true){
				mAchievementList.add("1264102");
				mEdit.putBoolean(ACHIEVE_YELLOW_ITEM, true);
				mEdit.commit();
			}
		}
		if(mGreenItemCount >= 100){
			if(mPref.getBoolean(ACHIEVE_GREEN_ITEM, false) != true){
				mAchievementList.add("1264112");
				mEdit.putBoolean(ACHIEVE_GREEN_ITEM, true);
				mEdit.commit();
			}
		}
		if(mBlueItemCount >= 100){
			if(mPref.getBoolean(ACHIEVE_BLUE_ITEM, false) != true){
				mAchievementList.add("1264122");
				mEdit.putBoolean(ACHIEVE_BLUE_ITEM, true);
				mEdit.commit();
			}
		}
		if(mSpecialItemCount >= 100){
			if(mPref.getBoolean(ACHIEVE_SPECIAL_ITEM, false) != true){
				mAchievementList.add("1264142");
				mEdit.putBoolean(ACHIEVE_SPECIAL_ITEM, true);
				mEdit.commit();
			}
		}
		// Enemy tiers at 1, 50 and 500 use the lifetime count, so they can unlock on any later
		// call once reached.
		if(mEnemyCount >= 1){
			if(mPref.getBoolean(ACHIEVE_ENEMY_1, false) != true){
				mAchievementList.add("1264172");
				mEdit.putBoolean(ACHIEVE_ENEMY_1, true);
				mEdit.commit();
			}
		}
		if(mEnemyCount >= 50){
			if(mPref.getBoolean(ACHIEVE_ENEMY_50, false) != true){
				mAchievementList.add("1264192");
				mEdit.putBoolean(ACHIEVE_ENEMY_50, true);
				mEdit.commit();
			}
		}
		if(mEnemyCount >= 500){
			if(mPref.getBoolean(ACHIEVE_ENEMY_500, false) != true){
				mAchievementList.add("1264222");
				mEdit.putBoolean(ACHIEVE_ENEMY_500, true);
				mEdit.commit();
			}
		}
		// Score tiers test only the score passed to this call, not a stored total, so one run must
		// reach a tier to unlock it.
		if(score >= 10000){
			if(mPref.getBoolean(ACHIEVE_SCORE_10000, false) != true){
				mAchievementList.add("1264372");
				mEdit.putBoolean(ACHIEVE_SCORE_10000, true);
				mEdit.commit();
			}
		}
		if(score >= 50000){
			if(mPref.getBoolean(ACHIEVE_SCORE_50000, false) != true){
				mAchievementList.add("1264382");
				mEdit.putBoolean(ACHIEVE_SCORE_50000, true);
				mEdit.commit();
			}
		}
		if(score >= 100000){
			if(mPref.getBoolean(ACHIEVE_SCORE_100000, false) != true){
				mAchievementList.add("1264412");
				mEdit.putBoolean(ACHIEVE_SCORE_100000, true);
				mEdit.commit();
			}
		}
		if(score >= 500000){
			if(mPref.getBoolean(ACHIEVE_SCORE_500000, false) != true){
				mAchievementList.add("1264432");
				mEdit.putBoolean(ACHIEVE_SCORE_500000, true);
				mEdit.commit();
			}
		}
		if(score >= 1000000){
			if(mPref.getBoolean(ACHIEVE_SCORE_1000000, false) != true){
				mAchievementList.add("1264592");
				mEdit.putBoolean(ACHIEVE_SCORE_1000000, true);
				mEdit.commit();
			}
		}
	return;
	}
	//bossを倒したとき
	public void bossCheck(boolean nightmare_flg,int stage_num){
		// In normal mode stage_num 1 to 6 selects the matching boss achievement; any other value
		// reaches the empty default and queues nothing.
		if(!nightmare_flg){//nightmareフラグが立ってないとき（通常時）
			switch(stage_num){
			case 1:
				if(mPref.getBoolean(ACHIEVE_DESTROY_BOSS1, false) != true){
					mAchievementList.add("1264012");
					mEdit.putBoolean(ACHIEVE_DESTROY_BOSS1, true);
					mEdit.commit();
				}
				break;
			case 2:
				if(mPref.getBoolean(ACHIEVE_DESTROY_BOSS2, false) != true){
					mAchievementList.add("1264022");
					mEdit.putBoolean(ACHIEVE_DESTROY_BOSS2, true);
					mEdit.commit();
				}
				break;
			case 3:
				if(mPref.getBoolean(ACHIEVE_DESTROY_BOSS3, false) != true){
					mAchievementList.add("1264032");
					mEdit.putBoolean(ACHIEVE_DESTROY_BOSS3, true);
					mEdit.commit();
				}
				break;
			case 4:
				if(mPref.getBoolean(ACHIEVE_DESTROY_BOSS4, false) != true){
					mAchievementList.add("1264042");
					mEdit.putBoolean(ACHIEVE_DESTROY_BOSS4, true);
					mEdit.commit();
				}
				break;
			case 5:
				if(mPref.getBoolean(ACHIEVE_DESTROY_BOSS5, false) != true){
					mAchievementList.add("1264052");
					mEdit.putBoolean(ACHIEVE_DESTROY_BOSS5, true);
					mEdit.commit();
				}
				break;
			case 6:
				if(mPref.getBoolean(ACHIEVE_DESTROY_BOSS6, false) != true){
					mAchievementList.add("1264062");
					mEdit.putBoolean(ACHIEVE_DESTROY_BOSS6, true);
					mEdit.commit();
				}
				break;
			default :
			}
		}else{//nightmareモードのとき
			// Any boss beaten in nightmare mode first unlocks this welcome achievement, whatever
			// the stage number.
			if(mPref.getBoolean(ACHIEVE_WELCOME_NIGHTMARE, false) != true){
				mAchievementList.add("1264242");
				mEdit.putBoolean(ACHIEVE_WELCOME_NIGHTMARE, true);
				mEdit.commit();
			}
			// nightmareのステージ番号は通常6ステージの後に続く
			switch(stage_num - 6){
			// Nightmare stages are offset by 6: stage 7 gives case 1 and stage 12 gives case 6,
			// while stage 5 gives -1 and hits the default.
			case 1:
				if(mPref.getBoolean(ACHIEVE_NIGHTMARE_STAGE_1, false) != true){
					mAchievementList.add("1264252");
					mEdit.putBoolean(ACHIEVE_NIGHTMARE_STAGE_1, true);
					mEdit.commit();
				}
				break;
			case 2:
				if(mPref.getBoolean(ACHIEVE_NIGHTMARE_STAGE_2, false) != true){
					mAchievementList.add("1264262");
					mEdit.putBoolean(ACHIEVE_NIGHTMARE_STAGE_2, true);
					mEdit.commit();
				}
				break;
			case 3:
				if(mPref.getBoolean(ACHIEVE_NIGHTMARE_STAGE_3, false) != true){
					mAchievementList.add("1264272");
					mEdit.putBoolean(ACHIEVE_NIGHTMARE_STAGE_3, true);
					mEdit.commit();
				}
				break;
			case 4:
				if(mPref.getBoolean(ACHIEVE_NIGHTMARE_STAGE_4, false) != true){
					mAchievementList.add("1264282");
					mEdit.putBoolean(ACHIEVE_NIGHTMARE_STAGE_4, true);
					mEdit.commit();
				}
				break;
			case 5:
				if(mPref.getBoolean(ACHIEVE_NIGHTMARE_STAGE_5, false) != true){
					mAchievementList.add("1264292");
					mEdit.putBoolean(ACHIEVE_NIGHTMARE_STAGE_5, true);
					mEdit.commit();
				}
				break;
			case 6://sloth
				if(mPref.getBoolean(ACHIEVE_NIGHTMARE_STAGE_6, false) != true){
					mAchievementList.add("1264302");
					mEdit.putBoolean(ACHIEVE_NIGHTMARE_STAGE_6, true);
					mEdit.commit();
				}

				// Checked on its own flag, so clearing nightmare stage 6 queues this id once even
				// if the stage 6 flag was set earlier.
				if(mPref.getBoolean(ACHIEVE_PEACE, false) != true){
					mAchievementList.add("1264312");
					mEdit.putBoolean(ACHIEVE_PEACE, true);
					mEdit.commit();
				}
				break;
			default :
				break;
			}
		}
	}
}
