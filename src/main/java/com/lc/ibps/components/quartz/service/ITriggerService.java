package com.lc.ibps.components.quartz.service;

import java.text.ParseException;

import org.quartz.SchedulerException;

/**
 * <pre> 
 *
 * 描述：触发管理服务
 *
 * </pre>
 */
public interface ITriggerService {
	/**
	 * 添加
	 * @param triggerName
	 * @param triggerGroup
	 * @param jobName
	 * @param jobGroup
	 * @throws SchedulerException
	 * @throws ParseException
	 */
	void addTrigger(String triggerName, String triggerGroup, String jobName, String jobGroup) throws SchedulerException, ParseException;

	/**
	 * 添加
	 * @param triggerName
	 * @param triggerGroup
	 * @param cronExpression
	 * @throws SchedulerException
	 * @throws ParseException
	 */
	void addTrigger(String triggerName, String triggerGroup, String cronExpression) throws SchedulerException, ParseException;

	/**
	 * 删除
	 * @param triggerName
	 * @param triggerGroup
	 * @throws SchedulerException
	 */
	void delTrigger(String triggerName, String triggerGroup) throws SchedulerException;

	/**
	 * 恢复
	 * @param triggerName
	 * @param triggerGroup
	 * @return
	 * @throws SchedulerException
	 */
	boolean run(String triggerName, String triggerGroup) throws SchedulerException;

	/**
	 * 暂停
	 * @param triggerName
	 * @param triggerGroup
	 * @return
	 * @throws SchedulerException
	 */
	boolean stop(String triggerName, String triggerGroup) throws SchedulerException;
}
