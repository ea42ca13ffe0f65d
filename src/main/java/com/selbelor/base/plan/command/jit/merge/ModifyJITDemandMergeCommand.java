/*
 * Rewrites a factory's demand-merge windows from the submitted items alone. After the same checks
 * as creation, JitPlanUtils.setMergeFinalTime turns the merge and its items into rows, which are
 * handed to modifyObjByList.
 */
package com.selbelor.base.plan.command.jit.merge;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeTime;
import com.selbelor.base.plan.utils.JitPlanUtils;

import java.util.List;

public class ModifyJITDemandMergeCommand extends AbstractCommand<JITDemandMerge>{

    private JITDemandMerge merge;

    public ModifyJITDemandMergeCommand(JITDemandMerge merge) {
        this.merge = merge;
    }

    @Override
    public JITDemandMerge execute(ICommandInvoker context) {
        valid(merge);
        List<JITDemandMerge> lists = initOrder(merge);
        // The factory's stored windows are replaced with these.
        ContextUtils.getJitDemandMergeService().modifyObjByList(lists);
        // Callers get null rather than the modified rows.
        return null;
    }

    private List<JITDemandMerge> initOrder(JITDemandMerge merge) {
        // Unlike creation, stored windows are not read and added here, so only the submitted items
        // reach setMergeFinalTime.
        List<JITDemandMergeTime> lists = merge.getItems();
        List<JITDemandMerge> mergeLists = JitPlanUtils.setMergeFinalTime(merge,lists);
        return mergeLists;
    }

    private void valid(JITDemandMerge merge) {
        Assert.isNotEmpty(merge.getItems(),"交货窗口不能为空");
        Assert.isNotBlank(merge.getFactoryCode(),"工厂编号不能为空");
    }
}
