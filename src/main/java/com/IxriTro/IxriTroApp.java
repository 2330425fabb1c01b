package com.IxriTro;

import android.app.Application;

/**
 * アプリケーションクラス
 * gameover_flg stops the game loop from drawing; GameActivity sets it at game over and clears it
 * for every new game.
 */
public class IxriTroApp extends Application {
	/**
	 * Shared through the Application instance, so it outlives each activity.
	 */
	public boolean gameover_flg = false;
}
