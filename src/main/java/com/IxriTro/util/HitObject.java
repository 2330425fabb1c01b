package com.IxriTro.util;

/**
 * 当たり判定クラス
 */
public class HitObject {

	/**
	 * Box overlap test. Edges that only touch count as a hit, as in TitleThread.hitCheckBox.
	 * @return false when the boxes do not overlap or any argument is null
	 */
	public static boolean isHit(Position position1, Size size1, Position position2, Size size2) {
		if(position1 == null || size1 == null || position2 == null || size2 == null) {
			return false;
		}

		// Example: a box at x 0 with width 10 and one at x 10 hit, since 10 >= 10.
		return position1.x + size1.mWidth >= position2.x
			&& position1.x <= position2.x + size2.mWidth
			&& position1.y + size1.mHeight >= position2.y
			&& position1.y <= position2.y + size2.mHeight;
	}
}
