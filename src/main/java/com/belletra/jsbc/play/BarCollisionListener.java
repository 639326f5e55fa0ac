/*
 * Collision listener attached to one track-bar object. It copies each hit into the player's shared
 * ComCollision: the first contact point, a hit flag and the bar's transformed normal at the first
 * hit polygon.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.play.components.ComCollision;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * 赛道碰撞监听器
 */ 
class BarCollisionListener implements CollisionListener 
{
	private static final long serialVersionUID = 1L;
	
	private ComCollision mPlayerCollision;
	private Object3D mWho;
	
	// 构造
	BarCollisionListener(ComCollision comCollision,Object3D who)
	{
		mPlayerCollision = comCollision;
		mWho = who;
	}
	
	//碰撞事件
	public void collision(CollisionEvent event)
	{
		// Non-empty only because requiresPolygonIDs returns true; ids[0] assumes at least one
		// polygon was reported.
		int[] ids = event.getPolygonIDs();
		
		// 碰撞点
		SimpleVector contact = event.getFirstContact();
		mPlayerCollision.contact.set(contact);

		// Set here but never cleared in this listener, so the reader of ComCollision has to reset
		// it.
		mPlayerCollision.collisionWithBar = true;
		 
		// 碰撞面
		SimpleVector normal = mWho.getPolygonManager().getTransformedNormal(ids[0]);
		mPlayerCollision.normal.set(normal);
	}
	
	/**
	 * Returning true asks jPCT to supply the polygon IDs that collision reads.
	 */
	public boolean requiresPolygonIDs() 
	{
		return true;
	}
}
