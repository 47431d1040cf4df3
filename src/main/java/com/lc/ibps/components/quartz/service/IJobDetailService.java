package com.lc.ibps.components.quartz.service;

import java.util.Map;

import org.quartz.SchedulerException;

/**
 * <pre> 
 *
 * 描述：任务服务接口
 *
 * </pre>
 */
public interface IJobDetailService {
	/**
	 * 添加
	 * @param jobName
	 * @param group
	 * @param jobBean
	 * @param dataMap
	 * @param description
	 * @throws SchedulerException
	 */
	void addJob(String jobName, String group, String jobBean,Map<String, Object> dataMap, String description) throws SchedulerException;

	/**
	 * 删除
	 * @param jobName
	 * @param group
	 * @throws SchedulerException
	 */
	void delJob(String jobName, String group) throws SchedulerException;

	/**
	 * 立即执行
	 * @param jobName
	 * @param group
	 * @throws SchedulerException
	 */
	void execute(String jobName, String group) throws SchedulerException;

	/**
	 * 恢复
	 * @param jobName
	 * @param group
	 * @return
	 * @throws SchedulerException
	 */
	boolean run(String jobName, String group) throws SchedulerException;

	/**
	 * 暂停
	 * @param jobName
	 * @param group
	 * @return
	 * @throws SchedulerException
	 */
	boolean stop(String jobName, String group) throws SchedulerException;
}
