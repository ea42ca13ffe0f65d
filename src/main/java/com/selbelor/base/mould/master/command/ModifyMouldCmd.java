/*
 * Updates an existing mould and replaces all of its material lines. After the same non-empty and
 * field checks as creation, plus a required id, it stamps the update time and saves the mould. It
 * then deletes every material under that id and re-adds the submitted lines, linked to it. Lines
 * missing from the request are therefore removed, and every re-added line gets a new create time.
 */
package com.selbelor.base.mould.master.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.vo.MouldVO;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 修改模具数据
 */
public class ModifyMouldCmd extends AbstractMouldCommand<String> {

    private MouldVO mouldVo;

    public ModifyMouldCmd(MouldVO mouldVo) {
        this.mouldVo = mouldVo;
    }

    @Override
    public String execute(MouldInvorker moudlInvorker) {
        Assert.isNotNull(mouldVo, "传递的模具数据为空,无法修改模具信息!");
        if (CollectionUtils.isEmpty(mouldVo.getMouldMaterialList())) {
            throw new CommonException("传递的模具物料数据为空,无法修改模具物料信息!");
        }

        //校验
        verificatData(mouldVo);
        //设置更新时间
        mouldVo.setUpdateTime(new Date());
        // The VO is passed to modifyObj with whatever fields the caller sent, plus the new update
        // time.
        moudlInvorker.getMouldService().modifyObj(mouldVo);
        //删除模具下所有的物料明细
        moudlInvorker.getMouldMaterialService().deleteByMouldId(mouldVo.getId());
        List<MouldMaterial> mouldMaterialList = mouldVo.getMouldMaterialList();
        // Each submitted line is tied to this mould's id and the current project before insert, so
        // a line sent with another mouldId or none is attached here.
        completeMouldData(mouldVo);
        for (MouldMaterial mouldMaterial : mouldMaterialList) {
            moudlInvorker.getMouldMaterialService().addObj(mouldMaterial);
        }
        return null;
    }

    /**
     * 完成模具数据
     *
     * @param mouldVo 模具信息
     */
    private void completeMouldData(MouldVO mouldVo) {
        List<MouldMaterial> mouldMaterialList = mouldVo.getMouldMaterialList();
        for (MouldMaterial mouldMaterial : mouldMaterialList) {
            mouldMaterial.setMouldId(mouldVo.getId());
            mouldMaterial.setProjectId(ProjectUtils.getProjectId());
            mouldMaterial.setCreateTime(new Date());
        }

    }

    /**
     * 合法性校验
     *
     * @param mouldVo
     */
    private void verificatData(MouldVO mouldVo) {
        // Unlike creation, the id is required, because it selects both the record to update and
        // the material lines to delete.
        Assert.isNotBlank(mouldVo.getId(), "模具id不能为空!");
        Assert.isNotBlank(mouldVo.getMouldDesc(), "模具描述不能为空!");
        List<MouldMaterial> mouldMaterialList = mouldVo.getMouldMaterialList();
        for (MouldMaterial mouldMaterial : mouldMaterialList) {
            Assert.isNotBlank(mouldMaterial.getMaterialCode(), "模具物料明细中的物料编码不能为空!");
            Assert.isNotBlank(mouldMaterial.getMaterialDesc(), "模具物料明细中的物料描述不能为空!");
            Assert.isNotNull(mouldMaterial.getIsCalculated(), "模具物料明细中的是否核算不能为空!");
        }
    }

}
