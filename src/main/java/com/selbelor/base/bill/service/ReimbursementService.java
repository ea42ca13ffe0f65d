/*
 * Extends the generic BaseService CRUD for Reimbursement, keyed by String id, with lookups by head
 * id and by business id, add and update operations, and sending a reimbursement.
 */
package com.selbelor.base.bill.service;

import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.entity.ReimbursementExample;
import com.selbelor.base.core.service.BaseService;

public interface ReimbursementService extends BaseService<Reimbursement,ReimbursementExample, String> {


    Reimbursement getReimbursementInfo(String headId);

    void addReimbursementInfo(Reimbursement reimbursement);

    void updateReimbursementInfo(Reimbursement reimbursement);

    Reimbursement getReimbursementByBusinessId(String id);
    
    void sendReimbursement(Reimbursement reimbursement);
}
