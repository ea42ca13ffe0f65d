/*
 * Service for contract templates: BaseService operations bound to ContractTemplate, its example
 * type and String ids, plus approval submission, modifyById and attachment update.
 */
package com.selbelor.base.contract.template.service;

import com.selbelor.base.contract.template.entity.ContractTemplate;
import com.selbelor.base.contract.template.entity.ContractTemplateExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface ContractTemplateService extends BaseService<ContractTemplate, ContractTemplateExample, String> {
    void approve(List<String> ids);

    void modifyById(String id);

    void addAttachment(ContractTemplate contractTemplate);
}
