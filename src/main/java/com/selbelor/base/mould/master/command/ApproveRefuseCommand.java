/*
 * Marks one mould record as rejected: it checks that the id is not blank, loads the record through
 * the invoker's mould service, sets its approval status to the reject code and writes it back with
 * modifyObj.
 */
package com.selbelor.base.mould.master.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.enumclass.MouldAuditStatus;

/**
 * 实现审批拒绝的业务
 */
public class ApproveRefuseCommand extends AbstractMouldCommand<String> {
    /**
     * 单据id
     */
    private String id;

    public ApproveRefuseCommand(String id) {
        this.id = id;
    }

    @Override
    public String execute(MouldInvorker invoker) {
        //合法性校验
        verificatData(id);
        Mould mould = invoker.getMouldService().queryObjById(id);
        //将状态改成：审核未通过
        mould.setApproveStatus(MouldAuditStatus.AUDIT_REJECT.getCode());
        invoker.getMouldService().modifyObj(mould);
        // No result value is produced; the caller learns only success or an exception from the id
        // check or the service calls.
        return null;
    }

    /**
     * 合法性验证
     * @param id
     */
    private void verificatData(String id){
        Assert.isNotBlank(id, "业务ID不能为空，操作失败！");

    }
}
