/*
 * Drives the NPC AI of a normal race: each targeted NPC gets its own rule group, filled in
 * initRules from AI strategy data cycled over the NPCs. Each property of an NPC's strategy becomes
 * one rule that uses an item when its conditions hold, throttled by that property's cooldown. On
 * every update it compares each NPC's waypoint progress with the player's and sets that NPC's
 * speed multiplier from the gap. reset restores the strategy instances and the shared big-bomb
 * flag.
 */
package com.belletra.jsbc.play.normalrace;

import android.util.Log;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.ai.AIRuleSystem;
import com.belletra.jsbc.play.ai.AISystem;
import com.belletra.jsbc.play.ai.rule.ActionUseItem;
import com.belletra.jsbc.play.ai.rule.ConBehindByWaypoints;
import com.belletra.jsbc.play.ai.rule.ConCanUseItem;
import com.belletra.jsbc.play.ai.rule.ConHasBuff;
import com.belletra.jsbc.play.ai.rule.ConInAttackRange;
import com.belletra.jsbc.play.ai.rule.ConInDefenseRange;
import com.belletra.jsbc.play.ai.rule.ConIsTrue;
import com.belletra.jsbc.play.ai.rule.Conditions;
import com.belletra.jsbc.play.ai.rule.Rule;
import com.belletra.jsbc.play.ai.rule.RuleGroup;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.data.AiData;
import com.belletra.jsbc.play.data.AiDataInstance;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * 普通比赛对AI决策逻辑的处理类(每一个AI使用一套独立的决策规则)
 * 
 */
public class NormalRuleSystem extends AIRuleSystem {

	// 这些AI关联的RuleGroup的下标
	protected int[] mTargetNpcsIdx;

	/**
	 * One strategy instance per targeted NPC, indexed in step with mTargetNpcsIdx and mRuleGroups.
	 */
	protected AiDataInstance[] mAiDataInstances;
	protected AISystem mAiSystem;
	protected ComWayPoint[] mNpcComWayPoints;
	protected ComWayPoint mPlayerComWayPoint;
	/**
	 * Static, so every instance shares it: the big bomb can be granted only once across all AIs
	 * until reset clears it.
	 */
	protected static boolean sBigBombUsed = false;

	public NormalRuleSystem(AISystem system, NormalRace race, int[] aiIdxs) {
		super(race);
		Log.i("test", "NormalRuleSystem");
		mAiSystem = system;

		mTargetNpcsIdx = aiIdxs;
		// Index i of the rule groups matches aiIdxs[i]; the groups start empty and initRules fills
		// them.
		mRuleGroups = new RuleGroup[aiIdxs.length];
		for (int i = 0; i < aiIdxs.length; i++)
			mRuleGroups[i] = new RuleGroup(race);

	}

	/**
	 * 创建每个ai的规则组
	 */
	@Override
	protected void initRules(NormalRace race) {
		mAiDataInstances = new AiDataInstance[mTargetNpcsIdx.length];
		mNpcComWayPoints = new ComWayPoint[mTargetNpcsIdx.length];
		mPlayerComWayPoint = (ComWayPoint) mRace
				.getRaceData().playerCar
				.getComponent(Component.ComponentType.WAYPOINT);

		
		// 将策略循环利用到每个AI
		AiData[] datas = RuntimeGameInfo.getInstance().getAiData();
		for (int i = 0; i < mAiDataInstances.length; i++) {
			// Modulo cycles the strategies: with 2 data entries and 3 NPCs, the NPCs use entries
			// 0, 1, 0; an empty data array throws ArithmeticException here.
			mAiDataInstances[i] = datas[i % datas.length].createInstance();

			mNpcComWayPoints[i] = (ComWayPoint) mRace
					.getRaceData().npcCars[mTargetNpcsIdx[i]]
					.getComponent(Component.ComponentType.WAYPOINT);

			// 假定使Rule跟车的下标相关联
			GameEntity e = mRace.getRaceData().npcCars[mTargetNpcsIdx[i]];
			GameEntity pe = mRace.getRaceData().playerCar;

			for (int j = 0; j < mAiDataInstances[i].getProperties().length; j++) {
				AiDataInstance.PropertyInstance pi = mAiDataInstances[i]
						.getProperties()[j];
				Conditions cons = new Conditions();
				// Every rule first requires that this property's item can be used.
				cons.add(new ConCanUseItem(pi));

				switch (pi.getType()) {
				case Item.MISSILE: { // 发射子弹 (根据距离使用)
					// Missile rule adds an attack-range condition with bounds 1 and 2000 between
					// the NPC and the player, and its action passes a null target.
					cons.add(new ConInAttackRange(1,
							2000, e, pe));
					Rule rule = new Rule(cons, new ActionUseItem(pi, e, null));
					rule.setCD(pi.getTargetProperty().getCooldown());
					add(i, rule);
					break;
				}
				case Item.MINE: { // 放置路障
					AiData.Rule.Mine mine = (AiData.Rule.Mine) pi.getTargetProperty();
					// The mine condition takes the player first and the NPC second, the reverse of
					// the speed-up waypoint condition below, using the mine's own waypoint value.
					cons.add(new ConBehindByWaypoints(mine.getWaypoint(), pe, e));

					Rule rule = new Rule(cons, new ActionUseItem(pi, e, null));
					rule.setCD(pi.getTargetProperty().getCooldown());
					add(i, rule);
					break;
				}
				case Item.DEFENSE: { // 护盾
					cons.add(new ConInDefenseRange(e, mRace, 100));
					Rule rule = new Rule(cons, new ActionUseItem(pi, e, e));
					rule.setCD(pi.getTargetProperty().getCooldown());
					add(i, rule);
					break;
				}
				case Item.SPEED_UP: { //加速
					AiData.Rule.Speedup s = (AiData.Rule.Speedup) pi.getTargetProperty();
					// Mode 0 ties the speed-up to the player having a SPEED buff; any other mode
					// uses the waypoint condition with the NPC first and the player second.
					if (s.getMode() == 0) {
						cons.add(new ConHasBuff(Buff.BuffType.SPEED, pe));
					} else {
						cons.add(new ConBehindByWaypoints(s.getWaypoint(), e, pe));
					}
					
					Rule rule = new Rule(cons, new ActionUseItem(pi, e, e));
					rule.setCD(pi.getTargetProperty().getCooldown());
					add(i, rule);
					break;
				}
				case Item.BIG_BOMB: { // 大炸弹
					cons.add(new ConIsTrue(new ConIsTrue.Check() {
						
						@Override
						public boolean isTrue() {
							return PlayerInfo.getInstance().MAP_ID > 3;
						}
					}));
					cons.add(new ConIsTrue(new ConIsTrue.Check() {
						
						@Override
						public boolean isTrue() {
							// Sets the shared flag the first time it is evaluated, so only that
							// first evaluation returns true until reset.
							if (!sBigBombUsed) {
								sBigBombUsed = true;
								return true;
							}
							return false;
						}
					}));
					Rule rule = new Rule(cons, new ActionUseItem(pi, e, pe));
					rule.setCD(pi.getTargetProperty().getCooldown());
					add(i, rule);
					break;
				}
				default:
					break;
				}
			}
		}
	}

	@Override
	public void update(long delta) {
		super.update(delta);

		// Without the player's waypoint component, no speed multiplier is set and no strategy
		// instance is updated.
		if (mPlayerComWayPoint != null)
			// 根据路径调整速度
			for (int i = 0; i < mAiDataInstances.length; i++) {
				// Progress is round times waypoint count plus next index, using the player's count
				// for both cars; with 10 waypoints, player round 1 index 3 gives 13 and NPC round
				// 1 index 1 gives 11, so calcSpeedMulti receives -2.
				int len = mPlayerComWayPoint.getWayPointsNum();
				int player = mPlayerComWayPoint.getRound()
						* len
						+ mPlayerComWayPoint.getNextIndex();
				int npc = mNpcComWayPoints[i].getRound() * len
						+ mNpcComWayPoints[i].getNextIndex();
				float multi = mAiDataInstances[i].calcSpeedMulti(npc - player);
				mAiSystem.getMoving().setSpeedMulti(mTargetNpcsIdx[i], multi);
				mAiDataInstances[i].update(delta);
			}
	}

	@Override
	public void reset() {
		super.reset();

		for (int i = 0; i < mAiDataInstances.length; i++)
			mAiDataInstances[i].reset();
		// Clears the shared flag so the big bomb can be granted again in the next race.
		sBigBombUsed = false;
	}

}
