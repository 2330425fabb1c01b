/*
 * Keeps the enemy bullets in the inherited mObject array as a single shared instance, moves and
 * draws every non-null slot, and checks bullets against rocks held by a RockManager and against
 * the player's ship held by an AllyManager. Neither collision check does anything once the
 * StageManager game-over flag is set. A hit lowers the target's power and queues an explosion
 * effect with ExplodeManager. An object is removed by nulling its slot, so every loop skips null
 * entries. release clears the static instance, so the next getInstance call builds a new manager.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;

import com.IxriTro.parts.AllyBase;
import com.IxriTro.parts.AllyExplode;
import com.IxriTro.parts.BulletBase;
import com.IxriTro.parts.EnemyExplode;
import com.IxriTro.parts.RockBase;
import com.IxriTro.parts.RockExplode;
import com.IxriTro.parts.ShieldExplode;
import com.IxriTro.util.EffectSoundFrequency;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.HitObject;
import com.IxriTro.util.Position;
import com.IxriTro.util.Size;

/***********************************//**
 * 敵弾関連管理用マネージャクラス
 */
public class EnemyBulletManager extends BaseManager {
    /** 自身のインスタンス */
    private static EnemyBulletManager mSelf = null;

    /***********************************//**
     * コンストラクタ
     * @param context 
     */
    private EnemyBulletManager(Context context)
    {
        // The context goes to BaseManager; the mContext used by the hit checks below is the
        // inherited field.
        super(context);
    }
    
    /***********************************//**
     * インスタンス取得
     * @param context
     * @return インスタンス
     */
    public static EnemyBulletManager getInstance(Context context)
    {
        // Lazy creation with no locking; the context from the first call is kept and contexts
        // passed to later calls are ignored.
        if(mSelf == null)
        {
            mSelf = new EnemyBulletManager(context);
        }
        return mSelf;
    }
    
    /***********************************//**
     * 未使用
     * @return null
     */
    @Override
    public Position getPosition() {
        // Always null, so callers must not dereference the result for this manager.
        return null;
    }

    /***********************************//**
     * 未使用
     * @return null
     */
    @Override
    public Size getSize() {
        return null;
    }

    /***********************************//**
     * 位置指定をサポートしない
     */
    @Override 
    public void setPosition(Position position) {
    }

    /***********************************//**
     * 未使用
     */
    @Override
    public void shot() {
    }
    
    /***********************************//**
     * 敵弾の移動処理
     */
    public void move() {
        // With no array allocated yet there is nothing to move.
        if(mObject != null)
        {
            for(int i=0;i < mObject.length;++i)
            {
                if(mObject[i] != null)
                {
                    mObject[i].move();     
                }
                
            }               
        }
        else
        {
            return ;
        }
    }
    
    /***********************************//**
     * 描写処理
     * @param canvas 
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Slots are drawn in array order, so a later bullet is painted over an earlier one where
        // they overlap.
        if(mObject != null)
        {
            for(int i=0;i < mObject.length;++i)
            {
                if(mObject[i] != null)
                {
                    mObject[i].draw(canvas);     
                }
            }
        }
        else
        {
            return ;
        }
    }
    
    /***********************************//**
     * 隕石と敵弾との接触判定
     * @param rockManager 判定対象の隕石管理マネージャ
     */
    public void isHit(RockManager rockManager)
    {
        // After game over, bullets pass through rocks without effect.
        boolean flag = StageManager.getInstance().getGameOverFlag();
        if(flag == true)
        {
            return ;
        }
        if(mObject != null && rockManager != null)
        {
            for(int i=0;i < mObject.length;++i)
            {
                // Every stored object must be a BulletBase, or this cast throws
                // ClassCastException.
                BulletBase bullet = (BulletBase) mObject[i];
                if(bullet == null)
                {
                    continue;
                }
                Position pos1 = bullet.getPosition();
                Size size1 = bullet.getSize();
                // countObject is read on each pass, so the bound follows the rock manager's
                // current count.
                for(int j=0;j < rockManager.countObject();++j)
                {
                    RockBase target = (RockBase) rockManager.getObject(j);
                    if(target == null)
                    {
                        continue;
                    }
                    Position pos2 = target.getPosition();
                    Size size2 = target.getSize();
                    if(HitObject.isHit(pos1, size1, pos2, size2) == true)
                    {
                        // Each bullet removes one point of rock power. A rock with power 1 drops
                        // to 0 and is destroyed by one bullet; a rock with power 3 survives two
                        // bullets and breaks on the third.
                        target.gainPower(-1);
                        if(1 > target.getPower())
                        {
                            EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Meteor_Destroy);
                            EnemyKind enemyKind = target.getRockKind();
                            // Rock1 gets an EnemyExplode and every other kind gets a RockExplode;
                            // both are placed at the bullet's position, not the rock's.
                            if(EnemyKind.Rock1 == enemyKind)
                            {
                                ExplodeManager.getInstance(mContext).addObject(new EnemyExplode(pos1,mContext));
                            }
                            else
                            {
                                ExplodeManager.getInstance(mContext).addObject(new RockExplode(pos1,mContext));
                            }
                            rockManager.deleteObject(j);
                        }
                        else
                        {
                            // The rock survived, so only a shield effect is shown at the bullet.
                            ExplodeManager.getInstance(mContext).addObject(new ShieldExplode(pos1,mContext));
                        }
                        // The bullet is removed on its first hit, and it hits no further rock.
                        mObject[i] = null;
                        break;
                    }
                }
            }
        }
    }
    
    /***********************************//**
     * 自機と敵弾の接触判定
     * @param allyManager 自機判定用のマネージャ
     * @return true    接触あり
     * @return false   接触なし
     */
    public boolean isHit(AllyManager allyManager) {
        // Returns false after game over, so no further damage or effects happen.
        boolean flag = StageManager.getInstance().getGameOverFlag();
        if(flag == true)
        {
            return false;
        }
        if(mObject != null && allyManager != null)
        {
            // With no ship there is nothing to test against.
            AllyBase target = allyManager.getObject();
            if(target == null)
            {
                return false;
            }
            // 当たり判定は自機の中央40%の範囲
            Size hitBoxSize = new Size();
            // Example: a 50 by 60 ship gives a 20 by 24 box (int truncation of 20.0 and 24.0),
            // shifted by 25-10=15 in x and 30-12=18 in y from the ship's corner.
            hitBoxSize.mHeight = (int)((float)target.getSize().mHeight * 0.4f);
            hitBoxSize.mWidth = (int)((float)target.getSize().mWidth * 0.4f);
            // The offsets are added to a separately constructed Position, not to the object
            // returned by getPosition.
            Position hitBoxPos = new Position(target.getPosition());
            hitBoxPos.x += (target.getSize().mWidth / 2) - (hitBoxSize.mWidth / 2);
            hitBoxPos.y += (target.getSize().mHeight / 2) - (hitBoxSize.mHeight / 2);

            // Only the first bullet found touching the box is handled; the method returns at once,
            // so at most one hit counts per call.
            for(int i=0;i < mObject.length;++i)
            {
                BulletBase bullet = (BulletBase) mObject[i];
                if(bullet != null)
                {
                    Position pos2 = bullet.getPosition();
                    Size size2 = bullet.getSize();
                    if(HitObject.isHit(pos2, size2, hitBoxPos, hitBoxSize) == true)
                    {
                        // The ship is destroyed only when power goes below zero. From power 1 a
                        // hit leaves 0 and the ship survives with a changed image; the next hit
                        // gives -1 and ends the game.
                        target.gainPower(-1);
                        if(target.getPower() < 0)
                        {
                            EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Ally_Destroy);
                            StageManager.getInstance().setGameOverFlag(true);
                            // Game-over path: sound, global game-over flag, image 0, and an
                            // explosion at the ship. It returns before the bullet's power is
                            // touched.
                            allyManager.setImage(mContext.getResources(), 0);
                            ExplodeManager.getInstance(mContext).addObject(new AllyExplode(target.getPosition(),mContext));
                            return true;
                        }
                        else
                        {
                            ExplodeManager.getInstance(mContext).addObject(new ShieldExplode(pos2,mContext));
                            // The image only changes at exactly zero power, the last state before
                            // destruction.
                            if(target.getPower() == 0)
                            {
                                boolean nightMare = StageManager.getInstance().getNightMareFlag();
                                if(nightMare == true)
                                {
                                    // Night-mare mode ORs 0x10 onto the same value 1 used in
                                    // normal mode.
                                    allyManager.setImage(mContext.getResources(), 0x10 | 1);
                                }
                                else
                                {
                                    allyManager.setImage(mContext.getResources(), 1);
                                }
                            }
                            // A 100 millisecond vibration marks every hit the ship survives.
                            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);                    
                            vibrator.vibrate(100);      

                        }
                        // A bullet with power 1 is removed after one hit. Bullets that
                        // EnemyManager.shot gives Integer.MAX_VALUE power stay in play after
                        // hitting.
                        bullet.gainPower(-1);
                        if(1 > bullet.getPower())
                        {
                            mObject[i] = null;
                        }                        
                        // True is returned both for a survived hit and after a shield hit.
                        return true;
                    }
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }
    
    /***********************************//**
     * 終了時のリソース開放
     */
    @Override
    public void release() {
        // Base resources are released first. Clearing mSelf then makes getInstance create a new
        // manager.
        super.release();
        if(null != mSelf)
        {
            mSelf = null;
        }
    }

    
}
