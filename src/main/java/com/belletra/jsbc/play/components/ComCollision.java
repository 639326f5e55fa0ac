/*
 * Per-frame collision record whose fields writers set directly. clear resets only the three flags
 * and leaves contact and normal as they were last written.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.threed.jpct.SimpleVector;

/**
 * 本帧的碰撞结果, 由碰撞监听器写入, 玩家移动系统每帧检测前清除
 */
public class ComCollision extends Component {
	public SimpleVector contact = new SimpleVector();
	public SimpleVector normal = new SimpleVector();
	public boolean collisionWithBar;
	public boolean collisionWithAccTrigger;
	public boolean hasCollision;

	public ComCollision() {
		super(ComponentType.COLLISION);
	}

	public void clear() {
		collisionWithBar = false;
		collisionWithAccTrigger = false;
		hasCollision = false;
	}
}
