/*
 * Builds the payment (Fee) object from the SDK type configured in MarketConfig.FEE_SDK. build
 * first calls chooseType to resolve the type, then passes it to make. chooseType turns AUTO into a
 * concrete type based on the SIM card operator. exit invokes the caller's exit callback.
 */
package com.belletra.jsbc.pay;

import android.app.Activity;
import android.util.Log;

import com.belletra.android.AndroidUtils;
import com.belletra.jsbc.config.MarketConfig;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PaySdkFactory;

/**
 * 计费sdk接口
 */
public class PaySdkFactoryImpl extends PaySdkFactory
{
	public PaySdkFactoryImpl()
	{}
	
	/**
	 * Returns the configured type unchanged unless it is AUTO. For AUTO, the SIM card type picks
	 * the SDK: a CMCC card gives MM, a CTCC card gives MM, and a CUCC card gives LianTong.
	 */
	private static PaySdkType chooseType(Activity activity)
	{
		//选择sdk类型
		PaySdkType type = MarketConfig.FEE_SDK;
		AndroidUtils.Simcard cardType = AndroidUtils.Simcard.CMCC; 
		switch(type)
		{
		
			case GAME_BASE:{
				type = PaySdkFactory.PaySdkType.GAME_BASE;
				break;
			}
		
		    // Any SIM type other than the three listed throws, so AUTO never falls through as
		    // AUTO.
		    case AUTO: //自动
		    {
		    	// 获取手机卡类型
		    	cardType = AndroidUtils.getSimcardType(activity);   
		    	
		    	//选择sdk类型
		    	switch (cardType) {
				case CTCC:  // 电信卡
					 type = PaySdkFactory.PaySdkType.MM;
					
				break;
				
				case CUCC:  // 联通卡
					type = PaySdkFactory.PaySdkType.LianTong;
				break;
				
				case CMCC:  // 移动卡
					type = PaySdkFactory.PaySdkType.MM;
				break;
				
				default:
					throw new RuntimeException("错误的sim卡类型: " + cardType);	
				} 
		    }
		    break;
		}
		
		return type;
	}
	
	/**
	 * Only FREE and MM are handled here; every other type, including GAME_BASE and LianTong from
	 * chooseType, throws at the default branch.
	 */
	private static Fee make(Activity activity, PaySdkType type)
	{
		//计费sdk初始化 
		Fee ret = null;
		
		switch(type) {
		
		
		case FREE: {
			ret = new Fee_Free(activity);	//免费
			Log.i("test", "case FREE:");
			break;
		}
	
		   
		case MM:{
			Log.i("test", "case MM:");
			
			break;
			
		}
					
		default:
			throw new RuntimeException("错误的计费sdk类型: " + type);
		}
		return ret;
	}

	@Override
	public Fee build(Activity activity)
	{
		PaySdkType type = chooseType(activity);
		
		return PaySdkFactoryImpl.make(activity, type);
	}

	/**
	 * 退出游戏前进行的操作
	 */
	@Override
	public void exit(Activity activity, Fee.ExitCallBack callBack) {
		
		// Every ordinal branch ends in exactly one onExit call, so the callback always runs
		// whatever SDK is configured.
		int sdkIndex = MarketConfig.FEE_SDK.ordinal();

		
		switch (sdkIndex) {


		case 0:
			callBack.onExit();
		    break;
		    
		case 1:
			callBack.onExit();
			return ;

		default: 
			callBack.onExit();
			return;
		}
	}
	
}
