/*
 * Declares the company address service on top of the generic BaseService with String ids. It adds
 * lookup by company, deletion by criteria, batch insert, enabling and disabling by id, lookup by
 * company, address and language codes, and choosing the default language variant of an address
 * code.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.CompanyAddress;
import com.selbelor.base.company.entity.CompanyAddressExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface CompanyAddressService extends BaseService<CompanyAddress, CompanyAddressExample,String>{


    //根据companyId 查询
    List<CompanyAddress> queryByCompanyId(String companyId);

    //根据条件 删除所有
    void deleteByExample(CompanyAddressExample example);
    void insertBatch(List<CompanyAddress> list);

    int isEnable(String id, Integer isEnable);

    List<CompanyAddress> queryByCompanyIdAndAddressCodeAndLanguageCode(String companyId, String companyCode, String languageCode) ;

    void updateDefaultAddress(String companyId, String companyCode, String languageCode, Integer isDefaultAddress);
}
