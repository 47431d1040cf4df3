/*
 * Exercises the services against a real Quartz scheduler created per test. OkJob counts successful
 * runs in RUNS or throws when its data holds "fail", and the Persistence bean stores each log in
 * LOGS by job name. Jobs run on scheduler threads, so tests poll these static holders with await;
 * setUp resets them and tearDown waits for running jobs before shutdown so none leak into the next
 * test.
 */
package com.lc.ibps.components.quartz;

import static org.junit.jupiter.api.Assertions.*;
import static org.quartz.Trigger.TriggerState.*;
import static org.quartz.Scheduler.DEFAULT_GROUP;

import cn.hutool.core.net.NetUtil;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.components.quartz.model.*;
import com.lc.ibps.components.quartz.service.*;

import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.*;
import org.quartz.*;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.context.support.GenericApplicationContext;

class QuartzTest {
	/**
	 * Keyed by job name, so a later log for the same job replaces the earlier one; concurrent
	 * because scheduler threads write it.
	 */
	static final Map<String, SchedulerLog> LOGS = new ConcurrentHashMap<>();
	static final AtomicInteger RUNS = new AtomicInteger();
	static final String JOB = OkJob.class.getName();

	public static class OkJob extends BaseJob {
		@Override
		public void executeJob(JobExecutionContext context) {
			// One class serves both outcomes: a "fail" key in the merged data makes the run throw.
			if (context.getMergedJobDataMap().containsKey("fail")) {
				throw new IllegalStateException("boom");
			}
			RUNS.incrementAndGet();
		}
	}

	public static class Persistence implements ISchedulerLogPersistence {
		@Override
		public SchedulerLog getSchedulerLog() {
			Map<String, Object> values = new HashMap<>();
			// Same map-backed proxy: setters store under the name without its prefix and getters
			// read it back.
			return (SchedulerLog) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SchedulerLog.class }, (proxy, method,
					args) -> args == null ? values.get(method.getName().substring(3)) : values.put(method.getName().substring(3), args[0]));
		}

		@Override
		public void addLog(SchedulerLog schedulerLog) {
			LOGS.put(schedulerLog.getJobName(), schedulerLog);
		}
	}

	record JobDef(String getName, String getBean, Map<String, Object> getDataMap) implements IJobDef {
	}

	Scheduler scheduler;
	SchedulerService schedulerService = new SchedulerService();
	SchedulerStartupService jobService = new SchedulerStartupService();
	JobDetailQueryService jobQueryService = new JobDetailQueryService();
	TriggerService triggerService = new TriggerService();
	TriggerQueryService triggerQueryService = new TriggerQueryService();

	@BeforeEach
	void setUp() throws Exception {
		scheduler = new StdSchedulerFactory().getScheduler();
		for (var service : List.of(schedulerService, jobService, jobQueryService, triggerService, triggerQueryService)) {
			service.setScheduler(scheduler);
		}
		LOGS.clear();
		RUNS.set(0);
	}

	@AfterEach
	void tearDown() throws Exception {
		scheduler.shutdown(true);
	}

	void add(String jobName, String group) throws SchedulerException {
		jobService.addJob(jobName, group, JOB, Map.of(), null);
	}

	static void await(Callable<Boolean> condition) throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds, then asserts so a condition never
		// met fails the test.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	void runJobs(Class<?>... beans) throws Exception {
		// AppUtil reads these through the Spring environment, which includes system properties;
		// the success log shows them as "[ip:8080] [demo]".
		System.setProperty("spring.application.name", "demo");
		System.setProperty("server.port", "8080");
		GenericApplicationContext context = new GenericApplicationContext();
		for (Class<?> bean : beans) {
			context.registerBean(bean);
		}
		// refresh hands the context to AppUtil's static field, where it stays for later tests.
		context.refresh();
		add("ok", "g");
		// Same class as ok, but the "fail" entry makes it throw.
		jobService.addJob("fail", "g", JOB, Map.of("fail", true), null);
		// One-shot triggers, so each job runs once after start.
		triggerService.addTrigger("okTrigger", "g", "ok", "g");
		triggerService.addTrigger("failTrigger", "g", "fail", "g");
		scheduler.start();
	}

	@Test
	void baseJobLogsEachRun() throws Exception {
		runJobs(AppUtil.class, Persistence.class);
		await(() -> LOGS.size() == 2);
		SchedulerLog ok = LOGS.get("ok");
		// State "1" marks the successful run and "0" the failed one, as the two checks show.
		assertEquals(List.of("g", "okTrigger", "1", 0L), List.of(ok.getGroup(), ok.getTrigName(), ok.getState(), ok.getRunTime()));
		assertEquals("[" + NetUtil.getLocalhostStr() + ":8080] [demo] 任务执行成功!", ok.getContent());
		assertFalse(ok.getEndTime().before(ok.getStartTime()));
		SchedulerLog fail = LOGS.get("fail");
		assertEquals(List.of("failTrigger", "0"), List.of(fail.getTrigName(), fail.getState()));
		assertTrue(fail.getContent().contains("java.lang.IllegalStateException: boom"));
	}

	@Test
	void baseJobRunsWithoutPersistence() throws Exception {
		// Only AppUtil is registered, so no persistence bean exists.
		runJobs(AppUtil.class);
		await(() -> RUNS.get() == 1);
		// Waits a little longer so a late log would show up before checking that none arrived.
		Thread.sleep(200);
		assertTrue(LOGS.isEmpty());
	}

	@Test
	void schedulerControl() throws Exception {
		assertFalse(schedulerService.isStarted());
		schedulerService.start();
		assertFalse(schedulerService.isShutdown());
		schedulerService.shutdown();
		assertTrue(schedulerService.isStarted() && schedulerService.isShutdown());
	}

	@Test
	void jobManagement() throws Exception {
		add("a", "g");
		// "0 0 0 1 1 ? 2099" lies far ahead, so this cron trigger never fires during the test.
		triggerService.addTrigger("a", "g", "0 0 0 1 1 ? 2099");
		// Pausing the job pauses its cron trigger; resuming sets it back to NORMAL.
		assertTrue(jobService.stop("a", "g"));
		assertEquals(PAUSED, scheduler.getTriggerState(TriggerKey.triggerKey("a", "g")));
		assertTrue(jobService.run("a", "g"));
		assertEquals(NORMAL, scheduler.getTriggerState(TriggerKey.triggerKey("a", "g")));
		// execute only fires once the scheduler is started.
		scheduler.start();
		jobService.execute("a", "g");
		await(() -> RUNS.get() == 1);
		// delJob removes the job together with its trigger.
		jobService.delJob("a", "g");
		assertFalse(jobQueryService.isExists("a", "g") || triggerQueryService.isTriggerExists("a", "g"));
	}

	@Test
	void jobQueries() throws Exception {
		add("report", "g");
		add("mail", "g");
		// Same name in another group, which findByGroup("g") leaves out, giving 2.
		add("report", "other");
		assertTrue(jobQueryService.isExists("report", "g"));
		var job = jobQueryService.getByJobNameAndGroup("report", "g");
		assertEquals(OkJob.class, job.getJobClass());
		assertNull(jobQueryService.getByJobNameAndGroup("none", "g"));
		assertEquals(2, jobQueryService.findByGroup("g").size());
		assertEquals(List.of(job.getKey()), jobQueryService.findByJobNameAndGroup("por", "g").stream().map(j -> j.getKey()).toList());
	}

	@Test
	void triggerManagementAndQueries() throws Exception {
		add("a", "g");
		triggerService.addTrigger("a", "g", "0 0 0 1 1 ? 2099");
		// Trigger b lives in group tg but fires job a in g.
		triggerService.addTrigger("b", "tg", "a", "g");
		assertTrue(triggerService.stop("a", "g") && triggerQueryService.isTriggerExists("a", "g"));
		var triggers = triggerQueryService.findTriggersByJob("a", "g");
		// Only trigger a was paused; b stays NORMAL.
		assertEquals(Map.of("a", PAUSED, "b", NORMAL), triggerQueryService.getTriggerStatus(triggers));
		assertEquals("a", triggerQueryService.getTrigger("b", "tg").getJobKey().getName());
		assertTrue(triggerService.run("a", "g"));
		triggerService.delTrigger("a", "g");
		// The job is durable, so it outlives its cron trigger.
		assertTrue(jobQueryService.isExists("a", "g") && !triggerQueryService.isTriggerExists("a", "g"));
	}

	@Test
	void errorPaths() throws Exception {
		// No scheduler was set, so verify() is expected to throw.
		assertThrows(SchedulerException.class, () -> new TriggerQueryService().isTriggerExists("a", "g"));
		add("a", "g");
		// addJob does not replace, so a duplicate key throws.
		assertThrows(ObjectAlreadyExistsException.class, () -> add("a", "g"));
		// String is not a Job; the wrapped error names the class.
		var e = assertThrows(SchedulerException.class, () -> jobService.addJob("b", "g", "java.lang.String", Map.of(), null));
		assertTrue(e.getMessage().contains("java.lang.String"));
		assertThrows(ParseException.class, () -> triggerService.addTrigger("a", "g", "not a cron"));
		// Missing keys give false, not an exception.
		assertFalse(jobService.run("none", "g") || jobService.stop("none", "g"));
		assertFalse(triggerService.run("none", "g") || triggerService.stop("none", "g"));
	}

	@Test
	void startupLoadsDefinitions() throws Exception {
		jobService.addJob("kept", DEFAULT_GROUP, JOB, Map.of(), "old");
		// "kept" exists already and keeps its "old" description, "bad" names no class and is
		// logged and skipped, and "b" still loads after it.
		jobService.startup(List.of(new JobDef("kept", JOB, Map.of()), new JobDef("bad", "no.such.Job", Map.of()),
				new JobDef("b", JOB, Map.of("k", "v"))));
		assertTrue(scheduler.isStarted());
		assertEquals("old", jobQueryService.getByJobNameAndGroup("kept", DEFAULT_GROUP).getDescription());
		assertEquals("v", jobQueryService.getByJobNameAndGroup("b", DEFAULT_GROUP).getJobDataMap().get("k"));
		assertFalse(jobQueryService.isExists("bad", DEFAULT_GROUP));
	}
}
