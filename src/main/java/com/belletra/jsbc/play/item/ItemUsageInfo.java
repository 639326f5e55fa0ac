package com.belletra.jsbc.play.item;

import com.belletra.f3d.entity.GameEntity;

/**
 * 使用道具时所需的信息
 * @module     : 对战-道具
 */
public class ItemUsageInfo {

    /**
     * 道具的ID
     */
	public int type = -1;
    /**
     * 主观动作的实体，道具使用者
     */
    public GameEntity who;
    /**
     * 被作用对像，如被撞的汽车，若不存在，为null
     */
    public GameEntity toWho;
    /**
     * 道具的攻击是否是锁定目标的
     */
    public boolean autoAim = true;
    /**
     * 道具使用的监听器
     */
    public ItemListener listener;

    /**
     * 道具使用监听器
     */
    public interface ItemListener {

        /**
         * 道具命中时调用此接口，这样可以做一些效果
         * @param   itemType            道具类型
         * @param   shooted             被汽车
         * @param   shooter             发射者
         */
        public void onHitted(final int itemType, final GameEntity shooted, final GameEntity shooter);
    }
}
