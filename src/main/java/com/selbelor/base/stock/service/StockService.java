/*
 * Declares the stock service: BaseService CRUD and example queries over Stock keyed by String ids,
 * plus a spreadsheet import that yields a Stock and an insert that also takes the acting user.
 */
package com.selbelor.base.stock.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.stock.entity.Stock;
import com.selbelor.base.stock.entity.StockExample;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface StockService extends BaseService<Stock, StockExample, String> {
    Stock importExcel(MultipartFile file, List<TitleAndModelKey> titleAndModelKeys, User user, Company company) throws IOException, Exception;
    void insert(Stock stock,User user);
    
    
}
