/*
 * Service contract for MouldAdjustHis records, inheriting the generic CRUD operations of
 * BaseService with String ids.
 */
package com.selbelor.base.mould.his.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.his.entity.MouldAdjustHis;
import com.selbelor.base.mould.his.entity.MouldAdjustHisExample;

public interface MouldAdjustHisService extends BaseService<MouldAdjustHis, MouldAdjustHisExample, String> {

}
