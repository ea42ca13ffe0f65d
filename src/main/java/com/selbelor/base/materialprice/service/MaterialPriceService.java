package com.selbelor.base.materialprice.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.materialprice.entity.MaterialPrice;
import com.selbelor.base.materialprice.entity.MaterialPriceExample;

import java.util.List;

/**
 *	实体接口
 */
public interface MaterialPriceService extends BaseService<MaterialPrice, MaterialPriceExample, String> {
	
	/**
	 * 按物料分页查询可供货供应商的价格
	 */
	PageView<MaterialPrice> findSuppliableSupplierByPage(List<String> supCompanyIds, String materialCode, String currency,
			MaterialPriceExample example);


}
