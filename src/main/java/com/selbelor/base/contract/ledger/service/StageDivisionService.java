/*
 * Extends BaseService over stage divisions, StageDivisionExample and String keys, adding
 * contractWarn, a void operation that takes no arguments.
 */
package com.selbelor.base.contract.ledger.service;

import com.selbelor.base.contract.ledger.entity.StageDivision;
import com.selbelor.base.contract.ledger.entity.StageDivisionExample;
import com.selbelor.base.core.service.BaseService;

public interface StageDivisionService extends BaseService<StageDivision, StageDivisionExample, String> {

	/**
	 * 阶段节点预警：计划完成日期已到或将到而未完成的阶段，提醒合同台账的创建人
	 */
	void contractWarn();
}
