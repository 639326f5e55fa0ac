package com.belletra.jsbc.config;

import com.belletra.jsbc.save.PersisitenceHelper;

/**
 * 应用配置
 */
public class AppConfig {

	/** 存盘方式 */
	public static PersisitenceHelper.PersistenceType PERSISTENC_TYPE = PersisitenceHelper.PersistenceType.SHARED_PREFERENCES;
}
