/*
 * Handles an incoming payment-status result for a reimbursement. It checks the bill number and a
 * Y/N status taken from the map, finds reimbursements by bill number through the reimbursement
 * service, and stores the status in the first match's fbk1 field. Every outcome comes back as a
 * map whose p_flag is "Y" on success, or "N" with a message when input is rejected or no bill is
 * found.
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
import org.springframework.stereotype.Service;

/**
 * 提供外部处理方法的接口实现 更新报销单支付状态
 */
@Service
public class PaymentStatusUpdateServiceImpl implements ResultProcessService {

    @Resource
    private ReimbursementService reimbursementService;

    @Override
    public Map<String, Object> processResult(Map<String, Object> objectMap) throws Exception {
        Map<String, Object> result = new HashMap<>();
        // The bill number is read from the key bepVoucherNo. A non-String value there fails the
        // cast with a ClassCastException instead of producing a p_flag of N.
        String bepApplyNo = (String) objectMap.get("bepVoucherNo");   //报销单号
        String paymentStatus = (String) objectMap.get("paymentStatus");  //支付状态
        if (StringUtils.isBlank(bepApplyNo)) {
            result.put("p_flag", "N");
            result.put("message", "bepVoucherNo不能为空");
            return result;
        }
        if (StringUtils.isBlank(paymentStatus)) {
            result.put("p_flag", "N");
            result.put("message", "paymentStatus不能为空");
            return result;
        }
        // Only the exact, case-sensitive strings "Y" and "N" pass; a value such as "y" or "1" is
        // rejected at this point.
        if (!"Y".equals(paymentStatus) && !"N".equals(paymentStatus)) {
            result.put("p_flag", "N");
            result.put("message", "paymentStatus非法参数，该参数只能为：");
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
        // updated.
        Reimbursement reimbursement = reimbursements.get(0);
        //fbk1 存放支付状态
        reimbursement.setFbk1(paymentStatus);
        reimbursementService.modifyObj(reimbursement);
        result.put("p_flag", "Y");
        result.put("message", "");
        return result;
    }

}
