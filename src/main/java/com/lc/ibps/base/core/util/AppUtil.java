/*
 * Keeps the Spring ApplicationContext in a static field so that static code can look up beans and
 * environment properties. Spring fills the field when AppUtil is registered as a bean, and both
 * lookups need that to have happened first.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <pre>
 * 描述：Spring上下文工具类
 * </pre>
 */
public class AppUtil implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    /**
     * 按类型取Bean，没有时返回null
     */
    public static <T> T getBean(Class<T> clazz) {
        // getIfAvailable gives null when no bean of this type exists, so callers can treat the
        // bean as optional.
        return context.getBeanProvider(clazz).getIfAvailable();
    }

    /**
     * 取配置属性，没有时返回默认值
     */
    public static <T> T getProperty(String key, Class<T> targetType, T defaultValue) {
        return context.getEnvironment().getProperty(key, targetType, defaultValue);
    }
}
