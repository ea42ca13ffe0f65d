/*
 * Creates a new mould together with its material lines. It requires a non-null VO with at least
 * one material, then checks the description and each material's code, description and calculated
 * flag. Next it fills in generated and default values and saves the mould, then each material,
 * through the invoker's services. The fill step must run before the saves, because it assigns the
 * generated id that every material line stores as its mouldId.
 */
package com.selbelor.base.mould.master.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.enumclass.MouldAuditStatus;
import com.selbelor.base.mould.master.vo.MouldVO;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 实现模具保存的业务逻辑
 */
public class CreateMouldCmd extends AbstractMouldCommand<String> {

    /**
     * 模具临时编码的编码规则
     */
    private static final String MOULD_TEMP_CODE="MOULD_TEMP_CODE";
    /**
     * The input given at construction; execute changes this object in place, filling its id,
     * company, user, code and status fields before saving it.
     */
    private MouldVO mouldVo;

    public CreateMouldCmd(MouldVO mouldVo) {
        this.mouldVo = mouldVo;
    }

    @Override
    public String execute(MouldInvorker mouldInvorker) {
        Assert.isNotNull(mouldVo,"传递的模具数据为空,无法保存模具!");
        // This is checked before verificatData, which loops over the material list and could not
        // handle a null list.
        if (CollectionUtils.isEmpty(mouldVo.getMouldMaterialList())) {
            throw new CommonException("传递的模具物料数据为空,无法保存模具!");
        }

        //校验
        verificatData(mouldVo);
        //完善数据
        completeMouldData(mouldVo);
        //保存mould
        mouldInvorker.getMouldService().addObj(mouldVo);
        //保存模具物料
        List<MouldMaterial> mouldMaterialList = mouldVo.getMouldMaterialList();
        for (MouldMaterial mouldMaterial : mouldMaterialList) {
            mouldInvorker.getMouldMaterialService().addObj(mouldMaterial);
        }
        return null;
    }

    /**
     * 完成模具数据
     * @param mouldVo 模具信息
     */
    private void completeMouldData(MouldVO mouldVo) {
        // A fresh id for each call, shared by the mould and by every material line below.
        String id=UUIDGenerator.generateUUID();
        mouldVo.setId(id);
        mouldVo.setProjectId(ProjectUtils.getProjectId());
        Company purCompany=getPurCompany();
        mouldVo.setPurCompanyId(purCompany.getId());
        mouldVo.setPurCompanySrmCode(purCompany.getCompanyCode());
        mouldVo.setPurCompanyName(purCompany.getCompanyName());
        mouldVo.setPurCompanyFullName(purCompany.getCompanyFullName());

        mouldVo.setPurUserName(getPurUser().getNickName());
        mouldVo.setPurUserId(getPurUser().getId());
        //模具临时编码
        String tempMouldCode = mouldInvorker.getGenerateCodeService().getNextCode(MOULD_TEMP_CODE);
        mouldVo.setMouldTemporaryCode(tempMouldCode);
        // New moulds start active, enabled, unaudited and unsent; SendCommand later sets the send
        // status to YES_INT.
        mouldVo.setMouldStatus(Constant.YES_INT);
        mouldVo.setIsEnable(Constant.YES_INT);
        mouldVo.setCreateTime(new Date());
        mouldVo.setApproveStatus(MouldAuditStatus.UNAUDITED.getCode());
        mouldVo.setSendStatus(Constant.NO_INT);

        List<MouldMaterial> mouldMaterialList = mouldVo.getMouldMaterialList();
        // Each line is linked to the new mould id and project; create times are taken per line, so
        // they may differ slightly.
        for (MouldMaterial mouldMaterial : mouldMaterialList) {
            mouldMaterial.setMouldId(id);
            mouldMaterial.setProjectId(ProjectUtils.getProjectId());
            mouldMaterial.setCreateTime(new Date());
        }

    }

    /**
     * 合法性校验
     * @param mouldVo
     */
    private void verificatData(MouldVO mouldVo) {
        // The lines are not yet linked to the mould here, so only user-entered fields are checked,
        // not mouldId or projectId.
        Assert.isNotBlank(mouldVo.getMouldDesc(), "模具描述不能为空!");
        List<MouldMaterial> mouldMaterialList = mouldVo.getMouldMaterialList();
        for (MouldMaterial mouldMaterial : mouldMaterialList) {
            Assert.isNotBlank(mouldMaterial.getMaterialCode(), "模具物料明细中的物料编码不能为空!");
            Assert.isNotBlank(mouldMaterial.getMaterialDesc(), "模具物料明细中的物料描述不能为空!");
            Assert.isNotNull(mouldMaterial.getIsCalculated(), "模具物料明细中的是否核算不能为空!");
        }
    }


}
