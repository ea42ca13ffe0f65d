/*
 * Deletes the demand-merge rows of several factories at once, after checking that none of them has
 * a locked delivery plan. The check runs for every code before the single delete, so one locked
 * factory leaves all rows untouched.
 */
package com.selbelor.base.plan.command.jit.merge;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeExample;

import java.util.List;

public class DeleteJITDemandMergeCommand extends AbstractCommand<JITDemandMerge> {

    private List<String> factoryCodes;

    public DeleteJITDemandMergeCommand(List<String> factoryCodes) {
        this.factoryCodes = factoryCodes;
    }

    @Override
    public JITDemandMerge execute(ICommandInvoker context) {
        valid(factoryCodes);
        JITDemandMergeExample example = new JITDemandMergeExample();
        // One IN criterion removes the rows of all given factories in a single call; repeated
        // codes make no difference.
        example.createCriteria().andFactoryCodeIn(factoryCodes);
        ContextUtils.getJitDemandMergeService().deleteObjByExample(example);
        return null;
    }

    private void valid(List<String> factoryCodes){
        Assert.isNotEmpty(factoryCodes,"工厂代码不能为空");
    factoryCodes.stream().forEach(factoryCode -> {
        boolean result = ContextUtils.getDeliveryPlanService().isHasLockPlan(factoryCode);
        if (result) {
            // The first locked factory found aborts the whole command, with its code in the
            // message.
            throw new CommonException("工厂代码：" + factoryCode + "；存在锁定的交货计划,不允许删除");
        }
    });
    }
}
