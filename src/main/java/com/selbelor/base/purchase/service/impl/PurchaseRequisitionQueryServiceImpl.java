/*
 * Answers a lookup by expensesBepVoucher. It finds the requisition head whose bepApplyNo matches,
 * loads its items by headId, and returns them as a list of field maps under
 * "purchaseDetailMapList". It throws CommonException when the voucher is blank, when no head
 * matches, or when the item query returns null.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHeadExample;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItemExample;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;
import com.selbelor.sinolifesdk.service.ResultProcessService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Service;

@Service
public class PurchaseRequisitionQueryServiceImpl implements ResultProcessService {

    @Resource
    private PurchaseRequisitionHeadService purchaseRequisitionHeadService;
    @Resource
    protected PurchaseRequisitionItemService purchaseRequisitionItemService;

    @Override
    public Map<String, Object> processResult(Map<String, Object> objectMap) throws Exception {
        String bepApplyNo = (String)objectMap.get("expensesBepVoucher");

        Assert.isNotBlank(bepApplyNo,"expensesBepVoucher不能为空");

        Map<String,Object> result = new HashMap<>();

        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andBepApplyNoEqualTo(bepApplyNo);
        List<PurchaseRequisitionHead> tmpList = purchaseRequisitionHeadService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(tmpList)){
            throw new CommonException("不存在expensesBepVoucher="+bepApplyNo+"的采购申请单");
        }
        // Only the first matching head is used.
        PurchaseRequisitionHead purchaseRequisition = tmpList.get(0);

        PurchaseRequisitionItemExample itemExample = new PurchaseRequisitionItemExample();
        itemExample.createCriteria().andHeadIdEqualTo(purchaseRequisition.getId());
        // An empty item list still places an empty list under the key, so the check below throws
        // only when the query returns null.
        Optional.ofNullable(purchaseRequisitionItemService.queryAllObjByExample(itemExample))
                .ifPresent(itemList->{
                    List<Map<String,Object>> purchaseDetailMapList = itemList.stream().map(item->{
                        Map<String,Object> purchaseDetailMap = new HashMap<>();
                        // The map keys form the reply's field names. Several differ from the
                        // entity fields: materialName comes from materialDesc, materialUnit from
                        // unit, quantity from demandAmount, and payeeNo/payeeName from the
                        // supplier company code and name.
                        purchaseDetailMap.put("materialCode",item.getMaterialCode());
                        purchaseDetailMap.put("materialName",item.getMaterialDesc());
                        purchaseDetailMap.put("materialUnit",item.getUnit());
                        purchaseDetailMap.put("quantity",item.getDemandAmount());
                        purchaseDetailMap.put("price",item.getUnitPrice());
                        purchaseDetailMap.put("freight",item.getFreight());
                        purchaseDetailMap.put("amount",item.getAmountWithTax());
                        purchaseDetailMap.put("payeeNo",item.getSupCompanyCode());
                        purchaseDetailMap.put("payeeName",item.getSupCompanyName());
                        return purchaseDetailMap;
                    }).collect(Collectors.toList());

                    result.put("purchaseDetailMapList",purchaseDetailMapList);
                });

        if (MapUtils.isEmpty(result)){
            throw new CommonException("expensesBepVoucher="+bepApplyNo+"的采购申请没有对应的行项目");
        }
        return result;
    }
}
