/*
 * Declares the lookup of the material categories a company has selected, returned as a category
 * tree.
 */
package com.selbelor.base.companymaterialcategory.service;

import com.selbelor.base.material.entity.MaterialCategory;

import java.util.List;

public interface CompanyMaterialCategoryService2 {

    /**
     * 根据公司编码查询
     *
     * @param companyCode 公司编码
     * @return 物料分类列表
     */
    List<MaterialCategory> findSelectedCategoryTree(String companyCode);
}
