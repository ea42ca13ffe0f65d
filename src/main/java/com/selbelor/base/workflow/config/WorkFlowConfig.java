/*
 * Wires the Activiti engine into Spring. The configuration bean sets the data source,
 * transactions, schema handling, deployed BPMN files and the completion listener. The factory bean
 * builds the ProcessEngine from it, and the three service beans come from that engine.
 */
package com.selbelor.base.workflow.config;

import com.selbelor.base.workflow.common.listener.TaskCompletedListener;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;

import javax.sql.DataSource;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.ProcessEngineConfiguration;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.delegate.event.ActivitiEventListener;
import org.activiti.engine.delegate.event.ActivitiEventType;
import org.activiti.spring.ProcessEngineFactoryBean;
import org.activiti.spring.SpringProcessEngineConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Activiti 引擎：表建在程序的数据库里（ACT_*，启动时按需创建或升级），
 * 部署 classpath 下 processes/*.bpmn20.xml 的流程，事务随 Spring。
 */
@Configuration
public class WorkFlowConfig {

	@Bean
	public SpringProcessEngineConfiguration processEngineConfiguration(DataSource dataSource,
			PlatformTransactionManager transactionManager, TaskCompletedListener taskCompletedListener)
			throws IOException, SQLException {
		SpringProcessEngineConfiguration configuration = new SpringProcessEngineConfiguration();
		configuration.setDataSource(dataSource);
		// Engine work joins Spring transactions, so a failing listener rolls back the caller's
		// changes together with the engine's.
		configuration.setTransactionManager(transactionManager);
		// Creates missing ACT_ tables and upgrades old ones at startup rather than failing.
		configuration.setDatabaseSchemaUpdate(ProcessEngineConfiguration.DB_SCHEMA_UPDATE_TRUE);
		// 只在本库中查找已有的 ACT_ 表，不看同一服务器上的其他库
		try (Connection connection = dataSource.getConnection()) {
			// This connection only reads the catalog, and try-with-resources closes it before the
			// engine is built.
			configuration.setDatabaseCatalog(connection.getCatalog());
		}
		// classpath* scans every jar and directory on the classpath, so matching files from all
		// modules are deployed.
		configuration.setDeploymentResources(
				new PathMatchingResourcePatternResolver().getResources("classpath*:processes/*.bpmn20.xml"));
		// Keyed by event type name, so only TASK_COMPLETED events reach TaskCompletedListener,
		// which its casts rely on.
		configuration.setTypedEventListeners(Collections.singletonMap(ActivitiEventType.TASK_COMPLETED.name(),
				Collections.<ActivitiEventListener>singletonList(taskCompletedListener)));
		return configuration;
	}

	@Bean
	public ProcessEngineFactoryBean processEngine(SpringProcessEngineConfiguration processEngineConfiguration) {
		ProcessEngineFactoryBean factoryBean = new ProcessEngineFactoryBean();
		factoryBean.setProcessEngineConfiguration(processEngineConfiguration);
		return factoryBean;
	}

	@Bean
	public RepositoryService repositoryService(ProcessEngine processEngine) {
		return processEngine.getRepositoryService();
	}

	@Bean
	public RuntimeService runtimeService(ProcessEngine processEngine) {
		return processEngine.getRuntimeService();
	}

	@Bean
	public TaskService taskService(ProcessEngine processEngine) {
		return processEngine.getTaskService();
	}
}
