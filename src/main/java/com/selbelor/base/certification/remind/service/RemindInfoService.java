/*
 * Extends the generic BaseService for RemindInfo records keyed by String ids, adding a bulk
 * operation on a list of ids and a paged query that also takes institution codes.
 */
package com.selbelor.base.certification.remind.service;

import com.selbelor.base.certification.remind.entity.RemindInfo;
import com.selbelor.base.certification.remind.entity.RemindInfoExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface RemindInfoService  extends BaseService<RemindInfo, RemindInfoExample, String> {

    void batchObjByIds(List<String> ids);

    PageView<RemindInfo> queryObjByPage(List<String> institutionCodeList, RemindInfoExample example);
}
