/*
 * Callback interface whose one method takes no arguments and returns nothing.
 */
package com.belletra.jsbc.pay;

public interface PayGivenCallback {
    void onCallback();
}
