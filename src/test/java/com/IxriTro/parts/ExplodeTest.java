/*
 * Checks every explosion kind against ExplodeManager. Each must keep its own copy of the start
 * position. Under repeated move, delete and draw it must show each frame of its private mImageList
 * once, in order, and then be removed.
 */
package com.IxriTro.parts;

import static org.junit.Assert.*;

import com.IxriTro.util.Position;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExplodeTest {
	private Play p;

	@After
	public void tearDown() {
		p.release();
	}

	@Test
	public void explosionShowsEachFrameOnceThenIsRemoved() throws Exception {
		p = new Play(1, false);
		Position at = new Position(100, 100);
		ExplodeBase[] explodes = {new EnemyExplode(at, p.ctx), new RockExplode(at, p.ctx), new ShieldExplode(at, p.ctx),
				new AllyExplode(at, p.ctx), new BossExplode_BigBlack(at, p.ctx), new BossExplode_Nightmare(at, p.ctx)};
		// The shared Position is changed after construction, so the later x of 100 proves each
		// explosion copied it.
		at.x = 300;
		for (ExplodeBase e : explodes) {
			assertEquals("stays where it started", 100, e.getPosition().x);
			// The frame ids are read from the private array by reflection to serve as the expected
			// sequence.
			Field f = e.getClass().getDeclaredField("mImageList");
			f.setAccessible(true);
			List<Integer> frames = new ArrayList<>();
			for (int id : (int[]) f.get(e)) frames.add(id);

			p.xm.addObject(e);
			List<Integer> shown = new ArrayList<>();
			for (int t = 0; t < 100 && !Play.of(p.xm).isEmpty(); t++) {
				p.xm.move();
				p.xm.deleteObject();
				p.xm.onDraw(p.canvas);
				// A frame is recorded only while the explosion is still held, so nothing is
				// counted after its removal.
				if (Play.of(p.xm).contains(e)) shown.add(e.mResID);
			}
			assertEquals(e.getClass().getSimpleName(), frames, shown);
		}
	}
}
