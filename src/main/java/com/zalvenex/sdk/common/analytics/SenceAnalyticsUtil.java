package com.zalvenex.sdk.common.analytics;

/**
 * 以场景为单位进行用户行为分析的helper.
 * 通常一个场景可以包含多个动作.并需要按动作进行分类汇总.
 */
public class SenceAnalyticsUtil {
	/**
	 * 以默认场景统计动作
	 *
	 * @param analyticsInter 场景实现类
	 * @param actionId 动作ID
	 * @param actionName 动作名称
	 */
	public static void analyticsDefaltSence(AnalyticsInterface analyticsInter, String actionId, String actionName) {
		analytics(analyticsInter.getSence()[0], analyticsInter.getSence()[1], actionId, actionName);
	}

	/**
	 * 根据场景ID,名称,动作ID和名称进行场景分析.
	 * @param senceId 场景ID
	 * @param senceName 场景名称
	 * @param actionId 动作ID
	 * @param actionName 动作名称
	 */
	public static void analytics(String senceId, String senceName, String actionId, String actionName) {
		NameChart nameChart = new NameChart(senceId, senceName, actionId, actionName);
		AnalyticsHelper.getInstance().analytics(senceId, actionId, nameChart.toString());
	}
}
