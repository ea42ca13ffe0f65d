/*
 * Batch job that retries prepayment for purchase requisitions whose status is prepay failed.
 * prepay loads those heads and, for each one, validates its detail lines and asks the budget
 * service to reserve budget. It then calls the head service's prepay only when every item reports
 * a budget frozen flag of 1.
 */
package com.selbelor.base.purchase.schedule;

import com.selbelor.base.company.utils.Objects;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHeadExample;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;
import com.selbelor.base.purchase.service.OrderBudgetHandleService;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PurchaseRequisitionPrepayScheduleImpl {

    private static final Logger logger = LoggerFactory.getLogger(PurchaseRequisitionPrepayScheduleImpl.class);
    private static final String PREFIX = "执行采购申请预付操作---";

    @Resource
    private PurchaseRequisitionHeadService purchaseRequisitionHeadService;

    @Resource
    private OrderBudgetHandleService orderBudgetHandleService;

    public void prepay() {
        logger.info("{}开始", PREFIX);
        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.or().andApplyStatusCodeEqualTo(PurchaseRequisitionStatusEnum.PREPAY_FAILED.code());
        List<PurchaseRequisitionHead> prList = purchaseRequisitionHeadService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(prList)) {
            logger.info("{}没有要处理的数据", PREFIX);
            return;
        }
        // Each head has its own try block, so a failure on one is logged and the loop moves on to
        // the next.
        prList.stream().forEach(pr -> {
            try {
                logger.info("{}处理{}---开始", PREFIX, pr.getApplyNo());

                // 1.预占
                purchaseRequisitionHeadService.checkOutDetailLine(pr);
                // The single head is wrapped in a list so that the list overload of ordering can
                // be used.
                List<PurchaseRequisitionHead> tmpPrList = new ArrayList<>(1);
                tmpPrList.add(pr);
                orderBudgetHandleService.ordering(tmpPrList);

                // 2.判断是否全部预占成功
                long count = pr.getPurchaseRequisitionItemList().stream()
                        .filter(item -> !Objects.equals(1, item.getBepBudgetFrozen())).count();
                // 3.预占成功进入预付阶段
                if (count == 0) {
                    // Reached only when no item has a frozen flag other than 1; an empty item list
                    // also gives a count of 0 and reaches here.
                    purchaseRequisitionHeadService.prepay(pr);
                }
                logger.info("{}处理{}---结束", PREFIX, pr.getApplyNo());
            } catch (Exception e) {
                // The exception is passed as the last argument and logged at info level.
                logger.info("{}处理{}---结束 => {}", PREFIX, pr.getApplyNo(), e);
            }
        });
        logger.info("{}结束", PREFIX);
    }
}
