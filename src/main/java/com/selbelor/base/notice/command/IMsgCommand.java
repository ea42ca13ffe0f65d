/*
 * Commands run against the given invoker and return a typed result.
 */
package com.selbelor.base.notice.command;

public interface IMsgCommand<T> {

	public T execute(ImInvoker invoker);
}
