/*
 * Service contract for customs seal records, covering effectiveness checks, delivered-quantity
 * updates and bulk import.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialSeal;
import com.selbelor.base.material.entity.MaterialSealExample;

import java.math.BigDecimal;
import java.util.List;

/**
 * 关封信息 Service接口
 */
public interface MaterialSealService extends BaseService<MaterialSeal, MaterialSealExample, String> {

	/**
	 * 物料对应的未过期关封是否还有未送货数量
	 */
	boolean judgeSealIsEffective(String materialCode);

	/**
	 * 按物料更新关封已送货数量，code 为 I 入账、D 出货
	 */
	void updateDeliveryNum(String materialCode, BigDecimal quantity, String code);

	/**
	 * Bulk import of seal records, the counterpart of importMaterailRefSeal in
	 * MaterialSealRefService.
	 */
	void importMaterailSeal(List<MaterialSeal> sealList);
}
