/*
 * Creates a single JIT delivery plan. It checks the required fields and the JIT item for the
 * plan's material and factory, then sets default status flags, timestamps, the current purchasing
 * user and the material groups. It saves the plan and invokes CreateJitPlanItemCommand with the
 * same plan object, so the item step sees every field set here.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.plan.command.jit.planItem.CreateJitPlanItemCommand;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.utils.JitPlanUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CreateJitPlanCommand extends AbstractCommand {

    private DeliveryPlan deliveryPlan;

    public CreateJitPlanCommand(DeliveryPlan deliveryPlan) {
        this.deliveryPlan = deliveryPlan;
    }

    /**
     * The plan is saved before the item command runs, so any failure in validation or init means
     * nothing is stored.
     */
    @Override
    public Object execute(ICommandInvoker context) {
        //校验基础数据
        vaild(deliveryPlan);
        // 初始化信息
        initPlan(deliveryPlan);
        //添加计划主数据
        ContextUtils.getDeliveryPlanService().addObj(deliveryPlan);
        //添加计划明细
        CreateJitPlanItemCommand createJitPlanItemCommand = new CreateJitPlanItemCommand(deliveryPlan);
        context.invoke(createJitPlanItemCommand);
        return null;
    }

    /**
     * The blank and null checks come first, so both codes are present when the JIT item check
     * receives them.
     */
    private void vaild(DeliveryPlan deliveryPlan) {
        Assert.isNotBlank(deliveryPlan.getMaterialCode(),"物料编码为空");
        Assert.isNotBlank(deliveryPlan.getFactoryCode(),"工厂编码为空");
        Assert.isNotNull(deliveryPlan.getConsumeMunber(),"需求数量为空");
        Assert.isNotNull(deliveryPlan.getArryvalTime(),"交货时间为空");
        //JITItem未维护校验
        JitPlanUtils.getMaterialJitItem(deliveryPlan.getMaterialCode(), deliveryPlan.getFactoryCode());
    }

    /**
     * Sets status NO_INT, lock flag F, enabled YES_INT and used status N. Creation and last update
     * time come from two separate Date calls.
     */
    private void initPlan(DeliveryPlan deliveryPlan) {
        deliveryPlan.setStatus(Constant.NO_INT);
        deliveryPlan.setIsLock("F");
        deliveryPlan.setIsEnable(Constant.YES_INT);
        deliveryPlan.setCreateTime(new Date());
        deliveryPlan.setUsedStatus("N");
        deliveryPlan.setLastUpdateTime(new Date());
        deliveryPlan.setPurUserId(getPurUser().getId());
        deliveryPlan.setPurUserName(getPurUser().getNickName());
        MaterialExample example = new MaterialExample();
        example.createCriteria().andMaterialCodeEqualTo(deliveryPlan.getMaterialCode());
        List<Material> materials = ContextUtils.getMaterialService().queryAllObjByExample(example);
        // Unlike the batch import, a missing material record is accepted here; the material groups
        // are simply left unset.
        if(CollectionUtils.isNotEmpty(materials)){
            deliveryPlan.setMaterialGroup(materials.get(0).getMaterialGroup());
            deliveryPlan.setExternalMaterialGroup(materials.get(0).getExternalMaterialGroup());
        }
    }


}
