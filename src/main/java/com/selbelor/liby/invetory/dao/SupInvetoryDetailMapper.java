/*
 * Mapper interface with one query returning the SupInvetoryDetail rows that match a
 * SupInvetoryDetailExample.
 */
package com.selbelor.liby.invetory.dao;

import com.selbelor.liby.invetory.entity.SupInvetoryDetail;
import com.selbelor.liby.invetory.entity.SupInvetoryDetailExample;

import java.util.List;

public interface SupInvetoryDetailMapper {

	List<SupInvetoryDetail> selectByExample(SupInvetoryDetailExample example);
}
