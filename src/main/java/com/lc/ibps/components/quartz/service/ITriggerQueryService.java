package com.lc.ibps.components.quartz.service;

import java.util.HashMap;
import java.util.List;

import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * <pre> 
 *
 * 描述：触发器服务接口
 *
 * </pre>
 */
public interface ITriggerQueryService {
	/**
	 * 判断Trigger 是否存在
	 * @param triggerName
	 * @param triggerGroup
	 * @return
	 * @throws SchedulerException
	 */
	boolean isTriggerExists(String triggerName, String triggerGroup) throws SchedulerException;

	/**
	 * 获取Trigger
	 * @param triggerName
	 * @param triggerGroup
	 * @return
	 * @throws SchedulerException
	 */
	Trigger getTrigger(String triggerName, String triggerGroup) throws SchedulerException;

	/**
	 * 根据JOB 类型获取Tigger
	 * @param jobName
	 * @param jobGroup
	 * @return
	 * @throws SchedulerException
	 */
	List<Trigger> findTriggersByJob(String jobName, String jobGroup) throws SchedulerException;
	
	/**
	 * 获取触发器状态
	 * @param triggers
	 * @return
	 * @throws SchedulerException
	 */
	HashMap<String, Trigger.TriggerState> getTriggerStatus(List<Trigger> triggers) throws SchedulerException;
}
