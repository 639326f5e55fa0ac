/*
 * Wires the player's ComCollision to every track bar when it is constructed. The collision results
 * arrive through the per-bar listeners during jPCT's collision checks, so update has nothing to
 * do.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.components.ComCollision;
import com.threed.jpct.Object3D;

/**
 * 赛道碰撞系统
 */
public class BarCollisionSystem extends RaceGameSystem {
    //比赛数据
	private RaceData mRaceData;
	
	public BarCollisionSystem(Race race)
	{	
		super(race.getGameContext());
		
		mRaceData = race.getRaceData();
	    
	    //玩家实体
		ComCollision playerCollision = (ComCollision)mRaceData.playerCar.getComponent(Component.ComponentType.COLLISION);
		
		// Must run after mRaceData is assigned, because init reads the bar list from it.
		init(playerCollision);
	}

	
	public void update(long time) 
	{
	}

	//初始化碰撞事件监听器
	private void init(ComCollision playerCollision)
	{
		//赛道
		Object3D[] bars = mRaceData.getBar();
		
		for(int i=0;i<bars.length;++i)
		{
			// Each listener gets its own bar so it can look up normals on that bar's polygons.
			bars[i].addCollisionListener(new BarCollisionListener(playerCollision,bars[i]));
		}
	}
}
