/*
 * Resolves a company id, either from the given code or from CompanyUtils.currentCompanyId(), then
 * reads that company's selected material categories. It keeps the enabled ones and passes them to
 * the material category service, which builds the returned tree. An empty stage returns an empty
 * list at once instead of querying further.
 */
package com.selbelor.base.companymaterialcategory.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyMaterialCategory;
import com.selbelor.base.company.entity.CompanyMaterialCategoryExample;
import com.selbelor.base.company.service.CompanyMaterialCategoryService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.companymaterialcategory.service.CompanyMaterialCategoryService2;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.service.MaterialCategoryService;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class CompanyMaterialCategoryService2Impl implements CompanyMaterialCategoryService2 {

    @Resource
    private CompanyMaterialCategoryService companyMaterialCategoryService;
    @Resource
    private MaterialCategoryService materialCategoryService;
    @Resource
    private CompanyService companyService;

    @Override
    public List<MaterialCategory> findSelectedCategoryTree(String companyCode) {
        // 是否传入公司编码
        String companyId = null;
        // StringUtils.isEmpty treats both null and "" as absent, so an omitted code falls back to
        // CompanyUtils.currentCompanyId().
        if (StringUtils.isEmpty(companyCode)) {
            companyId = CompanyUtils.currentCompanyId();
        } else {
            Company company = companyService.queryCompanyByCode(companyCode);
            if (company == null) {
                // A code that matches no company is an error, not an empty result.
                throw new CommonException("不存在供应商编码为" + companyCode + "的供应商!");
            }
            companyId = company.getId();
        }
        // 已勾选的物料分类
        CompanyMaterialCategoryExample example1 = new CompanyMaterialCategoryExample();
        example1.createCriteria().andCompanyIdEqualTo(companyId);
        // Each CompanyMaterialCategory row links this company to one selected material category
        // id.
        List<CompanyMaterialCategory> selectedList = companyMaterialCategoryService.queryAllObjByExample(example1);
        if (CollectionUtils.isEmpty(selectedList)) {
            return Collections.emptyList();
        }
        // 已勾选的物料分类的树形结构
        List<String> selectedMaterialCategoryIdList = selectedList.stream().map(CompanyMaterialCategory::getMaterialCategoryId).collect(Collectors.toList());
        MaterialCategoryExample example2 = new MaterialCategoryExample();
        // Only enabled categories (isEnable equal to Constant.YES_INT) are kept; for example, 3
        // selected ids with one disabled leave 2 categories.
        example2.createCriteria().andIdIn(selectedMaterialCategoryIdList).andIsEnableEqualTo(Constant.YES_INT);
        List<MaterialCategory> selectedCategoryList = materialCategoryService.queryAllObjByExample(example2);
        if (CollectionUtils.isEmpty(selectedCategoryList)) {
            return Collections.emptyList();
        }
        // The tree comes from querySupTree and is returned unchanged, so null elements or a null
        // list are whatever that call yields.
        return materialCategoryService.querySupTree(selectedCategoryList);
    }
}
