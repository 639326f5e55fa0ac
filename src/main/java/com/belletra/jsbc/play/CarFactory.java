/*
 * Builds a race car entity: a cube model is placed on the starting grid and added to the world,
 * and movement, collision, buffs, waypoint and score components are attached. Player cars get the
 * equipped items and the player's skill tree. NPCs get no items, a new skill tree, AI and a random
 * component. playerAttribute and npcAttribute turn car data into the speed and acceleration passed
 * to build.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.ComItem;
import com.belletra.jsbc.play.components.ComRandom;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.components.ComSkill;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;

/**
 * 创建赛车实体: 模型放在起跑格上并加入世界, 带上比赛用到的全部组件
 */
public class CarFactory {

	public enum CarType {
		PLAYER_OF_NORMAL_RACE, NPC_OF_NORMAL_RACE
	}

	/** 车身半宽 */
	static final float CAR_SIZE = 5f;
	/** 起跑格的排距和列距 */
	private static final float ROW = 30f;
	private static final float COLUMN = 20f;

	public static GameEntity build(CarType type, CarAttribute attribute, GameContext gameContext) {
		// Any type other than NPC_OF_NORMAL_RACE is built as the player.
		boolean isPlayer = type != CarType.NPC_OF_NORMAL_RACE;
		GameEntity car = new GameEntity();

		Object3D obj = Primitives.getCube(CAR_SIZE);
		placeOnGrid(obj, attribute.position);
		gameContext.getWorld().addObject(obj);

		car.addComponent(new ComModel3D(obj, gameContext));
		ComMove move = new ComMove();
		move.maxSpeed = attribute.maxSpeed;
		move.acc = attribute.acc;
		car.addComponent(move);
		car.addComponent(new ComCollision());
		car.addComponent(new ComBuff());
		car.addComponent(new ComWayPoint());
		// The starting rank is the grid slot counted from 1.
		car.addComponent(new ComScore(attribute.position + 1));
		if (isPlayer) {
			car.addComponent(new ComItem(RuntimeGameInfo.getInstance().getPlayerData().getEquipItemInfo()));
			car.addComponent(new ComSkill(PlayerInfo.getInstance().skillTree));
		} else {
			car.addComponent(new ComItem(null));
			car.addComponent(new ComSkill(new SkillTree()));
			car.addComponent(new ComAI());
			// The value grows with the grid slot: slot 0 gives 10 and slot 3 gives 25.
			car.addComponent(new ComRandom(10 + 5 * attribute.position));
		}
		return car;
	}

	/**
	 * 起跑格在起点之后(朝最后一个路点的方向), 两车一排, 车头朝向起点
	 */
	static void placeOnGrid(Object3D obj, int position) {
		SimpleVector start = Res.object3d.get("start").getTransformedCenter();
		Object3D[] wayPoints = Res.object3dGroup.get("waypoint");
		// Points from the start toward the last waypoint. With y zeroed and the vector normalized,
		// it is a horizontal unit vector along the grid.
		SimpleVector back = wayPoints[wayPoints.length - 1].getTransformedCenter().calcSub(start);
		back.y = 0;
		back = back.normalize();
		// This is back rotated 90 degrees about y, giving the sideways axis across the grid.
		SimpleVector side = new SimpleVector(back.z, 0, -back.x);

		SimpleVector pos = new SimpleVector(start);
		SimpleVector row = new SimpleVector(back);
		// Integer division pairs slots into rows. Slots 0 and 1 sit 30 behind the start and slots
		// 2 and 3 sit 60 behind; even slots go to -COLUMN and odd slots to +COLUMN.
		row.scalarMul((position / 2 + 1) * ROW);
		side.scalarMul(position % 2 == 0 ? -COLUMN : COLUMN);
		pos.add(row);
		pos.add(side);
		// Raising the centre by CAR_SIZE, the cube's half size, rests the cube on the start
		// height.
		pos.y = start.y + CAR_SIZE;

		obj.clearRotation();
		// Heads along -back, toward the start, using the same atan2(x, z) heading convention as
		// CarDriver.angleTo.
		obj.rotateY((float) Math.atan2(-back.x, -back.z));
		obj.clearTranslation();
		// Translating by the offset from the current centre lands the centre exactly on pos,
		// whatever translation the object had before.
		obj.translate(pos.calcSub(obj.getTransformedCenter()));
	}

	/** 玩家赛车的属性: 速度, 加速度来自车辆数据和改装 */
	static CarAttribute playerAttribute(int carId, int position) {
		float speed = Init.ALL_CAR.get(carId).getMax_speed() + Util.getSpeedStreng(carId);
		float acc = Init.ALL_CAR.get(carId).getAcceleration() + Util.getAccelerateStreng(carId);
		// Example: max speed 5 plus 1 from upgrades gives 420 + 35 * 6 = 630, and acceleration 4
		// gives 160 + 30 * 4 = 280.
		return new CarAttribute(carId, 420 + 35 * speed, 160 + 30 * acc, position);
	}

	/** NPC的属性随地图变强 */
	static CarAttribute npcAttribute(int mapId, int position) {
		// NPC car ids cycle through all cars by slot. Example: map 2, slot 3 gives speed 480 + 24
		// + 15 = 519 and acceleration 220 + 10 = 230.
		return new CarAttribute(position % Init.ALL_CAR.size(), 480 + 12 * mapId + 5 * position, 220 + 5 * mapId, position);
	}
}
