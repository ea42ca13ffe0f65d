/*
 * Marks a batch of moulds as sent. It checks that the list and each id are present, loads the
 * moulds by those ids, and rejects the whole batch if any of them is already sent. Otherwise a
 * single example-based update sets the send status to YES_INT on every matching row. The check and
 * the update each build their own IN filter over the same id list.
 */
package com.selbelor.base.mould.master.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.vo.MouldVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 发送
 */
public class SendCommand extends AbstractMouldCommand<String> {
    private final static Logger logger = LoggerFactory.getLogger(SendCommand.class);

    private List<MouldVO> mouldVOList;

    public SendCommand(List<MouldVO> mouldVOList) {
        this.mouldVOList = mouldVOList;
    }
    @Override
    @Transactional
    public String execute(MouldInvorker mouldInvorker) {
        valid(mouldVOList);

        // Duplicate ids in the input do no harm, because the IN filter matches each row only once.
        List<String> ids = mouldVOList.stream().map(MouldVO::getId).collect(Collectors.toList());
        MouldExample mouldExample = new MouldExample();
        mouldExample.createCriteria().andIdIn(ids);
        // Only sendStatus is set on this template, so the selective update writes that one column
        // and leaves the others as they are.
        Mould mould = new Mould();
        mould.setSendStatus(Constant.YES_INT);
        mouldInvorker.getMouldService().updateByExampleSelective(mould, mouldExample);

        return null;
    }

    /**
     * 合法性校验
     * @param mouldVOList
     */
    private void valid(List<MouldVO> mouldVOList) {
        Assert.isNotEmpty(mouldVOList, "ID不能为空，操作失败！");
        for (MouldVO mouldVO : mouldVOList) {
            Assert.isNotBlank(mouldVO.getId(), "ID不能为空，操作失败！");
        }
        List<String> ids = mouldVOList.stream().map(MouldVO::getId).collect(Collectors.toList());
        MouldExample mouldExample = new MouldExample();
        mouldExample.createCriteria().andIdIn(ids);
        List<Mould> moulds = mouldInvorker.getMouldService().queryAllObjByExample(mouldExample);
        // This fails only when none of the ids match; ids with no record are otherwise silently
        // skipped, and the update simply finds no row for them.
        Assert.isNotEmpty(moulds, "模具信息不能为空，操作失败！");
        List<String> mouldTemporaryCodeList = new ArrayList<>();
        for (Mould mould : moulds) {
            // The first already-sent mould aborts the whole batch. For example, with ids A and B
            // where B is sent, nothing is updated and the message names B's temporary code.
            if (Constant.YES_INT.equals(mould.getSendStatus())) {
                throw new CommonException("模具编码为："+mould.getMouldTemporaryCode()+"已经发送，请不要重复发送，谢谢！");
            }
        }

    }
}
