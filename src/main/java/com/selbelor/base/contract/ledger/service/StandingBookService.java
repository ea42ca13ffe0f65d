/*
 * Service contract for contract ledger records, adding nothing to the generic BaseService
 * operations keyed by a String id.
 */
package com.selbelor.base.contract.ledger.service;

import com.selbelor.base.contract.ledger.entity.StandingBook;
import com.selbelor.base.contract.ledger.entity.StandingBookExample;
import com.selbelor.base.core.service.BaseService;

public interface StandingBookService extends BaseService<StandingBook, StandingBookExample, String> {
}
