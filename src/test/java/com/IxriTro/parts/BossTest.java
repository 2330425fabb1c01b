/*
 * Checks, for each of the six bosses, the bullets it fires in normal and nightmare mode and what
 * it leaves when killed. The Play fixture is built for each case and released after it. The first
 * test sets a bullet frequency of 1000, makes one shot call, and encodes each bullet as its kind,
 * direction, power and image. The kind is aim for EnemyBullet_Type1 and down otherwise, and the
 * power is max for Integer.MAX_VALUE. The encoded bullets are joined by "|" and compared with a
 * table. The second brings a boss's power to 1 and fires one ally bullet from below until the boss
 * is gone, then checks the score, the defeat callback, the explosion and twenty point items.
 */
package com.IxriTro.parts;

import static org.junit.Assert.*;

import com.IxriTro.util.Position;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BossTest {
	private Play p;

	@After
	public void tearDown() {
		p.release();
	}

	private EnemyBase boss(int n) {
		switch (n) {
			case 1: return new EnemyBoss1(Play.SCREEN, p.ctx);
			case 2: return new EnemyBoss2(Play.SCREEN, p.ctx);
			case 3: return new EnemyBoss3(Play.SCREEN, p.ctx);
			case 4: return new EnemyBoss4(Play.SCREEN, p.ctx);
			case 5: return new EnemyBoss5(Play.SCREEN, p.ctx);
			default: return new EnemyBoss6(Play.SCREEN, p.ctx);
		}
	}

	@Test
	public void bossShotsFollowEnemyManagersCaseForTheirKind() {
		String aim = "aim 0,20 1 enemy_bullet";
		String fan3 = "down -5,15 1 enemy_big3_bullet|down 0,15 1 enemy_big3_bullet|down 5,15 1 enemy_big3_bullet";
		String fan6 = "down -5,15 max boss3_bullet|down 0,15 max boss3_bullet|down 5,15 max boss3_bullet";
		// Row n−1 holds boss n, with normal in column 0 and nightmare in column 1. For every boss
		// except the fifth, nightmare adds exactly one shot: boss 1 adds a down enemy_bullet and
		// bosses 2, 3, 4 and 6 add the aimed enemy_bullet.
		String[][] expected = {
			{"aim 0,11 max boss1_bullet", "down 0,11 1 enemy_bullet|aim 0,11 max boss1_bullet"},
			{"down 0,11 1 enemy_big1_bullet", "down 0,11 1 enemy_big1_bullet|" + aim},
			{"down 0,11 1 enemy_big2_bullet|down 0,11 1 enemy_big2_bullet",
				"down 0,11 1 enemy_big2_bullet|down 0,11 1 enemy_big2_bullet|" + aim},
			{fan3, fan3 + "|" + aim},
			{"down 0,11 max boss2_bullet|down 0,11 max boss2_bullet|aim 0,20 1 enemy_bullet2",
				"down 0,11 max boss2_bullet|down 0,11 max boss2_bullet|aim 0,20 1 enemy_bullet2"},
			{fan6, fan6 + "|" + aim}};
		for (int n = 1; n <= 6; n++) {
			for (int nightmare = 0; nightmare < 2; nightmare++) {
				p = new Play(1, nightmare == 1);
				EnemyBase boss = boss(n);
				p.em.addObject(boss);
				boss.setBulletFrequency(1000);
				p.em.shot(p.ally, p.ctx);
				List<String> shots = new ArrayList<>();
				for (BaseObject o : Play.of(p.ebm)) {
					shots.add((o instanceof EnemyBullet_Type1 ? "aim " : "down ") + o.mDirection.dx + "," + o.mDirection.dy
							+ " " + (o.getPower() == Integer.MAX_VALUE ? "max" : o.getPower()) + " " + p.image(o));
				}
				// The message names the boss and mode, so a failing case can be found in the
				// table.
				assertEquals("boss " + n + " nightmare " + nightmare, expected[n - 1][nightmare], String.join("|", shots));
				p.release();
			}
		}
	}

	@Test
	public void killedBossDropsItemsAddsScoreAndCallsDefeatListener() {
		// The value of each point item, indexed by boss number minus 1: boss 1 drops 400 and boss
		// 6 drops 1200.
		int[] drops = {400, 200, 600, 1000, 800, 1200};
		for (int n = 1; n <= 6; n++) {
			p = new Play(n, false);
			EnemyBase boss = boss(n);
			// Putting the boss at y 100 places it above the ship, which sits at y 400.
			boss.getPosition().y = 100;
			int[] defeated = {0};
			boss.setBossDefeatListener(() -> defeated[0]++);
			p.em.addObject(boss);
			// Adding 1 minus the current power leaves exactly 1 whatever the start; from 500 it
			// adds −499.
			boss.gainPower(1 - boss.getPower());
			p.ally.setPosition(new Position(216, 400));
			p.abm.addBullet(p.ally);
			int score = 0;
			// Runs up to 30 rounds of moving bullets and resolving hits, until the boss's slot is
			// empty.
			for (int t = 0; t < 30 && p.em.getObject(0) != null; t++) {
				p.abm.move();
				score += p.abm.hitBullet(p.em);
			}
			assertNull(p.em.getObject(0));
			assertTrue(boss.getScore() > 0);
			assertEquals(boss.getScore(), score);
			assertEquals(1, defeated[0]);
			// The first explosion listed must be the big black boss explosion.
			assertTrue(Play.of(p.xm).get(0) instanceof BossExplode_BigBlack);
			List<BaseObject> items = Play.of(p.im);
			assertEquals(20, items.size());
			// After one move step the 20 items must show exactly 10 different x positions.
			p.im.move();
			Set<Integer> xs = new HashSet<>();
			for (BaseObject item : items) {
				assertTrue(item instanceof PointItem);
				assertEquals("boss " + n, drops[n - 1], item.getScore());
				xs.add(item.getPosition().x);
			}
			assertEquals("items spread from their own copies of the drop point", 10, xs.size());
			p.release();
		}
	}
}
