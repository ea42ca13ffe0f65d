/*
 * Submits one or more moulds for approval. It first checks that the list is not empty and that
 * every id is present. Then, for each mould in order, it starts a workflow process under the
 * "mould" key with the temporary code, id and a detail-page path, registers
 * MouldApprovePassListener as the listener class, and sets that mould's approval status to
 * auditing. Moulds are handled one at a time, so a failure part-way has already submitted the
 * earlier moulds in the loop.
 */
package com.selbelor.base.mould.master.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.enumclass.MouldAuditStatus;
import com.selbelor.base.mould.master.event.MouldApprovePassListener;
import com.selbelor.base.mould.master.vo.MouldVO;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;

import java.util.List;

import org.activiti.engine.runtime.ProcessInstance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模具审批提交审核
 */
public class ApproveSubmitCommand extends AbstractMouldCommand<String> {
    private final static Logger logger = LoggerFactory.getLogger(ApproveSubmitCommand.class);

    /**
     * 业务ID列表信息
     */
    private List<MouldVO> mouldVOList;

    public ApproveSubmitCommand(List<MouldVO> mouldVO) {
        this.mouldVOList = mouldVO;
    }

    @Override
    public String execute(MouldInvorker invoker) {
        //合法性校验
        vaild(mouldVOList);

        logger.info("提交询价单审核，开启审批流");
        for (MouldVO mouldVO : mouldVOList) {
            // A relative detail link; for example, id "a1" gives findDetailById?id=a1.
            String displayPage=String.format("findDetailById?id=%s",mouldVO.getId());
            ProcessStartVO vo=ProcessStartVO.newInstance("mould", mouldVO.getMouldTemporaryCode(),
                    mouldVO.getId(),displayPage);
            vo.setListenerClass(MouldApprovePassListener.class);
            ProcessInstance startProcess = invoker.getWorkFlowService().startProcess(vo);
            // A null process instance stops the whole loop with an exception before this mould's
            // status changes; moulds handled earlier in the loop are already marked.
            if(startProcess==null){
                throw new CommonException("启动审批流程失败");
            }
            logger.info("将模具ID={},状态改成“审批中”状态", mouldVO.getId());
            // A new VO carrying only the id and the auditing status is passed to modifyObj,
            // instead of the incoming VO.
            MouldVO mould    = new MouldVO();
            mould.setId(mouldVO.getId());
            mould.setApproveStatus(MouldAuditStatus.AUDITING.getCode());
            invoker.getMouldService().modifyObj(mould);
        }
        return null;
    }

    /**
     * 合法性校验
     */
    private void vaild(List<MouldVO> mouldVOList) {
        // Each id must be non-blank before any process is started, so a bad entry anywhere in the
        // list stops the batch before the loop runs.
        Assert.isNotEmpty(mouldVOList, "ID不能为空，操作失败！");
        for (MouldVO mouldVO : mouldVOList) {
            Assert.isNotBlank(mouldVO.getId(), "ID不能为空，操作失败！");
        }
    }
}
