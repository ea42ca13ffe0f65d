/*
 * Extends the generic service for BillSwitch with example-based delete, selective update and
 * count, plus full update by primary key.
 */
package com.selbelor.base.billswitch.service;

import com.selbelor.base.billswitch.entity.BillSwitch;
import com.selbelor.base.billswitch.entity.BillSwitchExample;
import com.selbelor.base.core.service.BaseService;

public interface BillSwitchService extends BaseService<BillSwitch, BillSwitchExample, String>{

	@Override
	void deleteByExample(BillSwitchExample billSwitchExample);
	
	int updateByExampleSelective(BillSwitch record, BillSwitchExample example);

	void updateByPrimaryKey(BillSwitch record);
	
	int countByExample(BillSwitchExample example);
}
