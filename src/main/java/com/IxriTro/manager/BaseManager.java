/*
 * Base for managers that hold up to 100 game objects in a fixed array whose empty slots are null.
 * Subclasses supply drawing, shooting and position access, while this class adds objects, prunes
 * off-screen ones, clears slots and plays sound effects through the shared sound manager.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.IxriTro.parts.BaseObject;
import com.IxriTro.util.EffectSoundFrequency;
import com.IxriTro.util.Position;
import com.IxriTro.util.Size;

public abstract class BaseManager {
	
	protected BaseObject[] mObject = null;
	protected Context mContext = null;
	private static final int ObjectSize = 100;
	
	public BaseManager(Context context) {
		mObject = new BaseObject[ObjectSize];
		mContext = context;

		for(int i = 0; i < mObject.length; i++) {
			mObject[i] = null;
		}
	}
	
	public abstract void onDraw(Canvas canvas);
	public abstract void shot();
	
	public abstract Position getPosition();
	public abstract void setPosition(Position position);
	public abstract Size getSize();
	
	/**
	 * Stores into the first null slot; when all 100 slots are taken the object is not stored.
	 */
	public void addObject(BaseObject object) {
		
		if(mObject == null) {
			return;
		} else {
			for(int i=0; i < mObject.length; i++) {
				if (mObject[i] == null)
				{
					mObject[i] = object;
					break;
				}
			}
		}
	}
  	
	public int countObject() {
		// Returns the array's capacity, 100, not the number of non-null objects.
		return	(mObject == null) ? 0 : mObject.length;		
	}
	
	public void deleteObject(Rect rect) {
		if(mObject == null) {
			return;
		}
		
		for(int i = 0; i < mObject.length; i++) {
			if(mObject[i] != null) {
				BaseObject object = mObject[i];
				Size size = object.getSize();
				int width = size.mWidth;
				int height = size.mHeight;

				// Removes an object once it is at or past the rect's right or bottom edge, or far
				// enough left or up that x + width <= -width (for width 20, x <= -40).
				if(  (object.getPosition().x + width <= -width)
						|| (rect.right <= object.getPosition().x)
					    || (object.getPosition().y + height <= -height)
					    || (rect.bottom <= object.getPosition().y)  ) {

					mObject[i] = null;
				} 
			}
		}
	}
	
	public void playEffect(EffectSoundFrequency id) {
		EffectSoundManager.getInstance(mContext).play(id);
	}
	
	public void release() {
		for(int i = 0; i < mObject.length; i++) {
			if(mObject[i] != null) {
				mObject[i] = null;
			}
		}
	}
}
