/*
 * Replaces a factory's stored JIT demand-merge windows with the union of the submitted windows and
 * those already stored. execute validates the request and has initOrder read the factory's current
 * rows and turn them into extra items. JitPlanUtils.setMergeFinalTime then builds the rows to
 * save, every row for the factory is deleted, and the new rows are inserted.
 */
package com.selbelor.base.plan.command.jit.merge;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeExample;
import com.selbelor.base.plan.entity.JITDemandMergeTime;
import com.selbelor.base.plan.utils.JitPlanUtils;

import java.util.List;

public class CreateJITDemandMergeCommand extends AbstractCommand<JITDemandMerge>{

    private JITDemandMerge merge;

    public CreateJITDemandMergeCommand(JITDemandMerge merge) {
        this.merge = merge;
    }

    @Override
    public JITDemandMerge execute(ICommandInvoker context) {
        valid(merge);
        // initOrder must run before the delete because it reads the very rows that the next steps
        // remove; the other way round, the stored windows would be lost.
        List<JITDemandMerge> lists = initOrder(merge);
        JITDemandMergeExample example = new JITDemandMergeExample();
        example.createCriteria().andFactoryCodeEqualTo(merge.getFactoryCode());
        ContextUtils.getJitDemandMergeService().deleteObjByExample(example);
        ContextUtils.getJitDemandMergeService().addAll(lists);
        // The saved rows are not returned; callers always get null.
        return null;
    }

    private List<JITDemandMerge> initOrder(JITDemandMerge merge) {
        List<JITDemandMergeTime> lists = merge.getItems();
        // the factory's existing windows are merged together with the new ones
        JITDemandMergeExample example = new JITDemandMergeExample();
        example.createCriteria().andFactoryCodeEqualTo(merge.getFactoryCode());
        List<JITDemandMerge> mergeList = ContextUtils.getJitDemandMergeService().queryAllObjByExample(example);
        for (JITDemandMerge m : mergeList){
            JITDemandMergeTime time = new JITDemandMergeTime();
            time.setStartTime(m.getStartTime());
            time.setEndTime(m.getEndTime());
            // Stored windows are appended to the list returned by merge.getItems(), so that one
            // list then holds both the submitted and the stored windows.
            lists.add(time);
        }
        List<JITDemandMerge> mergeLists = JitPlanUtils.setMergeFinalTime(merge,lists);
        return mergeLists;
    }

    private void valid(JITDemandMerge merge) {
        Assert.isNotEmpty(merge.getItems(),"交货窗口不能为空");
        Assert.isNotBlank(merge.getFactoryCode(),"工厂编号不能为空");
    }
}
