/*
 * Service contract for reading supplier inventory detail rows that match a
 * SupInvetoryDetailExample.
 */
package com.selbelor.liby.invetory.service;

import com.selbelor.liby.invetory.entity.SupInvetoryDetail;
import com.selbelor.liby.invetory.entity.SupInvetoryDetailExample;

import java.util.List;

/**
 * 供应商库存明细
 */
public interface SupInvetoryDetailService {

	List<SupInvetoryDetail> queryAllObjByExample(SupInvetoryDetailExample example);
}
