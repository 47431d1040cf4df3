/*
 * Looks up triggers on the injected scheduler by key or by the job they fire, and maps a list of
 * triggers to their current states; each method calls verify() first.
 */
package com.lc.ibps.components.quartz.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerKey;

/**
 * <pre> 
 *
 * 描述：触发器查询服务实现
 *
 * </pre>
 */
public class TriggerQueryService extends AbstractService implements ITriggerQueryService {

	@Override
	public boolean isTriggerExists(String triggerName, String triggerGroup) throws SchedulerException {
		verify();
		return scheduler.checkExists(TriggerKey.triggerKey(triggerName, triggerGroup));
	}

	@Override
	public Trigger getTrigger(String triggerName, String triggerGroup) throws SchedulerException {
		verify();
		// Returns null when no trigger has this key.
		return scheduler.getTrigger(TriggerKey.triggerKey(triggerName, triggerGroup));
	}

	@Override
	public List<Trigger> findTriggersByJob(String jobName, String jobGroup) throws SchedulerException {
		verify();
		// getTriggersOfJob returns a list of a wildcard type, so it is copied into a
		// List<Trigger>.
		return new ArrayList<>(scheduler.getTriggersOfJob(JobKey.jobKey(jobName, jobGroup)));
	}

	@Override
	public HashMap<String, Trigger.TriggerState> getTriggerStatus(List<Trigger> triggers) throws SchedulerException {
		verify();
		HashMap<String, Trigger.TriggerState> status = new HashMap<>();
		for (Trigger trigger : triggers) {
			// States are read at call time and keyed by trigger name only, so a list fetched
			// earlier still reflects later pauses.
			status.put(trigger.getKey().getName(), scheduler.getTriggerState(trigger.getKey()));
		}
		return status;
	}
}
