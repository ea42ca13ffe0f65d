/*
 * Creates one JIT plan data source record for a factory and material pair. execute validates
 * first, rejecting blank codes or a pair already stored, then stamps both timestamps, the id and
 * nickname of the user from getPurUser, and the open flag, and saves the record through the data
 * source service. Validation runs before init, so a rejected record is never stamped or saved.
 */
package com.selbelor.base.plan.command.dataSources;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.JitPlanDataSources;
import com.selbelor.base.plan.entity.JitPlanDataSourcesExample;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CreateDataSourcesCmd extends AbstractCommand {

    /**
     * Record supplied by the caller; init changes it in place before it is saved.
     */
    private JitPlanDataSources jitPlanDataSources;

    public CreateDataSourcesCmd(JitPlanDataSources jitPlanDataSources) {
        this.jitPlanDataSources = jitPlanDataSources;
    }

    @Override
    public Object execute(ICommandInvoker context) {
        // 参数校验
        vaild(jitPlanDataSources);
        // 初始化基础信息
        init(jitPlanDataSources);
        try {
            // 保存
            ContextUtils.getJitPlanDataSourcesService().addObj(jitPlanDataSources);
            return null;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }
    }

    /**
     * The two timestamps come from separate new Date() calls, so they can differ by a few
     * milliseconds. The open flag is set to Constant.YES_INT whatever the input held.
     */
    private void init(JitPlanDataSources jitPlanDataSources) {
        jitPlanDataSources.setCreateTime(new Date());
        jitPlanDataSources.setLastUpdateTime(new Date());
        jitPlanDataSources.setCreateUserId(getPurUser().getId());
        jitPlanDataSources.setCreateUserName(getPurUser().getNickName());
        jitPlanDataSources.setIsOpenAsp(Constant.YES_INT);
    }

    /**
     * A blank factory or material code fails through Assert before any query runs. Otherwise any
     * stored row with the same factory and material makes it throw CommonException naming both
     * codes, so a pair already present when queried is not added again.
     */
    private void vaild(JitPlanDataSources jitPlanDataSources) {
        Assert.isNotBlank(jitPlanDataSources.getFactory(), "工厂编码为空");
        Assert.isNotBlank(jitPlanDataSources.getMaterialCode(), "物料编码为空");
        JitPlanDataSourcesExample example = new JitPlanDataSourcesExample();
        example.createCriteria().andFactoryEqualTo(jitPlanDataSources.getFactory())
            .andMaterialCodeEqualTo(jitPlanDataSources.getMaterialCode());
        List<JitPlanDataSources> list = ContextUtils.getJitPlanDataSourcesService().queryAllObjByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("工厂：").append(jitPlanDataSources.getFactory()).append("、")
                .append("物料：").append(jitPlanDataSources.getMaterialCode()).append("；")
                .append("已存在");
            throw new CommonException(buffer.toString());
        }
    }
}
