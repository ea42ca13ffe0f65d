package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.SupplyGoodsRef;
import com.selbelor.base.company.entity.SupplyGoodsRefExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 供应商与供货类别的关联
 */
public interface SupplyGoodsRefService extends BaseService<SupplyGoodsRef, SupplyGoodsRefExample, String> {
}
