/*
 * Thin wrappers over the scheduler's lifecycle calls, each preceded by verify().
 */
package com.lc.ibps.components.quartz.service;

import org.quartz.SchedulerException;

/**
 * <pre>
 * 描述：SCHEDULE JOB 调度管理实现
 * </pre>
 */
public class SchedulerService extends AbstractService implements ISchedulerService {

	@Override
	public void start() throws SchedulerException {
		verify();
		scheduler.start();
	}

	@Override
	public void shutdown() throws SchedulerException {
		verify();
		scheduler.shutdown();
	}

	@Override
	public boolean isStarted() throws SchedulerException {
		verify();
		// Quartz keeps isStarted true after shutdown, so both checks can be true at once.
		return scheduler.isStarted();
	}

	@Override
	public boolean isShutdown() throws SchedulerException {
		verify();
		return scheduler.isShutdown();
	}
}
