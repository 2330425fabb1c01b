package com.IxriTro.util;

/**
 * 効果音の種類. EffectSoundManager sizes its arrays by Item_End's ordinal, so Item_End must stay last.
 */
public enum EffectSoundFrequency {
	Shot, Enemy_Destroy, Meteor_Destroy, Star_Item, Ally_Destroy, Boss_Destroy,
	Title_SE, Hit, Powerup, Flash,
	/**
	 * New kinds go above Item_End. Its ordinal, 10, is the count of kinds.
	 */
	Item_End
}
