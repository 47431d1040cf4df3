/*
 * Loads job definitions into the default group and then starts the scheduler, reusing addJob from
 * JobDetailService. A definition whose key already exists is skipped, leaving the stored job
 * unchanged.
 */
package com.lc.ibps.components.quartz.service;

import com.lc.ibps.components.quartz.model.IJobDef;

import java.util.List;

import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre> 
 *
 * 描述：调度启动服务实现
 *
 * </pre>
 */
public class SchedulerStartupService extends JobDetailService implements ISchedulerStartupService, com.lc.ibps.components.quartz.ISchedulerStartupService {
	private static final Logger log = LoggerFactory.getLogger(SchedulerStartupService.class);

	@Override
	public void startup(List<IJobDef> jobDefs) {
		try {
			verify();
			for (IJobDef jobDef : jobDefs) {
				try {
					// A failure for one definition, such as a missing class, is logged and the
					// loop moves on to the next.
					if (!scheduler.checkExists(JobKey.jobKey(jobDef.getName(), Scheduler.DEFAULT_GROUP))) {
						addJob(jobDef.getName(), Scheduler.DEFAULT_GROUP, jobDef.getBean(), jobDef.getDataMap(), null);
					}
				} catch (SchedulerException e) {
					log.error("任务加载失败:" + jobDef.getName(), e);
				}
			}
			// The scheduler starts even if some definitions failed; no SchedulerException leaves
			// this method.
			scheduler.start();
		} catch (SchedulerException e) {
			log.error("调度启动失败", e);
		}
	}
}
