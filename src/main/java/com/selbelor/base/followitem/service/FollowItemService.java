/*
 * Service contract for follow item rows: the shared BaseService operations keyed by a String id,
 * plus a batch insert.
 */
package com.selbelor.base.followitem.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.followitem.entity.FollowItem;
import com.selbelor.base.followitem.entity.FollowItemExample;

import java.util.List;

/**
 * @description 订单生产计划跟踪表行Service
 */
public interface FollowItemService extends BaseService<FollowItem, FollowItemExample,String> {
    
    int insertBatch(List<FollowItem> list);
}
