/*
 * Service contract for purchase requisition heads, extending BaseService with String keys. It
 * covers budget check, approval, conversion to order, quotation or bidding, close, prepay and
 * adjustment. It also holds completeness checks, status updates, supplier and market price
 * updates, total calculation and follow-up of earlier bidding history.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHeadExample;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;
import com.selbelor.base.purchase.vo.BiddingFollowableHistoryVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Consumer;

public interface PurchaseRequisitionHeadService extends BaseService<PurchaseRequisitionHead, PurchaseRequisitionHeadExample, String> {

    void deleteByIds(List<String> idList);

    /**
     * Each bulk step from here through close takes a list of heads and returns a list of heads.
     */
    List<PurchaseRequisitionHead> budgetCheck(List<PurchaseRequisitionHead> headParamList);

    List<PurchaseRequisitionHead> approve(List<PurchaseRequisitionHead> headParamList);

    List<PurchaseRequisitionHead> toOrder(List<PurchaseRequisitionHead> headParamList);

    /**
     * Of these steps, only toQuotation also takes a supplier code.
     */
    List<PurchaseRequisitionHead> toQuotation(List<PurchaseRequisitionHead> headParamList, String supplierCode);

    List<PurchaseRequisitionHead> toBidding(List<PurchaseRequisitionHead> headParamList);

    List<PurchaseRequisitionHead> close(List<PurchaseRequisitionHead> headParamList);

    /**
     * The quotation listener calls this with a head carrying id, status, supplier, total money and
     * a trimmed item list.
     */
    void updateSupplierInfo(PurchaseRequisitionHead headParam);

    void updateByPrimaryKeySelective(PurchaseRequisitionHead head);

    void updateMarketPriceIfNecessary(PurchaseRequisitionHead head, boolean oldest);

    /**
     * The prepay schedule calls this only after ordering has left every item with a budget frozen
     * flag of 1.
     */
    void prepay(PurchaseRequisitionHead headParam);

    PurchaseRequisitionHead adjustRequisition(PurchaseRequisitionHead head);

    /**
     * 校验单据数据完整性字段
     *
     * @param head
     * @return
     */
    PurchaseRequisitionHead checkOutLine(PurchaseRequisitionHead head);

    /**
     * 校验单据数据完整性字段
     *
     * @param head
     * @param ignoreAttachment
     * @param ignoreDetail
     * @return
     */
    PurchaseRequisitionHead checkOutLine(PurchaseRequisitionHead head, boolean ignoreAttachment, boolean ignoreDetail);

    /**
     * 校验单据数据明细表完整性字段
     *
     * @param purchaseRequisitionHead
     * @return
     */
    PurchaseRequisitionHead checkOutDetailLine(PurchaseRequisitionHead purchaseRequisitionHead);

    /**
     * Overload taking an ignoreAttachment flag, mirroring the three-argument checkOutLine.
     */
    PurchaseRequisitionHead checkOutDetailLine(PurchaseRequisitionHead purchaseRequisitionHead, boolean ignoreAttachment);

    /**
     * 校验单据数据附件完整性字段
     *
     * @param purchaseRequisitionHead
     * @return
     */
    PurchaseRequisitionHead checkOutAttachmentLine(PurchaseRequisitionHead purchaseRequisitionHead);

    PurchaseRequisitionHead checkOutAttachmentLine(PurchaseRequisitionHead purchaseRequisitionHead, boolean ingoreDetail);

    PurchaseRequisitionHead updateApplyStatus(PurchaseRequisitionHead head, PurchaseRequisitionStatusEnum status);

    /**
     * Variant that also takes a Consumer of the head alongside the new status.
     */
    PurchaseRequisitionHead updateApplyStatus(PurchaseRequisitionHead head,
            PurchaseRequisitionStatusEnum status,
            Consumer<PurchaseRequisitionHead> consumer);

    public void updateByPrimaryKey(PurchaseRequisitionHead obj);

    BigDecimal calcTotalMoney(PurchaseRequisitionHead head);

    /**
     * 查询可以询源的历史
     *
     * @param head
     * @return
     */
    List<BiddingFollowableHistoryVO> findFollowableBiddingHistory(PurchaseRequisitionHead head);

    /**
     * 后续询源操作
     *
     * @param head
     * @param history
     */
    void followBiddingHistory(PurchaseRequisitionHead head, BiddingFollowableHistoryVO history);

    /**
     * Lookup by application number, the same value the prepay job logs through getApplyNo.
     */
    PurchaseRequisitionHead findByApplyNo(String applyNo);
}
