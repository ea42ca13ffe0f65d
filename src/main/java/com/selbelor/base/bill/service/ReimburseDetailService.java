/*
 * Extends the generic BaseService CRUD for ReimburseDetail, keyed by String id, with operations
 * scoped to a head id: reading its details, and adding or updating a list of details under it.
 */
package com.selbelor.base.bill.service;

import com.selbelor.base.bill.entity.ReimburseDetail;
import com.selbelor.base.bill.entity.ReimburseDetailExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface ReimburseDetailService
        extends BaseService<ReimburseDetail, ReimburseDetailExample, String> {


    List<ReimburseDetail> getReimburseDetailInfo(String headId);

    void addReimburseDetailInfo(List<ReimburseDetail> reimburseDetailList,
            String headId);

    void updateReimburseDetailInfo(List<ReimburseDetail> reimburseDetailList,
            String headId);


}
