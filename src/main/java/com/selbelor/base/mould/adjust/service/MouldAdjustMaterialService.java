/*
 * Service contract for adjustment materials, adding to BaseService's generic CRUD a bulk delete of
 * every material that belongs to one detail.
 */
package com.selbelor.base.mould.adjust.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterial;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterialExample;

/**
 * 模具调整业务类接口
 */
public interface MouldAdjustMaterialService extends
		BaseService<MouldAdjustMaterial, MouldAdjustMaterialExample, String> {

    void deleteByDetailId(String id);
}
