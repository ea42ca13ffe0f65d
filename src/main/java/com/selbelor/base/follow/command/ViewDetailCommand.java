/*
 * Loads one follow by id together with its items and each item's time plans. The items are found
 * by follow id, the plans by the ids of those items, and the plans are then attached to their
 * items in sortNo order. A missing header, or a header with no items, is reported as an error
 * rather than returned empty.
 */
package com.selbelor.base.follow.command;

import com.selbelor.base.common.AbstractFollowCommand;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.follow.entity.Follow;
import com.selbelor.base.followitem.entity.FollowItem;
import com.selbelor.base.followitem.entity.FollowItemExample;
import com.selbelor.base.followplan.entity.FollowPlan;
import com.selbelor.base.followplan.entity.FollowPlanExample;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class ViewDetailCommand extends AbstractFollowCommand<Follow> {

    private String id;

    public ViewDetailCommand(String id){
        // Rejects a blank id at construction, so execute always queries with a non-blank key.
        Assert.isNotBlank(id, "ID不能为空");
        this.id = id;
    }

    @Override
    public Follow execute(FollowInvorker followInvorker) {
        this.followInvorker = followInvorker;
        Follow follow = followInvorker.getFollowService().queryObjById(id);
        if(follow == null){
            throw new CommonException("根据主键无法查询订单头数据");
        }

        List<FollowItem> followItems = queryFollowItems(follow.getId());
        // A follow with no items is treated as not found. Together with the create and update
        // checks, this means a saved follow is expected to have at least one item.
        if(CollectionUtils.isEmpty(followItems)){
            throw new CommonException("根据主键无法查询订单行数据");
        }
        follow.setFollowItemList(followItems);

        List<String> followItemIds = followItems.stream().map(FollowItem::getId).collect(Collectors.toList());
        // Plans are fetched in one query for all item ids, rather than one query per item.
        List<FollowPlan> followPlans = queryFollowPlans(followItemIds);

        fillFollowItemData(followItems,followPlans);
        return follow;
    }

    /**
     * Plans are grouped by followItemId in a multimap. Each item then gets a new list of its own
     * plans sorted by sortNo, so stored plans 3, 1, 2 come back as 1, 2, 3. An item with no plans
     * gets an empty list, and a null sortNo makes the sort throw.
     */
    private void fillFollowItemData(List<FollowItem> followItems, List<FollowPlan> followPlans) {
        Multimap<String, FollowPlan> multimap = ArrayListMultimap.create();
        followPlans.forEach(followPlan -> multimap.put(followPlan.getFollowItemId(),followPlan));
        followItems.forEach(followItem -> followItem.setFollowPlanList(new ArrayList<>(multimap.get(followItem.getId())).stream().sorted(Comparator.comparing(FollowPlan::getSortNo)).collect(Collectors.toList())));
    }

    private List<FollowPlan> queryFollowPlans(List<String> followItemIds) {
        FollowPlanExample example = new FollowPlanExample();
        example.createCriteria().andFollowItemIdIn(followItemIds);
        return followInvorker.getFollowPlanService().queryAllObjByExample(example);
    }

    private List<FollowItem> queryFollowItems(String followId) {
        FollowItemExample example = new FollowItemExample();
        example.createCriteria().andFollowIdEqualTo(followId);
        return followInvorker.getFollowItemService().queryAllObjByExample(example);
    }
}
