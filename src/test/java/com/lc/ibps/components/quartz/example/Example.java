/*
 * Starts a Spring context holding AppUtil and an in-memory log store, then schedules one DivideJob
 * per command-line argument on the default Quartz scheduler, each fired once at once. It waits
 * until the store has saved one log per job and then shuts the scheduler down, printing each
 * result and log row to standard output.
 */
package com.lc.ibps.components.quartz.example;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.components.quartz.BaseJob;
import com.lc.ibps.components.quartz.ISchedulerLogPersistence;
import com.lc.ibps.components.quartz.model.SchedulerLog;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * <pre>
 * 描述：示例，每个参数n调度一个计算100/n的任务
 * </pre>
 */
public class Example {

    // 计算100/n
    public static class DivideJob extends BaseJob {
        @Override
        public void executeJob(JobExecutionContext jobCtx) {
            // An n of 0 throws ArithmeticException here, which the tests expect to be saved as a
            // failure row.
            System.out.println(100 / jobCtx.getJobDetail().getJobDataMap().getInt("n"));
        }
    }

    // 保留并打印日志
    public static class MemoryStore implements ISchedulerLogPersistence {
        public final CopyOnWriteArrayList<SchedulerLog> rows = new CopyOnWriteArrayList<>();
        /**
         * Released once per saved row; main acquires one permit per job, so it continues only
         * after every job's log is saved.
         */
        public final Semaphore saved = new Semaphore(0);

        @Override
        public SchedulerLog getSchedulerLog() {
            return new SchedulerLog();
        }

        @Override
        public void addLog(SchedulerLog row) {
            System.out.println(row.getJobName() + " " + row.getTrigName() + " " + row.getState() + " " + row.getContent());
            rows.add(row);
            saved.release();
        }
    }

    public static void main(String[] args) throws Exception {
        MemoryStore store = new AnnotationConfigApplicationContext(AppUtil.class, MemoryStore.class).getBean(MemoryStore.class);
        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        for (int i = 0; i < args.length; i++) {
            // Job i gets the names divide i and trigger i: with arguments 4 and 0, divide0 and
            // trigger0 get n=4, and divide1 and trigger1 get n=0.
            scheduler.scheduleJob(JobBuilder.newJob(DivideJob.class).withIdentity("divide" + i).usingJobData("n", Integer.valueOf(args[i])).build(),
                    TriggerBuilder.newTrigger().withIdentity("trigger" + i).startNow().build());
        }
        scheduler.start();
        store.saved.acquire(args.length);
        // Passing true makes Quartz wait for running jobs to finish before returning.
        scheduler.shutdown(true);
    }
}
