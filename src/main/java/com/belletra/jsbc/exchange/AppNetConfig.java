/*
 * Constants for the redeem-code server. They hold a base address plus platform id and version
 * query parameters, which are baked into three endpoint URLs. HttpUtil appends app and code
 * parameters to these.
 */
package com.belletra.jsbc.exchange;

public final class AppNetConfig {
	public static final String ROOT_PATH = "//";
    public static final String SLASH = "/";
    public static final String SAVE_PATH = "exchange/";
	public static final String SERVER_IP = "http://car.game-server.example:8080";
	public static final String PT_ID = "WY";
	public static final String VER = "1.36";
	/**
	 * Each URL already ends with "?ptid=WY&ver=1.36", so callers add further parameters starting
	 * with "&".
	 */
	public static final String CHECK_URL = SERVER_IP + "/chkCode?ptid=" + PT_ID + "&ver="+ VER;
	public static final String EXCHANGE_URL = SERVER_IP + "/exchg?ptid=" + PT_ID + "&ver="+ VER;
	public static final String EXCHANGE_SET_USED_URL = SERVER_IP + "/hasUse?ptid=" + PT_ID + "&ver="+ VER;
	
	public static final String packageName = "com.wenyu";
	public static final String apkName = "exchange.apk";
	/**
	 * Non-final, unlike every other field here.
	 */
	public static String APKFOLDER = "exchange";
}
