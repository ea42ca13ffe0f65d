/*
 * Declares the stock-item service: BaseService CRUD and example queries keyed by String ids, plus
 * per-stock lookups, a spreadsheet import and a criteria-based bulk update.
 */
package com.selbelor.base.stock.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.stock.entity.StockItem;
import com.selbelor.base.stock.entity.StockItemExample;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface StockItemService extends BaseService<StockItem, StockItemExample, String> {
    List<StockItem> queryObjByStockIdForPur(String id);
    /**
     * Unlike the purchaser lookup, this also limits the items to those of the given supplier
     * company.
     */
    List<StockItem> queryObjByStockIdForSup(String id, Company company);
    int importExcel(MultipartFile file, List<TitleAndModelKey> titleAndModelKeys, User user, Company company) throws IOException, Exception;

    int modifyExample(StockItem stockItem, StockItemExample stockItemExample);
}
