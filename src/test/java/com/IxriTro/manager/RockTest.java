/*
 * Exercises RockManager's collisions with ship bullets, with other rocks at creation, and with the
 * ship itself. setUp releases the shared managers, takes fresh instances and sets StageManager to
 * stage 2, normal mode and no game over, because one test ends the game. rockAt makes a Rock2 of
 * kind Rock1 in a 480x800 field without adding it. shipAt builds a ship with state 9 and adds it
 * to the ally manager.
 */
package com.IxriTro.manager;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Rect;

import com.IxriTro.parts.AllyBase;
import com.IxriTro.parts.Rock1;
import com.IxriTro.parts.Rock2;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.Position;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RockTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private RockManager rocks;
	private AllyManager allies;
	private ItemManager items;
	private AllyBulletManager shots;

	@Before
	public void setUp() {
		RockManager.getInstance(app).release();
		AllyManager.getInstance(app).release();
		ItemManager.getInstance(app).release();
		AllyBulletManager.getInstance(app).release();
		ExplodeManager.getInstance(app).release();
		rocks = RockManager.getInstance(app);
		allies = AllyManager.getInstance(app);
		items = ItemManager.getInstance(app);
		shots = AllyBulletManager.getInstance(app);
		StageManager stage = StageManager.getInstance();
		stage.setStage(2);
		stage.setNightMareFlag(false);
		stage.setGameOverFlag(false);
	}

	Rock2 rockAt(int x, int y) {
		Rock2 rock = new Rock2(new Rect(0, 0, 480, 800), app);
		rock.setRockKind(EnemyKind.Rock1);
		rock.setPosition(new Position(x, y));
		return rock;
	}

	AllyBase shipAt(int x, int y) {
		AllyBase ship = new AllyBase(app);
		ship.setAllyState(app.getResources(), 9);
		ship.setPosition(new Position(x, y));
		allies.addObject(ship);
		return ship;
	}

	@Test
	public void shotRockDropsItemAndScore() {
		AllyBase ship = shipAt(100, 600);
		ship.setShot(1);
		Rock2 rock = rockAt(100, 100);
		rocks.addObject(rock);
		int score = 0;
		// Runs up to 20 rounds until slot 0 is empty. Each round adds a bullet at the ship, moves
		// bullet 0 onto the rock at (100,100) and resolves hits.
		for (int i = 0; i < 20 && rocks.getObject(0) != null; i++) {
			shots.addBullet(ship);
			shots.setPostion(0, new Position(100, 100));
			score += shots.hitBullet(rocks, items);
		}
		assertNull(rocks.getObject(0));
		assertTrue(score > 0);
		// The summed score equals the rock's own score, so a rock scores only once, on the round
		// that removes it.
		assertEquals(rock.getScore(), score);
		// The item drops where the rock was, at (100,100).
		assertEquals(100, items.getPosition(0).x);
		assertEquals(100, items.getPosition(0).y);
	}

	@Test
	public void newRockOverlappingAnotherIsDropped() {
		Rock2 rock = rockAt(100, 100);
		rocks.addObject(rock);
		// The offsets below use the rock's own size, so the test holds for any rock image.
		int w = rock.getSize().mWidth, h = rock.getSize().mHeight;
		assertTrue(rocks.isOverlappedRock(rockAt(100 + w / 2, 100 + h / 2)));
		// Rocks whose edges just touch, w and h apart, still count as overlapping; one pixel
		// further in x or y does not.
		assertTrue("touching edges count", rocks.isOverlappedRock(rockAt(100 + w, 100 + h)));
		assertFalse(rocks.isOverlappedRock(rockAt(100 + w + 1, 100)));
		assertFalse(rocks.isOverlappedRock(rockAt(100, 100 - h - 1)));
	}

	@Test
	public void rockHittingShipCostsShield() {
		AllyBase ship = shipAt(200, 600);
		// With the ship's power at 1, the first rock hit leaves the shield at 0 without ending the
		// game, and a second hit then sets game over.
		ship.setPower(1);
		rocks.addObject(new Rock1(new Position(200, 600), app));
		// A Rock1 in slot 0 is a background rock and is not counted as a hit.
		assertFalse("the background rock does not collide", rocks.isHit(allies));
		rocks.addObject(rockAt(200, 600));
		assertTrue(rocks.isHit(allies));
		assertEquals(0, allies.getShield());
		// The rock that hit is removed from its slot.
		assertNull(rocks.getObject(1));
		assertFalse(StageManager.getInstance().getGameOverFlag());
		rocks.addObject(rockAt(210, 610));
		assertTrue(rocks.isHit(allies));
		assertTrue("a hit with no shield left ends the game", StageManager.getInstance().getGameOverFlag());
	}
}
