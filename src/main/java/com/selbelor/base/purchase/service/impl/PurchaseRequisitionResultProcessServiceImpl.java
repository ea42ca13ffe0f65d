/*
 * Turns an approval result callback into a workflow TaskOperateEvent. It looks up the requisition
 * head by bepVoucherNo and passes the event to the head service, which is cast to ITaskListener.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHeadExample;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.sinolifesdk.service.ResultProcessService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class PurchaseRequisitionResultProcessServiceImpl implements ResultProcessService {
    @Resource
    private PurchaseRequisitionHeadService purchaseRequisitionHeadService;

    @Override
    public Map<String, Object> processResult(Map<String, Object> objectMap) throws Exception {

        String bepApplyNo = (String)objectMap.get("bepVoucherNo");
        String applyResult = (String) objectMap.get("applyResult");

        Assert.isNotBlank(bepApplyNo,"bepVoucherNo不能为空");
        Assert.isNotBlank(applyResult,"applyResult不能为空");


        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andBepApplyNoEqualTo(bepApplyNo);
        List<PurchaseRequisitionHead> tmpList = purchaseRequisitionHeadService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(tmpList)){
            throw new CommonException("不存在bepVoucherNo="+bepApplyNo+"的采购申请单");
        }
        PurchaseRequisitionHead purchaseRequisition = tmpList.get(0);

        // Only the approval flag and the head id come from the data: "Y" gives true and any other
        // value gives false. The remaining string arguments are fixed literals.
        TaskOperateEvent event = new TaskOperateEvent(
                "source",
                "processDefinitionKey",
                "businessKey",
                "Y".equals(applyResult),
                true,
                purchaseRequisition.getId(),
                "approveDesc",
                "assignee"
        );
        ((ITaskListener)purchaseRequisitionHeadService).listen(event);


        // The reply is always null; any result of the listener is not passed back.
        return null;
    }
}
