/*
 * Loads a factory's demand-merge setting as one object. All stored rows for the factory code are
 * queried, each row's start and end time are copied into a JITDemandMergeTime, and that list is
 * attached as items to the first row, which is returned.
 */
package com.selbelor.base.plan.command.jit.merge;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeExample;
import com.selbelor.base.plan.entity.JITDemandMergeTime;

import java.util.List;
import java.util.stream.Collectors;

public class GetJITDemandMergeCommand extends AbstractCommand<JITDemandMerge> {

    private String factoryCode;

    public GetJITDemandMergeCommand(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    @Override
    public JITDemandMerge execute(ICommandInvoker context) {
        Assert.isNotBlank(factoryCode,"工厂代码不能为空");
        JITDemandMergeExample example = new JITDemandMergeExample();
        example.createCriteria().andFactoryCodeEqualTo(factoryCode);
        List<JITDemandMerge> lists = ContextUtils.getJitDemandMergeService().queryAllObjByExample(example);
        // Items are built before the empty check; with no rows the mapping just yields an empty
        // list that is never used.
        List<JITDemandMergeTime> items = lists.stream().map(merge->{
            JITDemandMergeTime time = new JITDemandMergeTime();
            time.setStartTime(merge.getStartTime());
            time.setEndTime(merge.getEndTime());
            return time;
        }).collect(Collectors.toList());
        // The first stored row is returned as the factory's header, and every row's window becomes
        // one of its items. With no rows for the factory, null is returned.
        if (lists.isEmpty()) {
            return null;
        }
        // The first row's other fields stand for the whole factory, so any field that differs
        // between rows is seen only as it is in that row.
        lists.get(0).setItems(items);
        return lists.get(0);
    }
}
