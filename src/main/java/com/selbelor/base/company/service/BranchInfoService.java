package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.BranchInfo;
import com.selbelor.base.company.entity.BranchInfoExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 机构代码表 服务接口
 */
public interface BranchInfoService extends BaseService<BranchInfo, BranchInfoExample, String>{


}
