package com.IxriTro.manager;

/**
 * ステージ管理クラス. Holds the raw stage (1-6, nightmare 7-12, higher after further clears), the
 * nightmare mode of the current game and its game-over flag.
 */
public class StageManager {

	// 各ステージの長さ（秒）
	private static final int[] STAGE_LENGTH = { 60, 70, 80, 90, 100, 110 };

	private static StageManager mSelf = null;

	private int mStage = 1;
	private boolean mNightMareFlag = false;
	private boolean mGameOverFlag = false;

	private StageManager() {
	}

	/**
	 * Only creation is synchronized. The getters and setters are not.
	 */
	public static synchronized StageManager getInstance() {
		if(mSelf == null) {
			mSelf = new StageManager();
		}
		return mSelf;
	}

	public int getStage() {
		return mStage;
	}

	public void setStage(int stage) {
		mStage = stage;
	}

	public boolean getNightMareFlag() {
		return mNightMareFlag;
	}

	public void setNightMareFlag(boolean flag) {
		mNightMareFlag = flag;
	}

	public boolean getGameOverFlag() {
		return mGameOverFlag;
	}

	public void setGameOverFlag(boolean flag) {
		mGameOverFlag = flag;
	}

	/**
	 * Seconds of normal play before the boss of the stage. Any stage from 1 up maps to its slot.
	 */
	public int getStageLength(int stage) {
		// Stages beyond 6 wrap around, for example stage 7 gives (7-1)%6=0, which is 60 seconds,
		// and stage 12 gives 110. A stage below 1 gives a negative index and throws.
		return STAGE_LENGTH[(stage - 1) % STAGE_LENGTH.length];
	}
}
