/*
 * Shows the quartz services in use: all share one scheduler, startup loads two job definitions and
 * starts it, a cron trigger and a one-shot trigger are attached, and the job is fired by hand.
 * After three seconds it prints the jobs and the trigger states, pauses the trigger and prints
 * again. The Spring context is refreshed first so AppUtil holds a context containing the printing
 * persistence bean.
 */
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.components.quartz.*;
import com.lc.ibps.components.quartz.model.*;
import com.lc.ibps.components.quartz.service.*;

import java.lang.reflect.Proxy;
import java.util.*;

import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.context.support.GenericApplicationContext;

/**
 * <pre> 
 *
 * 描述：调用方示例
 *
 * </pre>
 */
public class QuartzExample {
	public static class HelloJob extends BaseJob {
		@Override
		public void executeJob(JobExecutionContext context) {
			// getMergedJobDataMap combines the job's data with the firing trigger's, so "message"
			// comes from the JobDef map of job hello.
			System.out.println("HelloJob: " + context.getMergedJobDataMap().get("message"));
		}
	}

	public static class FailJob extends BaseJob {
		@Override
		public void executeJob(JobExecutionContext context) {
			throw new IllegalStateException("FailJob 出错");
		}
	}

	/**
	 * The component names match IJobDef's getters, so the record accessors implement the
	 * interface.
	 */
	record JobDef(String getName, String getBean, Map<String, Object> getDataMap) implements IJobDef {
	}

	/** 打印每条执行日志 */
	public static class PrintLogPersistence implements ISchedulerLogPersistence {
		@Override
		public SchedulerLog getSchedulerLog() {
			Map<String, Object> values = new HashMap<>();
			// Setters store their argument under the method name minus its three-letter prefix and
			// getters read it back, so setJobName and getJobName share "JobName"; no-argument
			// calls arrive with args null.
			return (SchedulerLog) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SchedulerLog.class }, (proxy, method,
					args) -> args == null ? values.get(method.getName().substring(3)) : values.put(method.getName().substring(3), args[0]));
		}

		@Override
		public void addLog(SchedulerLog log) {
			// Only the first line of the content is printed.
			System.out.println("log: " + log.getJobName() + " " + log.getState() + " " + log.getContent().lines().findFirst().get());
		}
	}

	public static void main(String[] args) throws Exception {
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean(AppUtil.class);
		context.registerBean(PrintLogPersistence.class);
		context.refresh();

		Scheduler scheduler = new StdSchedulerFactory().getScheduler();
		SchedulerService schedulerService = new SchedulerService();
		SchedulerStartupService jobService = new SchedulerStartupService();
		JobDetailQueryService jobQueryService = new JobDetailQueryService();
		TriggerService triggerService = new TriggerService();
		TriggerQueryService triggerQueryService = new TriggerQueryService();
		for (AbstractService service : List.of(schedulerService, jobService, jobQueryService, triggerService, triggerQueryService)) {
			service.setScheduler(scheduler);
		}

		String group = Scheduler.DEFAULT_GROUP;
		// startup puts every definition in Scheduler.DEFAULT_GROUP, so the triggers below must use
		// that group to reach their jobs.
		jobService.startup(List.of(new JobDef("hello", HelloJob.class.getName(), Map.of("message", "你好")),
				new JobDef("fail", FailJob.class.getName(), Map.of())));
		// A cron trigger is named after the job it fires; "0/1 * * * * ?" fires job hello every
		// second.
		triggerService.addTrigger("hello", group, "0/1 * * * * ?");
		triggerService.addTrigger("failOnce", group, "fail", group);
		jobService.execute("hello", group);
		Thread.sleep(3000);

		jobQueryService.findByGroup(group).forEach(job -> System.out.println("job: " + job.getKey()));
		var triggers = triggerQueryService.findTriggersByJob("hello", group);
		System.out.println("triggers: " + triggerQueryService.getTriggerStatus(triggers));
		triggerService.stop("hello", group);
		// getTriggerStatus reads each state afresh by key, so the same list now shows the paused
		// cron trigger.
		System.out.println("triggers: " + triggerQueryService.getTriggerStatus(triggers));
		schedulerService.shutdown();
	}
}
