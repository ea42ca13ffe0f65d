/*
 * Stock-warning service contract: BaseService operations keyed by String ids, a no-argument
 * insert, and an update of the rows an example matches.
 */
package com.selbelor.base.stock.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.stock.entity.StockWarning;
import com.selbelor.base.stock.entity.StockWarningExample;

public interface StockWarningService extends BaseService<StockWarning, StockWarningExample, String> {
    void insert();

    void modifyByExample(StockWarning stockWarning, StockWarningExample stockWarningExample);

}
