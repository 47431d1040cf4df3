/*
 * Attaches, removes, pauses and resumes triggers on the injected scheduler. A one-shot trigger can
 * target any job, while a cron trigger fires the job whose name and group equal its own. Each
 * method calls verify() first.
 */
package com.lc.ibps.components.quartz.service;

import java.text.ParseException;

import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

/**
 * <pre> 
 *
 * 描述：触发管理服务实现
 *
 * </pre>
 */
public class TriggerService extends AbstractService implements ITriggerService {

	@Override
	public void addTrigger(String triggerName, String triggerGroup, String jobName, String jobGroup) throws SchedulerException {
		verify();
		// With no schedule set, Quartz builds a simple trigger that fires once, starting now; the
		// trigger's group need not match the job's.
		scheduler.scheduleJob(TriggerBuilder.newTrigger().withIdentity(triggerName, triggerGroup).forJob(jobName, jobGroup).startNow().build());
	}

	@Override
	public void addTrigger(String triggerName, String triggerGroup, String cronExpression) throws SchedulerException, ParseException {
		verify();
		// Quartz cron syntax starts with seconds; an invalid expression throws ParseException
		// before anything is scheduled.
		CronScheduleBuilder schedule = CronScheduleBuilder.cronSchedule(new CronExpression(cronExpression));
		scheduler.scheduleJob(TriggerBuilder.newTrigger().withIdentity(triggerName, triggerGroup).forJob(triggerName, triggerGroup)
				.withSchedule(schedule).build());
	}

	@Override
	public void delTrigger(String triggerName, String triggerGroup) throws SchedulerException {
		verify();
		// Removes only the trigger; a durable job stays stored.
		scheduler.unscheduleJob(TriggerKey.triggerKey(triggerName, triggerGroup));
	}

	@Override
	public boolean run(String triggerName, String triggerGroup) throws SchedulerException {
		verify();
		TriggerKey key = TriggerKey.triggerKey(triggerName, triggerGroup);
		// A missing trigger gives false; otherwise only this one trigger is resumed or paused.
		if (!scheduler.checkExists(key)) {
			return false;
		}
		scheduler.resumeTrigger(key);
		return true;
	}

	@Override
	public boolean stop(String triggerName, String triggerGroup) throws SchedulerException {
		verify();
		TriggerKey key = TriggerKey.triggerKey(triggerName, triggerGroup);
		if (!scheduler.checkExists(key)) {
			return false;
		}
		scheduler.pauseTrigger(key);
		return true;
	}
}
