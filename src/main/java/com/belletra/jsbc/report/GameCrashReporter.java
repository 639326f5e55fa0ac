/*
 * Sends one crash event after an uncaught throwable. The throwable's type picks one of three
 * reason values. The MemoryHelper singleton is then refreshed, and several readings are collected
 * into one map: the process memory limit, bucketed free system memory, Java heap use and native
 * heap use. Player flags, the current screen name and a bucketed play time from ReportHelper are
 * added to the same map, which is sent under GameCrash.id through Report.event.onEvent. Memory
 * figures are rounded to whole numbers and suffixed with "M".
 */
package com.belletra.jsbc.report;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.belletra.f3d.debug.MemoryHelper;
import com.belletra.jsbc.report.MyEvent.GameCrash;
import com.belletra.thirdparty.report.Event;
import com.belletra.thirdparty.report.Report;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

public class GameCrashReporter {

	// 用于游戏崩溃之后，统计有用信息，比如是否为手机内存不足，崩溃时各个系统信息等
	public static void reportGameCrash(Context context, Throwable ex){
		Map<String, Object> map;
		// Only an OutOfMemoryError or a NullPointerException (or their subclasses) gets its own
		// reason. Any other throwable, such as an ArrayIndexOutOfBoundsException, falls to
		// value_Others.
		if (ex instanceof OutOfMemoryError)//内存搅的
			map = Event.create(GameCrash.key, GameCrash.value_OOM);
		else if (ex instanceof NullPointerException)
			map = Event.create(GameCrash.key, GameCrash.value_NullPointer);
		else
			map = Event.create(GameCrash.key, GameCrash.value_Others);
		// The singleton is created before getSingleton is used, and updateMemState runs before
		// memProcessLimit and memSystemAvail are read below.
		MemoryHelper.createSingleton(context);
		//更新
		MemoryHelper.getSingleton().updateMemState();
		
		// The pattern "####0" with HALF_UP prints whole numbers only: 12.5 becomes "13" and 0.4
		// becomes "0".
		DecimalFormat df = new DecimalFormat("####0");
		df.setRoundingMode(RoundingMode.HALF_UP);

		float memCounter = 0;		
		
		String appMemLimit = "";
		String SysFreeMem = "";
		String appMemUsedNative = "";
		String appMemUsedVM = "";
		String appMemUsedTotal = "";
		String unit = "M";
		String playTime = "";
		//Device limit...
		String tempString = String.valueOf(MemoryHelper.getSingleton().memProcessLimit);
		appMemLimit = tempString + unit;

		//SystemFree..
		int size = (int) MemoryHelper.getSingleton().memSystemAvail;
		
		// Each bucket includes its upper bound. For example, 100 gives "50 - 100M", 101 gives
		// ">100M", and 10, zero or a negative value gives "<10M". The int cast drops any fraction
		// first, so 100.9 counts as 100.
		if(size > 100 ){
			SysFreeMem = ">100" +unit;
		}else if(size > 50 &&size <=  100 ){
			SysFreeMem = "50 - 100"+ unit;
		}else if(size > 25 &&size <=  50 ){
			SysFreeMem = "25 - 50"+ unit;
		}else if(size > 10 &&size <=  25 ){
			SysFreeMem =  "10 - 25"+unit;
		}else{
			SysFreeMem = "<10"+ unit;
		}
		
		
		//APP used...//VM
		float memOfVM = Runtime.getRuntime().totalMemory() / 1048576.0f;
		//java堆空间还有多少是可供分配的内存（free分配了多少）
		float memOfFree = Runtime.getRuntime().freeMemory() / 1048576.0f;
		tempString = df.format(memOfVM - memOfFree);
		appMemUsedVM= tempString + unit;
		memCounter = memCounter + (memOfVM - memOfFree);
	
		//OF native...
		float memOfNative = Debug.getNativeHeapAllocatedSize() / 1048576.0f;
		tempString = df.format(memOfNative);
		appMemUsedNative = tempString + unit;
		memCounter = memCounter + memOfNative;
		
		
		//TotolCounter
		tempString = df.format(memCounter);
		appMemUsedTotal = tempString + unit;
	
		map.put(GameCrash.key_version,Build.VERSION.RELEASE);
		map.put(GameCrash.key_memLimit,appMemLimit);
		map.put(GameCrash.key_SysMem,SysFreeMem);
		map.put(GameCrash.key_appMemUsedVM,appMemUsedVM);
		map.put(GameCrash.key_appMemUsedNative,appMemUsedNative);
		map.put(GameCrash.key_appMemUsedTotal,appMemUsedTotal);
		map.put(GameCrash.key_isNewPlayer,ReportHelper.isNewPlayer);
		map.put(GameCrash.KEY_isFirstRace,ReportHelper.isFirstRace);
		map.put(GameCrash.key_whichActivity,ReportHelper.getCurrentActivityName());
		
		
		// Seconds are truncated to an int. Each bucket excludes its lower bound, so exactly 1800
		// seconds falls in the 10 to 30 minute bucket and exactly 10 seconds in the lowest one.
		int playTimeInt = (int) ReportHelper.getPlayingTime();
		
		
		if(playTimeInt > 1800 ){
			playTime = ">30分钟" ;
		}else if(playTimeInt > 600 ){
			playTime = "10 - 30分钟"  ;
		}else if(playTimeInt > 300 ){
			playTime = "5 - 10分钟" ;
		}else if(playTimeInt > 60 ){
			playTime =  "1 - 5分钟" ;
		}else if(playTimeInt > 30 ){
			playTime = "30秒 - 1分钟" ;
		}else if(playTimeInt > 10 ){
			playTime = "10 - 30秒 " ;
		}else{
			playTime = "<10秒" ;
		}
		
		map.put(GameCrash.key_playingTime,playTime);
		
		Report.event.onEvent(context,GameCrash.id, map);
	}
	
	
}
