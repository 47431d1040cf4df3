package com.lc.ibps.base.core.util;

import cn.hutool.core.net.NetUtil;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <pre> 
 *
 * 描述：Spring上下文工具类，调用方将其注册为Bean
 *
 * </pre>
 */
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * 获取该类型的Bean，没有时返回null
	 */
	public static <T> T getBean(Class<T> clazz) {
		return context == null ? null : context.getBeanProvider(clazz).getIfAvailable();
	}

	/**
	 * 获取环境属性，没有时返回默认值
	 */
	public static <T> T getProperty(String key, Class<T> type, T defaultValue) {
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
