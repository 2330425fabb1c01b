/*
 * Kinds of falling items; each item class sets one through setItem.
 */
package com.IxriTro.util;

/**
 * アイテムの種類
 */
public enum Item {
	SpeedUp, DoubleShot, BackShot, PowerShot, Shield, Rainbow,
	Star_Red, Star_Orange, Star_Purple, Star_Yellow, Star_Green, Star_Pink,
	Black, Item_Point
}
