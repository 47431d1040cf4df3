/*
 * Wraps each Quartz job run. Subclasses put their work in executeJob, and execute times that work.
 * It then saves a success or failure entry through the log persistence bean and clears the thread
 * context. The class annotation stops Quartz from running the same job definition twice at once.
 */
package com.lc.ibps.components.quartz;

import cn.hutool.core.date.SystemClock;
import cn.hutool.core.exceptions.ExceptionUtil;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadContextUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.components.quartz.model.SchedulerLog;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Trigger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre> 
 *
 * 描述：quartz基础处理器
 *
 * </pre>
 */
@DisallowConcurrentExecution
public abstract class BaseJob implements Job {
	/**
	 * LOG.
	 */
	private static final Logger log = LoggerFactory.getLogger(BaseJob.class);
	/**
	 * Resolved from the application context when the job is instantiated; if it comes back empty,
	 * addLog saves nothing.
	 */
	private ISchedulerLogPersistence schedulerLogPersistence = AppUtil.getBean(ISchedulerLogPersistence.class);
	
	/**
	 * Read once at class load and defaults to false; it only controls writing job exceptions to
	 * this logger, not the saved entry.
	 */
	private static boolean isPrintErrorLog = AppUtil.getProperty("com.lc.quartz.job.error.logging.enabled", Boolean.class, false);
	
	public abstract void executeJob(JobExecutionContext context) throws Exception;
	
	/* (non-Javadoc)
	 * @see org.quartz.Job#execute(org.quartz.JobExecutionContext)
	 */
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		String jobName = context.getJobDetail().getKey().getName();
		String group = context.getJobDetail().getKey().getGroup();

		// Used as the trigger name when the context has no trigger.
		String trigName = "directExec";
		Trigger trig = context.getTrigger();
		if (trig != null) {
			trigName = trig.getKey().getName();
		}
		Date startDate = new Date();
		long startTime = SystemClock.now();
		try {
			executeJob(context);
			long endTime = SystemClock.now();
			Date endDate = new Date();
			// Whole seconds, truncated by integer division: 1999 ms gives 1.
			long runTime = (endTime - startTime)/1000;
			// If saving this success entry throws, the catch block below records that exception as
			// a failure entry instead.
			addLog(jobName,trigName,group,startDate,endDate,runTime, StringUtil.build("[",AppUtil.getApplicationClientIp(),":",AppUtil.getServerPort(),"]"," ","[",
			AppUtil.getApplicationName(),"]"," ","任务执行成功!"), SchedulerLog.STATE_SUCCESS);
		} catch (Exception ex) {
			// The exception is not rethrown, so Quartz sees the run as finished normally; the
			// failure only shows in the saved entry.
			if (isPrintErrorLog) {  log.error("定制计划执行异常", ex); }
			long endTime = SystemClock.now();
			Date endDate = new Date();
			long runTime = (endTime - startTime)/1000;
			
			// A failure while saving the failure entry is only logged, so nothing escapes execute.
			try {
				addLog(jobName,trigName,group,startDate,endDate,runTime,StringUtil.build("[",AppUtil.getApplicationClientIp(),":",AppUtil.getServerPort(),"]"," ","[",AppUtil.getApplicationName(),"]"," ", ExceptionUtil.stacktraceToString(ex)), SchedulerLog.STATE_FAIL);
			} catch (Exception e) {
				if (log.isWarnEnabled()) {
					log.error("执行任务出错:" + e.getMessage());
				}
			}
		}
		finally{
		    // Runs on both paths, so thread values set during this run do not carry over to the
		    // next job on the same pooled thread.
		    ThreadContextUtil.cleanAll();
		}
	}
	/**
	 * Asks the persistence bean for a fresh entry, fills it and hands it back to be saved; returns
	 * quietly if either the bean or the entry is empty.
	 */
	private void addLog(String jobName, String trigName, String group, 
			Date startTime,
			Date endTime, 
			long runTime, 			
			String content,
			int state) throws Exception {
		// 保存日志
		if (BeanUtils.isEmpty(schedulerLogPersistence)) {
			log.warn("没有实现ISchedulerLog,将不保存执行日志");
			return;
		}
		SchedulerLog schedulerLog = schedulerLogPersistence.getSchedulerLog();
		if (BeanUtils.isEmpty(schedulerLog)) {
			log.warn("没有初始化:schedulerLog,将不保存执行日志");
			return;
		}
		schedulerLog.setJobName(jobName);
		schedulerLog.setTrigName(trigName);
		schedulerLog.setGroup(group);
		schedulerLog.setEndTime(endTime);
		schedulerLog.setStartTime(startTime);
		schedulerLog.setContent(content);
		schedulerLog.setRunTime(runTime);
		// Stored as text, so the state becomes "1" or "0".
		schedulerLog.setState(StringUtil.build(state,""));
		schedulerLogPersistence.addLog(schedulerLog);
	}
}
