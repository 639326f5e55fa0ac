/*
 * Builds request URLs by appending app and cd parameters to the AppNetConfig endpoints, with
 * values concatenated as given. For example, getExchangeUrl("c", "AB12C") returns EXCHANGE_URL +
 * "&app=c&cd=AB12C".
 */
package com.belletra.jsbc.exchange;

public class HttpUtil {

	public static final String GBK_ENCODING = "GBK";
	public static final String UTF8_ENCODING = "UTF-8";
	/**
	 * The default resolves to UTF-8.
	 */
	public static final String DEFAULT_ENCODING = UTF8_ENCODING;

	public static String getServerIP() {
		return AppNetConfig.SERVER_IP;
	}
	
	public static String getCheckUrl(String appName, String code){		
		return AppNetConfig.CHECK_URL + "&app=" + appName + "&cd=" + code;		
	}
	
	public static String getExchangeUrl(String appName, String code){		
		return AppNetConfig.EXCHANGE_URL + "&app=" + appName + "&cd=" + code;		
	}
	
	public static String getExchangeSetUsedUrl(String appName, String code){		
		return AppNetConfig.EXCHANGE_SET_USED_URL + "&app=" + appName + "&cd=" + code;		
	}
}
