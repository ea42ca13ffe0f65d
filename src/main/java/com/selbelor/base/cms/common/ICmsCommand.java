package com.selbelor.base.cms.common;

/**
 * cms 的命令接口
 */
public interface ICmsCommand<T> {

	/**
	 * 执行命令
	 * 
	 * @param invoker
	 * @return
	 */
	public T execute(CmsInvoker invoker);
}
