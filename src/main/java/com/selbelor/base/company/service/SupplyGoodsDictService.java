package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.SupplyGoodsDict;
import com.selbelor.base.company.entity.SupplyGoodsDictExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 供货类别字典
 */
public interface SupplyGoodsDictService extends BaseService<SupplyGoodsDict, SupplyGoodsDictExample, String> {
}
