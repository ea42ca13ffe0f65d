package com.selbelor.base.bill.service;

import com.selbelor.base.bill.controller.vo.CreateExternalBillVO;
import com.selbelor.base.bill.entity.ExternalBillHead;
import com.selbelor.base.bill.entity.ExternalBillHeadExample;
import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.core.service.BaseService;

import java.util.List;
import java.util.Map;

public interface ExternalBillHeadService
        extends BaseService<ExternalBillHead, ExternalBillHeadExample, String> {


    /**
     * Saves the head together with the items carried in vo and returns the stored head.
     */
    ExternalBillHead createExternalBill(ExternalBillHead head,
            CreateExternalBillVO vo);

    /**
     * Marks every given head as confirmed.
     */
    void confirmExternalBill(List<String> ids);

    Reimbursement getReimbursement(String id);

    void sendReimbursement(Reimbursement reimbursement);

    void deleteExternalBillHeadInfo(List<String> headIds);

    void updateExternalInfo(ExternalBillHead externalBillHead);

    /**
     * For every listed head, which must be a confirmed JingDong head, applies to JingDong for
     * invoices over its items (in batches of 500), records each invoice as created by the given
     * user, and marks the head as invoiced.
     *
     * @param ids      ids of the external bill heads
     * @param userId   id of the user recorded as the invoices' creator
     * @param userName name of that user
     */
    void createJingDongInvoiceInfo(List<String> ids, String userId,
            String userName);

    /**
     * <p>
     * 报销发起
     * </p>
     *
     * @param reimbursement
     */
    Map<String, Object> sendSinoAPI(Reimbursement reimbursement);


}
