/*
 * Pulls JIT material demands from APS through CreateJitPlanByApsCmd, run via the invoker. It then
 * calls updateAps once for each distinct factory and material pair among those demands.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.JITMaterialDemand;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Aps2SrmJitPlanCommand extends AbstractCommand<List<DeliveryPlan>> {

    @Override
    public List<DeliveryPlan> execute(ICommandInvoker context) {
        CreateJitPlanByApsCmd command = new CreateJitPlanByApsCmd();
        List<JITMaterialDemand> planList = context.invoke(command);
        // each factory/material pair is updated only once
        Set<String> set = new HashSet<>();
        planList.stream().forEach(plan -> {
            // The key is the factory code followed directly by the material code, so a pair that
            // repeats is skipped after its first call.
            if(!set.contains(plan.getFactoryCode() + plan.getMaterialCode())){
                set.add(plan.getFactoryCode() + plan.getMaterialCode());
                ContextUtils.getJitMaterialDemandService().updateAps(plan.getFactoryCode(),plan.getMaterialCode());
            }
        });

        // The demands are not returned; callers get null.
        return null;
    }
}
