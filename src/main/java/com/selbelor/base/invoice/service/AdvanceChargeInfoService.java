/*
 * Service contract for advance-payment write-off records. BaseService supplies generic CRUD keyed
 * by a String id, and this adds bill-level replace and lookup plus a query to the external lend
 * write-off list.
 */
package com.selbelor.base.invoice.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.invoice.entity.AdvanceChargeInfo;
import com.selbelor.base.invoice.entity.AdvanceChargeInfoExample;
import com.selbelor.base.invoice.vo.AdvanceChargeInfoDto;
import com.selbelor.base.invoice.vo.AdvanceChargeInfoVo;

import java.util.List;

public interface AdvanceChargeInfoService extends BaseService<AdvanceChargeInfo, AdvanceChargeInfoExample, String> {

    /**
     * The default implementation turns each entry returned by the external system into a DTO. It
     * throws CommonException when the reply has no "flag" or the flag is "N".
     */
    List<AdvanceChargeInfoDto> getAdvanceChargeInfo(AdvanceChargeInfoVo advanceChargeInfoVo);

    /**
     * Replaces all records of the bill named by the first element's billId. The list must be
     * non-empty.
     */
    void addList(List<AdvanceChargeInfo> advanceChargeInfos);

    /**
     * The implementation matches the first argument against billId, and an empty billNo drops the
     * billNo filter.
     */
    List<AdvanceChargeInfo> getAdvanceChargeInfoInfo(String id,String billNo);

    List<AdvanceChargeInfo> getBussinessInfo(String id);
}
