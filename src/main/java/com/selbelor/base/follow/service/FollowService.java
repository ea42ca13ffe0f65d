/*
 * Extends the generic BaseService for Follow with two example-driven operations: a selective
 * update of matching rows and a row count.
 */
package com.selbelor.base.follow.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.follow.entity.Follow;
import com.selbelor.base.follow.entity.FollowExample;

public interface FollowService extends BaseService<Follow,FollowExample,String>{
	int updateByExampleSelective(Follow record, FollowExample example);

	int countByExample(FollowExample example);

}
