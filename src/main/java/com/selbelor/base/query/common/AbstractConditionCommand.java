/*
 * Base for commands run against a QueryConditionInvoker that return Result; it holds an invoker
 * field, set through setQueryConditionInvoker, which subclasses read.
 */
package com.selbelor.base.query.common;

public abstract class AbstractConditionCommand<Result> {
   
	protected QueryConditionInvoker queryConditionInvoker;
	
	public abstract Result execute(QueryConditionInvoker queryConditionInvoker);

	public QueryConditionInvoker getQueryConditionInvoker() {
		return queryConditionInvoker;
	}

	public void setQueryConditionInvoker(QueryConditionInvoker queryConditionInvoker) {
		this.queryConditionInvoker = queryConditionInvoker;
	}
	
	
}
