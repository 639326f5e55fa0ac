/*
 * Shared helper for the effects: one cube per car, added hidden to the world when a world is
 * given, indexed like the cars array. show moves a mark above its car each time it is made
 * visible, hideAll only hides the marks, and destroy removes them from the world.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * 每辆车头顶一个标记, 按需显示并跟随赛车
 */
class Markers {
	private World mWorld;
	private GameEntity[] mCars;
	private Object3D[] mMarks;
	private float mHeight;

	Markers(World world, GameEntity[] cars, float size, float height) {
		mWorld = world;
		mCars = cars;
		mHeight = height;
		mMarks = new Object3D[cars.length];
		for (int i = 0; i < cars.length; i++) {
			mMarks[i] = Primitives.getCube(size);
			mMarks[i].setVisibility(false);
			// With a null world the cubes are still built, so show and hideAll keep working, but
			// the marks are never drawn.
			if (mWorld != null) {
				mWorld.addObject(mMarks[i]);
			}
		}
	}

	/** 显示或隐藏第i辆车的标记, 并移到车的上方 */
	void show(int i, boolean visible) {
		mMarks[i].setVisibility(visible);
		// A hidden mark is not moved; it is placed again the next time it is shown.
		if (visible) {
			SimpleVector pos = ((ComModel3D) mCars[i].getComponent(Component.ComponentType.MODEL3D)).position();
			// For example, a car at y 1 with a height of 16 puts the mark at y 17.
			pos.y += mHeight;
			// Translates by the offset from the mark's current centre, because translation
			// accumulates.
			mMarks[i].translate(pos.calcSub(mMarks[i].getTransformedCenter()));
		}
	}

	int size() {
		return mCars.length;
	}

	GameEntity car(int i) {
		return mCars[i];
	}

	void hideAll() {
		for (int i = 0; i < mMarks.length; i++) {
			mMarks[i].setVisibility(false);
		}
	}

	void destroy() {
		if (mWorld != null) {
			for (int i = 0; i < mMarks.length; i++) {
				mWorld.removeObject(mMarks[i]);
			}
		}
	}

	/** 玩家和NPC排成一个数组, 玩家在0 */
	static GameEntity[] cars(GameEntity player, GameEntity[] npcs) {
		// A null NPC array yields an array holding only the player, at index 0.
		int n = npcs == null ? 0 : npcs.length;
		GameEntity[] cars = new GameEntity[n + 1];
		cars[0] = player;
		for (int i = 0; i < n; i++) {
			cars[i + 1] = npcs[i];
		}
		return cars;
	}
}
