/*
 * Service for contract records: the generic BaseService operations bound to ContractManage, its
 * example type and String ids, plus modifyById, attachment update and approval submission.
 */
package com.selbelor.base.contract.manage.service;

import com.selbelor.base.contract.manage.entity.ContractManage;
import com.selbelor.base.contract.manage.entity.ContractManageExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface ContractManageService extends BaseService<ContractManage, ContractManageExample, String> {

    void modifyById(String id);

    void addAttachment(ContractManage contractManage);

    void approve(List<String> ids);
}
