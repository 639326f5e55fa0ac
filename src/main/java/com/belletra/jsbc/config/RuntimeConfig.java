/*
 * Installs a Console built with true, but only when Config3D.debug is set; otherwise config
 * changes nothing.
 */
package com.belletra.jsbc.config;

import android.content.Context;

import com.belletra.f3d.config.Config3D;

/**
 * 运行时配置: 调试版打开调试开关
 */
public class RuntimeConfig {

	public void config(Context context) {
		if (Config3D.debug) {
			Console.setInstance(new Console(true));
		}
	}
}
