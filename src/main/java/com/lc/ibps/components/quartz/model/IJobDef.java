package com.lc.ibps.components.quartz.model;

import java.util.Map;

/**
 * <pre> 
 *
 * 描述：Job定义包含执行Job需要的参数
 *
 * </pre>
 */
public interface IJobDef {
	/**
	 * 任务名称
	 * @return
	 */
	String getName();
	
	/**
	 * 任务Bean名称
	 * @return
	 */
	String getBean();
	
	/**
	 * 数据Map
	 * @return
	 */
	Map<String, Object> getDataMap();
}
