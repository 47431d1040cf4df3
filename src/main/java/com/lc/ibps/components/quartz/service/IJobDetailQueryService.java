package com.lc.ibps.components.quartz.service;

import java.util.List;

import org.quartz.JobDetail;
import org.quartz.SchedulerException;

/**
 * <pre> 
 *
 * 描述：任务服务
 *
 * </pre>
 */
public interface IJobDetailQueryService {
	/**
	 * 判断Job 是否存在
	 * @param jobName
	 * @param group
	 * @return
	 * @throws SchedulerException
	 */
	boolean isExists(String jobName, String group) throws SchedulerException;
	
	/**
	 * 根据`jobName`和`group`获取`JobDetail`
	 * @param jobName
	 * @param group
	 * @return
	 * @throws SchedulerException
	 */
	JobDetail getByJobNameAndGroup(String jobName, String group) throws SchedulerException;
	
	/**
	 * 根据`group`查询Job
	 * @param group
	 * @return
	 * @throws SchedulerException
	 */
	List<JobDetail> findByGroup(String group) throws SchedulerException;
	
	/**
	 * 根据`jobName`和`group`查询Job
	 * @param jobName
	 * @param group
	 * @return
	 * @throws SchedulerException
	 */
	List<JobDetail> findByJobNameAndGroup(String jobName, String group) throws SchedulerException;
}
