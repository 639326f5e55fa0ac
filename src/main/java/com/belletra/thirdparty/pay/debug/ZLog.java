/*
 * Gives the pay package the engine's log class, adding nothing to it.
 */
package com.belletra.thirdparty.pay.debug;

public class ZLog extends com.belletra.f3d.debug.ZLog {
}
