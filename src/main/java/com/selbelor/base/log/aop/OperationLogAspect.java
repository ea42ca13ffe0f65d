/*
 * Wraps each method annotated with @ApiOperation so that it records who called which API, from
 * where, with which arguments and how the call ended. createLog fills an OperationLog before the
 * call, and the outcome is written into it afterwards. An OperateOverEvent carrying the log is
 * then published to the Spring context so listeners can store it. Both property flags must be
 * exactly the string "true", or the call just proceeds unlogged. Failures while building the log,
 * or while publishing it after a successful call, are caught and logged.
 */
package com.selbelor.base.log.aop;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.log.entity.OperationLog;
import com.selbelor.base.log.event.OperateOverEvent;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The bean only exists when operation.log.is.enable is "true"; the field check in the advice tests
 * the same property again at run time.
 */
@ConditionalOnProperty(havingValue = "true", value = "operation.log.is.enable")
@Aspect
@Component
public class OperationLogAspect {
	private static Logger logger = LoggerFactory.getLogger(OperationLogAspect.class);
	
	@Value("${operation.log.is.enable:false}")
	private String operateLogIsEnable;
	
	/**
	 * Defaults to true, so once logging is enabled the HTTP log stays on unless it is set to
	 * something other than the exact string "true".
	 */
	@Value("${operation.log.http.is.enable:true}")
	private String operateHttpLogIsEnable;
	
	@Around(value = "@annotation(apiOperation)", argNames = "apiOperation")
	public Object addLogAfterOpera(ProceedingJoinPoint joinPoint, ApiOperation apiOperation)
			throws Throwable {
		if (!Boolean.TRUE.toString().equals(operateLogIsEnable)) {
			return joinPoint.proceed();
		}
		if (!Boolean.TRUE.toString().equals(operateHttpLogIsEnable)) {
			return joinPoint.proceed();
		}
		// Built before proceeding, so the user and request data are captured even if the call
		// later throws.
		OperationLog operationLog = createLog(joinPoint, apiOperation);
		try {
			Object object = joinPoint.proceed();
			String result = null;
			// A ResponseResult contributes its message as the result; any other return value,
			// including null, is recorded as "success".
			if (object instanceof ResponseResult) {
				result = ((ResponseResult)object).getMsg();
			} else {
				result = "success";
			}
			operationLog.setResult(result);
			// Publishing is guarded so a failing listener cannot replace the already obtained
			// return value with an exception.
			try {
				SpringContextHolder.getApplicationContext().publishEvent(new OperateOverEvent(operationLog));
			} catch (Exception ex) {
				logger.error("日志记录异常", ex);
			}
			return object;
		} catch (Throwable e) {
			operationLog.setResult("error:" + e.getMessage());
			SpringContextHolder.getApplicationContext().publishEvent(new OperateOverEvent(operationLog));
			throw e;
		}
	}
	
	private OperationLog createLog(ProceedingJoinPoint joinPoint, ApiOperation apiOperation) {
        OperationLog operationLog = new OperationLog();
        operationLog.setProjectId(ProjectUtils.getProjectId());
        // Everything below sits in one try, so the first failure stops the filling; for example, a
        // target class without @Api makes api.value() throw, leaving only the project and user
        // set.
        try {
            User user = SpringSecurityUtils.getLoginUser();
            if (user != null) {
                operationLog.setUserId(user.getId());
                operationLog.setUserName(user.getLoginName());
            }

            Class<?> classTarget = joinPoint.getTarget().getClass();
            Api api = classTarget.getAnnotation(Api.class);

            operationLog.setTarget(api.value());
            operationLog.setMethod(apiOperation.value());
            // Assumes a servlet request is bound to the current thread; without one, the cast
            // chain fails and the catch below applies.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            String ip = request.getRemoteAddr();
            String schemem = request.getScheme();
            String serverName = request.getServerName();
            String requestUri = request.getRequestURI();
            operationLog.setOriginIp(ip);
            operationLog.setOriginUrl(schemem + "://" + serverName + requestUri);
            operationLog.setParams(JsonUtils.writeValueAsString(filter(joinPoint.getArgs())));
        } catch (Exception e) {
            logger.error("日志记录异常", e);
        }
        return operationLog;
    }
	
	// Drops servlet request, response and session arguments, which are not serializable as parameters
	private Object[] filter(Object[] objects) {
        List<Object> rmList = new ArrayList<Object>();

        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof HttpServletRequest) {
                rmList.add(objects[i]);
            }
            if (objects[i] instanceof HttpServletResponse) {
                rmList.add(objects[i]);
            }
            if (objects[i] instanceof HttpSession) {
                rmList.add(objects[i]);
            }
        }

        // When nothing matched, the argument array itself is returned untouched.
        if (CollectionUtils.isEmpty(rmList)) {
            return objects;
        } else {
            // Each removeElement returns a new array without the first element equal to ele; for
            // example, [request, dto, response] becomes [dto].
            for (Object ele : rmList) {
                objects = ArrayUtils.removeElement(objects, ele);
            }
        }
        return objects;
    }
}
