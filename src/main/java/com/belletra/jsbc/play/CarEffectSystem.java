/*
 * Groups the player car's visual and haptic effects and drives them from the race loop. The
 * constructor always creates rear light, vibration, spark, skid mark and speed-up effects, all
 * sharing the player's ComCollision or entity. The remaining effects are created only for certain
 * race types and stay null otherwise, which is why update and reset null-check them. onPostDraw
 * runs after the world is drawn because the constructor registers this system with the race.
 * mIsFirstUpdate ensures the ranking effect gets its first-update call once after construction and
 * once after each reset.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.effect.EffectAim;
import com.belletra.jsbc.play.effect.EffectBigItem;
import com.belletra.jsbc.play.effect.EffectCarRanking;
import com.belletra.jsbc.play.effect.EffectDefense;
import com.belletra.jsbc.play.effect.EffectHitted;
import com.belletra.jsbc.play.effect.EffectRearLight;
import com.belletra.jsbc.play.effect.EffectSkidMark;
import com.belletra.jsbc.play.effect.EffectSpark;
import com.belletra.jsbc.play.effect.EffectSpeedUp;
import com.belletra.jsbc.play.effect.EffectTimeOutWarning;
import com.belletra.jsbc.play.effect.EffectVibrate;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * 赛车特效效果
 */
public class CarEffectSystem extends RaceGameSystem implements Race.PostDrawListener
{	 
	//尾灯光效
	private EffectRearLight mEffectRearLight;
	//手机震动
	private EffectVibrate mEffectVibrate;
	//碰撞火星
	private EffectSpark mEffectSpark;
	
	private EffectSkidMark mEffectrSkidMark;
	
	private EffectSpeedUp mEffectSpeedUp;
	
	private EffectTimeOutWarning mEffectTimeoutWarning;
	
	private EffectCarRanking mEffectCarRanking;
	
	private EffectDefense mEffectDefense;
	
	private EffectBigItem mEffectBigItem;
	
	private EffectAim mEffectrAim;
	
	private EffectHitted mEffectHitted;
	
	private ComCollision mPlayerCollision;
	
	/**
	 * True until the first update after construction or reset; the ranking effect's first-update
	 * hook depends on it.
	 */
	private boolean mIsFirstUpdate = true;
	
	public EffectAim getEffectAim()
	{
		return mEffectrAim;
	}
	public CarEffectSystem(Race race) {
		super(race.getGameContext());
		
		World world = getGameContext().getWorld();
		
		// 主角玩家
		GameEntity player = race.getRaceData().playerCar;
		
		mPlayerCollision = (ComCollision)player.getComponent(Component.ComponentType.COLLISION);
		
		// 玩家模型
		ComModel3D model3d = (ComModel3D)player.getComponent(Component.ComponentType.MODEL3D);
		Object3D playerObj = model3d.getObject3d();
		
		mEffectRearLight = new EffectRearLight(world, playerObj, mPlayerCollision);
		
		mEffectVibrate = new EffectVibrate(mPlayerCollision, getGameContext().getContext());
		
		mEffectSpark = new EffectSpark(world, mPlayerCollision);
		
		mEffectrSkidMark = new EffectSkidMark(world, player);
		
		mEffectSpeedUp = new EffectSpeedUp(player);
		
		// ELIMINATE falls through into NORMAL, so it ends with the timeout warning plus every
		// NORMAL effect. The defense, big-item, ranking and aim effects it created are replaced by
		// the NORMAL instances. TIMING gets only defense (with no NPC list) and timeout warning.
		// Any other race type leaves all optional effects null.
		switch(race.getType()) {
		case ELIMINATE:
			//创建倒计时警告效果
			mEffectTimeoutWarning = new EffectTimeOutWarning(player);
			
			mEffectCarRanking = new EffectCarRanking(race.getRaceData().npcCars);
			mEffectDefense = new EffectDefense(player, race.getRaceData().npcCars);
			mEffectBigItem = new EffectBigItem(race,race.getRaceData().npcCars,player);
			mEffectrAim = new EffectAim(world, player, race.getRaceData().npcCars);
			// 无break，继续执行NORMAL的初始化
		case NORMAL:
			
			mEffectHitted = new EffectHitted(player, race.getRaceData().npcCars);
			mEffectDefense = new EffectDefense(player, race.getRaceData().npcCars);
			mEffectBigItem = new EffectBigItem(race,race.getRaceData().npcCars,player);
			mEffectCarRanking = new EffectCarRanking(race.getRaceData().npcCars);
			mEffectrAim = new EffectAim(world, player, race.getRaceData().npcCars);
			break;
		case TIMING:
			mEffectDefense = new EffectDefense(player, null);
			mEffectTimeoutWarning = new EffectTimeOutWarning(player);
			break;
		}
		
		// Registration is what makes the race call onPostDraw after drawing.
		race.registerPostDrawListener(this);
		

	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Only rear light, vibration and defense are released here.
		mEffectRearLight.onDestroy();
		mEffectVibrate.onDestroy();
		
		if (mEffectDefense != null)
			mEffectDefense.onDestroy();

	}
	
	@Override
	public void onPostDraw(World world, FrameBuffer frameBuffer, long delta)
	{
		// Speed-up always exists; the timeout warning exists only for ELIMINATE and TIMING races.
		mEffectSpeedUp.onPostDraw(world, frameBuffer, delta);
		
		if(mEffectTimeoutWarning!=null)
		{
			mEffectTimeoutWarning.onPostDraw(world, frameBuffer, delta);
		}
	}
	
	@Override
	public void reset()
	{
		super.reset();
		
		//重置撞尾灯效果
		mEffectRearLight.onReset();
		
		//重置漂移痕迹效果
		mEffectrSkidMark.onReset();
		
		//重置加速效果
		mEffectSpeedUp.onReset();
		
		//重置拌人效果
		if(mEffectrAim != null)
			mEffectrAim.onReset();
		
		//重置被撞效果
		if(mEffectHitted!=null)
		{
			mEffectHitted.onReset();
		}
		
		//重置防御效果
		if(mEffectDefense!=null)
		{
			mEffectDefense.onReset();
		}
		
		//重置道具效果
		if(mEffectBigItem!=null)
		{
			mEffectBigItem.onReset();
		}
		
		if(mEffectCarRanking!=null)
		{
			mEffectCarRanking.onReset();
		}
		
		//重置超时警告效果
		if(mEffectTimeoutWarning!=null)
		{
			mEffectTimeoutWarning.onReset();
		}
		
		// Re-arms the one-time first-update call to the ranking effect for the restarted race.
		mIsFirstUpdate = true;
	}
	
	@Override
	public void update(long delta) {
		//更新震动
		mEffectVibrate.update(delta);
		
		//尝更新撞尾灯效果
		mEffectRearLight.update(delta);
		
		//更新出火星效果
		mEffectSpark.update(delta);
		
		//更新出拌人效果
		if(mEffectrAim != null){
			mEffectrAim.update(delta);
		}		
		
		//更新出漂移痕迹效果
		mEffectrSkidMark.update(delta);
		
		//更新被撞效果
		if(mEffectHitted!=null)
		{
			mEffectHitted.update(delta);
		}
		
		//更新防御效果
		if(mEffectDefense!=null)
		{
			mEffectDefense.update(delta);
		}
		
		//更新道具效果
		if(mEffectBigItem!=null)
		{
			mEffectBigItem.update(delta);
		}			
		
		if(mEffectCarRanking!=null)
		{
			// For example, after construction or reset the first update calls onFirstUpdae and
			// then update. Later frames call only update, because the flag is cleared at the end
			// of this method.
			if(mIsFirstUpdate)
				mEffectCarRanking.onFirstUpdae();
			
			mEffectCarRanking.update(delta);
		}
		
		// Cleared unconditionally, so the first-update hook fires at most once per reset, even
		// when no ranking effect exists.
		mIsFirstUpdate = false;
	}
	
}
