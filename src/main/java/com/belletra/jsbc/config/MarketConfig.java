/*
 * Two mutable static fields pick the payment SDK type and the statistics SDK type; other code
 * reads them as global switches.
 */
package com.belletra.jsbc.config;

import com.belletra.thirdparty.pay.PaySdkFactory;
import com.belletra.thirdparty.report.Report;

/**
 * 发布渠道配置: 计费 SDK 与统计 SDK
 */
public class MarketConfig {

	public static PaySdkFactory.PaySdkType FEE_SDK = PaySdkFactory.PaySdkType.FREE;

	public static Report.SdkType REPORT_SDK = Report.SdkType.UMENG;
}
