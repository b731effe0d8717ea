/*
 * Checks how jobs built on BaseJob record their runs through the ISchedulerLogPersistence bean
 * that AppUtil finds. One test runs the example under a real Quartz scheduler and checks the saved
 * rows for a passing and a failing division. The other calls a job directly with a hand-made
 * context, first with no store bean and then with a store whose save throws.
 */
package com.lc.ibps.components.quartz;

import static org.junit.Assert.assertEquals;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.components.quartz.example.Example;
import com.lc.ibps.components.quartz.example.Example.MemoryStore;
import com.lc.ibps.components.quartz.model.SchedulerLog;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class BaseJobTest {

    // 无触发器的执行上下文
    private static JobExecutionContext direct() {
        JobDetail detail = JobBuilder.newJob(Example.DivideJob.class).usingJobData("n", 4).build();
        // The proxy answers getJobDetail with the built detail and every other method with null,
        // so the job sees no trigger, as in a run outside the scheduler.
        return (JobExecutionContext) Proxy.newProxyInstance(BaseJobTest.class.getClassLoader(), new Class<?>[] {JobExecutionContext.class},
                (p, m, a) -> m.getName().equals("getJobDetail") ? detail : null);
    }

    @Test(timeout = 60000)
    public void scheduledRunsSaveSuccessAndFailureRows() throws Exception {
        Example.main(new String[] {"4", "0"});
        // Arguments 4 and 0 make divide0 compute 100/4 and succeed, while divide1 divides by zero
        // and must log trigger1, state 0 and the ArithmeticException text.
        for (SchedulerLog row : AppUtil.getBean(MemoryStore.class).rows) {
            boolean ok = row.getJobName().equals("divide0");
            assertEquals("DEFAULT 0 " + (ok ? "trigger0 1 任务执行成功!" : "trigger1 0 java.lang.ArithmeticException: / by zero"),
                    row.getGroup() + " " + row.getRunTime() + " " + row.getTrigName() + " " + row.getState() + " " + row.getContent());
        }
    }

    @Test
    public void directCallIsLoggedOnceWhenSavingFails() throws Exception {
        MemoryStore store = new MemoryStore() {
            @Override
            public void addLog(SchedulerLog row) {
                super.addLog(row);
                throw new IllegalStateException();
            }
        };
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppUtil.class);
        // At this point the context holds only AppUtil, so getBean finds no store.
        new Example.DivideJob().execute(direct()); // 无日志服务时照常执行
        context.getBeanFactory().registerSingleton("store", store);
        new Example.DivideJob().execute(direct());
        // The store records the row before throwing, so one row means addLog ran exactly once
        // despite the failed save.
        assertEquals(1, store.rows.size());
        assertEquals("directExec", store.rows.get(0).getTrigName());
    }
}
