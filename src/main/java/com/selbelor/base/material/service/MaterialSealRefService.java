package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialSealRef;
import com.selbelor.base.material.entity.MaterialSealRefExample;

import java.util.List;

/**
 * 物料关封关联 Service接口
 */
public interface MaterialSealRefService extends BaseService<MaterialSealRef, MaterialSealRefExample, String> {

	/**
	 * 按公司、项目、海关品号、物料编码新增或更新
	 */
	void importMaterailRefSeal(List<MaterialSealRef> materialSeals);
}
