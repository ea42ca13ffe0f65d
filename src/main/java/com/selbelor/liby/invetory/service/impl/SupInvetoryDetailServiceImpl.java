/*
 * Spring service that answers the query by passing the example unchanged to the injected
 * SupInvetoryDetailMapper and returning the mapper's list as it is.
 */
package com.selbelor.liby.invetory.service.impl;

import com.selbelor.liby.invetory.dao.SupInvetoryDetailMapper;
import com.selbelor.liby.invetory.entity.SupInvetoryDetail;
import com.selbelor.liby.invetory.entity.SupInvetoryDetailExample;
import com.selbelor.liby.invetory.service.SupInvetoryDetailService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SupInvetoryDetailServiceImpl implements SupInvetoryDetailService {

	@Resource
	private SupInvetoryDetailMapper supInvetoryDetailMapper;

	@Override
	public List<SupInvetoryDetail> queryAllObjByExample(SupInvetoryDetailExample example) {
		return supInvetoryDetailMapper.selectByExample(example);
	}
}
