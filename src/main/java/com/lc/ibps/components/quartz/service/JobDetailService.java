/*
 * Adds, deletes, fires, pauses and resumes jobs on the injected scheduler, addressing each job by
 * name and group; every method calls verify() first.
 */
package com.lc.ibps.components.quartz.service;

import java.util.Map;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobKey;
import org.quartz.SchedulerException;

/**
 * <pre> 
 *
 * 描述：任务服务实现
 *
 * </pre>
 */
public class JobDetailService extends AbstractService implements IJobDetailService {

	@Override
	public void addJob(String jobName, String group, String jobBean, Map<String, Object> dataMap, String description) throws SchedulerException {
		verify();
		try {
			// The class is loaded by name and must implement Job; storeDurably lets the job be
			// stored with no trigger and keeps it after its triggers go, and replace false makes a
			// duplicate key throw ObjectAlreadyExistsException.
			scheduler.addJob(JobBuilder.newJob(Class.forName(jobBean).asSubclass(Job.class)).withIdentity(jobName, group)
					.withDescription(description).usingJobData(new JobDataMap(dataMap)).storeDurably().build(), false);
		} catch (ClassNotFoundException | ClassCastException e) {
			// A missing class or one that is not a Job ends up as a SchedulerException whose
			// message names the class.
			throw new SchedulerException("任务类不可用:" + jobBean, e);
		}
	}

	@Override
	public void delJob(String jobName, String group) throws SchedulerException {
		verify();
		scheduler.deleteJob(JobKey.jobKey(jobName, group));
	}

	@Override
	public void execute(String jobName, String group) throws SchedulerException {
		verify();
		// Fires the job once right away; it only runs after the scheduler is started.
		scheduler.triggerJob(JobKey.jobKey(jobName, group));
	}

	@Override
	public boolean run(String jobName, String group) throws SchedulerException {
		verify();
		JobKey key = JobKey.jobKey(jobName, group);
		// A missing job gives false rather than an exception; resumeJob and pauseJob act on all
		// triggers of the job.
		if (!scheduler.checkExists(key)) {
			return false;
		}
		scheduler.resumeJob(key);
		return true;
	}

	@Override
	public boolean stop(String jobName, String group) throws SchedulerException {
		verify();
		JobKey key = JobKey.jobKey(jobName, group);
		if (!scheduler.checkExists(key)) {
			return false;
		}
		scheduler.pauseJob(key);
		return true;
	}
}
