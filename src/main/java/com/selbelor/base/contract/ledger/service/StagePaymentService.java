/*
 * Service contract for stage payment records: the generic BaseService operations keyed by a String
 * id, plus one payment warning run.
 */
package com.selbelor.base.contract.ledger.service;

import com.selbelor.base.contract.ledger.entity.StagePayment;
import com.selbelor.base.contract.ledger.entity.StagePaymentExample;
import com.selbelor.base.core.service.BaseService;

public interface StagePaymentService extends BaseService<StagePayment, StagePaymentExample, String> {

	/**
	 * 阶段付款预警：计划付款日期已到或将到而未付款的阶段，提醒合同台账的创建人
	 */
	void contractStagePaymentWarn();
}
