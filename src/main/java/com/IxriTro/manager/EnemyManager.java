/*
 * Keeps the enemies in the inherited mObject array as a single shared instance, moves and draws
 * them, decides each call which enemies fire and with what bullets, and checks enemy bodies
 * against the player's ship. It owns the shared EnemyBulletManager: onDraw also moves and draws
 * the bullets, deleteObject(Rect) also culls bullets, release releases both managers, and
 * bullet-to-ship and bullet-to-rock checks are passed on to it. Slots are addressed by index; the
 * index accessors return null or do nothing when the array is missing, the slot is empty, or the
 * index is out of range. The collision checks stop once the StageManager game-over flag is set.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Vibrator;

import com.IxriTro.R;
import com.IxriTro.parts.AllyBase;
import com.IxriTro.parts.AllyExplode;
import com.IxriTro.parts.BaseObject;
import com.IxriTro.parts.EnemyBase;
import com.IxriTro.parts.EnemyBullet_Type1;
import com.IxriTro.parts.EnemyBullet_Type2;
import com.IxriTro.parts.ShieldExplode;
import com.IxriTro.util.EffectSoundFrequency;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.HitObject;
import com.IxriTro.util.Position;
import com.IxriTro.util.Random;
import com.IxriTro.util.Size;

/***********************************//**
 * 敵関連管理用マネージャクラス<br>
 * 本クラスを実装時の注意点<br>
 * 本マネージャはBaseObjectを継承しているが、本クラスを返す場合<br>
 * BaseObjectの配下のデータはnullになる可能性がある為<br>
 * getObjectを使用して取得する事推奨する。
 */
public class EnemyManager extends BaseManager {
    /**
     * Static instance handed out by getInstance; release sets it back to null.
     */
    private static EnemyManager mSelf = null;
    /**
     * The shared bullet manager, fetched once in the constructor; every bullet created by shot is
     * added here.
     */
    private EnemyBulletManager mBulletManager;
    /**
     * This field hides the mContext inherited from BaseManager; the constructor gives it the same
     * context that it passes to super.
     */
    private Context mContext;

    /***********************************//**
     * コンストラクタ
     * @param context 
     */
    private EnemyManager(Context context)
    {
        super(context);
        // The bullet manager is fetched through its own getInstance, so if it already exists it
        // keeps the context it was first built with.
        mBulletManager = EnemyBulletManager.getInstance(context);
        mContext = context;
    }
    
    /***********************************//**
     * インスタンス取得
     * @param context
     * @return インスタンス
     */
    public static EnemyManager getInstance(Context context)
    {
        // Lazy creation with no locking; only the context of the first call is used, and it also
        // builds the bullet manager.
        if(mSelf == null)
        {
            mSelf = new EnemyManager(context);
        }
        return mSelf;
    }
    
    /***********************************//**
     * 敵の移動処理
     */
    public void move()
    {
        // Enemies move here, but their bullets move only inside onDraw.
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
    }
    
    /***********************************//**
     * 敵の位置取得
     * @param index 取得対象のID
     * @return 取得したID情報
     */
    public Position getPosition(int index)
    {
        // With no array every index yields null.
        if(mObject == null)
        {
            return null;
        }
        try
        {
            // An array index below 0 or past the end throws ArrayIndexOutOfBoundsException, a
            // subclass of IndexOutOfBoundsException, so the catch below handles both.
            BaseObject object = mObject[index];
            if(object == null)
            {
                return null;
            }

            return object.getPosition();
        }
        catch (IndexOutOfBoundsException e)
        {
            //範囲外は無視
        }
        // Reached only when the index was out of range.
        return null;
    }

    /***********************************//**
     * 未使用
     * @return null
     */
    @Override
    public Position getPosition() {
        // Always null; use getPosition(int) for a single enemy.
        return null;
    }

    /**********************************//**
     * 個別のサイズ情報の取得
     * @param index 取得対象のID
     * @return サイズ情報
     */
    public Size getSize(int index)
    {
        // Follows the same null and range rules as getPosition(int).
        if(mObject == null)
        {
            return null;
        }
        try
        {
            BaseObject object = mObject[index];
            if(object == null)
            {
                return null;
            }

            // Returns the enemy's own Size object from getSize.
            return object.getSize();
        }
        catch (IndexOutOfBoundsException e)
        {
            //無視
        }
        
        return null;        
    }
    
    /***********************************//**
     * 同上
     * @return 
     */
    @Override
    public Size getSize() {
        // Always null; use getSize(int) for a single enemy.
        return null;
    }

    /***********************************//**
     * 位置情報変更
     * @param index 変更対象のID
     * @param position 変更対象の位置情報
     */
    public void setPostion(int index ,Position position)
    {
        // A missing array, empty slot or bad index leaves everything unchanged without any signal
        // to the caller.
        if(mObject != null)
        {
            try
            {
                BaseObject object = mObject[index];
                if(object != null)
                {
                    object.setPosition(position);
                }
            }
            catch (IndexOutOfBoundsException e)
            {
                //範囲外の場合無視
            }
        }
        else
        {
            return ;
        }        
    }

    /***********************************//**
     * この変更は受け付けない
     * @param position 変更対象の位置情報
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
     * 描写処理
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Bullets are moved and drawn only when the enemy array exists. When it is null, they
        // neither move nor appear.
        if(mObject != null)
        {
            for(int i=0;i < mObject.length;++i)
            {
                if(mObject[i] != null)
                {
                    mObject[i].draw(canvas);     
                }
            }           
            if(mBulletManager != null)
            {
                // Moving bullets here means they advance exactly once per onDraw call. Drawing
                // them after the enemies paints them on top.
                mBulletManager.move();
                mBulletManager.onDraw(canvas);
            }
        }
    }
    
    /***********************************//**
     * 敵の弾発射
     * @param ally 自機のインスタンス
     * @param context
     */
    public void shot(AllyBase ally,final Context context)
    {
        // Nothing fires until both the enemy array and the bullet manager exist.
        if(mObject == null || mBulletManager == null)
        {
            return ;
        }

        //敵をとりあえず弾を発射
        for(int i=0;i < mObject.length;++i)
        {
            if(mObject[i] != null)
            {
                // The bound shrinks by 15 per stage: stage 3 gives 200-45=155, stage 13 gives 5,
                // and stage 14 would give -10, which is clamped up to 5, so the bound passed to
                // nextInt is never below 5.
                int max = 200 - StageManager.getInstance().getStage() * 15;
                if(max <= 5)
                {
                    max = 5;
                }
                // Every stored object must be an EnemyBase, or this cast throws
                // ClassCastException.
                EnemyBase enemy = (EnemyBase)mObject[i];
                // The enemy fires when its getBulletFrequency value is greater than the number
                // drawn with this bound. The bound is recomputed for each enemy, but its value is
                // the same for all of them within one call.
                if(enemy.getBulletFrequency() > Random.getInstance().nextInt(max))
                {
                    // The aimed bullet is built from both the ship and the enemy and tagged with
                    // the enemy's slot index. Each case below may change it, or drop it by setting
                    // it to null.
                    EnemyBullet_Type1 bullet = new EnemyBullet_Type1(ally, enemy, context);
                    bullet.setId(i);
                    EnemyKind enemyKind = enemy.getEnemyKind();
                    // Boss2, Boss3, Boss4 and Boss6 add EnemyBullet_Type2 bullets and keep the
                    // aimed bullet only in night-mare mode. Boss5 adds its bullets and always
                    // keeps the aimed bullet. Boss1 turns the aimed bullet itself into a boss
                    // bullet. All other kinds only pick an image for it.
                    switch(enemyKind)
                    {
                        case Boss3:
                        {
                            EnemyBullet_Type2 back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.enemy_big2_bullet);
                            back.setPower(1);
                            back.setId(-1);
                            // The first bullet starts at the enemy's bottom-left corner.
                            Position pos = new Position(enemy.getPosition().x,enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            mBulletManager.addObject(back);

                            back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.enemy_big2_bullet);
                            back.setPower(1);
                            back.setId(-1);
                            // The second bullet lines its right edge up with the enemy's right
                            // edge. Example: enemy at x=100 with width 80 and bullet width 16
                            // gives x=100+80-16=164.
                            pos = new Position(enemy.getPosition().x + enemy.getSize().mWidth - back.getSize().mWidth,enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            mBulletManager.addObject(back);

                            boolean nightMareFlag = StageManager.getInstance().getNightMareFlag();
                            if(true == nightMareFlag)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet);
                                bullet.setSpeed(20);
                            }
                            else
                            {
                                // Dropping the reference makes the null check after the switch
                                // skip adding it, so outside night-mare mode Boss3 fires only the
                                // two bullets above.
                                bullet = null;
                            }
                            break;
                        }
                        case Boss4:
                        {
                            EnemyBullet_Type2 back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.enemy_big3_bullet);
                            back.setPower(1);
                            back.setId(-1);
                            // The three bullets share the same centred start and differ only in
                            // the first calcDirection argument: -5, 0 and 5, each with 15.
                            back.calcDirection(-5,15);
                            // Centred below the enemy. Example: x=100, enemy width 80, bullet
                            // width 16 gives 100+40-8=132, at y = enemy top + enemy height.
                            Position pos = new Position(enemy.getPosition().x + (enemy.getSize().mWidth / 2) - (back.getSize().mWidth / 2),enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            mBulletManager.addObject(back);
                            
                            back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.enemy_big3_bullet);
                            back.setPower(1);
                            back.setId(-1);
                            back.calcDirection(0,15);
                            pos = new Position(enemy.getPosition().x + (enemy.getSize().mWidth / 2) - (back.getSize().mWidth / 2),enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            mBulletManager.addObject(back);

                            back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.enemy_big3_bullet);
                            back.setPower(1);
                            back.setId(-1);
                            back.calcDirection(5,15);
                            pos = new Position(enemy.getPosition().x + (enemy.getSize().mWidth / 2) - (back.getSize().mWidth / 2),enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            mBulletManager.addObject(back);

                            boolean nightMareFlag = StageManager.getInstance().getNightMareFlag();
                            if(true == nightMareFlag)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet);
                                bullet.setSpeed(20);
                            }
                            else
                            {
                                // Outside night-mare mode only the three directed bullets are
                                // added.
                                bullet = null;
                            }
                            break;
                        }
                        case Boss5:
                        {
                            EnemyBullet_Type2 back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.boss2_bullet);
                            back.setPower(1);
                            back.setId(-1);
                            Position pos = new Position(enemy.getPosition().x,enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            // The final power is Integer.MAX_VALUE, so hits on the ship in
                            // EnemyBulletManager never bring it below 1, and it is not removed by
                            // hitting.
                            back.setPower(Integer.MAX_VALUE);
                            mBulletManager.addObject(back);

                            back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.boss2_bullet);
                            back.setPower(1);
                            back.setId(-1);
                            pos = new Position(enemy.getPosition().x + enemy.getSize().mWidth - back.getSize().mWidth,enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            back.setPower(Integer.MAX_VALUE);
                            mBulletManager.addObject(back);

                            // Unlike the other bosses, Boss5 keeps the aimed bullet in every mode,
                            // with its own image and speed 20.
                            bullet.setImage(context.getResources(), R.drawable.enemy_bullet2);
                            bullet.setSpeed(20);
                            break;
                        }
                        case Boss6:
                        {
                            EnemyBullet_Type2 back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.boss3_bullet);
                            back.setPower(1);
                            back.setId(-1);
                            back.calcDirection(-5,15);
                            Position pos = new Position(enemy.getPosition().x + (enemy.getSize().mWidth / 2) - (back.getSize().mWidth / 2),enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            // As with Boss5, each of these three directed bullets ends with
                            // Integer.MAX_VALUE power.
                            back.setPower(Integer.MAX_VALUE);
                            mBulletManager.addObject(back);
                            
                            back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.boss3_bullet);
                            back.setPower(1);
                            back.setId(-1);
                            back.calcDirection(0,15);
                            pos = new Position(enemy.getPosition().x + (enemy.getSize().mWidth / 2) - (back.getSize().mWidth / 2),enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            back.setPower(Integer.MAX_VALUE);
                            mBulletManager.addObject(back);

                            back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.boss3_bullet);
                            back.setPower(1);
                            back.setId(-1);
                            back.calcDirection(5,15);
                            pos = new Position(enemy.getPosition().x + (enemy.getSize().mWidth / 2) - (back.getSize().mWidth / 2),enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            back.setPower(Integer.MAX_VALUE);
                            mBulletManager.addObject(back);

                            boolean nightMareFlag = StageManager.getInstance().getNightMareFlag();
                            if(true == nightMareFlag)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet);
                                bullet.setSpeed(20);
                            }
                            else
                            {
                                // Outside night-mare mode Boss6 fires only the three directed
                                // bullets.
                                bullet = null;
                            }
                            break;
                        }
                        
                        case Boss2:
                        {
                            EnemyBullet_Type2 back = new EnemyBullet_Type2(enemy,context);
                            back.setImage(context.getResources(), R.drawable.enemy_big1_bullet);
                            // The bullet image is set before this line, so its width is ready for
                            // centring.
                            Position pos = new Position(enemy.getPosition().x + (enemy.getSize().mWidth / 2) - (back.getSize().mWidth / 2),enemy.getPosition().y + enemy.getSize().mHeight);
                            back.setPosition(pos);
                            back.setPower(1);
                            back.setId(-1);
                            mBulletManager.addObject(back);

                            boolean nightMareFlag = StageManager.getInstance().getNightMareFlag();
                            if(true == nightMareFlag)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet);
                                bullet.setSpeed(20);
                            }
                            else
                            {
                                bullet = null;
                            }
                            break;
                        }
                        // Boss1 keeps the aimed bullet in every mode but gives it a boss image,
                        // near-infinite power, and id -1 in place of the slot index.
                        case Boss1:
                        {
                            bullet.setImage(context.getResources(), R.drawable.boss1_bullet);
                            bullet.setPower(Integer.MAX_VALUE);
                            bullet.setId(-1);
                            boolean nightMareFlag = StageManager.getInstance().getNightMareFlag();
                            // In night-mare mode Boss1 also drops one centred EnemyBullet_Type2
                            // below itself.
                            if(true == nightMareFlag)
                            {
                                EnemyBullet_Type2 back = new EnemyBullet_Type2(enemy,context);
                                back.setImage(context.getResources(), R.drawable.enemy_bullet);
                                Position pos = new Position(enemy.getPosition().x + (enemy.getSize().mWidth / 2) - (back.getSize().mWidth / 2),enemy.getPosition().y + enemy.getSize().mHeight);
                                back.setPosition(pos);
                                back.setPower(1);
                                back.setId(-1);
                                mBulletManager.addObject(back);
                            }
                            break;
                        }
                        
                        // For the regular kinds the aimed bullet is always kept, and only its
                        // image differs by kind.
                        case Type1:
                        {
                            if(bullet != null)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet1);
                            }
                            break;
                        }
                        case Type2:
                        {
                            if(bullet != null)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet2);
                            }
                            break;
                        }
                        case Type3:
                        {
                            if(bullet != null)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet3);
                            }
                            break;
                        }
                        case Type4:
                        {
                            if(bullet != null)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet4);
                            }
                            break;
                        }
                        case Type5:
                        {
                            if(bullet != null)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet5);
                            }
                            break;
                        }
                        case Type6:
                        {
                            if(bullet != null)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet6);
                            }
                            break;
                        }
                        // Any kind not listed above uses the generic bullet image.
                        default:
                        {
                            if(bullet != null)
                            {
                                bullet.setImage(context.getResources(), R.drawable.enemy_bullet);
                            }
                            break;
                        }
                    }
                    // Adding is skipped when a boss case dropped the aimed bullet.
                    if(null != bullet)
                    {
                        mBulletManager.addObject(bullet);
                    }
                }
            }
        }
    }
    
    /***********************************//**
     * ID指定で対象のインスタンス取得
     * @param index ID指定
     * @return 取得したインスタンス　情報なければnull
     */
    public BaseObject getObject(int index)
    {
        // Returns null for a missing array, an empty slot or an out-of-range index, so callers
        // must check for null.
        if(mObject == null)
        {
            return null;
        }
        BaseObject object = null;
        try
        {
            object = mObject[index];
        }
        catch (IndexOutOfBoundsException e)
        {
            //範囲外の情報の場合は無視する
        }
        return object;
    }
    
    /***********************************//**
     * IDで指定して対象を削除する。<br>
     * ここでは配列から切り離すだけで、GCのインスタンス削除は行わない。
     * @param index ID指定
     */
    public void deleteObject(int index)
    {
        // Only the slot is cleared; bullets this enemy already fired stay in the bullet manager.
        if(mObject != null)
        {
            try
            {
                mObject[index] = null;
            }
            catch(IndexOutOfBoundsException e)
            {
                //範囲外の場合は無視する
            }
        }
    }

    /***********************************//**
     * 指定範囲に存在しない対象を削除する。
     * @param screenRect 判定対象の範囲情報
     */
    @Override
    public void deleteObject(Rect screenRect)
    {
        // The base class removes enemies outside the rectangle, and bullets are culled against the
        // same rectangle.
        super.deleteObject(screenRect);
        //敵の弾の画面外のデリートを行う。
        mBulletManager.deleteObject(screenRect);
    }

    /***********************************//**
     * 各種エフェクト音再生
     * @param sound 再生対象
     */
    public void playEffectSound(EffectSoundFrequency sound)
    {
        // Forwards to the base class playEffect.
        super.playEffect(sound);
    }
    
    /***********************************//**
     * 終了時に呼び出される終了処理<br>
     * このクラスの配下の構成物も終了処理呼び出しされる
     */
    @Override
    public void release()
    {
        // The bullet manager is released too, which clears its own instance. The next getInstance
        // call therefore builds a new enemy manager and a new bullet manager.
        super.release();
        mBulletManager.release();
        if(null != mSelf)
        {
            mSelf = null;
        }
    }
    
    /***********************************//**
     * 自機との接触判定
     * @param allyManager 判定対象の自機
     * @return true    接触あり
     * @return false   接触なし
     */
    public boolean isHit(AllyManager allyManager)
    {
        // No ramming damage is dealt after game over.
        boolean flag = StageManager.getInstance().getGameOverFlag();
        if(flag == true)
        {
            return false;
        }
        
        if(mObject != null && allyManager != null)
        {
            // With no ship there is nothing to collide with.
            AllyBase target = allyManager.getObject();
            if(target == null)
            {
                return false;
            }
            
            for(int i=0;i < mObject.length;++i)
            {
                EnemyBase enemy = (EnemyBase)mObject[i];
                if(enemy != null)
                {
                    Position pos2 = enemy.getPosition();
                    Size size2 = enemy.getSize();
                    // Unlike the bullet check, which uses a centred 40% box, this uses the ship's
                    // full rectangle.
                    if(HitObject.isHit(pos2, size2, target.getPosition(), target.getSize()) == true)
                    {
                        // Same power rule as bullet hits: from 1 the ship drops to 0 and survives,
                        // and the next collision makes it -1 and ends the game.
                        target.gainPower(-1);
                        if(target.getPower() < 0)
                        {
                            EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Ally_Destroy);
                            StageManager.getInstance().setGameOverFlag(true);
                            allyManager.setImage(mContext.getResources(), 0);
                            // Returns before touching the enemy's power, so the colliding enemy
                            // stays in place.
                            ExplodeManager.getInstance(mContext).addObject(new AllyExplode(target.getPosition(),mContext));
                            return true;
                        }
                        else
                        {
                            ExplodeManager.getInstance(mContext).addObject(new ShieldExplode(pos2,mContext));
                            // The ship's image changes only when its power is exactly zero.
                            if(target.getPower() == 0)
                            {
                                boolean nightMare = StageManager.getInstance().getNightMareFlag();
                                if(nightMare == true)
                                {
                                    allyManager.setImage(mContext.getResources(), 0x10 | 1);
                                }
                                else
                                {
                                    allyManager.setImage(mContext.getResources(), 1);
                                }
                            }
                            // A 100 millisecond vibration marks every collision the ship survives.
                            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);                    
                            vibrator.vibrate(100);      

                        }
                        // Ramming costs the enemy one power too; an enemy with power 1 is removed
                        // on its first collision.
                        enemy.gainPower(-1);
                        if(1 > enemy.getPower())
                        {
                            mObject[i] = null;
                        }
                        // Only the first colliding enemy is handled per call.
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /***********************************//**
     * 敵弾と自機の接触判定
     * @param allyManager 判定対象の自機判定マネージャ
     * @return true    接触あり
     * @return false   接触なし
     */
    public boolean isHitBullet(AllyManager allyManager)
    {
        // Passed on to the bullet manager's ship check, with its smaller centred hit box.
        return mBulletManager.isHit(allyManager);
    }
    
    /***********************************//**
     * 敵弾と隕石の接触判定
     * @param rockManager 隕石の判定対象マネージャ
     */
    public void isHit(RockManager rockManager)
    {
        // Passed on to the bullet manager, which removes each bullet on its first rock hit.
        mBulletManager.isHit(rockManager);
    }

    /***********************************//**
    * EnemyBulletのマネージャの取得
    * @return EnemyBulletのマネージャ
    */
    public EnemyBulletManager getEnemyBulletManager()
    {
        // Returns the instance fetched in the constructor.
        return mBulletManager;
    }
    
}
