/*
 * Spring REST advice that answers any CommonException thrown from a controller with a
 * ResponseResult body.
 */
package com.selbelor.base.core.exception;

import com.selbelor.base.core.entity.ResponseResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 把接口抛出的 {@link CommonException} 转为返回体：code 为异常的编码，msg 为异常的提示信息，data 为异常带回的数据
 */
@RestControllerAdvice
public class CommonExceptionHandler {

	private static final Logger logger = LoggerFactory.getLogger(CommonExceptionHandler.class);

	@ExceptionHandler(CommonException.class)
	public ResponseResult<Object> handle(CommonException e) {
		// Logs only the code and the message at warn level; no throwable is passed, so the stack
		// trace is not logged.
		logger.warn("业务异常：[{}] {}", e.getCode(), e.getMessage());
		return new ResponseResult<Object>(e.getCode(), e.getMessage(), e.getData());
	}
}
