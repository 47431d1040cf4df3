/*
 * Holds a per-thread map; cleanAll removes the calling thread's entry entirely.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;

/**
 * <pre> 
 *
 * 描述：线程上下文变量
 *
 * </pre>
 */
public class ThreadContextUtil {
	private static final ThreadLocal<Map<String, Object>> CONTEXT = new ThreadLocal<>();

	public static void cleanAll() {
		CONTEXT.remove();
	}
}
