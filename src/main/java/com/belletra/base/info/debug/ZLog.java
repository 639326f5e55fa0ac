/*
 * Gives this package the framework's tagged log methods by inheritance.
 */
package com.belletra.base.info.debug;

public class ZLog extends com.belletra.f3d.debug.ZLog {
}
