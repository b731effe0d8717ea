package com.lc.ibps.components.quartz;

import com.lc.ibps.components.quartz.model.SchedulerLog;

/**
 * <pre>
 * 描述：调度日志服务接口，由使用方实现
 * </pre>
 */
public interface ISchedulerLogPersistence {

    /**
     * 取新的日志对象
     */
    SchedulerLog getSchedulerLog();

    /**
     * 保存执行日志
     */
    void addLog(SchedulerLog schedulerLog);
}
