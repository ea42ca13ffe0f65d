/*
 * Runs one scheduled job by reflection: executeJob rejects a missing job, logs and times the run,
 * and delegates to runJobNow. runJobNow loads the job's class by name with this class's loader,
 * fetches the Spring bean of that type, and calls the job's named no-argument method on it.
 * Checked reflection and scheduler failures are logged, then rethrown to the caller.
 */
package com.selbelor.base.schedule.command;

import com.selbelor.base.schedule.entity.ScheduleJob;
import com.selbelor.base.utils.SpringContextHolder;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class JobExecutor implements Serializable {

	public static final String EXECUTE_METHOD_NAME = "executeJob";
	public static final Class<?> EXECUTE_CLASS_NAME = JobExecutor.class;

	private static final long serialVersionUID = 1L;
	private static Logger logger = LoggerFactory.getLogger(JobExecutor.class);
	private ScheduleJob job;

	public JobExecutor(ScheduleJob job) {
		this.job = job;
	}

	public void executeJob() throws SchedulerException, ClassNotFoundException, NoSuchMethodException, 
				IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		String mdcId = MDC.get("mdc-uuid");
		MDC.put("mdc-uuid", mdcId);
		long t1 = System.currentTimeMillis();
		// A null job is logged as an error but returns normally, so the caller sees no exception.
		if (job == null) {
			logger.error("定时任务启动失败", new NullPointerException("job 设置为空"));
			return;
		}
		logger.debug("EVENT=开始执行定时任务|job={}|class={}|KEY={}", job.getJobCode(), job.getJobClass(), mdcId);
		try {
			runJobNow(job);
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException | SchedulerException ex) {
			logger.error("定时任务执行异常", ex);
			// Rethrown unchanged. The NullPointerException for a missing bean is not caught here,
			// so it propagates without this log entry.
			throw ex;
		}
		logger.debug("EVENT=结束执行命令|COMMAND={}|class={}|KEY={}|COST={} ms", 
				job.getJobCode(), job.getJobClass(), mdcId, System.currentTimeMillis() - t1);
	}
	
	@SuppressWarnings("unchecked")
	public void runJobNow(ScheduleJob job) throws SchedulerException, ClassNotFoundException, NoSuchMethodException, 
				IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		ClassLoader classLoader = this.getClass().getClassLoader();

		Class<?> clazz = classLoader.loadClass(job.getJobClass());
		
		Object excutionBean = SpringContextHolder.getOneBean((Class<Object>) clazz);
		if (excutionBean == null) {
			throw new NullPointerException(String.format("spring context 中找不到 class:%s",clazz.getName()));
		}
		
		// the job method takes no arguments and is invoked on the Spring bean
		Method method = clazz.getDeclaredMethod(job.getJobMethod());
		// getDeclaredMethod finds only methods declared on the class itself, so an inherited
		// method name throws NoSuchMethodException. Exceptions thrown by the job arrive wrapped in
		// InvocationTargetException.
		method.invoke(excutionBean);
	}
	
	public ScheduleJob getJob() {
		return job;
	}

}
