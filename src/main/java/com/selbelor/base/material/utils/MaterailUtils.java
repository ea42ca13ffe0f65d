/*
 * Static helper that fetches the supplier-material service from the Spring context on each call,
 * so the context must be running before it is used.
 */
package com.selbelor.base.material.utils;

import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 物料工具类
 */
public class MaterailUtils {

	/**
	 * Private constructor, since the class has only static methods.
	 */
	private MaterailUtils() {
	}

	/**
	 * 供应商品号对照：按公司、供应商SAP编码、物料编码（版本给出时再按版本）取最新的一条，没有时返回null
	 */
	public static SupplierMaterial querySupplierMaterial(String companyId, String companySapCode, String materialCode,
			String materialVersion) {
		SupplierMaterialExample example = new SupplierMaterialExample();
		// Newest first by CREATE_TIME, so get(0) below is the latest matching record.
		example.setOrderByClause("CREATE_TIME DESC");
		SupplierMaterialExample.Criteria criteria = example.createCriteria().andCompanyIdEqualTo(companyId)
				.andCompanySapCodeEqualTo(companySapCode).andMaterialCodeEqualTo(materialCode);
		// A blank version adds no version filter, so the latest record of any version is returned.
		if (StringUtils.isNotBlank(materialVersion)) {
			criteria.andMaterialVersionEqualTo(materialVersion);
		}
		List<SupplierMaterial> list = SpringContextHolder.getOneBean(SupplierMaterialService.class).queryAllObjByExample(example);
		// An empty or null result list yields null rather than an exception.
		return CollectionUtils.isEmpty(list) ? null : list.get(0);
	}
}
