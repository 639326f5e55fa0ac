/*
 * Static helpers for the 2D menus that read and change the player's save data in the PlayerInfo
 * singleton, checking it against the fixed catalogs Init.ALL_MAP and Init.ALL_CAR. Saved maps hold
 * one ModelSave per mode. Each ModelSave has a task-slot array in which 0 marks an empty slot,
 * along with a best time and a ranking. Most lookups scan a list for a matching map id and then
 * index modes with a 1-based mode index (get(modelIndex-1)). The rest of the class turns numbers,
 * times and car or attribute indices into drawable ids and fills views with digit images.
 */
package com.belletra.jsbc.view2d.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SylaRen.R;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.debug.ZLog;
import com.belletra.gui.customview.ImageView2;
import com.belletra.gui.customview.TextView2;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.MapModel;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.task.Task;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Util{
	/**
	 * 屏幕大小类型
	 **/
	public static final int SCREEN_SIZE_SMALL = 480;
	public static final int SCREEN_SIZE_MIDDLE = 640;
	public static final int SCREEN_SIZE_BIG = 1040;
	
	/** 普通没背景的数字 */
	public static final int NUM_IMG_25_PX = 0;
	
	/** 用于结算界面的数字 */
	public static final int PUBLIC_NUM_IMG = 1;
	
	/**
	 * Selector values for the number and time renderers below. NUM_RED is accepted only by the
	 * six-view showTime, while GAME_GOLD_NUM and GOLD_FINISH_BEISHU are accepted only by showNum
	 * and showNumFixLength; any other value makes those methods throw.
	 */
	public static final int NUM_IMG_YELLOW = 2;

	/** 红色数字 */
	public static final int NUM_RED = 7;

	/** 金币数字 */
	public static final int GAME_GOLD_NUM = 50;

	/** 金币倍数数字 */
	public static final int GOLD_FINISH_BEISHU = 51;

	/* 是否解锁所有赛车 */
	public static boolean unLockAll = false;
	
	/**跳转activity*/
	public static void startActivity(Activity activity,Class<?> targetActivity){
		// The Intent's component is built from the application context, but the activity passed in
		// is what starts it.
		Intent intent=new Intent(activity
				.getApplicationContext(), targetActivity);
		activity.startActivity(intent);
	}

	/**记录某地图某模式完成的任务，写入第一个空位*/
	public static void addSuccessfulTask(int mapid,int modelindex,int taskid){
		// Only maps already in the save are touched; for a map id that is not saved, the loop ends
		// and nothing is recorded.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapid){
				// modelindex is 1-based, so mode 1 reads element 0 of the saved mode list.
				int flag[] = PlayerInfo.getInstance().map.get(i).getModelList().get(modelindex-1).getSuccessTaskId();
				for (int j = 0; j < flag.length; j++) {
					// Slots are filled from the front and 0 means empty, so the task id goes into
					// the first free slot. For example, [5, 0, 0] becomes [5, 7, 0] when taskid is
					// 7.
					if(flag[j]==0){
						flag[j] = taskid;
						return;
					}
				}
				// The map was found but every slot was already used, so the task is not recorded.
				return;
			}
		}
	}

	/**
	 * 返回检查现在是否允许进入下一场比赛
	 * 
	 * @return -1: 下一地图未解锁
	 *         -2: 奖杯未达到
	 *         -3: 计时赛完成时间未达到 
	 *         0: 可以进去
	 */
	public static int canGoNextMap(){
		// Stays 0 when the player's current MAP_ID is not in the catalog. In that case the next
		// check fails unless a saved map has id 0.
		int MAP_ID = 0;
		int MAP_ID_INDEX = 0;
		Map_Db_Values: {
			for (int i = 0; i < Init.ALL_MAP.size(); i++) {
				if(Init.ALL_MAP.get(i).getId()==PlayerInfo.getInstance().MAP_ID){
					// After the last mode of a map, the next race is mode 1 of the next map;
					// otherwise it is the next mode of the same map. For example, map 3 with 4
					// modes at index 4 moves to map 4, mode 1, while index 2 moves to map 3, mode
					// 3.
					if(Init.ALL_MAP.get(i).getMapModels().size()==PlayerInfo.getInstance().MAP_ID_INDEX){
						// The catalog size is treated as the highest map id, so finishing the last
						// mode of that map wraps back to map 1.
						if(PlayerInfo.getInstance().MAP_ID == Init.ALL_MAP.size()){
							MAP_ID=1;
						}else{
							MAP_ID=PlayerInfo.getInstance().MAP_ID+1;
						}
						MAP_ID_INDEX=1;
					}else{
						MAP_ID=PlayerInfo.getInstance().MAP_ID;
						MAP_ID_INDEX = PlayerInfo.getInstance().MAP_ID_INDEX+1;
					}
					break Map_Db_Values;
				}
			}
		}
		
		// The next map must already have a save entry; otherwise -1 is returned and the player's
		// current map and mode are left unchanged.
		if(Util.checkIsHasMap(MAP_ID)){
			// 奖杯数不足
			int cupNeeded = returnMapNeedCupNum(MAP_ID);
			if(PlayerInfo.getInstance().getCup() < cupNeeded){
				return -2;
			}
			
			if(isGoldRace(MAP_ID)){
				// For map ids that isGoldRace accepts, the race is allowed only when the saved
				// time for the next mode is 0; any other stored time gives -3.
				long time = Util.getMapTime(MAP_ID, MAP_ID_INDEX);
				if(time == 0) ;//返回0
				else return -3;
				
			}
			
			// Only a race that may be entered becomes the player's current map and mode.
			PlayerInfo.getInstance().MAP_ID=MAP_ID;
			PlayerInfo.getInstance().MAP_ID_INDEX=MAP_ID_INDEX;
			return 0;
		}else{
			return -1;
		}
	}
	
	/**
	 * 返回赛车选择图片的资源id
	 * @param carIndex 赛车下标
	 */
	public static int challengeIndexToResImgId(int carIndex){
		// Valid indices are 0..7; anything else throws ArrayIndexOutOfBoundsException.
		int array[]={
				R.drawable.select_car_car1,
				R.drawable.select_car_car2,
				R.drawable.select_car_car3,
				R.drawable.select_car_car4,
				R.drawable.select_car_car5,
				R.drawable.select_car_car6,
				R.drawable.select_car_car7,
				R.drawable.select_car_car8
		};
		return array[carIndex];
	}
	
	/**检查所有任务是否完成，完成返回true*/
	public static boolean checkAllTaskIsSuccess(int mapid,int modelindex){
		// Returns true both when every slot is non-zero and when the map has no save entry at all.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapid){
				int flag[] = PlayerInfo.getInstance().map.get(i).getModelList().get(modelindex-1).getSuccessTaskId();
				for (int j = 0; j < flag.length; j++) {
					if(flag[j]==0)return false;
				}
				return true;
			}
		}
		return true;
	}
	
	
	/**检查网络链接状态*/
	public static boolean checkConnState(Context context){
		// getActiveNetworkInfo returns null when no network is active, so the null test is needed
		// before isConnected.
		ConnectivityManager cm =
			    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()) {
				return true;
			}
		return false;
	}
	
	/**检查是否已经有地图的状态*/
	public static boolean checkIsHasMap(int mapID){
		// Having a save entry is what counts as unlocked here; mapIsLock is its negation.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapID)return true;
		}
		return false;
	}
	/**检查是否带有某属性*/
	public static boolean checkStreng(int carIndex){
		/** 检测试驾 */
		if (carIndex == 4 && (PlayerInfo.getInstance().getCar5TestDrive() > 0)) {
			return true;
		} else if (carIndex == 6 && (PlayerInfo.getInstance().getCar7TestDrive() > 0)) {
			return true;
		}
		// Cars 4 and 6 count as having the attribute while their test-drive counters are above 0.
		// Every other case depends only on the index being in the streng list.
		for (int i = 0; i < PlayerInfo.getInstance().streng.size(); i++) {
			if(PlayerInfo.getInstance().streng.get(i)==carIndex)return true;
		}
		return false;
	}
	
	/** 得到操控的属性 */
	public static float getControlStreng(int carIndex){
		// Like the speed and acceleration getters below, this checks only the streng list and
		// ignores test drives. It returns a fixed bonus (1 here, 2 for the other two) when the car
		// is listed, and 0 otherwise.
		for (int i = 0; i < PlayerInfo.getInstance().streng.size(); i++) {
			if(PlayerInfo.getInstance().streng.get(i)==carIndex)return 1f;
		}
		return 0;
	}
	
	/** 得到最高速度的属性 */
	public static float getSpeedStreng(int carIndex){
		for (int i = 0; i < PlayerInfo.getInstance().streng.size(); i++) {
			if(PlayerInfo.getInstance().streng.get(i)==carIndex)return 2f;
		}
		return 0;
	}
	
	/** 得到加速度属性 */
	public static float getAccelerateStreng(int carIndex){
		for (int i = 0; i < PlayerInfo.getInstance().streng.size(); i++) {
			if(PlayerInfo.getInstance().streng.get(i)==carIndex)return 2f;
		}
		return 0;
	}
	
	/**检查任务是否完成*/
	public static boolean checkTheTaskIsSuccess(int mapid,int modelindex,int taskId){
		// Looks for taskId among the saved slots of one mode. It gives false when the map is not
		// saved, and it behaves the same as taskIsSuccess.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapid){
				int flag[] = PlayerInfo.getInstance().map.get(i).getModelList().get(modelindex-1).getSuccessTaskId();
				for (int j = 0; j < flag.length; j++) {
					if(flag[j]==taskId)return true;
				}
				return false;
			}
		}
		return false;
	}
	
	/**检查是否赛车已经购买了*/
	public static boolean isCarBought(int carId){
		// Checks only the bought-car list, with no test-drive exception.
		for (int i = 0; i < PlayerInfo.getInstance().car.size(); i++) {
			if(carId == PlayerInfo.getInstance().car.get(i)){
				return true;
			}
		}
		return false;
	}
	
	/**检查是否已经购买了赛车，包括car5、car7试驾情况*/
	public static boolean hasCar(int carId){
		// && binds tighter than ||, so this reads as bought, or car 4 with a car-5 test drive
		// left, or car 6 with a car-7 test drive left.
		return isCarBought(carId) || carId == 4 && PlayerInfo.getInstance().getCar5TestDrive() > 0
				|| carId == 6 && PlayerInfo.getInstance().getCar7TestDrive() > 0;
	}

	/**获得按钮点击效果动画*/
	public static Animation getBtnAnimation(Context context){
		// Each call inflates a new Animation object from the resource.
		return AnimationUtils.loadAnimation(context, R.anim.btn_anim);
	}
	
	/**
	 * 返回某地图某模式中名次对应的金币奖励
	 * @param mapId 地图 id
	 * @param modelIndex 当前模式 id
	 * @param ranking 当前比赛的名次
	 * @return 返回当前赛车名次给予的金币数，名次为 0 或 4~7 时返回 0
	 */
	public static int getMapReward(int mapId, int modelIndex, int ranking) {
		// Looks the map up in the catalog, not in the save, so the reward can be read for maps
		// that are still locked. modelIndex is 1-based.
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if (Init.ALL_MAP.get(i).getId() == mapId) {
				switch (ranking) {
				case 1:
					return Init.ALL_MAP.get(i).getMapModels().get(modelIndex - 1)
							.getOne();
				case 2:
					return Init.ALL_MAP.get(i).getMapModels().get(modelIndex - 1)
							.getTwo();
				case 3:
					return Init.ALL_MAP.get(i).getMapModels().get(modelIndex - 1)
							.getThree();
				case 0:
				case 4:
				case 5:
				case 6:
				case 7:
					return 0;
				default:
					throw new RuntimeException("this is error ranking="+ranking);
				}
			}
		}
		// Reached only when the map id is not in the catalog; an unknown ranking throws inside the
		// switch instead.
		throw new RuntimeException("this is error! not find the modelIndex="+modelIndex);
	}
	
	/**获得地图某模式保存的完成时间，没有该地图返回0*/
	public static long getMapTime(int mapid,int modelIndex){
		// Same lookup as getModelTime, but returns 0 for a map that is not saved instead of
		// throwing. canGoNextMap relies on that 0.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapid){
				return PlayerInfo.getInstance().map.get(i).getModelList()
				.get(modelIndex-1).getTime();
			}
		}
		return 0;
	}
	
	/**获得模式完成所用的时间*/
	public static long getModelTime(int mapid,int modelindex){
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapid){
				
				return PlayerInfo.getInstance().map.get(i).getModelList()
				.get(modelindex-1).getTime();
				
			}
		}
		// Thrown only when the map has no save entry; a bad modelindex fails earlier, inside
		// List.get.
		throw new RuntimeException("this is error! not find! mapid="+mapid);
	}
	
	/**
	 * 获得道具的个数
	 * @param itemKind 道具种类
	 * @return 道具个数
	 */
	public static int getPlayerItemNum(int itemKind){
		// Dispatches on the Item kind constants to the matching PlayerInfo counter; any other kind
		// throws.
		switch (itemKind) {
		case Item.MISSILE:
			return PlayerInfo.getInstance().getItemMissile();
		case Item.MINE:
			return PlayerInfo.getInstance().getItemMine();
		case Item.DEFENSE:
			return PlayerInfo.getInstance().getItemDefense();
		case Item.SPEED_UP:
			return PlayerInfo.getInstance().getItemSpeedUp();
		case Item.BIG_BOMB:
			return PlayerInfo.getInstance().getItemBig();
		default:
			throw new RuntimeException("错误的道具类型: " + itemKind);
		}
	}
	
	/**获得当前所能获得的最大奖杯*/
	public static int getMaxPrizeOfCurrentRaces(){
		return 0;
	}
	/**返回地图中所有模式的奖杯总数*/
	public static int getTotalPrizeCupInTheMap(int mapid){
		int cup = 0;
		// Adds the cup value of each mode of the catalog map; an unknown map id gives 0.
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if(Init.ALL_MAP.get(i).getId()==mapid){
				List<MapModel> list = Init.ALL_MAP.get(i).getMapModels();
				for (int j = 0; j < list.size(); j++) {
					cup+=list.get(j).getCup();
				}
				break;
			}
		}
		return cup;
	}
	
	/**返回地图中某模式所有任务的奖杯总数，没有任务时为5*/
	public static int getTotalPrizeCupInTheModel(int mapid,int modelindex){
		int cup = 0;
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if(Init.ALL_MAP.get(i).getId()==mapid){
				MapModel mapMode = Init.ALL_MAP.get(i).getMapModels().get(modelindex-1);
				Task[] allTasks = mapMode.getAllTasks();
				// A mode with no task array counts as worth 5 cups; an unknown map id gives 0.
				if(allTasks == null){
					return 5;
				}else{
					for (int j = 0; j < allTasks.length; j++) {
						cup+=allTasks[j].getCup();
					}
				}
				break;
			}
		}
		return cup;
	}
	
	/**返回通过任务所获得的奖杯，通过地图*/
	public static int getPrizeCupInTheMap(int mapid){
		int cup = 0;
		// Adds the cups of every recorded task in every saved mode of the map, skipping empty (0)
		// slots.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapid){
				List<ModelSave> list = PlayerInfo.getInstance().map.get(i).getModelList();
				for (int j = 0; j < list.size(); j++) {
					int[] getFlag = list.get(j).getSuccessTaskId();
					for (int k = 0; k < getFlag.length; k++) {
						if(getFlag[k]== 0) continue;//没有通关
						// The saved mode's own index is passed on, and getTaskPrize uses it as a
						// 1-based position in the catalog's mode list. unLockMap and unLockAllMap
						// fill that index from MapModel.getId(), so mode ids are expected to equal
						// their 1-based positions.
						cup+=getTaskPrize(mapid,list.get(j).getModelindex(),getFlag[k]);
					}
				}
				break;
			}
		}
		return cup;
	}
	
	/**返回通过地图中的模式的形式获得的奖杯数*/
	public static int getPrizeCupInTheModel(int mapid,int modelindex){
		int cup = 0;
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapid){
				// Same sum as getPrizeCupInTheMap, limited to one mode; it gives 0 when the map is
				// not saved.
				int[] getFlag = PlayerInfo.getInstance().map.get(i).getModelList()
				.get(modelindex-1).getSuccessTaskId();
				for (int j = 0; j < getFlag.length; j++) {
					if(getFlag[j]==0)continue;
					cup+=getTaskPrize(mapid,modelindex,getFlag[j]);
				}
				break;
			}
		}
		return cup;
	}
	
	/**return 返回赢得比赛所获得的奖杯数*/
	public static int getTaskPrize(int mapId,int ModelIndex,int index){
		// Task ids are 1-based positions in getAllTasks(), so id 2 reads element 1. A mode without
		// tasks fails here with a NullPointerException.
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if(Init.ALL_MAP.get(i).getId()==mapId){
				return Init.ALL_MAP.get(i).getMapModels().get(ModelIndex-1).
				getAllTasks()[index-1].getCup();
			}
		}
		throw new RuntimeException("this is not find! mapId="+mapId+
				",modelIndex="+ModelIndex+"index = "+index);
	}
	
	/**return 返回任务描述*/
	public static String getTaskDes(int mapId,int ModelIndex,int index){
		// Uses the same 1-based task lookup as getTaskPrize and returns the description instead of
		// the cup value.
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if(Init.ALL_MAP.get(i).getId()==mapId){
				return Init.ALL_MAP.get(i).getMapModels().get(ModelIndex-1).
				getAllTasks()[index-1].getDes();
			}
		}
		throw new RuntimeException("this is not find! mapId="+mapId+
				",modelIndex="+ModelIndex+"index = "+index);
	}
	
	/**return - 返回所需奖杯
	 * 
	 * 与 returnTheMapNeedCupNum() 重复
	 * @see returnTheMapNeedCupNum()*/
	public static int returnMapNeedCupNum(int mapId){
		// Returns the catalog's getDoor value, which canGoNextMap and unLockMap compare with the
		// player's cups. It differs from returnTheMapNeedCupNum only in the exception message.
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if(Init.ALL_MAP.get(i).getId()==mapId){
				return Init.ALL_MAP.get(i).getDoor();
			}
		}
		throw new RuntimeException("this is error the map is lock! mapId="+mapId);
	}
	
	/**
	 * 返回某关卡某模式的成绩名次，没有该地图返回 -1
	 * @param mapId 地图 id
	 * @param modelIndex 当前模式 id
	 */
	public static int returnMapRanking(int mapId,int modelIndex){
		// Reads the saved ranking for a 1-based mode; -1 means the map has no save entry.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapId){
				return PlayerInfo.getInstance().map.get(i).getModelList()
				.get(modelIndex-1).getRanking();
			}
		}
		return -1;
	}
	
	/**return 根据屏幕宽度返回屏幕大小类型*/
	public static int returnScreenType(){
		// Buckets the width in pixels. For example, 1080 gives BIG, 720 and exactly 640 give
		// MIDDLE (the MIDDLE test comes first), and 480 gives SMALL.
		if(Constant.screenWidthPx >= Util.SCREEN_SIZE_BIG){
			return Util.SCREEN_SIZE_BIG;
		}else if(Constant.screenWidthPx < Util.SCREEN_SIZE_BIG && Constant.screenWidthPx >= Util.SCREEN_SIZE_MIDDLE){
			return Util.SCREEN_SIZE_MIDDLE;
		}else if(Constant.screenWidthPx <= Util.SCREEN_SIZE_MIDDLE)
			return Util.SCREEN_SIZE_SMALL;
		else return Util.SCREEN_SIZE_MIDDLE;
	}
	
	/**return 返回该地图解锁所需的奖杯数*/
	public static int returnTheMapNeedCupNum(int mapId) {
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if (Init.ALL_MAP.get(i).getId() == mapId) {
				return Init.ALL_MAP.get(i).getDoor();
			}
		}
		throw new RuntimeException("this is error mapId=" + mapId);
	}
	
	/**图片数字显示*/
	public static void showNum(ViewGroup layout,Context context, long num ,int numToImgIndex,LinearLayout.LayoutParams layoutParams){
		// Old digit views are cleared first, so repeated calls replace the shown number instead of
		// appending to it.
		layout.removeAllViews();
		List<Integer> numList = new ArrayList<Integer>();
		// The digit loop below adds nothing for 0, so a single zero image is added here. A
		// negative num fails both branches and leaves the layout empty.
		if(num == 0){
			switch (numToImgIndex) {
			case Util.NUM_IMG_25_PX:
				numList.add(numToImg25(0));
				break;
			case Util.PUBLIC_NUM_IMG:
				numList.add(numToImgPublic(0));
				break;
			case Util.NUM_IMG_YELLOW:
				numList.add(numToImgYellow(0));
				break;
			case Util.GAME_GOLD_NUM:
				numList.add(numToImgGold(0));
				break;
			case Util.GOLD_FINISH_BEISHU:
				numList.add(numToImgGoldBeiShu(0));
				break;
			default:
				throw new RuntimeException("没有该类型"+numToImgIndex);
			}
		}
		// Digits are collected lowest first. For example, 305 produces resources for 5, 0, 3.
		while(num>0){
			switch (numToImgIndex) {
			case Util.NUM_IMG_25_PX:
				numList.add(numToImg25( (int) num%10 ));
				break;
			case Util.PUBLIC_NUM_IMG:
				numList.add(numToImgPublic((int) num%10 ));
				break;
			case Util.NUM_IMG_YELLOW:
				numList.add(numToImgYellow((int) num%10 ));
				break;
			case Util.GAME_GOLD_NUM:
				numList.add(numToImgGold((int) num%10 ));
				break;
			case Util.GOLD_FINISH_BEISHU:
				numList.add(numToImgGoldBeiShu((int) num%10 ));
				break;
			default:
				throw new RuntimeException("没有该类型");
			}
			num =num/10;
		}
		// Walking the list backwards adds the highest digit first, so 305 appears left to right as
		// 3, 0, 5.
		for(int i = numList.size()-1;i>=0;i--){
			// Each digit gets its own ImageView2 with fixed size limits, unlike showNumFixLength,
			// which uses plain ImageViews without them.
			ImageView iv = new ImageView2(context);
			iv.setBackgroundResource(numList.get(i));
			iv.setMaxWidth(10);
			iv.setMaxHeight(15);
			iv.setMinimumHeight(10);
			iv.setMinimumWidth(15);
			// Without params, each view keeps the defaults that the parent's addView gives it.
			if(layoutParams != null){
				iv.setLayoutParams(layoutParams);
			}
			layout.addView(iv);
		}
	}
	
	/**图片数字显示 (2)*/
	public static void showNum2(TextView2 textView2,Context context, long num ){
		// Writes the decimal text of num; the context is not used.
		textView2.setText(num+"");
	}
	
	/**显示固定长度数字*/
	public static void showNumFixLength(ViewGroup layout,Context context,int length, long num ,int numToImgIndex){
		// Works like showNum but pads with zeros up to length digits.
		layout.removeAllViews();
		List<Integer> numList = new ArrayList<Integer>();
		if(num == 0){
			switch (numToImgIndex) {
			case Util.NUM_IMG_25_PX:
				numList.add(numToImg25(0));
				break;
			case Util.PUBLIC_NUM_IMG:
				numList.add(numToImgPublic(0));
				break;
			case Util.NUM_IMG_YELLOW:
				numList.add(numToImgYellow(0));
				break;
			case Util.GAME_GOLD_NUM:
				numList.add(numToImgGold(0));
				break;
			case Util.GOLD_FINISH_BEISHU:
				numList.add(numToImgGoldBeiShu(0));
				break;
			default:
				throw new RuntimeException("没有该类型"+numToImgIndex);
			}
		}
		while(num>0){
			switch (numToImgIndex) {
			case Util.NUM_IMG_25_PX:
				numList.add(numToImg25( (int) num%10 ));
				break;
			case Util.PUBLIC_NUM_IMG:
				numList.add(numToImgPublic((int) num%10 ));
				break;
			case Util.NUM_IMG_YELLOW:
				numList.add(numToImgYellow((int) num%10 ));
				break;
			case Util.GAME_GOLD_NUM:
				numList.add(numToImgGold((int) num%10 ));
				break;
			case Util.GOLD_FINISH_BEISHU:
				numList.add(numToImgGoldBeiShu((int) num%10 ));
				break;
			default:
				throw new RuntimeException("没有该类型");
			}
			num/=10;
		}
		// 补零 (the list holds the lowest digit first, so the leading zeros go at its end)
		int preFixZero = length - numList.size();
		for (int i = 0; i < preFixZero; i++) {
			switch (numToImgIndex) {
			case Util.NUM_IMG_25_PX:
				numList.add(numToImg25(0));
				break;
			case Util.PUBLIC_NUM_IMG:
				numList.add(numToImgPublic(0));
				break;
			case Util.NUM_IMG_YELLOW:
				numList.add(numToImgYellow(0));
				break;
			case Util.GAME_GOLD_NUM:
				numList.add(numToImgGold(0));
				break;
			case Util.GOLD_FINISH_BEISHU:
				numList.add(numToImgGoldBeiShu(0));
				break;
			default:
				throw new RuntimeException("没有该类型"+numToImgIndex);
			}
		}
		for(int i = numList.size()-1;i>=0;i--){
			// Added in reverse list order, highest digit first, with no layout params.
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(numList.get(i));
			if(i==0){
				layout.addView(iv);
			}else{
				layout.addView(iv);
			}
		}
	}
	/**
	 * Maps a digit 0..9 to its gold_num drawable; any other value gives -1.
	 */
	public static int numToImgGold(int num) {
		int id = R.drawable.gold_num_0;
		switch (num) {
		case 0:
			id = R.drawable.gold_num_0;
			break;
		case 1:
			id = R.drawable.gold_num_1;
			break;
		case 2:
			id = R.drawable.gold_num_2;
			break;
		case 3:
			id = R.drawable.gold_num_3;
			break;
		case 4:
			id = R.drawable.gold_num_4;
			break;
		case 5:
			id = R.drawable.gold_num_5;
			break;
		case 6:
			id = R.drawable.gold_num_6;
			break;
		case 7:
			id = R.drawable.gold_num_7;
			break;
		case 8:
			id = R.drawable.gold_num_8;
			break;
		case 9:
			id = R.drawable.gold_num_9;
			break;
		default:
			id = -1;
			break;
		}
		return id;
	}

	/**
	 * Maps a digit to a gold_finish drawable as listed in the switch; values outside 0..9 give -1.
	 */
	public static int numToImgGoldBeiShu(int num) {
		int id = R.drawable.gold_finish_1;
		switch (num) {
		case 0:
			id = R.drawable.gold_finish_1;
			break;
		case 1:
			id = R.drawable.gold_finish_1;
			break;
		case 2:
			id = R.drawable.gold_finish_2;
			break;
		case 3:
			id = R.drawable.gold_finish_3;
			break;
		case 4:
			id = R.drawable.gold_finish_4;
			break;
		case 5:
			id = R.drawable.gold_finish_5;
			break;
		case 6:
			id = R.drawable.gold_finish_6;
			break;
		case 7:
			id = R.drawable.gold_finish_7;
			break;
		case 8:
			id = R.drawable.gold_finish_8;
			break;
		case 9:
			id = R.drawable.gold_finish_9;
			break;
		default:
			id = -1;
			break;
		}
		return id;
	}

	/**
	 * Maps a digit 0..9 to its finish_num drawable; any other value gives -1.
	 */
	public static int numToImgPublic(int num) {
		int id = R.drawable.finish_num_0;
		switch (num) {
		case 0:
			id = R.drawable.finish_num_0;
			break;
		case 1:
			id = R.drawable.finish_num_1;
			break;
		case 2:
			id = R.drawable.finish_num_2;
			break;
		case 3:
			id = R.drawable.finish_num_3;
			break;
		case 4:
			id = R.drawable.finish_num_4;
			break;
		case 5:
			id = R.drawable.finish_num_5;
			break;
		case 6:
			id = R.drawable.finish_num_6;
			break;
		case 7:
			id = R.drawable.finish_num_7;
			break;
		case 8:
			id = R.drawable.finish_num_8;
			break;
		case 9:
			id = R.drawable.finish_num_9;
			break;
		default:
			id = -1;
			break;
		}
		return id;
	}
	
	/**
	 * Maps a digit 0..9 to its num_25_px drawable; any other value gives -1.
	 */
	public static int numToImg25(int num){
		int id = R.drawable.num_25_px_0;
		switch (num) {
		case 0:
			id = R.drawable.num_25_px_0;
			break;
		case 1:
			id = R.drawable.num_25_px_1;
			break;
		case 2:
			id = R.drawable.num_25_px_2;
			break;
		case 3:
			id = R.drawable.num_25_px_3;
			break;
		case 4:
			id = R.drawable.num_25_px_4;
			break;
		case 5:
			id = R.drawable.num_25_px_5;
			break;
		case 6:
			id = R.drawable.num_25_px_6;
			break;
		case 7:
			id = R.drawable.num_25_px_7;
			break;
		case 8:
			id = R.drawable.num_25_px_8;
			break;
		case 9:
			id = R.drawable.num_25_px_9;
			break;
		default:
			id = -1;
			break;
		}
		return id;
	}
	
	/**
	 * Maps a digit 0..9 to its num_yellow drawable; any other value gives -1.
	 */
	public static int numToImgYellow(int num) {
		int id = R.drawable.num_yellow_0;
		switch (num) {
		case 0:
			id = R.drawable.num_yellow_0;
			break;
		case 1:
			id = R.drawable.num_yellow_1;
			break;
		case 2:
			id = R.drawable.num_yellow_2;
			break;
		case 3:
			id = R.drawable.num_yellow_3;
			break;
		case 4:
			id = R.drawable.num_yellow_4;
			break;
		case 5:
			id = R.drawable.num_yellow_5;
			break;
		case 6:
			id = R.drawable.num_yellow_6;
			break;
		case 7:
			id = R.drawable.num_yellow_7;
			break;
		case 8:
			id = R.drawable.num_yellow_8;
			break;
		case 9:
			id = R.drawable.num_yellow_9;
			break;
		default:
			id = -1;
			break;
		}
		return id;
	}

	/**
	 * 显示时间,imgIndex = 0 (25px数字)imgIndex =1 finish_time_
	 * @param minTen 
	 * @param minOne
	 * @param secTen
	 * @param secOne
	 * @param time
	 * @param imgIndex - 第一个界面的时间，是25px的样子 - 第二个界面，时间是图片，表达的意义很隐晦
	 */
	public static void showTime(View minTen,View minOne,View secTen,View secOne,long time,int imgIndex){
		// Milliseconds are cut to whole seconds and split into minutes and seconds. For example,
		// 754000 ms is 754 s, which is 12 min 34 s and shows 1, 2, 3, 4.
		int time_int = (int)(time/1000);
		switch (imgIndex) {
		case Util.NUM_IMG_25_PX:
			// The four views cover up to 99:59. Beyond that, the minute-tens value exceeds 9 and
			// the digit mappers return -1.
			minTen.setBackgroundResource(Util.numToImg25(time_int/60 / 10));
			minOne.setBackgroundResource(Util.numToImg25(time_int/60 % 10));
			secTen.setBackgroundResource(Util.numToImg25(time_int%60 / 10));
			secOne.setBackgroundResource(Util.numToImg25(time_int%60 % 10));
			break;
		case Util.PUBLIC_NUM_IMG:
			minTen.setBackgroundResource(Util.numToImgPublic(time_int/60 / 10));
			minOne.setBackgroundResource(Util.numToImgPublic(time_int/60 % 10));
			secTen.setBackgroundResource(Util.numToImgPublic(time_int%60 / 10));
			secOne.setBackgroundResource(Util.numToImgPublic(time_int%60 % 10));
			break;
		case Util.NUM_IMG_YELLOW:
			minTen.setBackgroundResource(Util.numToImgYellow(time_int/60 / 10));
			minOne.setBackgroundResource(Util.numToImgYellow(time_int/60 % 10));
			secTen.setBackgroundResource(Util.numToImgYellow(time_int%60 / 10));
			secOne.setBackgroundResource(Util.numToImgYellow(time_int%60 % 10));
			break;
		default:
			throw new RuntimeException("imgIndex error ==="+imgIndex);
		}
	}
	
	/**
	 * 显示时间,imgIndex = 0 (25px数字)imgIndex =1 finish_time_
	 * @param minTen 
	 * @param minOne
	 * @param secTen
	 * @param secOne
	 * @param msecTen毫秒
	 * @param msecOne 毫秒
	 * @param time
	 * @param imgIndex - 第一个界面的时间，是25px的样子 - 第二个界面，时间是图片，表达的意义很隐晦
	 */
	public static void showTime(View minTen,View minOne,View secTen,View secOne ,
			View msecTen,View msecOne,
			long time,int imgIndex){
		// The remainder after whole seconds gives the sub-second part used for the last two views.
		int time_int = (int)time/1000;
		int time_msec = (int)time%1000;
		switch (imgIndex) {
		case Util.NUM_IMG_25_PX:
			minTen.setBackgroundResource(Util.numToImg25(time_int/60 / 10));
			minOne.setBackgroundResource(Util.numToImg25(time_int/60 % 10));
			secTen.setBackgroundResource(Util.numToImg25(time_int%60 / 10));
			secOne.setBackgroundResource(Util.numToImg25(time_int%60 % 10));
			// Dividing the milliseconds by 10 gives hundredths. For example, 83456 ms is 1 min 23
			// s and 456 ms, so the views show 0, 1, 2, 3, 4, 5.
			msecTen.setBackgroundResource(Util.numToImg25(time_msec/10 / 10));
			msecOne.setBackgroundResource(Util.numToImg25(time_msec/10 % 10));
			break;
		case Util.PUBLIC_NUM_IMG:
			minTen.setBackgroundResource(Util.numToImgPublic(time_int/60 / 10));
			minOne.setBackgroundResource(Util.numToImgPublic(time_int/60 % 10));
			secTen.setBackgroundResource(Util.numToImgPublic(time_int%60 / 10));
			secOne.setBackgroundResource(Util.numToImgPublic(time_int%60 % 10));
			msecTen.setBackgroundResource(Util.numToImgPublic(time_msec/10 / 10));
			msecOne.setBackgroundResource(Util.numToImgPublic(time_msec/10 % 10));
			break;
		case Util.NUM_IMG_YELLOW:
			minTen.setBackgroundResource(Util.numToImgYellow(time_int/60 / 10));
			minOne.setBackgroundResource(Util.numToImgYellow(time_int/60 % 10));
			secTen.setBackgroundResource(Util.numToImgYellow(time_int%60 / 10));
			secOne.setBackgroundResource(Util.numToImgYellow(time_int%60 % 10));
			msecTen.setBackgroundResource(Util.numToImgYellow(time_msec/10 / 10));
			msecOne.setBackgroundResource(Util.numToImgYellow(time_msec/10 % 10));
			break;
		// The red 35px set is available only in this overload.
		case Util.NUM_RED:
			minTen.setBackgroundResource(Util.numToImg35Red(time_int/60 / 10));
			minOne.setBackgroundResource(Util.numToImg35Red(time_int/60 % 10));
			secTen.setBackgroundResource(Util.numToImg35Red(time_int%60 / 10));
			secOne.setBackgroundResource(Util.numToImg35Red(time_int%60 % 10));
			msecTen.setBackgroundResource(Util.numToImg35Red(time_msec/10 / 10));
			msecOne.setBackgroundResource(Util.numToImg35Red(time_msec/10 % 10));
			break;
		default:
			throw new RuntimeException("imgIndex error ==="+imgIndex);
		}
	}

	/**
	 * Maps a digit 0..9 to its red 35px drawable; any other value gives -1.
	 */
	public static int numToImg35Red(int num) {
		int id = R.drawable.num_35_px_0_red;
		switch (num) {
		case 0:
			id = R.drawable.num_35_px_0_red;
			break;
		case 1:
			id = R.drawable.num_35_px_1_red;
			break;
		case 2:
			id = R.drawable.num_35_px_2_red;
			break;
		case 3:
			id = R.drawable.num_35_px_3_red;
			break;
		case 4:
			id = R.drawable.num_35_px_4_red;
			break;
		case 5:
			id = R.drawable.num_35_px_5_red;
			break;
		case 6:
			id = R.drawable.num_35_px_6_red;
			break;
		case 7:
			id = R.drawable.num_35_px_7_red;
			break;
		case 8:
			id = R.drawable.num_35_px_8_red;
			break;
		case 9:
			id = R.drawable.num_35_px_9_red;
			break;
		default:
			id = -1;
			break;
		}
		return id;
	}

	/**
	 *	@return 任务是否成功
	 * */
	public static boolean taskIsSuccess(int mapid,int modelindex,int index){
		// Checks whether a task id is among the saved slots of one mode; it gives false when the
		// map is not saved.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapid){
				int flag[] =PlayerInfo.getInstance().map.get(i)
				.getModelList().get(modelindex-1).getSuccessTaskId();
				for (int j = 0; j < flag.length; j++) {
					if(flag[j]==index)return true;
				}
				return false;
			}
		}
		return false;
	}
	
	/**该关卡是否拥有任务*/
	public static boolean theMaphasTask(){
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			// Uses the player's current MAP_ID and 1-based MAP_ID_INDEX, so those must point at a
			// valid catalog mode.
			if(Init.ALL_MAP.get(i).getId()==PlayerInfo.getInstance().MAP_ID){
				Task[]tasks = Init.ALL_MAP.get(i).getMapModels().get(PlayerInfo.getInstance().
						MAP_ID_INDEX-1).getAllTasks();
				if(tasks ==null )return false;
				else return true;
			}
		}
		// Reached only when the current map id is not in the catalog.
		return true;
	}
	
	/**
	 * 把时间转换成字符串
	 * @param time 单位：毫秒
	 * @return 返回  分：秒
	 */
	public static String timeToString(long time){
		// Converts milliseconds to whole seconds, dropping the fraction.
		long  time_int = (long)(time*0.001d);//得到秒

		long min=0 , sec = 0;
		// Clamped so that the minutes stay below 60; any time of an hour or more shows as 59 : 59.
		if(time_int>=3600)time_int = 3599;
		
		min = time_int/60;
		sec = time_int%60;
		
		// Fields are not zero-padded. For example, 65000 ms gives "1 : 5".
		return min+" : "+sec;
	}
	
	/**检测是否是首张地图*/
	public static boolean isFirstMap(){
		// Compares the player's current map id with 1.
		if(PlayerInfo.getInstance().MAP_ID==1){
			return true;
		}
		return false;
	}

	/**检测应用私有目录下文件是否存在*/
	public static boolean isFileExist(String fileName, Context context){
		WLog.d("isFileExist 1");
		// Resolves fileName against the app's internal files directory, not against external
		// storage.
		File f = context.getFilesDir();
		WLog.d("isFileExist 2");
		if(f == null){
			WLog.d("isFileExist 3");
			return false;
		}
		String path = f.getAbsolutePath() + "/" + fileName;
		WLog.d("full path: " + path);
		File file = new File(path);
		return file.exists();
	}
	
	/**解锁所有的保存的地图，默认解锁后永远解锁*/
	public static void unLockAllMap(){
		// Skipped when the save already has as many maps as the catalog. Otherwise, each missing
		// catalog map gets an empty save entry, without any cup check.
		if(PlayerInfo.getInstance().map.size() != Init.ALL_MAP.size()){
			for (int i = 0; i < Init.ALL_MAP.size(); i++) {
				if(checkIsHasMap(Init.ALL_MAP.get(i).getId()))continue;
				MapSave mapSave = new MapSave();
				mapSave.setMapid(Init.ALL_MAP.get(i).getId());
				List<ModelSave> modelList = new ArrayList<ModelSave>();
					for (int j = 0; j < Init.ALL_MAP.get(i).getMapModels().size(); j++) {
						ModelSave modelSave = new ModelSave();
						modelSave.setModelindex(Init.ALL_MAP.get(i).getMapModels().get(j).getId());
						// Three empty (0) task slots per mode; addSuccessfulTask and the cup sums
						// read this array.
						modelSave.setSuccessTaskId(new int[3]);
						modelList.add(modelSave);
					}
					mapSave.setModelList(modelList);
				PlayerInfo.getInstance().map.add(mapSave);
			}
		}
	}

	/**添加某地图列表*/
	public static void unLockMap(int id){
		// The cup requirement is checked first, and returnMapNeedCupNum throws for an id that is
		// not in the catalog. An existing entry is never added twice.
		if(PlayerInfo.getInstance().getCup()<returnMapNeedCupNum(id))return;
		if(checkIsHasMap(id))return;
		MapSave mapSave = new MapSave();
		mapSave.setMapid(id);
		List<ModelSave> modelList = new ArrayList<ModelSave>();
		// Builds one ModelSave per catalog mode, using the mode's id as its index. An id with no
		// catalog match still passes the checks above only if returnMapNeedCupNum finds it, so the
		// mode list is always filled here.
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if(Init.ALL_MAP.get(i).getId()==id){
				for (int j = 0; j < Init.ALL_MAP.get(i).getMapModels().size(); j++) {
					ModelSave modelSave = new ModelSave();
					modelSave.setModelindex(Init.ALL_MAP.get(i).getMapModels().get(j).getId());
					modelSave.setSuccessTaskId(new int[3]);
					modelList.add(modelSave);
				}
			}
		}
		mapSave.setModelList(modelList);
		PlayerInfo.getInstance().map.add(mapSave);
	}
	
	
	/**根据赛车编号解锁赛车*/
	public static void unLockTheCars(int carId){
		// Appends the id to the owned-car list without checking whether it is already there.
		PlayerInfo.getInstance().car.add(carId);
	}
	
	/**解锁所有赛车*/
	public static void unLockAllCars(){
		for (int i = 0; i < Init.ALL_CAR.size(); i++) {
			int id = Init.ALL_CAR.get(i).getId();
			// hasCar also counts cars 4 and 6 while they are test-driven, so those are not added
			// to the bought list during a test drive.
			if(!hasCar(id)){
				PlayerInfo.getInstance().car.add(id);
			}
		}
	}

	/**更新地图某模式的完成时间*/
	public static void updateMapTime(int mapID, int modelIndex, long time){
		// Sets the time of a 1-based mode; nothing happens when the map has no save entry.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapID){
				PlayerInfo.getInstance().map.get(i).getModelList().get(modelIndex-1).setTime(time);
				break;
			}
		}
	}
	
	/** 检测玩家金币是否够买某辆车 */
	public static boolean hasEnoughGoldToBuy(int carIndex) {
		// Catalog prices are scaled by 10000. For example, a price of 3 needs 30000 gold, and
		// having exactly that amount is enough.
		int needGold = Init.ALL_CAR.get(carIndex).getPrice()*10000;
		return PlayerInfo.getInstance().getMoney() >= needGold ? true : false;
	}
	
	/**
	 * Returns true only when the first argument is strictly greater than the second.
	 */
	public static boolean isBetterCar(int price, int carIndex) {
		return price > carIndex ? true : false;
	}
	
	/** 显示赛车的特殊属性 */
	public static void updateSpaecialCarAttribute(ImageView icon,TextView desc,TextView hint, int index) {
		// Everything is made visible first, so each call resets what an earlier call hid.
		icon.setVisibility(View.VISIBLE);
		desc.setVisibility(View.VISIBLE);
		hint.setVisibility(View.VISIBLE);
		switch (index) {
		case 0:
		case 1:
		case 3:
		case 4:
			// These cars have no special attribute, so all three views are hidden. An index not
			// listed in the switch leaves the views visible with their old content.
			icon.setVisibility(View.INVISIBLE);
			desc.setVisibility(View.INVISIBLE);
			hint.setVisibility(View.INVISIBLE);
			break;
		case 2: // bless 获得金币奖励翻倍
			desc.setText("After winning single race,u can get double coins.");
			// With the attribute, the colored icon and white text are shown and the hint is
			// hidden. Without it, a gray icon and gray text are shown and the hint stays visible.
			// The same pattern is used for cases 5, 6 and 7.
			if (checkStreng(2)) {
				icon.setBackgroundResource(R.drawable.attribute_bless);
				desc.setTextColor(Color.WHITE);
				hint.setVisibility(View.INVISIBLE);
			} else {
				icon.setBackgroundResource(R.drawable.attribute_bless_gray);
				desc.setTextColor(0xFFB0B0B0);
			}
			break;
		case 5: // supply 道具+1
			desc.setText("After using \"Power Thunderball\",all props will +1.");
			if (checkStreng(5)) {
				icon.setBackgroundResource(R.drawable.attribute_supply);
				desc.setTextColor(Color.WHITE);
				hint.setVisibility(View.INVISIBLE);
			} else {
				icon.setBackgroundResource(R.drawable.attribute_supply_gray);
				desc.setTextColor(0xFFB0B0B0);
			}
			break;
		case 6: // concentrate 被攻击后获得加速道具
			desc.setText("After being attacked,your car will get ACC prop.");
			if (checkStreng(6)) {
				icon.setBackgroundResource(R.drawable.attribute_concentrate);
				desc.setTextColor(Color.WHITE);
				hint.setVisibility(View.INVISIBLE);
			} else {
				icon.setBackgroundResource(R.drawable.attribute_concentrate_gray);
				desc.setTextColor(0xFFB0B0B0);
			}
			break;
		case 7: // miracle 免费召雷
			desc.setText("using \"Power Thunderball\" once for free.");
			if (checkStreng(7)) {
				icon.setBackgroundResource(R.drawable.attribute_miracle);
				desc.setTextColor(Color.WHITE);
				hint.setVisibility(View.INVISIBLE);
			} else {
				icon.setBackgroundResource(R.drawable.attribute_miracle_gray);
				desc.setTextColor(0xFFB0B0B0);
			}
			break;

		}
	}
	/**
	 * Maps a car index 0..7 to its icon drawable; any other index throws.
	 */
	public static int getCarIcon(int mUseCarIndex){
		int resId;
		switch (mUseCarIndex) {
		case 0: //雪佛兰
			resId = R.drawable.iconchevrolet;
			break;
		case 1: // 宝马 E85
			resId = R.drawable.iconbmw;
			break;
		case 2: // 迈凯伦 MP4
			resId = R.drawable.iconmclaren;
			break;
		case 3: // 兰博基尼 AVENTADOR
			resId = R.drawable.iconlamborghini;
			break;
		case 4: // 柯尼塞格 ONE：1
			resId = R.drawable.iconkoenigsegg;
			break;
		case 5: // 布加迪威龙
			resId = R.drawable.iconbuggativeyron;
			break;
		case 6: // 法拉利 FXX K
			resId = R.drawable.iconferrari;
			break;
		case 7: //Caterham Superlegger 特殊车
			resId = R.drawable.iconsuperleggera;
			break;
		default:
			throw new RuntimeException("not find mUseCarIndex="+mUseCarIndex);
		}
		return resId;
	}

	/**
	 * Maps a car index 0..7 to its name-image drawable, with the same index range and exception as
	 * getCarIcon.
	 */
	public static int getCarName(int mUseCarIndex) {
		int resId;
		switch (mUseCarIndex) {
		case 0: //雪佛兰
			resId = R.drawable.txtchevrolet;
			break;
		case 1: // 宝马 E85
			resId = R.drawable.txtbmw;
			break;
		case 2: // 迈凯伦 MP4
			resId = R.drawable.txtmclaren;
			break;
		case 3: // 兰博基尼 AVENTADOR
			resId = R.drawable.txtlamborghini;
			break;
		case 4: // 柯尼塞格 ONE：1
			resId = R.drawable.txtkoenigsegg;
			break;
		case 5: // 布加迪威龙
			resId = R.drawable.txtbuggativeyron;
			break;
		case 6: // 法拉利 FXX K
			resId = R.drawable.txtferrari;
			break;
		case 7: //Caterham Superlegger 特殊车
			resId = R.drawable.txtsuperleggera;
			break;
		default:
			throw new RuntimeException("not find mUseCarIndex="+mUseCarIndex);
		}
		return resId;
	}

	/**
	 * Only the values 30..34 have an image; any other value gives -1.
	 */
	public static int specialAttrToNormalResImgId(int specialAttr){
		int resID = -1;
		switch (specialAttr) {
		case 30:
			resID = R.drawable.award_fair;
			break;
		case 31:
			resID = R.drawable.award_crazy;
			break;
		case 32:
			resID = R.drawable.award_angry;
			break;
		case 33:
			resID = R.drawable.award_cool;
			break;
		case 34:
			resID = R.drawable.award_greedy;
			break;
		}
		return resID;
	}
	
	/**
	 * The small-size counterpart of specialAttrToNormalResImgId, with the same 30..34 range and -1
	 * fallback.
	 */
	public static int specialAttrToSmallResImgId(int specialAttr){
		int resID = -1;
		switch (specialAttr) {
		case 30:
			resID = R.drawable.award_fair_small;
			break;
		case 31:
			resID = R.drawable.award_crazy_small;
			break;
		case 32:
			resID = R.drawable.award_angry_small;
			break;
		case 33:
			resID = R.drawable.award_cool_small;
			break;
		case 34:
			resID = R.drawable.award_greed_small;
			break;
		}
		return resID;
	}
	
	/**
	 * Offset mapping; for example, car 3 gives 204.
	 */
	public static int carIdToItemIdEnhance(int carId){
		return carId + 201;
	}
	
	/**
	 * Offset mapping; for example, car 3 gives 104.
	 */
	public static int carIdToItemId(int carId){
		return carId + 101;
	}
	
	/**
	 * 检测玩家是否可以购买carIdx车辆
	 * @param carIdx
	 * @return YES_WITH_FRAGMENTS 拥有需要碎片，且玩家都已具备
	 *         YES_WITH_GOLD 可由金币解锁
	 *         YES_WITH_MONEY 可由REMB解锁
	 *         ALREADY_HAVE 已拥有该车
	 *         NEED_CUPS 需要奖杯解锁
	 *         NEED_FRAGMENTS 拥有所需碎片，但玩家还未全部具备
	 *         NEED_GOLD 金币不足
	 */
	public enum CAN_BUY {YES_WITH_GOLD, YES_WITH_MONEY, YES_WITH_FRAGMENTS, 
		ALREADY_HAVE, NEED_CUPS, NEED_FRAGMENTS, NEED_GOLD};
	/**
	 * The checks run in a fixed order: already owned, then enough cups, then fragment
	 * requirements, then a paid price, then gold. The first one that decides the case wins, so an
	 * owned car reports ALREADY_HAVE even if it needs fragments.
	 */
	public static CAN_BUY canBuyCar(int carIdx){
		PlayerInfo.Info playerInfo = PlayerInfo.getInstance();
		int cups = playerInfo.getCup();
		int needCups = Init.ALL_CAR.get(carIdx).getUnlockCups();
		CAN_BUY canBuy;
		if (Util.hasCar(carIdx)) {
			canBuy = CAN_BUY.ALREADY_HAVE;
		} else if (cups < needCups) {
			canBuy = CAN_BUY.NEED_CUPS;
		} else {
			boolean hasFragment = false;
			boolean hasAllFragments = true;
			boolean[] playerFragments = PlayerInfo.getInstance().getFragments();
			boolean[] requireFragments = Init.ALL_CAR.get(carIdx).getFragments();
			// The loop runs over the player's fragment array, so the car's requirement array must
			// be at least as long. It stops at the first required fragment the player lacks;
			// hasFragment is already true at that point, so the result is NEED_FRAGMENTS.
			for (int i = 0; i < playerFragments.length; i++) {
				if (requireFragments[i]) {
					hasFragment = true;
					if (!playerFragments[i]) {
						hasAllFragments = false;
						break;
					}
				}
			}
			if (hasFragment) { // 需要碎片的赛车
				if (hasAllFragments){
					canBuy = CAN_BUY.YES_WITH_FRAGMENTS;
				} else{
					canBuy = CAN_BUY.NEED_FRAGMENTS;
				}
			} else {
				// A car with a paid price reports YES_WITH_MONEY without checking gold.
				if (Init.ALL_CAR.get(carIdx).getPriceRmb() > 0) {
					canBuy = CAN_BUY.YES_WITH_MONEY;
				} else {
					if (!hasEnoughGoldToBuy(carIdx)) {
						canBuy = CAN_BUY.NEED_GOLD;
					} else {
						canBuy = CAN_BUY.YES_WITH_GOLD;
					}
				}
			}
		}
		return canBuy;
	}
	public static boolean isGoldRace(int mapId){
		// True only for map ids 2, 6 and 10; canGoNextMap applies its saved-time check to these.
		return mapId == 2 || mapId == 6 || mapId == 10;
	}

	public static boolean isFirstEntryGoldRace(){
		// Returns the player's stored mGoldGuide flag without changing it.
		return PlayerInfo.getInstance().mGoldGuide;
	}

	/**
	 * Counts the non-zero task slots of one 1-based mode; it gives 0 when the map is not saved.
	 */
	public static int getFinishedTaskNum(int selectedMapId, int mapModel) {
		int sum = 0;
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==selectedMapId){
				int flag[] = PlayerInfo.getInstance().map.get(i)
				.getModelList().get(mapModel-1).getSuccessTaskId();
				for (int j = 0; j < flag.length; j++) {
					ZLog.d("sum", sum+ "sadf");
					if(flag[j]!=0){
						sum++;
					}
				}
			}
		}
		return sum;
	}

	/**
	 * True when the map has no save entry.
	 */
	public static boolean mapIsLock(int mapID) {
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if(PlayerInfo.getInstance().map.get(i).getMapid()==mapID)return false;
		}
		return true;
	}

	public static String calcNum(int number){
		DecimalFormat df = new DecimalFormat("0.00");
		String s = "";
		// Values above 1000 thousand (1,001,000 or more) are shown in millions, the rest in
		// truncated thousands. For example, 2,000,000 gives "2M", 1,500,000 gives "1.50M",
		// 1,000,500 gives "1000K" and 999,999 gives "999K".
		if(number/1000 > 1000){
			double n = (double)number/1000000;
			if(!hasFraction(n))
				s = (int)n + "M";
			else
				s = df.format(n) + "M";
		}else{
			s = (number/1000) + "K";
		}
		return s;
	}

	/**
	 * For positive values, reports whether truncating to int lost a fraction, so that whole
	 * millions print without decimals.
	 */
	private static boolean hasFraction(double f){
		int t = (int)f;
		if(t < f)
			return true;
		return false;
	}
}
