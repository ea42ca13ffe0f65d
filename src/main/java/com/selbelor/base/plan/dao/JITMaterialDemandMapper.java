/*
 * Declares a selective insert of JITMaterialDemand records, a read of APS material rows as column
 * maps, and an update that marks rows for one factory and material. Named parameters bind the
 * update's two arguments.
 */
package com.selbelor.base.plan.dao;

import com.selbelor.base.plan.entity.JITMaterialDemand;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface JITMaterialDemandMapper {

	int insertSelective(JITMaterialDemand record);

	/**
	 * APS 的物料消耗中还没生成计划的（T_APS_MATERIAL_DEMAND）
	 */
	List<Map<String, Object>> selectApsMaterial();

	/**
	 * 工厂、物料的 APS 物料消耗标为已生成计划
	 */
	int updateApsMaterial(@Param("factoryCode") String factoryCode, @Param("materialCode") String materialCode);
}
