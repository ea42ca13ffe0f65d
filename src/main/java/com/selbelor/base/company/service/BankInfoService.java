package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.BankInfo;
import com.selbelor.base.company.entity.BankInfoExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 银行代码表 服务接口
 */
public interface BankInfoService extends BaseService<BankInfo, BankInfoExample, String>{


}
