/*
 * Runs query-condition commands: invoke gives the command this invoker and then executes it, and
 * the command pulls the query business, query condition and code generation services through the
 * getters.
 */
package com.selbelor.base.query.common;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.query.business.service.QueryBusinessService;
import com.selbelor.base.query.condition.service.QueryConditionService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 动态查询的命令执行者：给命令交出所需的服务，并在一个事务中执行命令
 */
@Component
public class QueryConditionInvoker {

	@Resource
	protected QueryBusinessService queryBusinessService;

	@Resource
	protected QueryConditionService queryConditionService;

	@Resource
	protected GenerateCodeService generateCodeService;

	/**
	 * The transaction comes from Spring's proxy, so it applies when invoke is called on the
	 * injected bean; execute and the service calls it makes share it and roll back together on a
	 * runtime exception.
	 */
	@Transactional
	public <Result> Result invoke(AbstractConditionCommand<Result> cmd) {
		cmd.setQueryConditionInvoker(this);
		return cmd.execute(this);
	}

	public QueryBusinessService getQueryBusinessService() {
		return queryBusinessService;
	}

	public QueryConditionService getQueryConditionService() {
		return queryConditionService;
	}

	public GenerateCodeService getGenerateCodeService() {
		return generateCodeService;
	}
}
