/*
 * Delegates to Hutool, where null and empty strings, collections, maps or arrays count as empty.
 */
package com.lc.ibps.base.core.util;

import cn.hutool.core.util.ObjectUtil;

/**
 * <pre>
 * 描述：Bean工具类
 * </pre>
 */
public class BeanUtils {

    /**
     * 判断对象是否为空
     */
    public static boolean isEmpty(Object o) {
        return ObjectUtil.isEmpty(o);
    }
}
