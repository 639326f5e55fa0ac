/*
 * Static session state for analytics: the new-player and first-race flags, the last recorded
 * screen name, and play time summed over foreground intervals measured with System.nanoTime.
 * playBegin and playPause are meant to bracket each foreground period. getPlayingTime adds any
 * still-open interval to the closed total. The class also sends the device memory class event,
 * maps screen class names to display names for crash reports, and derives a player level either
 * from the car in the current race or from car ownership and strengthening checks.
 */
package com.belletra.jsbc.report;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.report.Event;
import com.belletra.thirdparty.report.Report;

import java.util.Map;

public class ReportHelper {
	
	
	
	public static boolean isNewPlayer = false;
	
	
	
	// 玩家游戏时间记录
	// 总的游戏时间，和本次游戏开始时间。都是从应用开始到退出游戏，玩家此时玩了多长时间
	private static long playingTime = 0L; // 纳秒
	/**
	 * Zero means no interval is open; playPause closes an interval and resets this to zero.
	 */
	private static long playingStartTime = 0L;
	// 玩家一天内最后一次进入后台的时间
	private static long appRunningInBackGroundTime = 0L;
	
	
	
	
	public static boolean isFirstRace = false;
	private static String whichActivity = "none";
	
	public static String getCurrentActivityName(){
		// The converted name is written back into whichActivity. Converted names match no case, so
		// a second call leaves them unchanged.
		whichActivity = convertActivityName(whichActivity);
		return whichActivity;
	}
	public static String getCurrentRaceName(){
		RaceDescriptor rd = RuntimeGameInfo.getInstance().getRaceInfo().getRaceDescriptor();
		return getRaceName(rd);
	}
	public static int getPlayerLV(){
		int lv = 1;
		// When RuntimeGameInfo.isOK() is true, the level comes from the car in the race; otherwise
		// it comes from ownership and strengthening checks.
		if (RuntimeGameInfo.isOK()) {
			lv = getPlayerLvWhenRacing();
		} else {
			lv = getPlayerLvNormal();
		}
		return lv;
	}
	
	
	// 返回本次游戏时长，单位秒
	public static float getPlayingTime() {
		// Closed nanoseconds plus any open interval, then converted to seconds. For example, 90 s
		// already closed plus 30 s running returns 120.0.
		float pt = playingTime;
		if (playingStartTime > 0) {
			pt += System.nanoTime() - playingStartTime;
		}
		pt /= 1000000000.0f;
		return pt;
	}
	
	public static void playBegin(Context context) {
		//获取系统时间的10^-9 秒，用于记录玩家游戏时长
		playingStartTime = System.nanoTime();
		// 在后台停留超过一小时后回到游戏，记为一次新的登录
		if (appRunningInBackGroundTime != 0) {
			// Background time is measured in whole seconds. 3600 or more counts as a new login for
			// today's id; 3599 does not.
			long dt = System.nanoTime() - appRunningInBackGroundTime;
			dt = dt / 1000000000L;
			if (dt >= 3600) {
				long todayId = PersisitenceHelper.getSingleton().getUserBehaviorTodayId();
				PersisitenceHelper.getSingleton().updateLogin((int)todayId);
				
			}
		}
		// Clearing the value means a playBegin without a pause in between cannot count the same
		// background stay twice.
		appRunningInBackGroundTime = 0;
	}

	public static void playPause(Context context) {
		// Only a running interval is added, and it is closed, so a second pause adds nothing.
		if (playingStartTime > 0) {
			playingTime += System.nanoTime() - playingStartTime;
			playingStartTime = 0;
		}
		//获取系统时间的10^-9 秒
		appRunningInBackGroundTime = System.nanoTime();
	}
	


	
	// 设备内存上限统计
	// Event Id：APP内存上限
	// Key：分布
		public static void reportMemoryLimit(Context context){
			
			String id = MyEvent.Memory.id ;
			String key = MyEvent.Memory.key;
			ActivityManager am = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE));
			int limit = am.getMemoryClass();
			Map<String, Object> map = Event.create(key,String.valueOf(limit));
			
			Report.event.onEvent(context.getApplicationContext(), id, map);

		}
		
		
		//设置本次Activity名字
		public static void setActivityName(Activity act){
			
			// The greedy ".*\\." strips everything up to the last dot, so "a.b.MainActivity"
			// becomes "MainActivity", which convertActivityName can then match.
			whichActivity = act.getClass().getName().replaceAll(".*\\.", "");
		}
		
		public static void setActivityName(String name){
			whichActivity = name;
		}
		
		//从原来的所有类名变成对应中文名，统一管理
		private static String convertActivityName(String activiy){
			// Names not listed here are returned unchanged.
			if(activiy.equals("MainActivity")){
				activiy = "主菜单";
			}else if(activiy.equals("RaceActivity")){
				activiy = "比赛中";
			}else if(activiy.equals("SelectCar")){
				activiy = "选车";
			}else if(activiy.equals("SelectMap")){
				activiy = "选赛道";
			}else if(activiy.equals("TasksAndTools")){
				activiy = "选装备";
			}
			
			return activiy;
		}
		
	    /**
	     * The checks run in a fixed order and each true one overwrites the last, so the latest
	     * passing step wins. For example, if hasCar(1) is true but checkStreng(0) is false, the
	     * result is 5.
	     */
	    private static int getPlayerLvNormal() {
	      int  playerLv = 1;
			if (Util.checkStreng(0)) {
				playerLv = 2;
			}
			if (Util.hasCar(2)) {
				playerLv = 3;
			}
			if (Util.checkStreng(2)) {
				playerLv = 4;
			}
			if (Util.hasCar(1)) {
				playerLv = 5;
			}
			if (Util.checkStreng(1)) {
				playerLv = 6;
			}
			if (Util.hasCar(3)) {
				playerLv = 7;
			}
			if (Util.checkStreng(3)) {
				playerLv = 8;
			}
			
			return playerLv;
		}

	    private static int getPlayerLvWhenRacing() {
			int playerLv = 1;
			int strengCnt = 0;
			
			// The level is 2×CAR_ID+1, plus one if that car passes checkStreng. For example,
			// CAR_ID 2 strengthened gives 6. An id outside 0 to 7 stays at base 1.
			if (Util.checkStreng(PlayerInfo.getInstance().CAR_ID)) {
				strengCnt = 1;
			}
			switch (PlayerInfo.getInstance().CAR_ID) {
			case 0:
				playerLv = 1;
				break;
			case 1:
				playerLv = 3;
				break;
			case 2:
				playerLv = 5;
				break;
			case 3:
				playerLv = 7;
				break;
			case 4:
				playerLv = 9;
				break;
			case 5:
				playerLv = 11;
				break;
			case 6:
				playerLv = 13;
				break;
			case 7:
				playerLv = 15;
				break;
			default:
				break;
			}
			return playerLv + strengCnt;
		}	
		
		private static String getRaceName(RaceDescriptor raceDescriptor){
			return raceDescriptor.toString();
		}
		
}
