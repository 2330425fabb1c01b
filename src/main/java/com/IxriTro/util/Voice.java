/*
 * Names the kinds of voice the game can play.
 */
package com.IxriTro.util;

/**
 * 音声の種類
 */
public enum Voice {
	GameStart, Boss, SpeedUp, DoubleShot, BackShot, PowerShot, Shield, Black
}
