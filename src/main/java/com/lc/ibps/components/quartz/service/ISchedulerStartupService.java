/*
 * Contract for registering a list of job definitions when scheduling starts up.
 */
package com.lc.ibps.components.quartz.service;

import com.lc.ibps.components.quartz.model.IJobDef;

import java.util.List;

/**
 * <pre> 
 *
 * 描述：调度启动服务实现
 *
 * </pre>
 */
public interface ISchedulerStartupService {
	void startup(List<IJobDef> jobDefs);
}
