/*
 * Delegates to hutool's ObjectUtil.isEmpty: true for null and for empty strings, collections, maps
 * and arrays.
 */
package com.lc.ibps.base.core.util;

import cn.hutool.core.util.ObjectUtil;

/**
 * <pre> 
 *
 * 描述：Bean工具类
 *
 * </pre>
 */
public class BeanUtils {
	public static boolean isEmpty(Object o) {
		return ObjectUtil.isEmpty(o);
	}
}
