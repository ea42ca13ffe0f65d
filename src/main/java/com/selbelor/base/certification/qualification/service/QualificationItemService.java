/*
 * Service contract for qualification items, with the base operations keyed by String ids and
 * queried through QualificationItemExample.
 */
package com.selbelor.base.certification.qualification.service;

import com.selbelor.base.certification.qualification.entity.QualificationItem;
import com.selbelor.base.certification.qualification.entity.QualificationItemExample;
import com.selbelor.base.core.service.BaseService;

public interface QualificationItemService extends BaseService<QualificationItem, QualificationItemExample, String> {
}
