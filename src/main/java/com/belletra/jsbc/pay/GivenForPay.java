/*
 * Keeps one shared GivenForPay holding the current Activity. createSingleton builds it once, and
 * later calls return that first instance. getSingleton throws until it exists. setContext swaps
 * the Activity and then calls the onActivityChanged hook, which does nothing here.
 */
package com.belletra.jsbc.pay;

import android.app.Activity;

public class GivenForPay {

    private static GivenForPay mInstance;
    private Activity mActivity;

    private GivenForPay(Activity activity) {
        mActivity = activity;
    }

    public static GivenForPay createSingleton(Activity activity) {
        if (mInstance == null) {
            mInstance = new GivenForPay(activity);
        }
        return mInstance;
    }

    public static GivenForPay getSingleton() {
        if (mInstance == null) {
            throw new RuntimeException("should call GivenForPay.createSingleton() first!");
        }
        return mInstance;
    }

    public void setContext(Activity activity) {
        mActivity = activity;
        onActivityChanged(activity);
    }

    protected void onActivityChanged(Activity activity) {

    }

}
