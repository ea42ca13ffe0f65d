/*
 * Handles a prepayment transfer callback. It checks that bepVoucherNo is present and that
 * transferResult is "1" (success) or "2" (failure), then finds the requisition head whose
 * bepPrepayNo matches. The head's status and prepay fields are updated through
 * PurchaseRequisitionHeadService. After a successful transfer for a head whose data source passes
 * ProductOriginEnum.isJD, it calls checkOutDetailLine and publishes a JdOrderPassEvent. The
 * "purchaseRequisitionHead" cache is evicted, and the method always returns null.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHeadExample;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;
import com.selbelor.base.purchase.event.JdOrderPassEvent;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;
import com.selbelor.base.purchase.vo.PurchaseRequisitionEventVO;
import com.selbelor.sinolifesdk.service.ResultProcessService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * @description: 预付回调
 */
@Service
public class PurchaseRequisitionPrepayCallBackServiceImpl implements ResultProcessService {

    private static final Logger logger = LoggerFactory.getLogger(PurchaseRequisitionPrepayCallBackServiceImpl.class);

    @Resource
    private PurchaseRequisitionHeadService service;

    @Resource
    private ApplicationContext applicationContext;

    @CacheEvict(value = "purchaseRequisitionHead", allEntries = true)
    @Override
    public Map<String, Object> processResult(Map<String, Object> objectMap) throws Exception {
        // These casts throw ClassCastException if the map holds other types; transferDate must be
        // a Date or null.
        String bepVoucherNo = (String) objectMap.get("bepVoucherNo");
        String transferResult = (String) objectMap.get("transferResult");
        String transferResultDesc = (String) objectMap.get("transferResultDesc");
        Date transferDate = (Date) objectMap.get("transferDate");

        Assert.isNotBlank(bepVoucherNo, "bepVoucherNo不能为空");
        Assert.isNotBlank(transferResult, "transferResult不能为空");

        // Any other result code is rejected before any lookup or update happens.
        if (!"1".equals(transferResult) && !"2".equals(transferResult)){
            throw new CommonException("未知的预付结果:  " + transferResult+", 预期: 1-交易成功，2-交易失败");
        }

        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.or()
                .andBepPrepayNoEqualTo(bepVoucherNo);
        List<PurchaseRequisitionHead> tmpList = service.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(tmpList)) {
            throw new CommonException("不存在bepVoucherNo(借款单编号)=" + bepVoucherNo + "的采购申请单");
        }

        // Only the first matching head is updated if several share the voucher number.
        PurchaseRequisitionHead requisition = tmpList.get(0);
        // 修改预付状态
        boolean succeeded = "1".equals(transferResult);
        PurchaseRequisitionStatusEnum status = succeeded
                ? PurchaseRequisitionStatusEnum.ORDER_TRANSFORMED
                : PurchaseRequisitionStatusEnum.PREPAY_FAILED;
        // On success the status becomes ORDER_TRANSFORMED with prepayStatus 2; on failure it
        // becomes PREPAY_FAILED with prepayStatus 3. The transfer date and description are stored
        // in both cases.
        service.updateApplyStatus(requisition,status,pr->{
            pr.setBepPrepayTransferDate(transferDate);
            pr.setBepPrepayTransferDesc(transferResultDesc);
            pr.setPrepayStatus(succeeded?2:3);
        });

        // 预付成功 发送邮件给京东
        if (succeeded && ProductOriginEnum.isJD(requisition.getDataSource())){
            // Errors in this follow-up step are logged and swallowed, so they do not reach the
            // caller after the status update has run.
            try {
                service.checkOutDetailLine(requisition);
                PurchaseRequisitionEventVO eventVO = new PurchaseRequisitionEventVO();
                eventVO.setPurchaseRequisitionHead(requisition);
                Map<String,Object> resultMap = new HashMap<>();
                // A shallow copy of the callback map goes into the event, so later changes to
                // objectMap do not alter the event's map.
                resultMap.putAll(objectMap);
                eventVO.setResultMap(resultMap);

                JdOrderPassEvent event = new JdOrderPassEvent(eventVO);
                applicationContext.publishEvent(event);
            }catch (Exception e){
                logger.error("预付成功后发送邮件给京东出错",e);
            }
        }

        return null;
    }
}
