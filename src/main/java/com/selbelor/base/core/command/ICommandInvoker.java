package com.selbelor.base.core.command;

/**
 * 命令执行器，由命令的调用者实现
 */
public interface ICommandInvoker
{
    /**
     * 执行命令
     * @param cmd    命令
     * @return 
     */
    <Result> Result invoke(ICommand<Result> cmd);
}
