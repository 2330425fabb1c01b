/*
 * Kinds of enemies, bosses and rocks; Rock1 tags itself EnemyKind.Rock1.
 */
package com.IxriTro.util;

/**
 * 敵の種類
 */
public enum EnemyKind {
	Type1, Type2, Type3, Type4, Type5, Type6,
	Boss1, Boss2, Boss3, Boss4, Boss5, Boss6,
	Rock1, Rock2
}
