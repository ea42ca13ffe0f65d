/*
 * Service contract for supplier materials, adding a bulk import to BaseService.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;

import java.util.List;

/**
 * 供应商物料 Service接口
 */
public interface SupplierMaterialService extends BaseService<SupplierMaterial, SupplierMaterialExample, String> {

	/**
	 * Takes the project, the company and the user name as separate arguments alongside the rows.
	 */
	void importSupplierMaterial(List<SupplierMaterial> list, String projectId, String companyId, String userName);
}
