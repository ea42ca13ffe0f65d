/*
 * Declares the material service contract on top of BaseService, keyed by String ids, with
 * MaterialExample as the query criteria type. It adds operations for material extension rows
 * (MaterialExt with its own MaterialExtExample), lookups by code, category and factory, category
 * lookup by material code, and batch insert and import.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialExt;
import com.selbelor.base.material.entity.MaterialExtExample;
import com.selbelor.base.material.vo.CheckoutRequiredVo;

import java.util.List;

/**
 * @description 物料信息 Service接口
 */
public interface MaterialService extends BaseService<Material, MaterialExample, String> {

    void add(Material material);
    
    /**
     * Sets the material's enabled flag to the given value; returns the number of rows updated.
     */
    int isEnable(String materialId, Integer isEnable);

    void importMaterial(List<Material> materials);

    /**
     * Returns a boxed Boolean, whereas isJTL below returns a primitive boolean.
     */
    Boolean isExists(String materialCode);

    boolean isJTL(String materialCode);

    /**
     * This method and updateByExampleSelective take the same kinds of arguments; this one returns
     * nothing, while the other returns an int.
     */
    void modifyByExampleSelective(Material material, MaterialExample materialExample);

    int countByExample(MaterialExample materialExample);

    List<MaterialExt> queryMaterialExtByExampl(MaterialExtExample exampleExt);

    void addMaterialExt(MaterialExt mExt);

    void addMaterialExtAll(List<MaterialExt> mExtList);

    void modifyMaterialExtByExample(MaterialExt mExt, MaterialExtExample exampleExt);

    /**
     * Takes criteria for both the material table and the extension table, but returns a page of
     * Material, not of MaterialExt.
     */
    PageView<Material> queryExtByPage(MaterialExample materialExample,
            MaterialExtExample materialExtExample);

    PageView<MaterialExt> queryMaterialExtByPage(MaterialExtExample materialExtExample);

    Material queryObjByCode(String code);

    List<Material> queryByMaterialCategory(String materialCategoryId);

    PageView<Material> queryMaterialCategoryByPage(MaterialExample example);

    /**
     * Lists the materials of the given category whose codes have an extension row for the given factory.
     */
    List<Material> queryMaterialCode(String materialCategoryId, String factory);

    int updateByPrimaryKeySelective(Material record);

    int updateByExampleSelective(Material record, MaterialExample example);

    void insertBatch(List<Material> list);

    /**
     * Takes the same material-code-and-factory pair that other lookups here use, and returns a
     * single String.
     */
    String getMaterialJitItem(String materialCode, String factory);

    /**
     * Takes a list of CheckoutRequiredVo and returns a list of the same type.
     */
    List<CheckoutRequiredVo> checkoutRequired(List<CheckoutRequiredVo> checkoutRequiredVos);

    MaterialCategory getMaterialCategoryInfo(String materialCode);

}
