/*
 * Runs once after Spring Boot has started, reading every row through selectAll. For each row it
 * registers one job and one cron trigger with the injected Quartz scheduler.
 */
package com.selbelor.base.schedule;

import com.selbelor.base.schedule.command.JobExecutor;
import com.selbelor.base.schedule.dao.ScheduleJobMapper;
import com.selbelor.base.schedule.entity.ScheduleJob;

import javax.annotation.Resource;

import org.quartz.CronScheduleBuilder;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.scheduling.quartz.MethodInvokingJobDetailFactoryBean;
import org.springframework.stereotype.Component;

/**
 * 程序启动时把 T_SCHEDULE_JOB 中的定时任务按各自的 cron 表达式排进 Quartz 调度器，每次触发都由
 * {@link JobExecutor} 的 {@link JobExecutor#EXECUTE_METHOD_NAME} 执行；同一任务上一次未结束时不再并发执行
 */
@Component
public class ScheduleJobStarter implements ApplicationRunner {

	@Resource
	private ScheduleJobMapper scheduleJobMapper;

	@Resource
	private Scheduler scheduler;

	@Override
	public void run(ApplicationArguments args) throws Exception {
		for (ScheduleJob job : scheduleJobMapper.selectAll()) {
			MethodInvokingJobDetailFactoryBean jobDetail = new MethodInvokingJobDetailFactoryBean();
			// The job code serves as both the job name and the trigger identity, so two rows with
			// the same code make the second scheduleJob call throw. That exception, like an
			// invalid cron expression, ends the loop and fails startup.
			jobDetail.setName(job.getJobCode());
			// Each row gets its own executor instance holding that row, so the triggers share no
			// job state.
			jobDetail.setTargetObject(new JobExecutor(job));
			jobDetail.setTargetMethod(JobExecutor.EXECUTE_METHOD_NAME);
			jobDetail.setConcurrent(false);
			// Required because this factory bean is created by hand rather than by Spring; until
			// it runs, getObject has no JobDetail to return.
			jobDetail.afterPropertiesSet();
			scheduler.scheduleJob(jobDetail.getObject(), TriggerBuilder.newTrigger().withIdentity(job.getJobCode())
					.withSchedule(CronScheduleBuilder.cronSchedule(job.getCronExpression())).build());
		}
	}
}
