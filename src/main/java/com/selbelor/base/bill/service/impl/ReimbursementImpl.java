/*
 * Receives an approval result for a reimbursement. It checks the bill number and the result taken
 * from the map, finds reimbursements by bill number, sets the first match's status to "1" when
 * approved or "0" otherwise, and saves it through the reimbursement service. The reply map carries
 * p_flag "Y" on success, or "N" with a message for blank input or an unknown bill.
 */
package com.selbelor.base.bill.service.impl;

import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.entity.ReimbursementExample;
import com.selbelor.base.bill.service.ReimbursementService;
import com.selbelor.sinolifesdk.service.ResultProcessService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * 提供外部处理方法的接口实现 接收报销单审批结果并更新单据状态
 */
@Service
public class ReimbursementImpl implements ResultProcessService {

    @Resource
    private ReimbursementService reimbursementService;

    /**
     * Clears the reimbursement cache, and the external bills' (which keep a sent bill's reimbursement), after the
     * status change so later bill reads see it.
     */
    @CacheEvict(value = {"reimbursement", "externalBillHead"}, allEntries = true)
    @Override
    public Map<String, Object> processResult(Map<String, Object> objectMap) throws Exception {
        Map<String, Object> result = new HashMap<>();
        // The bill number arrives under the key bepVoucherNo. A non-String value fails the cast
        // with a ClassCastException rather than returning a p_flag of N.
        String bepApplyNo = (String) objectMap.get("bepVoucherNo");   //报销单号
        String applyResult = (String) objectMap.get("applyResult");  //审批结果
        if (StringUtils.isBlank(bepApplyNo)) {
            result.put("p_flag", "N");
            result.put("message", "bepVoucherNo不能为空");
            return result;
        }
        // Only blankness is checked here, so any non-blank value goes on to the status decision
        // below.
        if (StringUtils.isBlank(applyResult)) {
            result.put("p_flag", "N");
            result.put("message", "applyResult不能为空");
            return result;
        }
        ReimbursementExample reimbursementExample = new ReimbursementExample();
        reimbursementExample.createCriteria().andBillNoEqualTo(bepApplyNo);
        List<Reimbursement> reimbursements = reimbursementService.queryAllObjByExample(reimbursementExample);
        if (CollectionUtils.isEmpty(reimbursements)) {
            result.put("p_flag", "N");
            result.put("message", "bepApplyNo=" + bepApplyNo + "找不到业务单据");
            return result;
        }
        // When several reimbursements share the bill number, only the first one returned is
        // changed.
        Reimbursement reimbursement = reimbursements.get(0);
        // Only the exact string "Y" counts as approval; any other non-blank value, such as "N" or
        // "y", sets status "0".
        if ("Y".equals(applyResult)) {
            //审批通过
            reimbursement.setStatus("1");
        } else {
            //审批失败
            reimbursement.setStatus("0");
        }
        reimbursementService.modifyObj(reimbursement);
        result.put("p_flag", "Y");
        result.put("message", "");
        return result;
    }

}
