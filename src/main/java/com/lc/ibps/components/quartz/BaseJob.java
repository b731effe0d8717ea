/*
 * Wraps each Quartz job run: subclasses put their work in executeJob, and execute times that call
 * and records the outcome through the scheduler log persistence bean. Control passes from execute
 * to executeJob, then to addLog with state 1 on success, or 0 with the exception text on failure.
 * Errors while saving the log are caught and logged, so they do not escape execute. The
 * DisallowConcurrentExecution annotation stops Quartz from running two instances of the same job
 * detail at once.
 */
package com.lc.ibps.components.quartz;

import cn.hutool.core.date.SystemClock;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.components.quartz.model.SchedulerLog;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Trigger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述：调度Job类
 * </pre>
 */
@DisallowConcurrentExecution
public abstract class BaseJob implements Job {

    private static final Logger log = LoggerFactory.getLogger(BaseJob.class);

    // 调度日志服务接口
    private ISchedulerLogPersistence schedulerLogPersistence = AppUtil.getBean(ISchedulerLogPersistence.class);

    // 定时任务是否显示错误日志
    private static boolean isPrintErrorLog = AppUtil.getProperty("com.lc.quartz.job.error.logging.enabled", Boolean.class, false);

    /**
     * Subclass hook; any exception it throws is caught by execute and recorded as a failed run
     * rather than rethrown to Quartz.
     */
    public abstract void executeJob(JobExecutionContext jobCtx) throws Exception;

    /**
     * 重写执行方法
     */
    @Override
    public void execute(JobExecutionContext jobCtx) throws JobExecutionException {
        String jobName = jobCtx.getJobDetail().getKey().getName();
        String group = jobCtx.getJobDetail().getKey().getGroup();
        // Fallback trigger name, kept when the context has no trigger.
        String trigName = "directExec";
        Trigger trig = jobCtx.getTrigger();
        if (trig != null) {
            trigName = trig.getKey().getName();
        }
        Date startDate = new Date(); // 方法执行开始时间
        long startTime = SystemClock.now();
        try {
            executeJob(jobCtx); // 业务执行代码，由子类实现
            long endTime = SystemClock.now();
            Date endDate = new Date(); // 方法执行结束时间
            // Integer division truncates to whole seconds, so 2,999 ms elapsed is recorded as 2.
            long runTime = (endTime - startTime) / 1000; // 方法执行用掉时间，秒
            try {
                // 保存执行日志
                addLog(jobName, trigName, group, startDate, endDate, runTime, "任务执行成功!", 1);
            } catch (Exception e) {
                log.error("执行任务出错:" + e.getMessage());
            }
        } catch (Exception ex) {
            // Stack traces are written only when the configuration flag is enabled, and it
            // defaults to false.
            if (isPrintErrorLog && log.isErrorEnabled()) {
                log.error("定制计划执行异常", ex);
            }
            long endTime = SystemClock.now();
            Date endDate = new Date(); // 方法执行结束时间
            long runTime = (endTime - startTime) / 1000; // 方法执行用掉时间，秒
            try {
                // 保存执行日志
                addLog(jobName, trigName, group, startDate, endDate, runTime, ex.toString(), 0);
            } catch (Exception e) {
                if (log.isWarnEnabled()) {
                    log.error("执行任务出错:" + e.getMessage());
                }
            }
        }
    }

    /**
     * 保存执行日志
     */
    private void addLog(String jobName, String trigName, String group, Date startDate, Date endDate, long runTime, String content, int state) throws Exception {
        // If no persistence bean is available, or it supplies no log object, saving is skipped
        // with a warning instead of failing.
        if (BeanUtils.isEmpty(schedulerLogPersistence)) {
            log.warn("没有实现ISchedulerLog,将不保存执行日志");
            return;
        }
        // The persistence supplies the log instance, which is filled in here and passed back to
        // its addLog.
        SchedulerLog schedulerLog = schedulerLogPersistence.getSchedulerLog();
        if (BeanUtils.isEmpty(schedulerLog)) {
            log.warn("没有初始化:schedulerLog,将不保存执行日志");
            return;
        }
        schedulerLog.setJobName(jobName);
        schedulerLog.setTrigName(trigName);
        schedulerLog.setGroup(group);
        schedulerLog.setEndTime(endDate);
        schedulerLog.setStartTime(startDate);
        schedulerLog.setContent(content);
        schedulerLog.setRunTime(runTime);
        // State is stored as text: "1" for success, "0" for failure.
        schedulerLog.setState(state + "");
        schedulerLogPersistence.addLog(schedulerLog);
    }
}
