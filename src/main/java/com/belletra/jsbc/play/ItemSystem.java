/*
 * Runs item effects for every car during a race. handleMessage accepts requests only in START. use
 * applies each effect and starts the player's cooldown. hit resolves a strike: a shield cancels
 * it, otherwise the target stops, skill bonuses apply, and task counters and the HUD update.
 * Missiles and mines are Projectile objects that move, test for contact and are removed once they
 * hit or expire. Projectiles keep flying during FINISHING, while the player's cooldown display is
 * pushed about every 100 ms.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.BuffSpeed;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComItem;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.components.ComSkill;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.item.data.ItemAttributeBuffSpeedUp;
import com.belletra.jsbc.play.item.data.ItemAttributeProjectile;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.util.Rand;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.jsbc.view2d.skill.passive.SKMineHit;
import com.belletra.jsbc.view2d.skill.passive.SKMissileHit;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用道具(消息3601): 1 导弹追踪前车, 2 地雷留在车后, 3 护盾, 4 加速, 5 大炸弹让其他车全部停下.
 * 玩家的道具用后进入冷却, 冷却时间送到界面; 踩中加速点(消息3600)时对应道具冷却填满.
 * 使用者的技能树 (ComSkill) 中等级大于 0 的技能取代道具的默认效果.
 */
public class ItemSystem extends RaceGameSystem {
	/** 导弹, 地雷击中的距离 */
	private static final float HIT_DISTANCE = 20f;
	private static final long MISSILE_STOP_TIME = 1000;
	private static final long MINE_STOP_TIME = 1200;
	private static final long BIG_BOMB_STOP_TIME = 5000;
	private static final long DEFENSE_TIME = 5000;
	private static final long MINE_LIFE_TIME = 30000;
	/** 地雷刚放下时不炸自己 */
	private static final long MINE_SAFE_TIME = 1000;
	private static final long CD_REFRESH_TIME = 100;

	private Race mRace;
	private RaceData mData;
	private ComItem.ColdTimeHandler mPlayerCd;
	private List<Projectile> mProjectiles = new ArrayList<Projectile>();
	private long mCdRefreshTime;
	/**
	 * Indexed by item type: whether the HUD still needs cooldown updates for that type.
	 */
	private boolean[] mCooling = new boolean[5];
	/** 护盾还能吸收 (转为自己冷却填满) 的攻击次数 */
	private Map<GameEntity, Integer> mAbsorbs = new HashMap<GameEntity, Integer>();

	public ItemSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
		mData = race.getRaceData();
		// Published on the race context, which is how other systems reach isDangerNear.
		race.getRaceContext().mItemSystem = this;
		mPlayerCd = ((ComItem) mData.playerCar.getComponent(Component.ComponentType.ITEM)).getColdTimeHandler();
	}

	@Override
	protected boolean canUpdate(Race.State state) {
		// Projectiles keep moving and hitting while the race is finishing.
		return state == Race.State.START || state == Race.State.FINISHING;
	}

	@Override
	protected void handleMessage(int what, Object obj) {
		if (mRace.getCurrentState() != Race.State.START) {
			return;
		}
		if (what == Handler3D.USE_ITEM) {
			ItemUsageInfo info = (ItemUsageInfo) obj;
			if (info.type >= Item.MISSILE && info.type <= Item.BIG_BOMB) {
				use(info);
			}
		} else if (what == 3600) {
			// 踩中加速点得到的道具: 冷却填满
			int type = (Integer) obj;
			mPlayerCd.fillCd(type);
			Handler2D.updateColdTimeOfItems(type, 0);
		}
	}

	private void use(ItemUsageInfo info) {
		// A null user means the player.
		GameEntity who = info.who == null ? mData.playerCar : info.who;
		switch (info.type) {
		case Item.MISSILE: {
			ItemAttributeProjectile att = (ItemAttributeProjectile) Item.getInstance().getAttribute(Item.MISSILE);
			// 多重火力: 第 n 枚导弹追踪前面第 n 辆车
			for (int n = 1; n <= Skill.missilePower.getMissileNum(lv(who, 12)); n++) {
				GameEntity target = info.toWho;
				// An explicit target is used as given; auto-aim fills in only when none was given.
				if (target == null && info.autoAim) {
					target = carAhead(who, n);
				}
				if (n > 1 && target == null) {
					break;
				}
				mProjectiles.add(new Projectile(Item.MISSILE, who, target, att, info));
				if (target == mData.playerCar) {
					Handler2D.showAimedByMissile();
				}
			}
			break;
		}
		case Item.MINE: {
			ItemAttributeProjectile att = (ItemAttributeProjectile) Item.getInstance().getAttribute(Item.MINE);
			mProjectiles.add(new Projectile(Item.MINE, who, null, att, info));
			break;
		}
		case Item.DEFENSE: {
			int lv = lv(who, 31);
			buff(who).addBuff(new Buff(Buff.BuffType.DEFENSE, lv > 0 ? Skill.defenseTime.getContinueTime(lv) : DEFENSE_TIME));
			lv = lv(who, 32);
			// Each new shield resets the absorb count, to 0 without the skill, so a plain shield
			// blocks hits without refilling cooldowns.
			mAbsorbs.put(who, lv > 0 ? Skill.defenseAbsor.getAbsorCount(lv) : 0);
			break;
		}
		case Item.SPEED_UP: {
			ItemAttributeBuffSpeedUp att = (ItemAttributeBuffSpeedUp) Item.getInstance().getAttribute(Item.SPEED_UP);
			int lv = lv(who, 41);
			buff(who).addBuff(new BuffSpeed(lv > 0 ? Skill.speedTime.getContinueTime(lv) : att.time, att.speedUpRate));
			break;
		}
		case Item.BIG_BOMB:
			if (who == mData.playerCar) {
				Handler2D.showItemNoticeBigAllStop();
			}
			// hit is called on every car, and it skips the car that used the bomb.
			hit(mData.playerCar, Item.BIG_BOMB, who, info);
			for (int i = 0; i < mData.npcNum; i++) {
				hit(mData.npcCars[i], Item.BIG_BOMB, who, info);
			}
			break;
		default:
			break;
		}
		// Only the player's items start a cooldown here, and the big bomb never does.
		if (who == mData.playerCar && info.type != Item.BIG_BOMB) {
			mPlayerCd.startCd(info.type, (long) Skill.getFullCDTime(info.type, PlayerInfo.getInstance().skillTree));
			mCooling[info.type] = true;
		}
	}

	/** 名次在前面第 n 位的车; 没有这辆车时没有目标 */
	private GameEntity carAhead(GameEntity who, int n) {
		int ranking = score(who).ranking;
		// Example: at rank 4, n = 1 finds rank 3 and n = 2 finds rank 2; at rank 1, no car is
		// ahead.
		if (score(mData.playerCar).ranking == ranking - n) {
			return mData.playerCar;
		}
		for (int i = 0; i < mData.npcNum; i++) {
			if (score(mData.npcCars[i]).ranking == ranking - n) {
				return mData.npcCars[i];
			}
		}
		return null;
	}

	/** 击中: 有护盾时抵消 (生物合金: 吸收的道具冷却填满), 否则停车一段时间 */
	private void hit(GameEntity target, int type, GameEntity shooter, ItemUsageInfo info) {
		// A car is immune to its own missile and bomb but not to its own mine.
		if (target == shooter && type != Item.MINE) {
			return;
		}
		ComBuff buff = buff(target);
		// A shield cancels every hit while it lasts; absorb charges only add the cooldown refill
		// for the absorbed item type.
		if (buff.hasBuff(Buff.BuffType.DEFENSE)) {
			Integer absorbs = mAbsorbs.get(target);
			boolean absorbed = absorbs != null && absorbs > 0;
			if (absorbed) {
				mAbsorbs.put(target, absorbs - 1);
				((ComItem) target.getComponent(Component.ComponentType.ITEM)).getColdTimeHandler().fillCd(type);
			}
			if (target == mData.playerCar) {
				Handler2D.showDefenseHit(absorbed ? Item.itemTypeToName(type) : null);
			}
			return;
		}
		// The stop time uses the shooter's skill level for that weapon; the big bomb always stops
		// a car for BIG_BOMB_STOP_TIME.
		int lv = lv(shooter, type == Item.MISSILE ? 12 : 21);
		long time = type == Item.MISSILE ? (lv > 0 ? Skill.missilePower.getHidWait(lv) : MISSILE_STOP_TIME)
				: type == Item.MINE ? (lv > 0 ? Skill.minePower.getWait(lv) : MINE_STOP_TIME) : BIG_BOMB_STOP_TIME;
		buff.addBuff(new Buff(Buff.BuffType.STOP, time));
		if (type == Item.MISSILE) {
			// 神风: 击中后一定几率加速
			SKMissileHit.MissileSpeedUpInfo up = Skill.missileHit.getSpeedUpInfo(lv(shooter, 11));
			// Succeeds with probability mHidRate; for example, a rate of 0.3 succeeds when
			// nextFloat returns less than 0.3.
			if (up.mHidRate > 0 && Rand.getInstance().random.nextFloat() < up.mHidRate) {
				buff(shooter).addBuff(new BuffSpeed(up.mHidedSpeedTime, BuffSpeed.SPEED_UP_RATE));
				if (shooter == mData.playerCar) {
					Handler2D.showItemNoticeMissileSpeed();
				}
			}
		}
		RaceContext.TaskInfo taskInfo = mRace.getRaceContext().mTaskInfo;
		if (shooter == mData.playerCar) {
			// The player's hit count leaves out bomb hits, while mHittedCounts below counts every
			// hit on the player; CarSpecialAttrbuteSystem reads that second counter.
			if (type != Item.BIG_BOMB) {
				taskInfo.mHitCounts++;
			}
			if (type == Item.MISSILE) {
				Handler2D.showMissileHit();
			} else if (type == Item.MINE) {
				Handler2D.showMineHit();
				// 抢钱专家: 地雷炸中对手时一定几率抢到金币
				SKMineHit.MinePrizeInfo prize = Skill.mineHit.getPrizeInfo(lv(shooter, 22));
				// Hitting yourself with your own mine never pays out.
				if (target != shooter && prize.mHidRate > 0 && Rand.getInstance().random.nextFloat() < prize.mHidRate) {
					PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + prize.mHidedPrize);
					Handler2D.showItemNoticeMinePrize();
				}
			}
		}
		if (target == mData.playerCar) {
			taskInfo.mHittedCounts++;
			if (type == Item.MISSILE) {
				Handler2D.showGotHitByMissle();
			} else if (type == Item.MINE) {
				Handler2D.showGotHitByMine();
			} else {
				Handler2D.showGotHitByBig();
			}
		}
		// The optional listener hears of each hit after all the bookkeeping is done.
		if (info.listener != null) {
			info.listener.onHitted(type, target, shooter);
		}
	}

	@Override
	public void update(long delta) {
		// Cooldowns advance every frame; only the HUD push is throttled.
		mPlayerCd.update(delta);
		mCdRefreshTime += delta;
		if (mCdRefreshTime >= CD_REFRESH_TIME) {
			// Resetting to 0 drops the overshoot, so pushes come at least 100 ms apart.
			mCdRefreshTime = 0;
			for (int type = Item.MISSILE; type <= Item.SPEED_UP; type++) {
				if (mCooling[type]) {
					long cd = mPlayerCd.getCurrentCD(type);
					Handler2D.updateColdTimeOfItems(type, cd);
					// Once a type reaches 0, its final value has been sent and it is no longer
					// pushed.
					mCooling[type] = cd > 0;
				}
			}
		}

		// Iterating backwards means removing index i does not skip the next projectile.
		for (int i = mProjectiles.size() - 1; i >= 0; i--) {
			Projectile p = mProjectiles.get(i);
			GameEntity hitted = p.update(delta);
			if (hitted != null) {
				hit(hitted, p.mType, p.mShooter, p.mInfo);
			} else if (p.isOver() && p.mType == Item.MISSILE && p.mShooter == mData.playerCar) {
				Handler2D.showItemNoticeMissileRange();
			}
			if (hitted != null || p.isOver()) {
				getGameContext().getWorld().removeObject(p.mObj);
				mProjectiles.remove(i);
			}
		}
	}

	@Override
	public void reset() {
		// Each projectile model is removed from the world before the list is cleared, so none
		// stays in the scene.
		for (int i = 0; i < mProjectiles.size(); i++) {
			getGameContext().getWorld().removeObject(mProjectiles.get(i).mObj);
		}
		mProjectiles.clear();
		mPlayerCd.reset();
		mCooling = new boolean[5];
	}

	@Override
	public void onDestroy() {
		reset();
	}

	/** 正在飞行的导弹或地上的地雷; ConInDefenseRange 据此判断危险 */
	public boolean isDangerNear(GameEntity car, float range) {
		SimpleVector pos = model(car).position();
		for (int i = 0; i < mProjectiles.size(); i++) {
			Projectile p = mProjectiles.get(i);
			// A car's own projectiles never count as danger to it.
			if (p.mShooter != car && p.mObj.getTransformedCenter().distance(pos) < range) {
				return true;
			}
		}
		return false;
	}

	private static ComBuff buff(GameEntity car) {
		return (ComBuff) car.getComponent(Component.ComponentType.BUFF);
	}

	private static ComScore score(GameEntity car) {
		return (ComScore) car.getComponent(Component.ComponentType.SCORE);
	}

	/** 赛车技能树中的技能等级 */
	private static int lv(GameEntity car, int skillIndex) {
		return ((ComSkill) car.getComponent(Component.ComponentType.SKILL)).getSkillTree().getSkillLV(skillIndex);
	}

	private static ComModel3D model(GameEntity car) {
		return (ComModel3D) car.getComponent(Component.ComponentType.MODEL3D);
	}

	/**
	 * 导弹: 从发射者车头出发, 加速追踪目标, 飞出射程后消失. 地雷: 放在车后, 碰到的车被炸.
	 */
	private class Projectile {
		int mType;
		GameEntity mShooter;
		GameEntity mTarget;
		ItemUsageInfo mInfo;
		Object3D mObj;
		SimpleVector mDir;
		float mSpeed;
		float mDistance;
		long mTime;
		ItemAttributeProjectile mAtt;

		Projectile(int type, GameEntity shooter, GameEntity target, ItemAttributeProjectile att, ItemUsageInfo info) {
			mType = type;
			mShooter = shooter;
			mTarget = target;
			mAtt = att;
			mInfo = info;
			Object3D car = model(shooter).getObject3d();
			// The shooter's flattened heading; a mine keeps it but never moves.
			mDir = car.getZAxis();
			mDir.y = 0;
			// A missile starts at the shooter's current speed and accelerates from there.
			mSpeed = ((ComMove) shooter.getComponent(Component.ComponentType.MOVE)).currentSpeed;
			mObj = Primitives.getCube(2f);
			SimpleVector offset = new SimpleVector(mDir);
			// Missiles start HIT_DISTANCE ahead of the shooter and mines the same distance behind;
			// the new cube has no translation yet, so this places it exactly.
			offset.scalarMul(type == Item.MINE ? -HIT_DISTANCE : HIT_DISTANCE);
			mObj.translate(car.getTransformedCenter().calcAdd(offset));
			getGameContext().getWorld().addObject(mObj);
		}

		/** @return 本帧被击中的车 */
		GameEntity update(long delta) {
			mTime += delta;
			if (mType == Item.MINE) {
				return touched();
			}
			if (mTarget != null) {
				SimpleVector to = model(mTarget).position().calcSub(mObj.getTransformedCenter());
				to.y = 0;
				// The length is zero when the missile is on the target, and then the old direction
				// is kept instead of normalizing a zero vector.
				if (to.length() > 0) {
					mDir = to.normalize();
				}
			}
			// Example: speed 300, acc 600 per second, max 500 and delta 100 ms give 360.
			mSpeed = Math.min(mAtt.maxSpeed, mSpeed + mAtt.acc * delta / 1000f);
			SimpleVector step = new SimpleVector(mDir);
			step.scalarMul(mSpeed * delta / 1000f);
			mObj.translate(step);
			// Path length, not straight-line distance, counts toward range.
			mDistance += step.length();
			return touched();
		}

		private GameEntity touched() {
			// A grace period, so the car that drops the mine is not hit at once.
			if (mType == Item.MINE && mTime < MINE_SAFE_TIME) {
				return null;
			}
			SimpleVector pos = mObj.getTransformedCenter();
			// The player is tested first, so when several cars touch at once, the player is the
			// one hit.
			if (isNear(mData.playerCar, pos)) {
				return mData.playerCar;
			}
			for (int i = 0; i < mData.npcNum; i++) {
				if (isNear(mData.npcCars[i], pos)) {
					return mData.npcCars[i];
				}
			}
			return null;
		}

		/** 追踪导弹只会击中它的目标 */
		private boolean isNear(GameEntity car, SimpleVector pos) {
			// Mines hit any car, including the car that dropped them. A targeted missile hits only
			// its target; an untargeted one hits any car except the shooter.
			boolean canHit = mType == Item.MINE || (mTarget == null ? car != mShooter : car == mTarget);
			return canHit && model(car).position().distance(pos) < HIT_DISTANCE;
		}

		/** 鹰眼: 导弹射程 */
		boolean isOver() {
			int lv = lv(mShooter, 13);
			// Mines expire after MINE_LIFE_TIME. Missiles expire past their range, which comes
			// from skill 13 once that skill has a level.
			return mType == Item.MINE ? mTime > MINE_LIFE_TIME : mDistance > (lv > 0 ? Skill.missileRange.getRange(lv) : mAtt.range);
		}
	}
}
