/*
 * Bulk-imports JIT plan data source records. execute drops duplicates with distinct(), then for
 * each record checks that both codes are non-blank, that the pair is not already stored and is not
 * repeated earlier in the list, looks up the factory organization and the material to copy their
 * descriptions, and stamps audit fields. The whole list is then saved with one addAll call. Any
 * failing record throws before addAll, so a rejected import saves nothing through this command.
 */
package com.selbelor.base.plan.command.dataSources;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.plan.entity.JitPlanDataSources;
import com.selbelor.base.plan.entity.JitPlanDataSourcesExample;
import com.selbelor.liby.organization.entity.Organization;
import com.selbelor.liby.organization.entity.OrganizationExample;
import com.selbelor.liby.organization.utils.OrganizationTypeEnum;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class ImportDataSourcesCmd extends AbstractCommand {

    /**
     * Reassigned in execute to the de-duplicated list; init fills the name and audit fields on
     * these same objects.
     */
    private List<JitPlanDataSources> jitPlanDataSourcesList;

    public ImportDataSourcesCmd(List<JitPlanDataSources> jitPlanDataSourcesList) {
        this.jitPlanDataSourcesList = jitPlanDataSourcesList;
    }

    @Override
    public Object execute(ICommandInvoker context) {
        // 去除重复数据
        jitPlanDataSourcesList = jitPlanDataSourcesList.stream()
            .distinct().collect(Collectors.toList());

        // Keys are two-element lists of factory and material code, and List equality compares
        // elements, so two separate lists [F1, M1] count as the same key.
        Set<List<String>> keys = new HashSet<>();
        jitPlanDataSourcesList.stream()
            .forEach(jitPlanDataSources -> {
                // 参数校验
                vaild(jitPlanDataSources);
                // add returns false when the pair already appeared earlier in this list, for
                // example a second F1/M1 row, and that aborts the whole import.
                if (!keys.add(Arrays.asList(jitPlanDataSources.getFactory(), jitPlanDataSources.getMaterialCode()))) {
                    throw new CommonException("工厂：" + jitPlanDataSources.getFactory() + "、物料："
                        + jitPlanDataSources.getMaterialCode() + "；导入数据中重复");
                }
                // 初始化基础信息
                init(jitPlanDataSources);
            });
        // Pairs are checked both against each other inside the list and against stored rows.
        try {
            // 保存
            ContextUtils.getJitPlanDataSourcesService().addAll(jitPlanDataSourcesList);
            return null;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }
    }

    /**
     * The factory and material lookups run first and throw on unknown codes before any audit field
     * is set.
     */
    private void init(JitPlanDataSources jitPlanDataSources) {
        // 校验工厂编码
        vaildAndInitFactory(jitPlanDataSources);
        // 校验物料编码
        vaildAndInitMasterial(jitPlanDataSources);
        jitPlanDataSources.setCreateTime(new Date());
        jitPlanDataSources.setLastUpdateTime(new Date());
        jitPlanDataSources.setCreateUserId(getPurUser().getId());
        jitPlanDataSources.setCreateUserName(getPurUser().getNickName());
        jitPlanDataSources.setIsOpenAsp(Constant.YES_INT);
    }

    /**
     * 校验工厂
     */
    private void vaildAndInitFactory(JitPlanDataSources jitPlanDataSources) {
        // Only organizations of factory type with this code match. An empty result fails
        // Assert.isNotEmpty; otherwise the first match's description becomes the factory name.
        OrganizationExample example = new OrganizationExample();
        example.createCriteria().andCodeEqualTo(jitPlanDataSources.getFactory())
            .andOrganizationTypeEqualTo(OrganizationTypeEnum.FACTORY.getValue());
        List<Organization> list = ContextUtils.getOrganizationService().queryAllObjByExample(example);
        Assert.isNotEmpty(list, "工厂编码：" + jitPlanDataSources.getFactory() + "不存在");
        jitPlanDataSources.setFactoryName(list.get(0).getDescription());
    }

    /**
     * 校验物料
     */
    private void vaildAndInitMasterial(JitPlanDataSources jitPlanDataSources) {
        // The material is fetched by code. A null result fails Assert.isNotNull; otherwise its
        // description is copied into materialName.
        Material material = ContextUtils.getMaterialService().queryObjByCode(jitPlanDataSources.getMaterialCode());
        Assert.isNotNull(material, "物料编码：" + jitPlanDataSources.getMaterialCode() + "不存在");
        jitPlanDataSources.setMaterialName(material.getDescription());
    }

    /**
     * Runs before the in-list key check, so a pair that is already stored reports 已存在 rather than
     * 导入数据中重复.
     */
    private void vaild(JitPlanDataSources jitPlanDataSources) {
        Assert.isNotBlank(jitPlanDataSources.getFactory(), "工厂编码为空");
        Assert.isNotBlank(jitPlanDataSources.getMaterialCode(), "物料编码为空");
        JitPlanDataSourcesExample example = new JitPlanDataSourcesExample();
        example.createCriteria().andFactoryEqualTo(jitPlanDataSources.getFactory()).andMaterialCodeEqualTo(jitPlanDataSources.getMaterialCode());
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
