/*
 * Joins the string forms of the values with no separator, so build("a", 1, "b") gives "a1b".
 */
package com.lc.ibps.base.core.util.string;

import cn.hutool.core.util.StrUtil;

/**
 * <pre> 
 *
 * 描述：字符串工具类
 *
 * </pre>
 */
public class StringUtil {
	public static String build(Object... values) {
		return StrUtil.join("", values);
	}
}
