/*
 * Defines one saved job-run record with its names, start and end times, run time, message text and
 * state. BaseJob fills one of these after each run.
 */
package com.lc.ibps.components.quartz.model;

import java.util.Date;

/**
 * <pre> 
 *
 * 描述：定时器保存日志
 *
 * </pre>
 */
public interface SchedulerLog {
	/**
	 * State codes for success and failure; setState receives them as strings.
	 */
	public static final int STATE_SUCCESS = 1;
	public static final int STATE_FAIL = 0;
	
	public String getJobName();
	public void setJobName(String jobName);
	public String getGroup();
	public void setGroup(String group);
	public String getTrigName();
	public void setTrigName(String trigName);
	public Date getStartTime();
	public void setStartTime(Date startTime);
	public Date getEndTime();
	public void setEndTime(Date endTime);
	public String getContent();
	public void setContent(String content);
	public String getState();
	public void setState(String state);
	public Long getRunTime();
	public void setRunTime(Long runTime);
}
