/*
 * Reads job details from the injected scheduler, either by exact key or by group with a substring
 * filter on the name; each method calls verify() before touching the scheduler.
 */
package com.lc.ibps.components.quartz.service;

import java.util.ArrayList;
import java.util.List;

import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.quartz.impl.matchers.GroupMatcher;

/**
 * <pre> 
 *
 * 描述：任务查询服务实现
 *
 * </pre>
 */
public class JobDetailQueryService extends AbstractService implements IJobDetailQueryService {

	@Override
	public boolean isExists(String jobName, String group) throws SchedulerException {
		verify();
		return scheduler.checkExists(JobKey.jobKey(jobName, group));
	}

	@Override
	public JobDetail getByJobNameAndGroup(String jobName, String group) throws SchedulerException {
		verify();
		// Returns null when no job has this key.
		return scheduler.getJobDetail(JobKey.jobKey(jobName, group));
	}

	@Override
	public List<JobDetail> findByGroup(String group) throws SchedulerException {
		// Every name contains the empty string, so this returns all jobs in the group.
		return findByJobNameAndGroup("", group);
	}

	@Override
	public List<JobDetail> findByJobNameAndGroup(String jobName, String group) throws SchedulerException {
		verify();
		List<JobDetail> jobDetails = new ArrayList<>();
		for (JobKey key : scheduler.getJobKeys(GroupMatcher.jobGroupEquals(group))) {
			// Substring match: "por" picks "report", while the group must match exactly.
			if (key.getName().contains(jobName)) {
				jobDetails.add(scheduler.getJobDetail(key));
			}
		}
		return jobDetails;
	}
}
