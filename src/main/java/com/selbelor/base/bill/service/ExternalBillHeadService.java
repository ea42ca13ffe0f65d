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

    Reimbursement getReimbursement(String code);

    void sendReimbursement(Reimbursement reimbursement);

    void deleteExternalBillHeadInfo(List<String> headIds);

    void updateExternalInfo(ExternalBillHead externalBillHead);

    /**
     * Attaches one invoice code and number to every listed head.
     */
    void createJingDongInvoiceInfo(List<String> headIds, String invoiceCode,
            String invoiceNo);

    /**
     * <p>
     * 报销发起
     * </p>
     *
     * @param reimbursement
     */
    Map<String, Object> sendSinoAPI(Reimbursement reimbursement);


}
