/*
 * Adds a delete of all material rows belonging to one mould id to the generic BaseService
 * operations for MouldMaterial.
 */
package com.selbelor.base.mould.master.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;

public interface MouldMaterialService extends BaseService<MouldMaterial, MouldMaterialExample, String>{

	/**
	 * 根据模具id删除物料信息
	 * @param mouldId
	 */
	void deleteByMouldId(String mouldId);

}
