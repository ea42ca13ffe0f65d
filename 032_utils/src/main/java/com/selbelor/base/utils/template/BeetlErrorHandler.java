package com.selbelor.base.utils.template;

/**
 * <pre>
 * 模板错误处理
 * </pre>
 */
public class BeetlErrorHandler {
}
