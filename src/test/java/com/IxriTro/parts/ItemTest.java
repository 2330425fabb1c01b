/*
 * Tests ItemManager.hit with items placed on the ship's position. It sums the scores picked up in
 * one frame and posts one message per scoring item. Each power-up changes shot speed, shot flags
 * or shield power in a set way and pays a 1000 bonus when already maxed. A RainbowItem destroys
 * ordinary enemies but not a boss.
 */
package com.IxriTro.parts;

import static org.junit.Assert.*;

import com.IxriTro.util.Position;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {
	private Play p;

	@After
	public void tearDown() {
		p.release();
	}

	/** Drops the item onto the ship and runs ItemManager's pickup; returns the score it gave. */
	private int pick(ItemBase item) {
		// Copying the ship's position makes the item overlap the ship, so one hit call picks it
		// up.
		item.setPosition(new Position(p.ally.getPosition()));
		p.im.addObject(item);
		int score = p.im.hit(p.am);
		assertFalse("picked up", Play.of(p.im).contains(item));
		return score;
	}

	@Test
	public void itemsPickedInOneFrameAddTheirScores() {
		p = new Play(1, false);
		// 150 + 275 = 425 is expected from the two point items, and the SpeedItem adds 0, so only
		// two messages appear.
		for (int score : new int[] { 150, 275 }) {
			PointItem item = new PointItem(new Position(p.ally.getPosition()), p.ctx);
			item.setScore(score);
			p.im.addObject(item);
		}
		p.im.addObject(new SpeedItem(new Position(p.ally.getPosition()), p.ctx));	// worth nothing
		assertEquals(425, p.im.hit(p.am));
		assertEquals(2, Play.of(p.mm).size());
	}

	@Test
	public void powerUpsDoWhatItemManagerSays() {
		p = new Play(1, false);
		Position at = new Position(0, 0);
		// The starting shot speed is 9, and each SpeedItem lowers it by one.
		assertEquals(9, p.am.getShotSpeed());
		assertEquals(0, pick(new SpeedItem(at, p.ctx)));
		assertEquals(8, p.am.getShotSpeed());

		assertEquals(0, pick(new DoubleShotItem(at, p.ctx)));
		// Shot flags are compared as bits: DoubleShot adds 2, BackShot adds 4, and PowerShot swaps
		// 1 for 8.
		assertEquals(1 | 2, p.ally.getShot());
		assertEquals(0, pick(new BackShotItem(at, p.ctx)));
		assertEquals(1 | 2 | 4, p.ally.getShot());
		assertEquals(0, pick(new PowerShotItem(at, p.ctx)));
		assertEquals("power replaces normal", 2 | 4 | 8, p.ally.getShot());
		assertEquals("already held: bonus", 1000, pick(new PowerShotItem(at, p.ctx)));
		assertEquals("1000", Play.of(p.mm).get(0).getMessage());

		// Starting at 5 lets one ShieldItem reach the cap of 6, so the next one pays 1000 instead.
		p.ally.setPower(5);
		assertEquals(0, pick(new ShieldItem(at, p.ctx)));
		assertEquals(6, p.ally.getPower());
		assertEquals("capped at 6", 1000, pick(new ShieldItem(at, p.ctx)));
		assertEquals(6, p.ally.getPower());

		// Each BlackItem undoes one upgrade. The first restores speed 8 to 9, the second turns
		// 2|4|8 back into 1|2|4, and the third drops the double bit, leaving 1|4.
		assertEquals(0, pick(new BlackItem(at, p.ctx)));
		assertEquals("slower first", 9, p.am.getShotSpeed());
		assertEquals(0, pick(new BlackItem(at, p.ctx)));
		assertEquals("then power back to normal", 1 | 2 | 4, p.ally.getShot());
		pick(new BlackItem(at, p.ctx));
		assertEquals("then double", 1 | 4, p.ally.getShot());

		EnemyType1 enemy = new EnemyType1(Play.SCREEN, p.ctx);
		EnemyBoss1 boss = new EnemyBoss1(Play.SCREEN, p.ctx);
		p.em.addObject(enemy);
		p.em.addObject(boss);
		// The rainbow item is removed on pickup, so the single item left is the PointItem dropped
		// by the destroyed enemy, while the boss keeps slot 1.
		pick(new RainbowItem(at, p.ctx));
		assertNull("non-boss destroyed", p.em.getObject(0));
		assertSame(boss, p.em.getObject(1));
		List<BaseObject> left = Play.of(p.im);
		assertEquals(1, left.size());
		assertTrue(left.get(0) instanceof PointItem);
		assertTrue(Play.of(p.xm).get(0) instanceof EnemyExplode);
	}
}
