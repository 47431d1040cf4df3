/*
 * Keeps the Spring context in a static field once Spring hands it to the registered bean, and
 * reads beans and environment properties through it.
 */
package com.lc.ibps.base.core.util;

import cn.hutool.core.net.NetUtil;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <pre> 
 *
 * 描述：Spring上下文工具类
 *
 * </pre>
 */
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> clazz) {
		// Null until setApplicationContext has run, and null when no bean of the type is
		// registered.
		return context == null ? null : context.getBeanProvider(clazz).getIfAvailable();
	}

	public static <T> T getProperty(String key, Class<T> type, T defaultValue) {
		// Falls back to defaultValue while no context is set.
		return context == null ? defaultValue : context.getEnvironment().getProperty(key, type, defaultValue);
	}

	public static String getApplicationName() {
		return getProperty("spring.application.name", String.class, null);
	}

	public static String getServerPort() {
		return getProperty("server.port", String.class, null);
	}

	public static String getApplicationClientIp() {
		return NetUtil.getLocalhostStr();
	}
}
