package com.selbelor.base.core.command;

/**
 * 封装命令的接口
 * @param <Result>
 */
public interface ICommand<Result>
{
    /**
     * 命令执行方法
     * @return 
     */
    Result execute(ICommandInvoker invoker);
}
