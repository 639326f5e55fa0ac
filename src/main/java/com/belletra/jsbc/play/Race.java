/*
 * Runs one race scene. create builds the race data from the current map and mode, and onLoad
 * initialises that data and then builds the systems. Each frame, every system whose canUpdate
 * accepts the current state is updated in factory order. Game messages move the state forward one
 * step at a time, and every other message goes to all systems. Post-draw listeners run after each
 * frame is drawn.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceData;
import com.belletra.jsbc.play.normalrace.NormalRaceSystemFactory;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.task.Task;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.List;

/**
 * 一场比赛: 比赛数据, 按顺序更新的系统, 以及 倒计时(READY) → START → FINISHING → FINISHED 的状态.
 * 状态由游戏消息切换: 3501 倒计时结束, 3502 玩家冲线, 3503 结束, 3402 重新开始.
 */
public class Race extends Scene3D {

	public enum RaceType {
		NORMAL, ELIMINATE, TIMING, GOLD
	}

	public enum State {
		READY, START, FINISHING, FINISHED
	}

	public interface PostDrawListener {
		void onPostDraw(World world, FrameBuffer frameBuffer, long delta);
	}

	private RaceData mRaceData;
	private RaceSystemFactory mSystemFactory;
	private RaceContext mRaceContext = new RaceContext();
	private List<RaceGameSystem> mSystems = new ArrayList<RaceGameSystem>();
	private List<PostDrawListener> mPostDrawListeners = new ArrayList<PostDrawListener>();
	/**
	 * Volatile, so a state change made while handling a message is seen by any other thread that
	 * reads getCurrentState.
	 */
	private volatile State mState = State.READY;

	/** 普通赛的对手数 */
	private static final int NPC_NUM = 6;
	/** 普通赛的圈数 */
	private static final int CIRCLES = 2;

	/**
	 * 按当前地图和模式创建比赛(场景加载时, 资源已在Res中): 路点来自 Res 的 "waypoint" 组,
	 * 玩家赛车来自车辆数据和改装, 对手随地图变强(计时赛没有对手), 任务来自地图模式.
	 */
	public static Race create() {
		PlayerInfo.Info player = PlayerInfo.getInstance();
		// Each waypoint model gives only its transformed center, and the group's order is kept in
		// the array.
		Object3D[] points = Res.object3dGroup.get("waypoint");
		WayPoint[] wayPoints = new WayPoint[points.length];
		for (int i = 0; i < points.length; i++) {
			wayPoints[i] = new WayPoint(points[i].getTransformedCenter());
		}
		if (RuntimeGameInfo.getInstance().getRaceInfo().getRaceType() == RaceType.GOLD) {
			// The gold race takes its own path with no NPCs; the player attribute gets 0 where the
			// normal path passes the NPC count.
			return new GoldRace(CarFactory.playerAttribute(player.CAR_ID, 0), wayPoints);
		}
		// 计时赛独自跑, 限时随地图缩短
		boolean timing = RuntimeGameInfo.getInstance().getRaceInfo().getRaceType() == RaceType.TIMING;
		CarAttribute[] npcs = new CarAttribute[timing ? 0 : NPC_NUM];
		for (int i = 0; i < npcs.length; i++) {
			npcs[i] = CarFactory.npcAttribute(player.MAP_ID, i);
		}
		// MAP_ID and MAP_ID_INDEX are 1-based, hence the -1 before each list lookup.
		Task[] tasks = Init.ALL_MAP.get(player.MAP_ID - 1).getMapModels().get(player.MAP_ID_INDEX - 1).getAllTasks();
		// Only timing races get a limit, and it shrinks by 500 ms per map: map 4 gives 25000 -
		// 2000 = 23000 ms. Other modes get 0.
		RaceEnv env = new RaceEnv(CIRCLES, timing ? 25000 - 500L * player.MAP_ID : 0);
		NormalRaceData data = new NormalRaceData(env, CarFactory.playerAttribute(player.CAR_ID, npcs.length), npcs,
				wayPoints, tasks);
		return new NormalRace(data, new NormalRaceSystemFactory());
	}

	public Race(RaceData data, RaceSystemFactory systemFactory) {
		mRaceData = data;
		mSystemFactory = systemFactory;
	}

	public RaceData getRaceData() {
		return mRaceData;
	}

	public State getCurrentState() {
		return mState;
	}

	public RaceType getType() {
		return RuntimeGameInfo.getInstance().getRaceInfo().getRaceType();
	}

	public RaceContext getRaceContext() {
		return mRaceContext;
	}

	public void registerPostDrawListener(PostDrawListener listener) {
		mPostDrawListeners.add(listener);
	}

	@Override
	protected void onLoad() {
		// 系统在构造时读取赛车实体, 所以先初始化数据
		mRaceData.init(this);
		mSystemFactory.build(this);
		// The race keeps the factory's own list, so systems update, receive messages and reset in
		// the order build added them.
		mSystems = mSystemFactory.getSystems();
	}

	@Override
	protected void onUpdate(long delta) {
		if (mState == State.START) {
			// Time only builds up while racing, so FINISHING frames are left out and mRaceTime is
			// final when systems get onFinishing.
			mRaceContext.mTaskInfo.mRaceTime += delta;
		}
		for (int i = 0; i < mSystems.size(); i++) {
			RaceGameSystem system = mSystems.get(i);
			if (system.canUpdate(mState)) {
				system.update(delta);
			}
		}
	}

	@Override
	protected void onPostDraw(World world, FrameBuffer frameBuffer, long delta) {
		for (int i = 0; i < mPostDrawListeners.size(); i++) {
			mPostDrawListeners.get(i).onPostDraw(world, frameBuffer, delta);
		}
	}

	@Override
	protected void handleMessage(int what, Object obj) {
		switch (what) {
		case 3501: // 倒计时结束
			// Each transition checks the state it starts from, so a repeated or out-of-order
			// message changes nothing.
			if (mState == State.READY) {
				mState = State.START;
				// 没买的赛车用掉一次试驾
				int car = PlayerInfo.getInstance().CAR_ID;
				// Only a car that is owned but not bought spends a test drive; car 4 uses one item
				// id and any other car uses the other.
				if (!Util.isCarBought(car) && Util.hasCar(car)) {
					PlayerInfo.setPlayerInfoByItemId(getGameContext().getContext(), car == 4 ? Item.CAR_5_TEST_DRIVE
							: Item.CAR_7_TEST_DRIVE, -1);
				}
			}
			break;
		case 3502: // 玩家冲线, 每帧都会发送, 只处理一次
			if (mState == State.START) {
				mState = State.FINISHING;
				// Systems get onFinishing after the state is already FINISHING, so their next
				// canUpdate check sees the new state.
				for (int i = 0; i < mSystems.size(); i++) {
					mSystems.get(i).onFinishing();
				}
			}
			break;
		case 3503:
			if (mState == State.FINISHING) {
				mState = State.FINISHED;
				for (int i = 0; i < mSystems.size(); i++) {
					mSystems.get(i).onFinished();
				}
			}
			break;
		case 3402: // 重新开始; 主线程在Race.class上等待
			// Reset runs before notifyAll, so a thread waiting on Race.class wakes to a race
			// already back in READY.
			reset();
			synchronized (Race.class) {
				Race.class.notifyAll();
			}
			break;
		default:
			// Messages handled above never reach the systems; everything else, such as item use,
			// goes to each system in order.
			for (int i = 0; i < mSystems.size(); i++) {
				mSystems.get(i).handleMessage(what, obj);
			}
			break;
		}
	}

	private void reset() {
		WLog.d("race reset");
		mState = State.READY;
		// Only the task statistics are replaced with a fresh zeroed set; the item system reference
		// is kept.
		mRaceContext.reset();
		for (int i = 0; i < mSystems.size(); i++) {
			mSystems.get(i).reset();
		}
	}

	@Override
	protected void onDestroy() {
		for (int i = 0; i < mSystems.size(); i++) {
			mSystems.get(i).onDestroy();
		}
	}
}
