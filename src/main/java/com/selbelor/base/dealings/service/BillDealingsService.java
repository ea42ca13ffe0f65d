/*
 * Service contract for BillDealings; every operation comes from BaseService, typed by entity,
 * filter example and String key.
 */
package com.selbelor.base.dealings.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.dealings.entity.BillDealings;
import com.selbelor.base.dealings.entity.BillDealingsExample;

public interface BillDealingsService extends BaseService<BillDealings, BillDealingsExample, String>{
}
