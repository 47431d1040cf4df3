package com.lc.ibps.components.quartz;

import com.lc.ibps.components.quartz.model.SchedulerLog;

/**
 * <pre> 
 *
 * 描述：定时器保存日志实现
 *
 * </pre>
 */
public interface ISchedulerLogPersistence {
	/**
	 * 获取<code>SchedulerLog</code>实现
	 * @return
	 */
	SchedulerLog getSchedulerLog() throws Exception;
	
	/**
	 * 保存日志
	 * @param schedulerLog
	 */
	void addLog(SchedulerLog schedulerLog);
}
