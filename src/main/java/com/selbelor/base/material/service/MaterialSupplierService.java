/*
 * Declares the service contract for material supplier records, keyed by String id. On top of the
 * generic BaseService operations it adds saving with a project and company, deleting by a list of
 * ids, saving an imported list, and updating every record an example matches.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialSupplier;
import com.selbelor.base.material.entity.MaterialSupplierExample;

import java.util.List;

public interface MaterialSupplierService extends BaseService<MaterialSupplier, MaterialSupplierExample, String> {

    /**
     * 销售认可清单 新增页面保存
     * 
     * @param project
     * @param company
     * @param t
     */
    public void addObj(Project project, Company company, MaterialSupplier t);
    
    /**
     * 批量删除
     * 
     * @param idArray
     */
    public void deleteObjByIdArray(List<String> idArray);
    
    /**
     * 批量导入保存
     * 
     * @param list
     */
    public void importMaterialSupplier(Project project, Company company, List<MaterialSupplier> list);
    
    /**
     * 修改所有
     * 
     * @param materialSupplier 
     * @param example
     */
    public void modifyByExample(MaterialSupplier materialSupplier, MaterialSupplierExample example);
}
