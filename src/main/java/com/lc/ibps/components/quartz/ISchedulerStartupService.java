package com.lc.ibps.components.quartz;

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
	/**
	 * 初始化任务
	 * @param jobDefs
	 */
	void startup(List<IJobDef> jobDefs);
}
