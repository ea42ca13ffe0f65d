/*
 * Runs the repair-order lifecycle and keeps each order's mould status in step with it. The
 * workflow methods load the orders by id, stop the batch at the first order in a refused state,
 * and update each order; all but sendToPur then set the moulds whose mouldId matches to REPAIR or
 * USABLE. Except for deleteByids, they then re-read the orders and queue one notification per
 * order on the shared thread pool. Each notification goes to the main user of the purchaser or the
 * conceiving supplier company. Writes evict the whole "repair" cache, and reads are cached under
 * keys from redisKeyGenerator.
 */
package com.selbelor.base.mould.repair.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.mould.master.utils.MouldStatus;
import com.selbelor.base.mould.repair.dao.RepairMapper;
import com.selbelor.base.mould.repair.entity.Repair;
import com.selbelor.base.mould.repair.entity.RepairExample;
import com.selbelor.base.mould.repair.service.RepairService;
import com.selbelor.base.mould.repair.utils.RepairStatus;
import com.selbelor.base.mould.utils.MouldBusinessEnum;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name defaultRepairService, so injection by name must use that name.
 */
@Service("defaultRepairService")
public class RepairServiceImpl implements RepairService {
    @Resource
    protected RepairMapper repairMapper;

    @Resource
    protected MouldService mouldService;

    /**
     * Runs the notification tasks off the caller's thread; an exception inside a task does not
     * reach the caller or undo its database writes.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;

    /**
     * Used to look up the main user of a company, who receives each notification.
     */
    @Resource
    private CompanyUserRefService companyUserRefService;

    /**
     * Plain selective insert with no checks and no mould update, unlike insert(Repair, User); as
     * with the other evicting methods, Spring evicts after a normal return, so a call that throws
     * leaves the cache as it was.
     */
    @Override
    @CacheEvict(value = "repair", allEntries = true)
    public void addObj(Repair t) {
        repairMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "repair", allEntries = true)
    @Transactional
    public void insert(Repair repair, User user) {
        // The three required-field checks come before any write, so a failing check leaves nothing
        // inserted and no mould changed.
        if(repair.getForecastCompleteTime() == null){
            throw new CommonException("预计完成时间不能为空！");
        }
        Assert.isNotNull(repair.getRepairWay(), "维修方式不能为空！");
        Assert.isNotBlank(repair.getRepairReason(), "维修原因不能为空！");
        //设置提出维修单的时间,和用户
        repair.setApplyTime(new Date());
        repair.setApplyUserName(user.getNickName());
        //插入维修单数据
        repairMapper.insertSelective(repair);

        //修改模具的状态.
        MouldExample mouldExample = new MouldExample();
        // Repair.mouldId is matched against Mould.mouldId, not the mould's primary key; every
        // matching mould goes to REPAIR, and if none match the order is still kept without error.
        mouldExample.createCriteria().andMouldIdEqualTo(repair.getMouldId());
        List<Mould> list = mouldService.queryAllObjByExample(mouldExample);
        if(CollectionUtils.isNotEmpty(list)){
            for (Mould mould : list) {

                mould.setId(mould.getId());
                mould.setMouldStatus(MouldStatus.REPAIR.getCode());

                mouldService.modifyObj(mould);
            }

        }

    }
    @Override
    @Transactional
    @CacheEvict(value = "repair", allEntries = true)
    public void addAll(List<Repair> list) {
        // An empty or null list returns early, so insertBatch never gets an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Only blank ids are replaced: a list with ids "a" and null keeps "a" and gets a fresh
            // UUID for the second item.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        repairMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "repair", allEntries = true)
    public void deleteObjById(String id) {
        repairMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "repair", allEntries = true)
    public void deleteByExample(RepairExample example) {
        // A null example, or one with no criteria, is refused, because an empty criteria list
        // would match every row.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        repairMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "repair", allEntries = true)
    public void modifyObj(Repair t) {
        // The selective update is keyed on the primary key, so the id must be present.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        repairMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "repair", keyGenerator = "redisKeyGenerator")
    public Repair queryObjById(String id) {
        return repairMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "repair", keyGenerator = "redisKeyGenerator")
    public List<Repair> queryAllObjByExample(RepairExample example) {
        return repairMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "repair", keyGenerator = "redisKeyGenerator")
    public PageView<Repair> queryObjByPage(RepairExample example) {
        // Paging settings travel inside the example, so example.getPageView() must be non-null;
        // that same PageView is filled with the page's rows and returned.
        PageView<Repair> pageView = example.getPageView();
        pageView.setQueryResult(repairMapper.selectByExampleByPage(example));
        return pageView;
    }
    /**
     * Builds an unsaved draft order from the selected moulds; nothing is written here. The ids are
     * mould primary keys (Mould.id).
     */
    @Transactional
    @Override
    @Cacheable(value = "repair", keyGenerator = "redisKeyGenerator")
    public Repair prepareForPur(List<String> ids, Company currentCompany, User loginUser) {
        //获取模具,判断模具是否为可用的
        MouldExample example = new MouldExample();
        example.createCriteria().andIdIn(ids);
        List<Mould> moulds = mouldService.queryAllObjByExample(example);
        Assert.isNotEmpty(moulds,"未找到对应的模具主数据!");
        // Every selected mould must be USABLE: with three ids, one mould in REPAIR fails the whole
        // call.
        for (Mould mould : moulds) {
            if (!MouldStatus.USABLE.getCode().equals(mould.getMouldStatus())) {
                throw new CommonException("只有模具状态为可用的模具才能生成维修单!");
            }
        }

        // Only the first mould returned supplies the order's mould, project, company and purchaser
        // fields; the other moulds are only checked.
        Mould mould = moulds.get(0);
        Repair repair = new Repair();

        complete(mould,currentCompany,loginUser,repair);


        return repair;
    }

    /**
     * Fills a fresh order with the supplier side from the current company, the purchaser side from
     * the mould, and the initial flags (unsent, enabled, status NO_CONFIRM) that the later
     * workflow guards test.
     */
    private void complete(Mould mould, Company currentCompany, User loginUser,Repair repair ) {
        completePurAndSup(mould,currentCompany,repair);


        repair.setProjectId(mould.getProjectId());
        //维修单号暂时先用uuid注意修改
        repair.setRepairNo(UUIDGenerator.generateUUID());
        repair.setRepairType(Constant.YES_INT);
        repair.setCompanyCode(mould.getCompanyCode());
        repair.setCompanyName(mould.getCompanyName());
        repair.setSendStatus(Constant.NO_INT);
        repair.setRepairStatus(RepairStatus.NO_CONFIRM.getCode());

        // Copies the mould's mouldId, the value the later methods use to find the mould again.
        repair.setMouldId(mould.getMouldId());
        repair.setMouldNo(mould.getMouldNo());
        repair.setMouldDesc(mould.getMouldDesc());
        repair.setMouldNumber(mould.getMouldNumber());
        repair.setIsEnable(Constant.YES_INT);

    }

    private void completePurAndSup(Mould mould, Company currentCompany,Repair repair) {
        // The current company becomes the conceiving supplier, whose main user later gets the
        // purchaser's confirm and reject messages; the purchaser fields below route the other
        // messages.
        repair.setConceiveSupCompanyId(currentCompany.getId());
        repair.setConceiveSupCompanyFullName(currentCompany.getCompanyFullName());
        repair.setConceiveSupCompanyName(currentCompany.getCompanyName());
        repair.setConceiveSupCompanySapCode(currentCompany.getCompanySapCode());
        repair.setConceiveSupCompanySrmCode(currentCompany.getCompanyCode());


        repair.setPurCompanyFullName(mould.getPurCompanyFullName());
        repair.setPurCompanyId(mould.getPurCompanyId());
        repair.setPurCompanyName(mould.getPurCompanyName());
        repair.setPurCompanySapCode(mould.getPurCompanySapCode());
        repair.setPurCompanySrmCode(mould.getPurCompanySrmCode());
    }

    @Override
    @CacheEvict(value = "repair", allEntries = true)
    @Transactional
    public void abolishSup(List<String> ids, User user) {
        // The ids are repair-order ids; ids with no matching row are skipped without error as long
        // as at least one row matches.
        RepairExample example = new RepairExample();
        example.createCriteria().andIdIn(ids);
        List<Repair> repairs = repairMapper.selectByExample(example);
        Assert.isNotEmpty(repairs,"未找到该维修单");
        for (Repair repair : repairs) {
            // Only orders that were sent and are still awaiting purchaser action can be abolished;
            // one bad order aborts the batch and rolls back the earlier updates in the loop.
            if(RepairStatus.SUP_CONFIRM.getCode().equals(repair.getRepairStatus())
                    ||Constant.NO_INT.equals(repair.getSendStatus())
                    ||RepairStatus.ABOLISH.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.PUR_CONFIRM.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.PUR_REJECT.getCode().equals(repair.getRepairStatus())){
                throw new CommonException("该维修单未发送或已完成或已作废或已确认或已关闭,不允许作废");
            }
            repair.setId(repair.getId());
            repair.setRepairStatus(RepairStatus.ABOLISH.getCode());
            repairMapper.updateByPrimaryKeySelective(repair);

            //修改模具的状态.
            MouldExample mouldExample = new MouldExample();
            mouldExample.createCriteria().andMouldIdEqualTo(repair.getMouldId());
            List<Mould> list = mouldService.queryAllObjByExample(mouldExample);
            // Each order must still have a matching mould, or the whole call fails and is rolled
            // back.
            Assert.isNotEmpty(list, "未找到该模具");
            for (Mould mould : list) {
                mould.setId(mould.getId());
                // Abolishing gives every matching mould back the USABLE status.
                mould.setMouldStatus(MouldStatus.USABLE.getCode());

                mouldService.modifyObj(mould);
            }
        }
        // Orders are re-read after all updates so each message carries the stored row; tasks are
        // queued only when every order passed, since any exception above ends the method first.
        List<Repair> list = queryAllObjByExample(example);
        for (Repair repair2 : list) {
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // repair2 is a fresh variable on each iteration, so each task sends for its
                    // own order.
                    sendMessagesToPur(user, repair2, MouldBusinessEnum.MOULD_REPAIR_ABOLISH.getCode());
                }
            });

        }

    }
    /**
     * Addresses the purchaser company's main user, tags the message with the purchaser's SRM code
     * and HIGH level, and names the acting user as sender; in this class it is called only from
     * pool tasks, so its failures do not reach the workflow call.
     */
    protected void sendMessagesToPur(User loginUser, Repair data, String businessType) {
        User purUser = companyUserRefService.queryMainUserOfCompany(data.getPurCompanyId());
        Message<Repair> message = Message.init(data)
                .setBusinessTypeCode(businessType)
                .setCompanyCode(data.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(purUser.getId());
        MessageSendUtils.sendMessage(message);
    }

    /**
     * Same message shape as sendMessagesToPur but sent to the conceiving supplier's main user; the
     * company code is still the purchaser's SRM code.
     */
    protected void sendMessagesToConceiveSup(User loginUser, Repair data, String businessType) {
        User supUser = companyUserRefService.queryMainUserOfCompany(data.getConceiveSupCompanyId());
        Message<Repair> message = Message.init(data)
                .setBusinessTypeCode(businessType)
                .setCompanyCode(data.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(supUser.getId());
        MessageSendUtils.sendMessage(message);
    }

    @Override
    @CacheEvict(value = "repair", allEntries = true)
    @Transactional
    public void deleteByids(List<String> ids, User user) {
        // Soft delete: only unsent orders qualify, the row is kept with isEnable set to NO, the
        // mould goes back to USABLE, and no message is sent.
        RepairExample example = new RepairExample();
        example.createCriteria().andIdIn(ids);
        List<Repair> repairs = repairMapper.selectByExample(example);
        Assert.isNotEmpty(repairs,"未找到该维修单");
        // Reassigned on every pass.
        String mouldId=null;
        for (Repair repair : repairs) {
            // A sent order anywhere in the batch stops the call at that order.
            if(Constant.YES_INT.equals(repair.getSendStatus())){
                throw new CommonException("维修单"+repair.getRepairNo()+"已发送,不允许删除");
            }
             mouldId = repair.getMouldId();
            repair.setId(repair.getId());
            repair.setIsEnable(Constant.NO_INT);
            repairMapper.updateByPrimaryKeySelective(repair);

            MouldExample example2 = new MouldExample();
            example2.createCriteria().andMouldIdEqualTo(mouldId);
            List<Mould> moulds = mouldService.queryAllObjByExample(example2);
            Assert.isNotEmpty(moulds, "未找到该模具");
            for (Mould mould : moulds) {
                mould.setId(mould.getId());
                mould.setMouldStatus(MouldStatus.USABLE.getCode());

                mouldService.modifyObj(mould);
            }
        }
    }

    @Override
    @CacheEvict(value = "repair", allEntries = true)
    public void sendToPur(List<String> ids, User user) {

        // Marks orders as sent and stamps sendTime, leaving status and mould untouched; sendStatus
        // YES is what abolishSup requires and what deleteByids refuses.
        RepairExample example = new RepairExample();
        example.createCriteria().andIdIn(ids);
        List<Repair> repairs = repairMapper.selectByExample(example);
        Assert.isNotEmpty(repairs,"未找到该维修单");
        for (Repair repair : repairs) {
            // The guard tests isEnable, so an order soft-deleted by deleteByids blocks the whole
            // batch.
            if(Constant.NO_INT.equals(repair.getIsEnable())){
                throw new CommonException("维修单"+repair.getRepairNo()+"已发送,不允许再操作");
            }
            repair.setId(repair.getId());
            repair.setSendStatus(Constant.YES_INT);
            repair.setSendTime(new Date());
            repairMapper.updateByPrimaryKeySelective(repair);
        }
        List<Repair> list = queryAllObjByExample(example);
        for (Repair repair2 : list) {
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToPur(user, repair2, MouldBusinessEnum.MOULD_REPAIR_SEND.getCode());
                }
            });

        }
    }

    @Override
    @CacheEvict(value = "repair", allEntries = true)
    public void confirmForPur(List<String> ids, User user) {
        // Purchaser acceptance: any status outside the four listed passes, so a new NO_CONFIRM
        // order becomes PUR_CONFIRM with a confirmTime. Send status is not checked here.
        RepairExample example = new RepairExample();
        example.createCriteria().andIdIn(ids);
        List<Repair> repairs = repairMapper.selectByExample(example);
        Assert.isNotEmpty(repairs,"未找到该维修单");
        for (Repair repair : repairs) {
            if(RepairStatus.PUR_CONFIRM.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.PUR_REJECT.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.SUP_CONFIRM.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.ABOLISH.getCode().equals(repair.getRepairStatus())){
                throw new CommonException("维修单"+repair.getRepairNo()+"已确认或已完成或已作废或已关闭,不允许确认单据");
            }
            repair.setId(repair.getId());
            repair.setRepairStatus(RepairStatus.PUR_CONFIRM.getCode());
            repair.setConfirmTime(new Date());

            repairMapper.updateByPrimaryKeySelective(repair);
            //修改模具的状态.
            MouldExample mouldExample = new MouldExample();
            mouldExample.createCriteria().andMouldIdEqualTo(repair.getMouldId());
            List<Mould> list = mouldService.queryAllObjByExample(mouldExample);
            Assert.isNotEmpty(list, "未找到该模具");
            for (Mould mould : list) {
                mould.setId(mould.getId());
                // A confirmed order puts its mould into REPAIR, the state prepareForPur refuses.
                mould.setMouldStatus(MouldStatus.REPAIR.getCode());

                mouldService.modifyObj(mould);
            }
        }
        List<Repair> list = queryAllObjByExample(example);
        for (Repair repair2 : list) {
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The conceiving supplier is told the purchaser accepted.
                    sendMessagesToConceiveSup(user, repair2, MouldBusinessEnum.MOULD_REPAIR_PUR_CONFIRM.getCode());
                }
            });

        }

    }

    @Override
    @CacheEvict(value = "repair", allEntries = true)
    public void rejectForPur(List<String> ids, User user) {
        // Uses the same guard as confirmForPur, so an order can be confirmed or rejected only
        // once: after either, its status is in the refused list.
        RepairExample example = new RepairExample();
        example.createCriteria().andIdIn(ids);
        List<Repair> repairs = repairMapper.selectByExample(example);
        Assert.isNotEmpty(repairs,"未找到该维修单");
        for (Repair repair : repairs) {
            if(RepairStatus.PUR_CONFIRM.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.PUR_REJECT.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.SUP_CONFIRM.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.ABOLISH.getCode().equals(repair.getRepairStatus())){
                throw new CommonException("维修单"+repair.getRepairNo()+"已确认或已完成或已作废或已关闭,不允许拒绝单据");
            }
            repair.setId(repair.getId());
            // Rejection sets PUR_REJECT with no timestamp and returns the mould to USABLE.
            repair.setRepairStatus(RepairStatus.PUR_REJECT.getCode());
            repairMapper.updateByPrimaryKeySelective(repair);

            //修改模具的状态.
            MouldExample mouldExample = new MouldExample();
            mouldExample.createCriteria().andMouldIdEqualTo(repair.getMouldId());
            List<Mould> list = mouldService.queryAllObjByExample(mouldExample);
            Assert.isNotEmpty(list, "未找到该模具");
            for (Mould mould : list) {
                mould.setId(mould.getId());
                mould.setMouldStatus(MouldStatus.USABLE.getCode());

                mouldService.modifyObj(mould);
            }
        }
        List<Repair> list = queryAllObjByExample(example);
        for (Repair repair2 : list) {
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToConceiveSup(user, repair2, MouldBusinessEnum.MOULD_REPAIR_PUR_REJECT.getCode());
                }
            });

        }

    }

    @Override
    @CacheEvict(value = "repair", allEntries = true)
    public void confirmForSup(List<String> ids, User user) {
        // Supplier completion. NO_CONFIRM is refused while PUR_CONFIRM passes, so a normal path is
        // NO_CONFIRM, then confirmForPur to PUR_CONFIRM, then this method to SUP_CONFIRM with a
        // completedTime.
        RepairExample example = new RepairExample();
        example.createCriteria().andIdIn(ids);
        List<Repair> repairs = repairMapper.selectByExample(example);
        Assert.isNotEmpty(repairs,"未找到该维修单");
        for (Repair repair : repairs) {
            if(RepairStatus.NO_CONFIRM.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.PUR_REJECT.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.SUP_CONFIRM.getCode().equals(repair.getRepairStatus())
                    ||RepairStatus.ABOLISH.getCode().equals(repair.getRepairStatus())){
                throw new CommonException("维修单"+repair.getRepairNo()+"未确认或已完成或已作废或已关闭,不允许完成单据");
            }
            repair.setId(repair.getId());
            repair.setRepairStatus(RepairStatus.SUP_CONFIRM.getCode());
            repair.setCompletedTime(new Date());
            repairMapper.updateByPrimaryKeySelective(repair);

            //修改模具的状态.
            MouldExample mouldExample = new MouldExample();
            mouldExample.createCriteria().andMouldIdEqualTo(repair.getMouldId());
            List<Mould> list = mouldService.queryAllObjByExample(mouldExample);
            // Each order must still have a matching mould, or the call stops at that order.
            Assert.isNotEmpty(list, "未找到该模具");
            for (Mould mould : list) {
                mould.setId(mould.getId());
                mould.setMouldStatus(MouldStatus.USABLE.getCode());
                //更新近期保养日期,这个是在完成维修单的时候更新的
                mould.setRecentMaintenanceDate(new Date());
                mouldService.modifyObj(mould);
            }

        }
        List<Repair> list = queryAllObjByExample(example);
        for (Repair repair2 : list) {
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The purchaser is told the repair is finished.
                    sendMessagesToPur(user, repair2, MouldBusinessEnum.MOULD_REPAIR_SUP_CONFIRM.getCode());
                }
            });

        }

    }

}
