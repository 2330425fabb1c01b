/*
 * Test harness over the game's singleton managers. The constructor releases any earlier state,
 * sets the stage flags, seeds Random with the stage and adds one ship at (216,700) to AllyManager.
 * tick replays one frame in a fixed order: enemies, the ship, ship bullets, items, explosions and
 * messages. The kill and pickup scores of that frame are added to gain. of() reads a manager's
 * live objects by reflection, and image() names an object's drawable resource.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.IxriTro.manager.AchievementManager;
import com.IxriTro.manager.AllyBulletManager;
import com.IxriTro.manager.AllyManager;
import com.IxriTro.manager.BaseManager;
import com.IxriTro.manager.EffectSoundManager;
import com.IxriTro.manager.EnemyBulletManager;
import com.IxriTro.manager.EnemyManager;
import com.IxriTro.manager.ExplodeManager;
import com.IxriTro.manager.ItemManager;
import com.IxriTro.manager.MessageManager;
import com.IxriTro.manager.StageManager;
import com.IxriTro.manager.VoiceManager;
import com.IxriTro.util.Position;
import com.IxriTro.util.Random;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helper: fresh managers and one pass of StageView's loop over them on a 480x800 canvas. */
class Play {
	/**
	 * Objects leaving this 480x800 rectangle are deleted; it matches the canvas size.
	 */
	static final Rect SCREEN = new Rect(0, 0, 480, 800);
	final Context ctx = RuntimeEnvironment.getApplication();
	final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
	final EnemyManager em;
	final EnemyBulletManager ebm;
	final AllyManager am;
	final AllyBulletManager abm;
	final ItemManager im;
	final ExplodeManager xm;
	final MessageManager mm;
	final AllyBase ally;
	/**
	 * Sums the scores returned by hitBullet and im.hit over all ticks.
	 */
	int gain;

	Play(int stage, boolean nightmare) {
		// The managers are singletons that keep objects between tests, so they are emptied before
		// this Play takes them.
		release();
		StageManager.getInstance().setStage(stage);
		StageManager.getInstance().setNightMareFlag(nightmare);
		StageManager.getInstance().setGameOverFlag(false);
		// Seeding with the stage number makes random behaviour repeat from run to run for a given
		// stage.
		Random.getInstance().setSeed(stage);
		AchievementManager.getInstance().init(ctx);
		em = EnemyManager.getInstance(ctx);
		ebm = em.getEnemyBulletManager();
		am = AllyManager.getInstance(ctx);
		abm = AllyBulletManager.getInstance(ctx);
		im = ItemManager.getInstance(ctx);
		xm = ExplodeManager.getInstance(ctx);
		mm = MessageManager.getInstance(ctx);
		ally = new AllyBase(ctx);
		ally.setAllyState(ctx.getResources(), 9);
		ally.setPosition(new Position(216, 700));
		am.addObject(ally);
	}

	void release() {
		EnemyManager.getInstance(ctx).release();
		AllyManager.getInstance(ctx).release();
		AllyBulletManager.getInstance(ctx).release();
		ItemManager.getInstance(ctx).release();
		ExplodeManager.getInstance(ctx).release();
		MessageManager.getInstance(ctx).release();
		EffectSoundManager.getInstance(ctx).release();
		VoiceManager.getInstance(ctx).release();
		StageManager.getInstance().setStage(1);
		StageManager.getInstance().setNightMareFlag(false);
		StageManager.getInstance().setGameOverFlag(false);
	}

	/** moveEnemy, drawAlly, moveAllyBullet, moveItem, drawExplode, drawMessage. */
	void tick() {
		// Enemies move, drop off-screen ones, draw, fire at the ship and then test collisions with
		// the ship and its bullets, before the ship's side runs.
		em.move();
		em.deleteObject(SCREEN);
		em.onDraw(canvas);
		em.shot(am.getObject(), ctx);
		em.isHit(am);
		em.isHitBullet(am);
		am.onDraw(canvas);
		// Ship bullets are added only while AllyManager's shot flag is on.
		if (am.isShot()) abm.addBullet(am.getObject());
		abm.move();
		abm.deleteObject(SCREEN);
		abm.onDraw(canvas);
		gain += abm.hitBullet(em);
		im.move();
		im.deleteObject(SCREEN);
		im.onDraw(canvas);
		gain += im.hit(am);
		xm.move();
		// Explosions and messages take no screen rectangle here; the tests show them leaving once
		// their frames or time run out.
		xm.deleteObject();
		xm.onDraw(canvas);
		mm.move();
		mm.deleteObject();
		mm.onDraw(canvas);
	}

	/** The objects a manager holds now. */
	static List<BaseObject> of(BaseManager manager) {
		try {
			// The private mObject array is read directly. Null slots are skipped, so list indexes
			// can differ from getObject slots.
			Field f = BaseManager.class.getDeclaredField("mObject");
			f.setAccessible(true);
			List<BaseObject> list = new ArrayList<>();
			for (BaseObject o : (BaseObject[]) f.get(manager)) if (o != null) list.add(o);
			return list;
		} catch (ReflectiveOperationException e) {
			// A reflection failure becomes an AssertionError, so the test fails instead of having
			// to declare the exception.
			throw new AssertionError(e);
		}
	}

	String image(BaseObject o) {
		// The resource entry name lets tests compare images by name.
		return ctx.getResources().getResourceEntryName(o.mResID);
	}
}
