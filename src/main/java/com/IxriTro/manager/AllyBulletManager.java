/*
 * Manages the player's bullets as one shared instance: it creates them from the ally's shot flags,
 * moves and draws them, and resolves their collisions with enemies, enemy bullets and rocks.
 * Bullets sit in the inherited mObject array, where a null slot means no bullet. Callers add
 * bullets with addBullet, advance and render them with move and onDraw, and run the two public
 * hitBullet passes. Those passes add explosions to ExplodeManager, play sounds, drop items into
 * ItemManager and return score. The enemy pass also runs the enemy-bullet check. Score from
 * ordinary enemies is not returned; it travels on the point item they drop, while bosses and rocks
 * add theirs straight to the returned total.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.graphics.Canvas;

import com.IxriTro.R;
import com.IxriTro.event.BossDefeatListener;
import com.IxriTro.parts.AllyBase;
import com.IxriTro.parts.AllyBullet_Back;
import com.IxriTro.parts.AllyBullet_Double;
import com.IxriTro.parts.AllyBullet_Normal;
import com.IxriTro.parts.AllyBullet_Power;
import com.IxriTro.parts.BackShotItem;
import com.IxriTro.parts.BaseObject;
import com.IxriTro.parts.BlackItem;
import com.IxriTro.parts.BossExplode_BigBlack;
import com.IxriTro.parts.BossExplode_Nightmare;
import com.IxriTro.parts.BulletBase;
import com.IxriTro.parts.DoubleShotItem;
import com.IxriTro.parts.EnemyBase;
import com.IxriTro.parts.EnemyBullet_Type1;
import com.IxriTro.parts.EnemyExplode;
import com.IxriTro.parts.ExplodeBase;
import com.IxriTro.parts.ItemBase;
import com.IxriTro.parts.PointItem;
import com.IxriTro.parts.PowerShotItem;
import com.IxriTro.parts.RainbowItem;
import com.IxriTro.parts.RockBase;
import com.IxriTro.parts.RockExplode;
import com.IxriTro.parts.ShieldExplode;
import com.IxriTro.parts.ShieldItem;
import com.IxriTro.parts.SpeedItem;
import com.IxriTro.parts.StarItem_Green;
import com.IxriTro.parts.StarItem_Orange;
import com.IxriTro.parts.StarItem_Pink;
import com.IxriTro.parts.StarItem_Purple;
import com.IxriTro.parts.StarItem_Red;
import com.IxriTro.parts.StarItem_Yellow;
import com.IxriTro.util.EffectSoundFrequency;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.HitObject;
import com.IxriTro.util.Position;
import com.IxriTro.util.Random;
import com.IxriTro.util.Size;

/**
 * Hit handling clears slots in place with null instead of compacting the array, so an index keeps
 * pointing at the same bullet during a pass and every loop must skip null slots.
 */
public class AllyBulletManager extends BaseManager
{
    /**
     * Shared instance, created on the first getInstance call and cleared by release so the next
     * call builds a fresh one.
     */
    private static AllyBulletManager mSelf = null;

    /**
     * Receives every explosion effect this class creates, for both kills and non-fatal hits.
     */
    private ExplodeManager mExplode;

    /**
     * Plays the shot, hit and enemy-bullet-destroy sounds; enemy and rock kill sounds go through
     * their own managers instead.
     */
    private EffectSoundManager mSound;

    /**
     * Counted up once for each enemy whose power drops below 1 in the enemy hit pass.
     */
    private AchievementManager mAchievementManager;

    /**
     * Private so instances only come from getInstance; the three other managers are looked up once
     * here, so this object keeps the instances that existed when it was built.
     */
    private AllyBulletManager(Context context)
    {
        super(context);
        mExplode = ExplodeManager.getInstance(context);
        mSound = EffectSoundManager.getInstance(context);
        mAchievementManager = AchievementManager.getInstance();
    }

    /**
     * Lazy creation: once an instance exists, the context passed on later calls is ignored until
     * release clears it.
     */
    public static AllyBulletManager getInstance(Context context)
    {
        if(null == mSelf)
        {
            mSelf = new AllyBulletManager(context);
        }
        return mSelf;
    }

    /**
     * The ally's shot value is read as independent bit flags: 1 normal, 2 double, 4 back, 8 power,
     * and any mix may be set. For example shot 10 (binary 1010) adds two double bullets and one
     * power bullet, three in all. A null ally does nothing. A non-null ally always plays the shot
     * sound once, even when no flag is set and no bullet is added.
     */
    public void addBullet(AllyBase ally)
    {
        if(null != ally)
        {
            int shot = ally.getShot();
            if(1 == (shot & 0x1))
            {
                addNormalShot(ally);
            }

            if(2 == (shot & 0x2))
            {
                // The double flag is the only one that adds more than one bullet.
                addDoubleShot(ally);
            }

            if(4 == (shot & 0x4))
            {
                addBackShot(ally);
            }

            if(8 == (shot & 0x8))
            {
                addPowerShot(ally);
            }
            // Plays once per call, however many bullets were added.
            mSound.play(EffectSoundFrequency.Shot);
        }
    }

    private void addNormalShot(AllyBase ally)
    {
        BulletBase bullet = new AllyBullet_Normal(ally, mContext);
        addObject(bullet);
    }

    private void addDoubleShot(AllyBase ally)
    {
        // Builds a pair, passing index 0 and then 1 to the bullet constructor.
        for(int i = 0; i < 2; ++i)
        {
            BulletBase bullet = new AllyBullet_Double(ally, mContext, i);
            addObject(bullet);
        }
    }

    private void addBackShot(AllyBase ally)
    {
        BulletBase bullet = new AllyBullet_Back(ally, mContext);
        addObject(bullet);
    }

    private void addPowerShot(AllyBase ally)
    {
        BulletBase bullet = new AllyBullet_Power(ally, mContext);
        addObject(bullet);
    }

    /**
     * Moves each non-null bullet in slot order. If the array is null, nothing happens.
     */
    public void move()
    {
        if(null == mObject)
        {

        }
        else
        {
            for(int i = 0; i < mObject.length; ++i)
            {
                if (null != mObject[i])
                {
                    mObject[i].move();
                }
            }
        }
    }

    /**
     * Returns null when the array is null, the slot is empty, or the index is out of range.
     * ArrayIndexOutOfBoundsException is a subclass of the caught IndexOutOfBoundsException, so
     * negative or too-large indices also give null instead of throwing.
     */
    public Position getPosition(int index)
    {
        Position position = null;
        if(null == mObject)
        {

        }
        else
        {
            try
            {
                BaseObject obj = mObject[index];
                position = (null == obj)? null: obj.getPosition();
            }
            catch (IndexOutOfBoundsException e)
            {

            }
        }
        return position;
    }

    /**
     * The manager has no position of its own; callers must use the indexed overload.
     */
    @Override
    public Position getPosition()
    {
        return null;
    }


    /**
     * Same lookup and null rules as getPosition(int), returning the bullet's size.
     */
    public Size getSize(int index)
    {
        Size size = null;
        if(null == mObject)
        {

        }
        else
        {
            try
            {
                BaseObject obj = mObject[index];
                size = (null == obj)? null: obj.getSize();
            }
            catch (IndexOutOfBoundsException e)
            {

            }
        }
        return size;
    }

    /**
     * No size for the manager itself; use getSize(int).
     */
    @Override
    public Size getSize()
    {
        return null;
    }

    /**
     * Sets the position of one bullet. An empty slot, a null array or an out-of-range index is
     * ignored without any error.
     */
    public void setPostion(int index, Position position)
    {
        if(null == mObject)
        {

        }
        else
        {
            try
            {
                BaseObject obj = mObject[index];
                if(null != obj)
                {
                    obj.setPosition(position);
                }
            }
            catch (IndexOutOfBoundsException e) {   }
        }
    }

    /**
     * Deliberately ignored; positions are set per bullet through setPostion.
     */
    @Override
    public void setPosition(Position position) {   }

    /**
     * Does nothing; bullets are created through addBullet from the ally's shot flags.
     */
    @Override
    public void shot()
    {

    }

    /**
     * Draws bullets in slot order, so on the Canvas a later slot paints over an earlier one where
     * they overlap.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        if(null == mObject)
        {

        }
        else
        {
            for(int i = 0; i < mObject.length; ++i)
            {
                if (null != mObject[i])
                {
                    mObject[i].draw(canvas);
                }
            }
        }
    }

    /**
     * Tests every live bullet against every enemy slot. Each contact takes one power from both
     * sides. A bullet is removed when its power falls below 1, and an enemy is destroyed the same
     * way, which spawns its sounds, explosion, items and listener call. The returned score holds
     * only boss scores. The enemy-bullet pass then runs on the bullets still alive.
     */
    public int hitBullet(EnemyManager enemyManager)
    {
        int score = 0;
        if(null != mObject)
        {
            for (int i = 0; i < mObject.length; ++i)
            {
                // The cast assumes every slot holds a BulletBase or null.
                BulletBase allyBullet = (BulletBase) mObject[i];
                if (null != allyBullet)
                {
                    // Position and size are read once and reused against every enemy, since
                    // nothing in this loop moves the bullet.
                    Position allyBulletPosition = allyBullet.getPosition();
                    Size allyBulletSize = allyBullet.getSize();
                    // The second condition ends the enemy scan as soon as this bullet's slot is
                    // cleared, so a spent bullet cannot hit anything else.
                    for (int j = 0; j < enemyManager.countObject() && null != mObject[i]; ++j)
                    {
                        EnemyBase enemy = (EnemyBase) enemyManager.getObject(j);
                        if (null != enemy)
                        {
                            Position enemyPosition = enemy.getPosition();
                            Size enemySize = enemy.getSize();
                            if (HitObject.isHit(allyBulletPosition, allyBulletSize, enemyPosition, enemySize))
                            {
                                //enemyのhp減少
                                enemy.gainPower(-1);
                               // A bullet with power 3 can pass through up to three enemies in one
                               // call. It hits each enemy at most once per call, because j visits
                               // each enemy slot only once.
                               allyBullet.gainPower(-1);
                                if (1 > allyBullet.getPower())
                                {
                                    // Only the slot is cleared; the local allyBullet reference
                                    // stays valid and is still used below for the boss item spawn
                                    // point and the hit effect.
                                    mObject[i] = null;
                                }

                                if (enemy.getPower() < 1)
                                {
                                    // Counted before the kind switch, so enemies of any kind,
                                    // bosses included, add to the count.
                                    mAchievementManager.addEnemyNum();
                                    PointItem item = null;

                                    // A kind with no case below gets no sound, explosion or item.
                                    // It is still counted, has its bullets cleared and is deleted.
                                    EnemyKind kind = enemy.getEnemyKind();
                                    switch (kind)
                                    {
                                        case Type1:
                                            enemyManager.playEffectSound(EffectSoundFrequency.Enemy_Destroy);

                                            // For ordinary enemies the score is not added to the
                                            // return value; it rides on this point item.
                                            item = new PointItem(enemy.getPosition(), mContext);
                                            item.setScore(enemy.getScore());
                                            item.setImage(mContext.getResources(), R.drawable.enemy_star1);

                                            // explode is declared in this case, but a switch body
                                            // is one scope, so every later case assigns and reuses
                                            // the same variable.
                                            ExplodeBase explode = new EnemyExplode(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            break;
                                        case Type2:
                                            enemyManager.playEffectSound(EffectSoundFrequency.Enemy_Destroy);

                                            item = new PointItem(enemy.getPosition(), mContext);
                                            item.setScore(enemy.getScore());
                                            item.setImage(mContext.getResources(), R.drawable.enemy_star2);

                                            explode = new EnemyExplode(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            break;
                                        case Type3:
                                            enemyManager.playEffectSound(EffectSoundFrequency.Enemy_Destroy);

                                            item = new PointItem(enemy.getPosition(), mContext);
                                            item.setScore(enemy.getScore());
                                            item.setImage(mContext.getResources(), R.drawable.enemy_star3);

                                            explode = new EnemyExplode(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            break;
                                        case Type4:
                                            enemyManager.playEffectSound(EffectSoundFrequency.Enemy_Destroy);

                                            item = new PointItem(enemy.getPosition(), mContext);
                                            item.setScore(enemy.getScore());
                                            item.setImage(mContext.getResources(), R.drawable.enemy_star4);

                                            explode = new EnemyExplode(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            break;
                                        case Type5:
                                            enemyManager.playEffectSound(EffectSoundFrequency.Enemy_Destroy);

                                            item = new PointItem(enemy.getPosition(), mContext);
                                            item.setScore(enemy.getScore());
                                            item.setImage(mContext.getResources(), R.drawable.enemy_star5);

                                            explode = new EnemyExplode(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            break;
                                        case Type6:
                                            enemyManager.playEffectSound(EffectSoundFrequency.Enemy_Destroy);

                                            item = new PointItem(enemy.getPosition(), mContext);
                                            item.setScore(enemy.getScore());
                                            item.setImage(mContext.getResources(), R.drawable.enemy_star6);

                                            explode = new EnemyExplode(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            break;
                                        // Each boss case plays the boss sound and picks a
                                        // nightmare or normal explosion. It adds the boss score
                                        // directly and sprays 20 point items from the bullet's
                                        // position. The item scores per boss are 400, 200, 600,
                                        // 1000, 800 and 1200 for Boss1 to Boss6.
                                        case Boss1:
                                        {
                                            enemyManager.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            explode = (StageManager.getInstance().getNightMareFlag())?
                                                    new BossExplode_Nightmare(enemy.getPosition(), mContext):
                                                    new BossExplode_BigBlack(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            score += enemy.getScore();
                                            // Each item gets direction (k-10)/2 with integer
                                            // division truncating toward zero. k=0 gives -5, k=1
                                            // gives -4, k=9, 10 and 11 all give 0, and k=19 gives
                                            // 4. The spread therefore runs from -5 to 4, with
                                            // three items going straight.
                                            for (int k = 0; k < 20; ++k)
                                            {
                                                PointItem points = new PointItem(allyBullet.getPosition(), mContext);
                                                points.setImage(mContext.getResources(), R.drawable.enemy_star3);
                                                points.setScore(400);
                                                points.setDirectionX((k-10)/2);
                                                ItemManager.getInstance(mContext).addObject(points);
                                            }
                                            break;
                                        }
                                        case Boss2:
                                        {
                                            enemyManager.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            explode = (StageManager.getInstance().getNightMareFlag())?
                                                    new BossExplode_Nightmare(enemy.getPosition(), mContext):
                                                    new BossExplode_BigBlack(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            score += enemy.getScore();
                                            for (int k = 0; k < 20; ++k)
                                            {
                                                PointItem points = new PointItem(allyBullet.getPosition(), mContext);
                                                points.setImage(mContext.getResources(), R.drawable.enemy_star3);
                                                points.setScore(200);
                                                points.setDirectionX((k-10)/2);
                                                ItemManager.getInstance(mContext).addObject(points);
                                            }
                                            break;
                                        }
                                        case Boss3:
                                        {
                                            enemyManager.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            explode = (StageManager.getInstance().getNightMareFlag())?
                                                    new BossExplode_Nightmare(enemy.getPosition(), mContext):
                                                    new BossExplode_BigBlack(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            score += enemy.getScore();
                                            for (int k = 0; k < 20; ++k)
                                            {
                                                PointItem points = new PointItem(allyBullet.getPosition(), mContext);
                                                points.setImage(mContext.getResources(), R.drawable.enemy_star2);
                                                points.setScore(600);
                                                points.setDirectionX((k-10)/2);
                                                ItemManager.getInstance(mContext).addObject(points);
                                            }
                                            break;
                                        }
                                        case Boss4:
                                        {
                                            enemyManager.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            explode = (StageManager.getInstance().getNightMareFlag())?
                                                    new BossExplode_Nightmare(enemy.getPosition(), mContext):
                                                    new BossExplode_BigBlack(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            score += enemy.getScore();
                                            for (int k = 0; k < 20; ++k)
                                            {
                                                PointItem points = new PointItem(allyBullet.getPosition(), mContext);
                                                points.setImage(mContext.getResources(), R.drawable.enemy_star4);
                                                points.setScore(1000);
                                                points.setDirectionX((k-10)/2);
                                                ItemManager.getInstance(mContext).addObject(points);
                                            }
                                            break;
                                        }
                                        case Boss5:
                                        {
                                            enemyManager.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            explode = (StageManager.getInstance().getNightMareFlag())?
                                                    new BossExplode_Nightmare(enemy.getPosition(), mContext):
                                                    new BossExplode_BigBlack(enemy.getPosition(), mContext);
                                            mExplode.addObject(explode);
                                            score += enemy.getScore();
                                            for (int k = 0; k < 20; ++k)
                                            {
                                                PointItem points = new PointItem(allyBullet.getPosition(), mContext);
                                                points.setImage(mContext.getResources(), R.drawable.enemy_star2);
                                                points.setScore(800);
                                                points.setDirectionX((k-10)/2);
                                                ItemManager.getInstance(mContext).addObject(points);
                                            }
                                            break;
                                        }
                                        case Boss6:
                                        {
                                            enemyManager.playEffectSound(EffectSoundFrequency.Boss_Destroy);
                                            explode = (StageManager.getInstance().getNightMareFlag())?
                                                    new BossExplode_Nightmare(enemy.getPosition(), mContext):
                                                    new BossExplode_BigBlack(enemy.getPosition(), mContext);
                                            // Score is added before the explosion here, unlike the
                                            // other bosses; the order has no effect on the result.
                                            score += enemy.getScore();
                                            mExplode.addObject(explode);
                                            for (int k = 0; k < 20; ++k)
                                            {
                                                PointItem points = new PointItem(allyBullet.getPosition(), mContext);
                                                points.setImage(mContext.getResources(), R.drawable.enemy_star4);
                                                points.setScore(1200);
                                                points.setDirectionX((k-10)/2);
                                                ItemManager.getInstance(mContext).addObject(points);
                                            }
                                            break;
                                        }
                                    }
                                    // Bosses and unlisted kinds leave item null, so only ordinary
                                    // enemies drop a single point item here.
                                    if(null != item)
                                    {
                                        ItemManager.getInstance(mContext).addObject(item);
                                    }

                                    //nightmare時は撃破された敵から自機へ向けて弾を撃ち返す
                                    if(StageManager.getInstance().getNightMareFlag())
                                    {
                                        // This bullet is given id -1, which can never equal an
                                        // enemy slot index j (these start at 0). That keeps the
                                        // conversion loop just below from turning this freshly
                                        // added bullet into a star.
                                        EnemyBullet_Type1 nightmareBullet = new EnemyBullet_Type1((AllyManager.getInstance(mContext)).getObject(), enemy, mContext);
                                        nightmareBullet.setId(-1);
                                        nightmareBullet.setSpeed(30);
                                        nightmareBullet.setImage(mContext.getResources(), R.drawable.enemy_bullet);
                                        EnemyBulletManager.getInstance(mContext).addObject(nightmareBullet);
                                    }

                                    ItemManager itemManager = ItemManager.getInstance(mContext);
                                    EnemyBulletManager enemyBulletManager = EnemyBulletManager.getInstance(mContext);
                                    // Enemy bullets whose id equals the destroyed enemy's slot
                                    // index j belong to that enemy. Each one is turned into a star
                                    // item of the enemy's colour at the bullet's position. This
                                    // scan runs before deleteObject(j).
                                    for(int k = 0; k < enemyBulletManager.countObject(); ++k)
                                    {
                                        BulletBase bulletBase = (BulletBase) enemyBulletManager.mObject[k];
                                        if(null != bulletBase)
                                        {
                                            if (j == bulletBase.getId())
                                            {
                                                // Boss kinds have no case here, so their bullets are
                                                // cleared without leaving a star.
                                                switch (kind)
                                                {
                                                    case Type1:
                                                        itemManager.addObject(new StarItem_Red(bulletBase.getPosition(), mContext));
                                                        break;
                                                    case Type2:
                                                        itemManager.addObject(new StarItem_Orange(bulletBase.getPosition(), mContext));
                                                        break;
                                                    case Type3:
                                                        itemManager.addObject(new StarItem_Purple(bulletBase.getPosition(), mContext));
                                                        break;
                                                    case Type4:
                                                        itemManager.addObject(new StarItem_Yellow(bulletBase.getPosition(), mContext));
                                                        break;
                                                    case Type5:
                                                        itemManager.addObject(new StarItem_Green(bulletBase.getPosition(), mContext));
                                                        break;
                                                    case Type6:
                                                        itemManager.addObject(new StarItem_Pink(bulletBase.getPosition(), mContext));
                                                        break;
                                                }
                                                // The bullet is cleared whether or not a star was
                                                // added.
                                                enemyBulletManager.mObject[k] = null;
                                            }
                                        }
                                    }

                                    // Removal happens after all effects, which still read the
                                    // enemy's position, score and kind.
                                    enemyManager.deleteObject(j);
                                    // Only enemies that carry a listener report their defeat.
                                    BossDefeatListener defeatListener = enemy.getBossDefeatListener();
                                    if(null != defeatListener)
                                    {
                                        defeatListener.defeatBoss();
                                    }
                                }
                                else
                                {
                                    // For a hit that does not destroy the enemy, this gives sound
                                    // and a small effect at the bullet's position, even when the
                                    // bullet itself was just spent.
                                    mSound.play(EffectSoundFrequency.Hit);
                                    ExplodeBase explode = new ShieldExplode(allyBullet.getPosition(), mContext);
                                    mExplode.addObject(explode);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs after the enemy pass, so bullets used up on enemies cannot also shoot down enemy
        // bullets this call.
        hitBullet(enemyManager.getEnemyBulletManager());
        return score;
    }

    /**
     * Lets ally bullets shoot down enemy bullets that report getIsDestroy as true; all other enemy
     * bullets are ignored. No score is given.
     */
    private void hitBullet(EnemyBulletManager enemyBulletManager)
    {
        if(null != mObject)
        {
            for (int i = 0; i < mObject.length; ++i)
            {
                BulletBase allyBullet = (BulletBase) mObject[i];
                if (null != allyBullet)
                {
                    Position allyPosition = allyBullet.getPosition();
                    Size allySize = allyBullet.getSize();
                    // Like the enemy pass, the scan ends once this ally bullet's slot is cleared,
                    // which here happens on its first contact.
                    for (int j = 0; j < enemyBulletManager.countObject() && null != mObject[i]; ++j)
                    {

                        BulletBase enemyBulletBase = (BulletBase) enemyBulletManager.mObject[j];
                        if (null != enemyBulletBase)
                        {
                            if (enemyBulletBase.getIsDestroy())
                            {
                                Position enemyPosition = enemyBulletBase.getPosition();
                                Size enemySize = enemyBulletBase.getSize();
                                if (HitObject.isHit(allyPosition, allySize, enemyPosition, enemySize))
                                {
                                    enemyBulletBase.gainPower(-1);
                                    // Unlike enemy and rock hits, the ally bullet is removed on
                                    // any contact, whatever its power.
                                    mObject[i] = null;
                                    // An enemy bullet with power 2 needs two ally bullets; the
                                    // first only lowers its power, silently.
                                    if (enemyBulletBase.getPower() < 1)
                                    {
                                        mSound.play(EffectSoundFrequency.Enemy_Destroy);
                                        enemyBulletManager.mObject[j] = null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Rock version of the hit pass. Rocks that report isDestroy as false are not tested. On
     * contact the rock and the bullet each lose one power. A destroyed rock adds its score to the
     * return value and drops a random item. It does not run the enemy-bullet pass.
     */
    public int hitBullet(RockManager rockManager, ItemManager itemManager)
    {
        int score = 0;
        if(null != mObject)
        {
            for (int i = 0; i < mObject.length; ++i)
            {
                BulletBase allyBullet = (BulletBase) mObject[i];
                if (null != allyBullet)
                {
                    Position allyBulletPosition = allyBullet.getPosition();
                    Size allyBulletSize = allyBullet.getSize();
                    // Stops scanning rocks once this bullet's slot has been cleared.
                    for (int j = 0; j < rockManager.countObject() && null != mObject[i]; ++j)
                    {
                        RockBase rock = (RockBase) rockManager.getObject(j);
                        if (null != rock)
                        {
                            if (rock.isDestroy())
                            {
                                Position rockPosition = rock.getPosition();
                                Size rockSize = rock.getSize();
                                if (HitObject.isHit(allyBulletPosition, allyBulletSize, rockPosition, rockSize))
                                {
                                    rock.gainPower(-1);
                                    allyBullet.gainPower(-1);
                                    // Same removal rule as the enemy pass: the bullet goes when
                                    // its power falls below 1.
                                    if (1 > allyBullet.getPower())
                                    {
                                        mObject[i] = null;
                                    }

                                    if (rock.getPower() < 1)
                                    {
                                        ExplodeBase explode = null;
                                        // Rock1 uses the enemy explosion; every other rock kind
                                        // uses the rock explosion.
                                        if(EnemyKind.Rock1 == rock.getRockKind())
                                        {
                                            explode = new EnemyExplode(rock.getPosition(), mContext);
                                        }
                                        else
                                        {
                                            explode = new RockExplode(rock.getPosition(), mContext);
                                        }
                                        mExplode.addObject(explode);
                                        score += rock.getScore();
                                        rockManager.playEffectSound(EffectSoundFrequency.Meteor_Destroy);
                                        rockManager.deleteObject(j);
                                        // rockPosition was read before the hit, so the item
                                        // appears where the rock was, after the rock has been
                                        // deleted.
                                        createItem(rockPosition, itemManager);
                                    }
                                    else
                                    {
                                        // Non-fatal rock hit: hit sound plus a shield effect at
                                        // the bullet's position.
                                        mSound.play(EffectSoundFrequency.Hit);

                                        ExplodeBase explode = new ShieldExplode(allyBullet.getPosition(), mContext);
                                        mExplode.addObject(explode);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return score;
    }

    /**
     * Picks one of seven power-up items from a nextInt(7) result of 0 to 6. Any other result
     * leaves item null, and nothing is added. Items take the context from itemManager, not this
     * manager's own.
     */
    private void createItem(Position position, ItemManager itemManager)
    {
        ItemBase item = null;
        Context context = itemManager.getContext();
        Random random = Random.getInstance();
        switch(random.nextInt(7))
        {
            case 0:
                item = new SpeedItem(position, context);
                break;
            case 1:
                item = new DoubleShotItem(position, context);
                break;
            case 2:
                item = new BackShotItem(position, context);
                break;
            case 3:
                item = new PowerShotItem(position, context);
                break;
            case 4:
                item = new ShieldItem(position, context);
                break;
            case 5:
                item = new RainbowItem(position, context);
                break;
            case 6:
                item = new BlackItem(position, context);
                break;
        }

        // On stage 6, when nextInt(3) returns 0, the pick is replaced with a shield item; every
        // other result keeps the original choice.
        if(6 == StageManager.getInstance().getStage())
        {
            if(0 == random.nextInt(3))
            {
                item = new ShieldItem(position, context);
            }
        }

        // Adds the item only when one was created.
        if(null != item)
        {
            itemManager.addObject(item);
        }
    }

    /**
     * Releases the inherited state and clears the shared instance. The next getInstance then
     * builds a new manager and looks up the other managers again.
     */
    @Override
    public void release()
    {
        super.release();
        if(null != mSelf)
        {
            mSelf = null;
        }
    }

}
