/*
 * Tests enemy deaths and enemy fire in the shared Play harness. Ship shots kill an enemy, which
 * leaves a PointItem and an EnemyExplode. The item falls onto the ship, and its score appears as a
 * message that later clears. An aimed bullet travels at the ship and costs one shield. Each of six
 * enemy types turns its bullets still in flight into two stars of its own colour when killed. Each
 * test builds its own Play on the shared manager singletons, and tearDown releases them again.
 */
package com.IxriTro.parts;

import static org.junit.Assert.*;

import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnemyTest {
	/**
	 * Every test must assign p before it ends, because tearDown calls release on it.
	 */
	private Play p;

	@After
	public void tearDown() {
		p.release();
	}

	@Test
	public void shotEnemyLeavesPointItemAndExplosionAndPickupShowsScore() {
		p = new Play(1, false);
		EnemyType1 enemy = new EnemyType1(Play.SCREEN, p.ctx);
		// Play puts the ship at (216,700), so an enemy at x 220 stands almost straight above it,
		// in the path of its shots.
		enemy.setPosition(new Position(220, 200));
		p.em.addObject(enemy);
		// With the shot flag set, each Play.tick adds a ship bullet.
		p.am.setShot(true);
		int t = 0;
		while (p.em.getObject(0) != null && t++ < 60) p.tick();
		assertNull("killed by the ship's shots", p.em.getObject(0));
		// The kill adds nothing to gain; the enemy's score arrives only when its dropped item is
		// picked up.
		assertEquals(0, p.gain);
		List<BaseObject> items = Play.of(p.im);
		assertEquals(1, items.size());
		assertTrue(items.get(0) instanceof PointItem);
		assertEquals(enemy.getScore(), items.get(0).getScore());
		assertEquals(enemy.getPosition().x, items.get(0).getPosition().x);
		assertTrue(Play.of(p.xm).get(0) instanceof EnemyExplode);

		while (!Play.of(p.im).isEmpty() && t++ < 200) p.tick();
		assertEquals("the falling item is picked up", enemy.getScore(), p.gain);
		List<BaseObject> messages = Play.of(p.mm);
		assertEquals(1, messages.size());
		assertEquals(String.valueOf(enemy.getScore()), messages.get(0).getMessage());
		// The score message is expected to expire within 30 ticks.
		for (int i = 0; i < 30; i++) p.tick();
		assertTrue(Play.of(p.mm).isEmpty());
	}

	@Test
	public void aimedBulletFliesAtShipAndCostsOneShield() {
		p = new Play(1, false);
		EnemyType1 enemy = new EnemyType1(Play.SCREEN, p.ctx);
		enemy.setPosition(new Position(20, 100));
		p.em.addObject(enemy);
		// The frequency is raised only for this one direct shot call and then set to 0, so later
		// ticks fire nothing and exactly one bullet is in flight.
		enemy.setBulletFrequency(1000);
		p.em.shot(p.ally, p.ctx);
		enemy.setBulletFrequency(0);
		List<BaseObject> bullets = Play.of(p.ebm);
		assertEquals(1, bullets.size());
		EnemyBullet_Type1 b = (EnemyBullet_Type1) bullets.get(0);
		assertEquals(0, b.getId());
		assertEquals("enemy_bullet1", p.image(b));
		// 240,728 is the ship's centre for its position of 216,700, and the bullet's centre is 5
		// px in from its corner. The direction ratio must match this aim within 0.1, and the
		// direction vector's length must equal the bullet speed within 1.
		double tx = 240 - (b.getPosition().x + 5), ty = 728 - (b.getPosition().y + 5);
		assertEquals(tx / ty, (double) b.mDirection.dx / b.mDirection.dy, 0.1);
		assertEquals(b.getSpeed(), Math.hypot(b.mDirection.dx, b.mDirection.dy), 1);

		int shield = p.ally.getPower();
		// The loop stops once the bullet has hit or left the screen, capped at 100 ticks.
		for (int t = 0; t < 100 && !Play.of(p.ebm).isEmpty(); t++) p.tick();
		assertTrue(Play.of(p.ebm).isEmpty());
		assertEquals(shield - 1, p.ally.getPower());
		assertTrue(Play.of(p.xm).get(0) instanceof ShieldExplode);
	}

	@Test
	public void killedEnemysBulletsTurnIntoStarsOfItsColour() {
		// stars[k] is the colour expected from enemies[k].
		Item[] stars = {Item.Star_Red, Item.Star_Orange, Item.Star_Purple, Item.Star_Yellow, Item.Star_Green, Item.Star_Pink};
		for (int kind = 0; kind < 6; kind++) {
			p = new Play(1, false);
			// With the ship at x 16, under the enemy at x 20, the ship bullets added below fly
			// into it.
			p.ally.setPosition(new Position(16, 400));
			EnemyBase[] enemies = {new EnemyType1(Play.SCREEN, p.ctx), new EnemyType2(Play.SCREEN, p.ctx),
					new EnemyType3(Play.SCREEN, p.ctx, p.ally), new EnemyType4(Play.SCREEN, p.ctx),
					new EnemyType5(Play.SCREEN, p.ctx), new EnemyType6(Play.SCREEN, p.ctx)};
			EnemyBase enemy = enemies[kind];
			enemy.setPosition(new Position(20, 100));
			p.em.addObject(enemy);
			enemy.setBulletFrequency(1000);
			// Two shots leave two bullets, which become the two stars next to the enemy's own
			// drop.
			p.em.shot(p.ally, p.ctx);
			p.em.shot(p.ally, p.ctx);
			enemy.setBulletFrequency(0);
			// No enemy bullet moves before the kill, because the loop below only steps ship
			// bullets, so the stars should appear at the y where the bullets were fired.
			Position shotAt = new Position(Play.of(p.ebm).get(0).getPosition());
			for (int t = 0; t < 100 && p.em.getObject(0) != null; t++) {
				p.abm.addBullet(p.ally);
				p.abm.move();
				p.abm.deleteObject(Play.SCREEN);
				p.abm.hitBullet(p.em);
			}
			assertNull(p.em.getObject(0));
			assertTrue(Play.of(p.ebm).isEmpty());
			List<BaseObject> items = Play.of(p.im);
			// The first item is the enemy's drop and items 1 and 2 are the stars.
			assertEquals(3, items.size());
			for (BaseObject star : items.subList(1, 3)) {
				assertEquals(kind + ": star colour", stars[kind], ((ItemBase) star).getItem());
				assertEquals(shotAt.y, star.getPosition().y);
			}
			// Each kind gets a fresh Play on the same singletons, so the previous one is released
			// here; tearDown releases the last one again.
			p.release();
		}
	}
}
