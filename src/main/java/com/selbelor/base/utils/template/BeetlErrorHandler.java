package com.selbelor.base.utils.template;

import org.beetl.core.ReThrowConsoleErrorHandler;

/**
 * <pre>
 * 模板错误处理：输出错误后抛出异常
 * </pre>
 */
public class BeetlErrorHandler extends ReThrowConsoleErrorHandler {
}
