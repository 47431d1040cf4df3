/*
 * Base for helpers that hold a Quartz Scheduler given through the setter. verify throws when none
 * is set, so callers check before use.
 */
package com.lc.ibps.components.quartz.service;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * <pre> 
 *
 * 描述：SCHEDULE JOB 触发器 服务帮助类
 *
 * </pre>
 */
public abstract class AbstractService {

	protected Scheduler scheduler;

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	protected void verify() throws SchedulerException {
		if (scheduler == null) {
			throw new SchedulerException("scheduler 没有配置!");
		}
	}

}
