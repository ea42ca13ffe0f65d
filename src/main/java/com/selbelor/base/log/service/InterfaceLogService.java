/*
 * Service contract for interface log records: BaseService's generic create, read, update and
 * delete with String ids, plus save for logging a call.
 */
package com.selbelor.base.log.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.log.entity.InterfaceLog;
import com.selbelor.base.log.entity.InterfaceLogExample;

/**
 * 接口日志中间表服务类
 *
 */
public interface InterfaceLogService extends BaseService<InterfaceLog, InterfaceLogExample, String> {

    void save(InterfaceLog interfaceLog);
}
