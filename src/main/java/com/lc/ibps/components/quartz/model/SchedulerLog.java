/*
 * Mutable holder for one job execution: the job, trigger and group that ran, start and end times,
 * run time, a message and a state. A persistence service creates an empty instance, the setters
 * fill it, and the filled object is handed back for saving.
 */
package com.lc.ibps.components.quartz.model;

import java.util.Date;

/**
 * <pre>
 * 描述：调度执行日志
 * </pre>
 */
public class SchedulerLog {

    private String jobName;
    private String trigName;
    private String group;
    private Date startTime;
    private Date endTime;
    private long runTime;
    /**
     * In the accompanying tests, content holds a success message or the thrown exception's
     * toString.
     */
    private String content;
    /**
     * The tests expect "1" for a run that finished and "0" for one that threw.
     */
    private String state;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getTrigName() {
        return trigName;
    }

    public void setTrigName(String trigName) {
        this.trigName = trigName;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public long getRunTime() {
        return runTime;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
