package com.lc.ibps.components.quartz.service;

import org.quartz.SchedulerException;

/**
 * <pre>
 * 描述：SCHEDULE JOB 调度管理
 * </pre>
 */
public interface ISchedulerService {
	/**
	 * 启动Schedule
	 * 
	 * @throws SchedulerException
	 */
	public void start() throws SchedulerException;
	/**
	 * 关闭Schedule
	 * @throws SchedulerException
	 */
	public void shutdown() throws SchedulerException;
	/**
	 * Schedule Started?
	 * @return
	 * @throws SchedulerException
	 */
	public boolean isStarted() throws SchedulerException;
	/**
	 * Schedule Shutdown?
	 * @return
	 * @throws SchedulerException
	 */
	public boolean isShutdown() throws SchedulerException;
}
