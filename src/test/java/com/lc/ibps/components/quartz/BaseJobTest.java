package com.lc.ibps.components.quartz;

import static org.junit.jupiter.api.Assertions.*;

import cn.hutool.core.net.NetUtil;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.components.quartz.model.SchedulerLog;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.MapPropertySource;

class BaseJobTest {
	static final List<SchedulerLog> LOGS = new CopyOnWriteArrayList<>();
	static final AtomicInteger RUNS = new AtomicInteger();

	public static class OkJob extends BaseJob {
		@Override
		public void executeJob(JobExecutionContext context) {
			RUNS.incrementAndGet();
		}
	}

	public static class FailJob extends BaseJob {
		@Override
		public void executeJob(JobExecutionContext context) {
			throw new IllegalStateException("boom");
		}
	}

	/** 调用方的日志实现：SchedulerLog 的属性存于Map */
	public static class Persistence implements ISchedulerLogPersistence {
		@Override
		public SchedulerLog getSchedulerLog() {
			Map<String, Object> values = new HashMap<>();
			return (SchedulerLog) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SchedulerLog.class },
					(proxy, method, args) -> method.getName().startsWith("set") ? values.put(method.getName().substring(3), args[0])
							: values.get(method.getName().substring(3)));
		}

		@Override
		public void addLog(SchedulerLog schedulerLog) {
			LOGS.add(schedulerLog);
		}
	}

	private Scheduler scheduler;

	@AfterEach
	void tearDown() throws Exception {
		scheduler.shutdown(true);
	}

	private void run(Class<?>... beans) throws Exception {
		GenericApplicationContext context = new GenericApplicationContext();
		context.getEnvironment().getPropertySources()
				.addFirst(new MapPropertySource("test", Map.of("spring.application.name", "demo", "server.port", "8080")));
		for (Class<?> bean : beans) {
			context.registerBean(bean);
		}
		context.refresh();
		LOGS.clear();
		RUNS.set(0);
		scheduler = new StdSchedulerFactory().getScheduler();
		scheduler.scheduleJob(JobBuilder.newJob(OkJob.class).withIdentity("ok", "g").build(),
				TriggerBuilder.newTrigger().withIdentity("okTrigger").startNow().build());
		scheduler.scheduleJob(JobBuilder.newJob(FailJob.class).withIdentity("fail", "g").build(),
				TriggerBuilder.newTrigger().withIdentity("failTrigger").startNow().build());
		scheduler.start();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void eachRunIsLogged() throws Exception {
		run(AppUtil.class, Persistence.class);
		await(() -> LOGS.size() == 2);
		SchedulerLog ok = LOGS.stream().filter(l -> l.getJobName().equals("ok")).findFirst().get();
		assertEquals("g", ok.getGroup());
		assertEquals("okTrigger", ok.getTrigName());
		assertEquals("1", ok.getState());
		assertEquals("[" + NetUtil.getLocalhostStr() + ":8080] [demo] 任务执行成功!", ok.getContent());
		assertFalse(ok.getEndTime().before(ok.getStartTime()));
		assertEquals(0L, ok.getRunTime());
		SchedulerLog fail = LOGS.stream().filter(l -> l.getJobName().equals("fail")).findFirst().get();
		assertEquals("failTrigger", fail.getTrigName());
		assertEquals("0", fail.getState());
		assertTrue(fail.getContent().contains("java.lang.IllegalStateException: boom"));
	}

	@Test
	void withoutPersistenceTheJobStillRuns() throws Exception {
		run(AppUtil.class);
		await(() -> RUNS.get() == 1);
		Thread.sleep(200);
		assertTrue(LOGS.isEmpty());
	}
}
