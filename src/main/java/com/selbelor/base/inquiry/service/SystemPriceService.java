package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.SystemPrice;
import com.selbelor.base.inquiry.entity.SystemPriceExample;

import java.util.Date;

public interface SystemPriceService extends BaseService<SystemPrice, SystemPriceExample, String> {

    /**
     * Looks up the price for one material and supplier company pair in force at createTime.
     */
    SystemPrice queryByMaterialAndSupCompany(String materialCode, String companySapCode, Date createTime);
}
