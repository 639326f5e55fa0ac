/*
 * Makes blocking HTTP GETs for the redeem flow, so callers run it off the UI thread.
 * getExchangeResult turns the JSON field "re" into an int, keeping -1 when there is no reply or
 * parsing throws. setExchangeCodeUsed ignores the reply.
 */
package com.belletra.jsbc.exchange;

import com.belletra.base.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeService {

	public int getExchangeResult(String appName, String code){
		// -1 matches none of Exchange's result codes, so it is reported as a network error.
		int mResult = -1;
		String url = HttpUtil.getExchangeUrl(appName, code);
		System.out.println("url:"+url);
		String result = new HttpRequester().requestByGet(url);
		
		if (result != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				String re = jsonObject.getString("re");
				mResult = StringUtil.stringToInt(re);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		System.out.println("mResult:"+mResult);
		return mResult;
		
	}
	
	public void setExchangeCodeUsed(String appName, String code){
		String url = HttpUtil.getExchangeSetUsedUrl(appName, code);
		System.out.println("url:"+url);
		new HttpRequester().requestByGet(url);
	}
	
}
