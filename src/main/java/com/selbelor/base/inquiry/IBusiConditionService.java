/*
 * Generic CRUD service contract for business conditions, joining BaseService operations with the
 * IExtendableService marker.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.service.BaseService;

public interface IBusiConditionService<T extends IBusiCondition, Example extends IExample<T>, Id> extends BaseService<T, Example, Id>, IExtendableService {
}
