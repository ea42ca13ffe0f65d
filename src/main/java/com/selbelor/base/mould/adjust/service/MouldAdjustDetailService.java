/*
 * Service contract for adjustment details, adding to BaseService's generic cached CRUD a bulk
 * delete of every detail that belongs to one adjustment.
 */
package com.selbelor.base.mould.adjust.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetail;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetailExample;

/**
 * 模具调整业务类接口
 */
public interface MouldAdjustDetailService extends
		BaseService<MouldAdjustDetail, MouldAdjustDetailExample, String> {

    void deleteByAdjustId(String id);
}
