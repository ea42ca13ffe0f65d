/*
 * Service contract for operation logs, inheriting generic operations from BaseService with
 * OperationLogExample criteria and String ids.
 */
package com.selbelor.base.log.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.log.entity.OperationLog;
import com.selbelor.base.log.entity.OperationLogExample;

public interface OperationLogService extends BaseService<OperationLog, OperationLogExample, String> {

}
