/*
 * Decodes a fixed set of drawable resources into bitmaps once, when the shared instance is first
 * built, and hands them out by resource id afterwards. getInstance builds the instance and with it
 * the whole cache, while getObject only returns whatever instance exists, so getObject returns
 * null until getInstance has run once. All lookups go through one HashMap keyed by the same
 * resource id that was decoded, so callers pass R.drawable ids directly.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.IxriTro.R;

import java.util.HashMap;

public class CacheImageManager {
	/**
	 * Kept from the first getInstance call; used to reach the resources during loading.
	 */
	private Context mContext;
	/**
	 * Resource id to decoded bitmap; filled once in the constructor and only read afterwards.
	 */
	private HashMap<Integer, Bitmap> mBitmapResource;
	private static CacheImageManager mSelf = null;

	/**
	 * プライベートコンストラクタ
	 * @param context
	 */
	private CacheImageManager(Context context) {
		mContext = context;
		mBitmapResource = new HashMap<Integer, Bitmap>();
		// Loading runs on the calling thread, so the first getInstance call pays the decoding time
		// for every image listed below.
		readImageFromResource();
	}

	/**
	 * 生成する
	 * @param context
	 * @return CacheImageManager
	 */
	public static CacheImageManager getInstance(Context context) {
		// The context passed on later calls is ignored once the instance exists.
		if (mSelf == null) {
			mSelf = new CacheImageManager(context);
		}

		return mSelf;
	}

	/**
	 * インスタンスを取得する
	 * @return
	 */
	public static CacheImageManager getObject() {
		// Creates nothing; before any getInstance call this returns null.
		return mSelf;
	}

	/**
	 * 画像リソースを読み込む
	 */
	private void readImageFromResource() {
		// Each entry is decoded with default options, so its bitmap follows the density scaling
		// Resources applies to that drawable.
		Resources resources = mContext.getResources();
		// One try block wraps every entry, so an exception stops the remaining entries while those
		// already put stay in the map.
		try {
			// Each line uses the id both as the key and as the resource to decode, so a lookup by
			// an R.drawable id returns that drawable's bitmap.
			mBitmapResource.put(R.drawable.rock2, BitmapFactory.decodeResource(resources, R.drawable.rock2));
			mBitmapResource.put(R.drawable.rock2_background, BitmapFactory.decodeResource(resources, R.drawable.rock2_background));
			mBitmapResource.put(R.drawable.rock3, BitmapFactory.decodeResource(resources, R.drawable.rock3));
			mBitmapResource.put(R.drawable.rock4, BitmapFactory.decodeResource(resources, R.drawable.rock4));
			mBitmapResource.put(R.drawable.planet1, BitmapFactory.decodeResource(resources, R.drawable.planet1));
			mBitmapResource.put(R.drawable.planet2, BitmapFactory.decodeResource(resources, R.drawable.planet2));
			mBitmapResource.put(R.drawable.planet3, BitmapFactory.decodeResource(resources, R.drawable.planet3));
			mBitmapResource.put(R.drawable.planet4, BitmapFactory.decodeResource(resources, R.drawable.planet4));
			mBitmapResource.put(R.drawable.enemy1, BitmapFactory.decodeResource(resources, R.drawable.enemy1));
			mBitmapResource.put(R.drawable.enemy2, BitmapFactory.decodeResource(resources, R.drawable.enemy2));
			mBitmapResource.put(R.drawable.enemy3, BitmapFactory.decodeResource(resources, R.drawable.enemy3));
			mBitmapResource.put(R.drawable.enemy4, BitmapFactory.decodeResource(resources, R.drawable.enemy4));
			// The enemy4 images have _left and _right variants here and in the n-suffixed set
			// below; each variant is its own entry and is looked up by its own id.
			mBitmapResource.put(R.drawable.enemy4_left, BitmapFactory.decodeResource(resources, R.drawable.enemy4_left));
			mBitmapResource.put(R.drawable.enemy4_right, BitmapFactory.decodeResource(resources, R.drawable.enemy4_right));
			mBitmapResource.put(R.drawable.enemy5, BitmapFactory.decodeResource(resources, R.drawable.enemy5));
			mBitmapResource.put(R.drawable.enemy6, BitmapFactory.decodeResource(resources, R.drawable.enemy6));

			mBitmapResource.put(R.drawable.enemy1n, BitmapFactory.decodeResource(resources, R.drawable.enemy1n));
			mBitmapResource.put(R.drawable.enemy2n, BitmapFactory.decodeResource(resources, R.drawable.enemy2n));
			mBitmapResource.put(R.drawable.enemy3n, BitmapFactory.decodeResource(resources, R.drawable.enemy3n));
			mBitmapResource.put(R.drawable.enemy4n, BitmapFactory.decodeResource(resources, R.drawable.enemy4n));
			mBitmapResource.put(R.drawable.enemy4n_left, BitmapFactory.decodeResource(resources, R.drawable.enemy4n_left));
			mBitmapResource.put(R.drawable.enemy4n_right, BitmapFactory.decodeResource(resources, R.drawable.enemy4n_right));
			mBitmapResource.put(R.drawable.enemy5n, BitmapFactory.decodeResource(resources, R.drawable.enemy5n));
			mBitmapResource.put(R.drawable.enemy6n, BitmapFactory.decodeResource(resources, R.drawable.enemy6n));

			mBitmapResource.put(R.drawable.enemy_bullet, BitmapFactory.decodeResource(resources, R.drawable.enemy_bullet));
			mBitmapResource.put(R.drawable.enemy_bullet1, BitmapFactory.decodeResource(resources, R.drawable.enemy_bullet1));
			mBitmapResource.put(R.drawable.enemy_bullet2, BitmapFactory.decodeResource(resources, R.drawable.enemy_bullet2));
			mBitmapResource.put(R.drawable.enemy_bullet3, BitmapFactory.decodeResource(resources, R.drawable.enemy_bullet3));
			mBitmapResource.put(R.drawable.enemy_bullet4, BitmapFactory.decodeResource(resources, R.drawable.enemy_bullet4));
			mBitmapResource.put(R.drawable.enemy_bullet5, BitmapFactory.decodeResource(resources, R.drawable.enemy_bullet5));
			mBitmapResource.put(R.drawable.enemy_bullet6, BitmapFactory.decodeResource(resources, R.drawable.enemy_bullet6));
			// The plain and the nightmare ally sets each have base, _left, _right and _shield
			// images, plus _s versions of base, _left and _right only; no _shield image has an _s
			// version.
			mBitmapResource.put(R.drawable.ally, BitmapFactory.decodeResource(resources, R.drawable.ally));
			mBitmapResource.put(R.drawable.ally_left, BitmapFactory.decodeResource(resources, R.drawable.ally_left));
			mBitmapResource.put(R.drawable.ally_right, BitmapFactory.decodeResource(resources, R.drawable.ally_right));
			mBitmapResource.put(R.drawable.ally_shield, BitmapFactory.decodeResource(resources, R.drawable.ally_shield));
      mBitmapResource.put(R.drawable.ally_s, BitmapFactory.decodeResource(resources, R.drawable.ally_s));
      mBitmapResource.put(R.drawable.ally_left_s, BitmapFactory.decodeResource(resources, R.drawable.ally_left_s));
      mBitmapResource.put(R.drawable.ally_right_s, BitmapFactory.decodeResource(resources, R.drawable.ally_right_s));

        mBitmapResource.put(R.drawable.ally_nightmare, BitmapFactory.decodeResource(resources, R.drawable.ally_nightmare));
        mBitmapResource.put(R.drawable.ally_nightmare_left, BitmapFactory.decodeResource(resources, R.drawable.ally_nightmare_left));
        mBitmapResource.put(R.drawable.ally_nightmare_right, BitmapFactory.decodeResource(resources, R.drawable.ally_nightmare_right));
        mBitmapResource.put(R.drawable.ally_nightmare_shield, BitmapFactory.decodeResource(resources, R.drawable.ally_nightmare_shield));
        mBitmapResource.put(R.drawable.ally_nightmare_s, BitmapFactory.decodeResource(resources, R.drawable.ally_nightmare_s));
        mBitmapResource.put(R.drawable.ally_nightmare_left_s, BitmapFactory.decodeResource(resources, R.drawable.ally_nightmare_left_s));
        mBitmapResource.put(R.drawable.ally_nightmare_right_s, BitmapFactory.decodeResource(resources, R.drawable.ally_nightmare_right_s));

        mBitmapResource.put(R.drawable.ally_bullet, BitmapFactory.decodeResource(resources, R.drawable.ally_bullet));
			mBitmapResource.put(R.drawable.ally_bullet_back, BitmapFactory.decodeResource(resources, R.drawable.ally_bullet_back));
			mBitmapResource.put(R.drawable.ally_bullet_double, BitmapFactory.decodeResource(resources, R.drawable.ally_bullet_double));
			mBitmapResource.put(R.drawable.ally_bullet_power, BitmapFactory.decodeResource(resources, R.drawable.ally_bullet_power));
			// Explosion frames are numbered from 00: seven for enemies (00 to 06) and fifteen for
			// rocks (00 to 14); code that steps through them by index must stay within these
			// counts.
			mBitmapResource.put(R.drawable.enemy_explode00, BitmapFactory.decodeResource(resources, R.drawable.enemy_explode00));
			mBitmapResource.put(R.drawable.enemy_explode01, BitmapFactory.decodeResource(resources, R.drawable.enemy_explode01));
			mBitmapResource.put(R.drawable.enemy_explode02, BitmapFactory.decodeResource(resources, R.drawable.enemy_explode02));
			mBitmapResource.put(R.drawable.enemy_explode03, BitmapFactory.decodeResource(resources, R.drawable.enemy_explode03));
			mBitmapResource.put(R.drawable.enemy_explode04, BitmapFactory.decodeResource(resources, R.drawable.enemy_explode04));
			mBitmapResource.put(R.drawable.enemy_explode05, BitmapFactory.decodeResource(resources, R.drawable.enemy_explode05));
			mBitmapResource.put(R.drawable.enemy_explode06, BitmapFactory.decodeResource(resources, R.drawable.enemy_explode06));

			mBitmapResource.put(R.drawable.explode_rock00, BitmapFactory.decodeResource(resources, R.drawable.explode_rock00));
			mBitmapResource.put(R.drawable.explode_rock01, BitmapFactory.decodeResource(resources, R.drawable.explode_rock01));
			mBitmapResource.put(R.drawable.explode_rock02, BitmapFactory.decodeResource(resources, R.drawable.explode_rock02));
			mBitmapResource.put(R.drawable.explode_rock03, BitmapFactory.decodeResource(resources, R.drawable.explode_rock03));
			mBitmapResource.put(R.drawable.explode_rock04, BitmapFactory.decodeResource(resources, R.drawable.explode_rock04));
			mBitmapResource.put(R.drawable.explode_rock05, BitmapFactory.decodeResource(resources, R.drawable.explode_rock05));
			mBitmapResource.put(R.drawable.explode_rock06, BitmapFactory.decodeResource(resources, R.drawable.explode_rock06));
			mBitmapResource.put(R.drawable.explode_rock07, BitmapFactory.decodeResource(resources, R.drawable.explode_rock07));
			mBitmapResource.put(R.drawable.explode_rock08, BitmapFactory.decodeResource(resources, R.drawable.explode_rock08));
			mBitmapResource.put(R.drawable.explode_rock09, BitmapFactory.decodeResource(resources, R.drawable.explode_rock09));
			mBitmapResource.put(R.drawable.explode_rock10, BitmapFactory.decodeResource(resources, R.drawable.explode_rock10));
			mBitmapResource.put(R.drawable.explode_rock11, BitmapFactory.decodeResource(resources, R.drawable.explode_rock11));
			mBitmapResource.put(R.drawable.explode_rock12, BitmapFactory.decodeResource(resources, R.drawable.explode_rock12));
			mBitmapResource.put(R.drawable.explode_rock13, BitmapFactory.decodeResource(resources, R.drawable.explode_rock13));
			mBitmapResource.put(R.drawable.explode_rock14, BitmapFactory.decodeResource(resources, R.drawable.explode_rock14));
		} catch (Exception e) {
			// Errors are only printed; the manager stays usable with a partial cache.
			e.printStackTrace();
		}
	}

	/**
	 * リソースから画像を取得する
	 * @param id
	 * @return bitmap
	 */
	public Bitmap getImageFromResource(int id) {
		// Returns null for an id that was never put, or for one whose decode produced null.
		return mBitmapResource.get(id);
	}

	/**
	 * リソースにキャッシュされているかを調べる
	 */
	public boolean isCacheEnabled(int id) {
		// True only when the id maps to a non-null bitmap, so it also reports false for images
		// BitmapFactory could not decode.
		return (mBitmapResource == null) ? false : (mBitmapResource.get(id) != null);
	}
}
