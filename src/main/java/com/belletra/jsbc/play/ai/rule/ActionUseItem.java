/*
 * Spends one use of the NPC's property and then sends an item use that names the property's type,
 * the NPC as user and the target car.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.data.AiDataInstance;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.util.Handler3D;

/**
 * NPC使用道具: 和玩家一样经消息交给道具系统
 */
public class ActionUseItem {
	private AiDataInstance.PropertyInstance mProperty;
	private GameEntity mWho;
	private GameEntity mToWho;

	public ActionUseItem(AiDataInstance.PropertyInstance property, GameEntity who, GameEntity toWho) {
		mProperty = property;
		mWho = who;
		mToWho = toWho;
	}

	/**
	 * Package-private, so only rules in this package can fire it.
	 */
	void execute() {
		mProperty.use();
		ItemUsageInfo info = new ItemUsageInfo();
		info.type = mProperty.getType();
		info.who = mWho;
		info.toWho = mToWho;
		Handler3D.useItem(info);
	}
}
