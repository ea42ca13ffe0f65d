/*
 * Manages allot item rows: it builds new rows from mould master data, soft-deletes rows, and
 * records confirmation by the receiving and the sending supplier. Every write evicts the whole
 * allotItem cache, while reads by id, example and page are cached under keys from
 * redisKeyGenerator. Each confirm first loads the rows by id and finds the parent MouldAllot
 * through MouldAllotService by the first row's allot number. It then updates the rows and the
 * matching moulds through MouldService, and last hands one notification task per row to the thread
 * pool. The message helpers resolve each receiver as the main user of a company through
 * CompanyUserRefService.
 */
package com.selbelor.base.mould.allot.service.impl;

import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.allot.dao.AllotItemMapper;
import com.selbelor.base.mould.allot.entity.AllotItem;
import com.selbelor.base.mould.allot.entity.AllotItemExample;
import com.selbelor.base.mould.allot.entity.MouldAllot;
import com.selbelor.base.mould.allot.entity.MouldAllotExample;
import com.selbelor.base.mould.allot.service.AllotItemService;
import com.selbelor.base.mould.allot.service.MouldAllotService;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.mould.master.utils.MouldStatus;
import com.selbelor.base.mould.utils.MouldBusinessEnum;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultAllotItemService")
public class AllotItemServiceImpl implements AllotItemService {
    
    @Resource
    protected AllotItemMapper allotItemMapper;
    
    @Resource
    protected MouldService mouldService;
    
    /**
     * Used only to find the parent allot of a set of rows by its allot number, before rows are
     * deleted or confirmed.
     */
    @Resource
    protected MouldAllotService mouldAllotService;
    
    /**
     * Runs the per-row notification tasks after a confirm, so message sending happens off the
     * calling thread.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;
    
    @Resource
    private CompanyUserRefService companyUserRefService;
    
    @Override
    @CacheEvict(value = "allotItem", allEntries = true)
    public void addObj(AllotItem t) {
        allotItemMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "allotItem", allEntries = true)
    public void addAll(List<AllotItem> list) {
        // A null or empty list inserts nothing and returns at once.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Rows with a blank id get a fresh UUID first, so the batch insert never receives a blank
        // key; rows that already carry an id keep it.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        allotItemMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "allotItem", allEntries = true)
    public void deleteObjById(String id) {
        allotItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "allotItem", allEntries = true)
    public void deleteByExample(AllotItemExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Refuses an example with no criteria, since the mapper would then delete every row of the
        // table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        allotItemMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "allotItem", allEntries = true)
    public void modifyObj(AllotItem t) {
        // A blank id is rejected first; the selective update then writes only the non-null fields
        // of t, so fields left null keep their stored values.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        allotItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "allotItem", keyGenerator = "redisKeyGenerator")
    public AllotItem queryObjById(String id) {
        return allotItemMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "allotItem", keyGenerator = "redisKeyGenerator")
    public List<AllotItem> queryAllObjByExample(AllotItemExample example) {
        return allotItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "allotItem", keyGenerator = "redisKeyGenerator")
    public PageView<AllotItem> queryObjByPage(AllotItemExample example) {
        // The page settings travel inside the example; the same PageView object is filled with the
        // page of rows and returned.
        PageView<AllotItem> pageView = example.getPageView();
        pageView.setQueryResult(allotItemMapper.selectByExampleByPage(example));
        return pageView;
    }
    
    /**
     * Soft-deletes rows by setting isEnable to NO instead of removing them. All checks use the
     * allot number of the first row found: at least one other enabled row of that allot must
     * remain, and the allot must exist and must not have been sent. For example, with three
     * enabled rows on an allot, disabling two passes the check, but disabling all three is
     * refused.
     */
    @Override
    @Transactional
    @CacheEvict(value = "allotItem", allEntries = true)
    public void deleteByIds(List<String> ids) {
        AllotItemExample example = new AllotItemExample();
        //批量执行删除
        example.createCriteria().andIdIn(ids);
        List<AllotItem> allotItems = allotItemMapper.selectByExample(example);
        Assert.isNotEmpty(allotItems, "未找到符合条件的调拨单行");
        // Drops the id criteria so the same example can be reused for the second query.
        example.clear();
        // Counts enabled rows of the same allot outside ids: if none exist, the delete is refused.
        example.createCriteria().andIdNotIn(ids).andAllotNoEqualTo(allotItems.get(0).getAllotNo())
        .andIsEnableEqualTo(Constant.YES_INT);
        List<AllotItem> items = allotItemMapper.selectByExample(example);
        Assert.isNotEmpty(items, "调拨单行不能为空,删除失败!");
        //查询调拨单
        MouldAllotExample example2 = new MouldAllotExample();
        example2.createCriteria().andAllotNoEqualTo(allotItems.get(0).getAllotNo());
        List<MouldAllot> allots = mouldAllotService.queryAllObjByExample(example2);
        Assert.isNotEmpty(allots, "未找到符合条件的调拨单");
        MouldAllot mouldAllot = allots.get(0);
        // This check runs before any row is changed, so a sent allot keeps all its rows.
        if(Constant.YES_INT.equals(mouldAllot.getSendStatus())) {
            throw new CommonException("该调拨单已发送,不允许删除");
        }
        for(AllotItem item : allotItems) {
            item.setId(item.getId());
            item.setIsEnable(Constant.NO_INT);
            allotItemMapper.updateByPrimaryKeySelective(item);
        }
    }
    
    /**
     * Builds unsaved rows for the moulds whose ids are listed on allot and appends them to allot's
     * item list; nothing is written to the database here. A sent allot is refused before any
     * lookup.
     */
    @Override
    @CacheEvict(value = "allotItem", allEntries = true)
    public void addToPrepure(MouldAllot allot) {
        if(Constant.YES_INT.equals(allot.getSendStatus())) {
            throw new CommonException("该通知单已发送,不允许再添加");
        }
        MouldExample example = new MouldExample();
        example.createCriteria().andIdIn(allot.getIds());
        List<Mould> moulds = mouldService.queryAllObjByExample(example);
        // The id list may match fewer moulds than were given; only an empty result is refused.
        Assert.isNotEmpty(moulds, "未找到对应的模具主数据!");
        //校验
        valid(moulds);
        
        List<AllotItem> items = new ArrayList<AllotItem>();
        for(Mould mould : moulds) {
            AllotItem item = new AllotItem();
            // Copies matching mould fields, all but the id, onto the new item.
            BeanUtils.copyProperties(mould, item, "id");
            // The board description is stored as the board. Each row gets a fresh UUID as its item
            // number, starts enabled, and starts unconfirmed by both suppliers; its id stays unset
            // because it was excluded from the copy.
            item.setBoard(mould.getBoardDesc());
            item.setAllotNo(allot.getAllotNo());
            item.setAllotType(allot.getAllotType());
            item.setItemNo(UUIDGenerator.generateUUID());
            item.setIsEnable(Constant.YES_INT);
            item.setMouldConfirmStatus(Constant.NO_INT);
            item.setConceiveConfirmStatus(Constant.NO_INT);
            items.add(item);
        }
        List<AllotItem> allotItems = allot.getItems();
        // When allot has no items yet, the new list is set; otherwise the new rows are appended in
        // place to the existing list.
        if(CollectionUtils.isEmpty(allotItems)) {
            allot.setItems(items);
        } else {
            allotItems.addAll(items);
            allot.setItems(allotItems);
        }
    }
    
    /**
     * Requires all moulds to share one company code and one conceive supplier SAP code, with a
     * null code counting as its own value. For example, moulds with company codes A, A and B give
     * a set of size two, so the allot is refused.
     */
    private void valid(List<Mould> moulds) {
        Set<String> companies =moulds.stream().map(i -> i.getCompanyCode()).collect(Collectors.toSet());
        Set<String> sups =moulds.stream().map(i -> i.getConceiveSupCompanySapCode()).collect(Collectors.toSet());
        if(companies.size() != 1 || sups.size() !=1) {
            throw new CommonException("不同公司（或不同持有供应商）的模具不能生成一张调拨单!");
        }
    }
    
    /**
     * Records the receiving supplier's confirmation and moves the moulds to that supplier. The
     * call fails for an allot whose allotStatus is YES and for any row already confirmed by the
     * receiving side; the allot is found by the first row's allot number.
     */
    @Override
    @Transactional
    @CacheEvict(value = "allotItem", allEntries = true)
    public void confirmForMouSup(List<String> ids, User loginUser) {
        AllotItemExample example = new AllotItemExample();
        example.createCriteria().andIdIn(ids);
        List<AllotItem> items = allotItemMapper.selectByExample(example);
        Assert.isNotEmpty(items, "未找到行数据");
        //查询调拨单
        MouldAllotExample example2 = new MouldAllotExample();
        example2.createCriteria().andAllotNoEqualTo(items.get(0).getAllotNo());
        List<MouldAllot> allots = mouldAllotService.queryAllObjByExample(example2);
        Assert.isNotEmpty(allots, "未找到符合条件的调拨单");
        MouldAllot mouldAllot = allots.get(0);
        if(Constant.YES_INT.equals(mouldAllot.getAllotStatus())) {
            throw new CommonException("单据:"+allots.get(0).getAllotNo()+"已作废,无法再确认!");
        }
        for(AllotItem item : items) {
            if(Constant.YES_INT.equals(item.getMouldConfirmStatus())) {
                throw new CommonException("行号:"+item.getItemNo()+"接收供应商已确认,无法再确认!");
            }
            item.setId(item.getId());
            item.setMouldConfirmStatus(Constant.YES_INT);
            // An existing receive time is kept; only a missing one is set to now.
            if(item.getReceiveTime()==null) {
                item.setReceiveTime(new Date());
            }
            allotItemMapper.updateByPrimaryKeySelective(item);
        }
 
        // Each mould with the row's mould id becomes usable, and its conceive supplier fields are
        // overwritten with the row's mould supplier fields, so the receiving supplier becomes the
        // holder.
        for(AllotItem aitem : items) {
            MouldExample example3 = new MouldExample();
            example3.createCriteria().andMouldIdEqualTo(aitem.getMouldId());
            List<Mould> moulds = mouldService.queryAllObjByExample(example3);
            for(Mould mould : moulds) {
                mould.setId(mould.getId());
                mould.setMouldStatus(MouldStatus.USABLE.getCode());
                mould.setConceiveSupCompanyFullName(aitem.getMouldSupCompanyFullName());
                mould.setConceiveSupCompanyId(aitem.getMouldSupCompanyId());
                mould.setConceiveSupCompanyName(aitem.getMouldSupCompanyName());
                mould.setConceiveSupCompanySapCode(aitem.getMouldSupCompanySapCode());
                mould.setConceiveSupCompanySrmCode(aitem.getMouldSupCompanySrmCode());
                mouldService.modifyObj(mould);
            }
        }
        //发送消息
        List<AllotItem> list = queryAllObjByExample(example);
        for(AllotItem allotItem : list) {
            // One task per row; each task notifies the purchasing company and the conceive
            // supplier, resolving their main users only when it runs.
            this.defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToPur(loginUser, allotItem, MouldBusinessEnum.MOULD_ALLOT_MOU_CONFIRM.getCode());
                    sendMessagesToConceiveSup(loginUser, allotItem, MouldBusinessEnum.MOULD_ALLOT_MOU_CONFIRM.getCode());
                }
            });
        }
    }
    
    /**
     * Sends a high-level message about data to the main user of the row's purchasing company, with
     * loginUser as sender; the company code is the purchasing company's SRM code, as in the two
     * helpers below.
     */
    protected void sendMessagesToPur(User loginUser, AllotItem data, String businessType) {
        User purUser = companyUserRefService.queryMainUserOfCompany(data.getPurCompanyId());
        Message<AllotItem> message = Message.init(data).setBusinessTypeCode(businessType)
                                                .setCompanyCode(data.getPurCompanySrmCode())
                                                .setMsgLevel(MessageLevelEnum.HIGH)
                                                .setSenderId(loginUser.getId())
                                                .addReceiverId(purUser.getId());
        MessageSendUtils.sendMessage(message);
    }
    
    /**
     * Same message as above, addressed to the main user of the row's conceive supplier company.
     */
    protected void sendMessagesToConceiveSup(User loginUser, AllotItem data, String businessType) {
        User supUser = companyUserRefService.queryMainUserOfCompany(data.getConceiveSupCompanyId());
        Message<AllotItem> message = Message.init(data).setBusinessTypeCode(businessType)
                                                .setCompanyCode(data.getPurCompanySrmCode())
                                                .setMsgLevel(MessageLevelEnum.HIGH)
                                                .setSenderId(loginUser.getId())
                                                .addReceiverId(supUser.getId());
        MessageSendUtils.sendMessage(message);
    }
    
    /**
     * Same message again, addressed to the main user of the row's mould supplier company.
     */
    protected void sendMessagesToMouldSup(User loginUser, AllotItem data, String businessType) {
        User supUser = companyUserRefService.queryMainUserOfCompany(data.getMouldSupCompanyId());
        Message<AllotItem> message = Message.init(data).setBusinessTypeCode(businessType)
                                                .setCompanyCode(data.getPurCompanySrmCode())
                                                .setMsgLevel(MessageLevelEnum.HIGH)
                                                .setSenderId(loginUser.getId())
                                                .addReceiverId(supUser.getId());
        MessageSendUtils.sendMessage(message);
    }
    
    /**
     * Records the sending supplier's confirmation and marks the moulds as moving. It is refused
     * for an allot whose allotStatus is YES and for any row already confirmed by either side, so
     * it can only come before the receiving confirmation.
     */
    @Override
    @Transactional
    @CacheEvict(value = "allotItem", allEntries = true)
    public void confirmForConSup(List<String> ids, User loginUser) {
        AllotItemExample example = new AllotItemExample();
        example.createCriteria().andIdIn(ids);
        List<AllotItem> items = allotItemMapper.selectByExample(example);
        Assert.isNotEmpty(items, "未找到行数据");
        //查询调拨单
        MouldAllotExample example2 = new MouldAllotExample();
        example2.createCriteria().andAllotNoEqualTo(items.get(0).getAllotNo());
        List<MouldAllot> allots = mouldAllotService.queryAllObjByExample(example2);
        Assert.isNotEmpty(allots, "未找到符合条件的调拨单");
        MouldAllot mouldAllot = allots.get(0);
        if(Constant.YES_INT.equals(mouldAllot.getAllotStatus())) {
            throw new CommonException("单据:"+allots.get(0).getAllotNo()+"已作废,无法再确认!");
        }
        for(AllotItem item : items) {
            if(Constant.YES_INT.equals(item.getMouldConfirmStatus())) {
                throw new CommonException("行号:"+item.getItemNo()+"接收供应商已确认,不允许再确认!");
            }
            if(Constant.YES_INT.equals(item.getConceiveConfirmStatus())) {
                throw new CommonException("行号:"+item.getItemNo()+"调出供应商已确认,不允许再确认!");
            }
            item.setId(item.getId());
            item.setConceiveConfirmStatus(Constant.YES_INT);
            // Required and actual send times default to now only when unset.
            if(item.getRequireSendTime() == null) {
                item.setRequireSendTime(new Date());
            }
            if(item.getSendTime()==null) {
                item.setSendTime(new Date());
            }
            allotItemMapper.updateByPrimaryKeySelective(item);
        }
        // Only the mould status changes here; the holder fields are rewritten only when the
        // receiving side confirms.
        for(AllotItem aitem : items) {
            MouldExample example3 = new MouldExample();
            example3.createCriteria().andMouldIdEqualTo(aitem.getMouldId());
            List<Mould> moulds = mouldService.queryAllObjByExample(example3);
            for(Mould mould : moulds) {
                mould.setId(mould.getId());
                mould.setMouldStatus(MouldStatus.MOVE.getCode());
                mouldService.modifyObj(mould);
            }
        }
        
        //发送消息
        List<AllotItem> list = queryAllObjByExample(example);
        // Notifies the purchasing company and the mould supplier for each reloaded row.
        for(AllotItem allotItem : list) {
            this.defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToPur(loginUser, allotItem, MouldBusinessEnum.MOULD_ALLOT_CON_CONFIRM.getCode());
                    sendMessagesToMouldSup(loginUser, allotItem, MouldBusinessEnum.MOULD_ALLOT_CON_CONFIRM.getCode());
                }
            });
        }
    }

    /**
     * Physically removes every row with this allot number, disabled ones included, with no send or
     * status check.
     */
    @Override
    @CacheEvict(value = "allotItem", allEntries = true)
    public void deleteByAllotNo(String allotNo) {
        AllotItemExample example = new AllotItemExample();
        example.createCriteria().andAllotNoEqualTo(allotNo);
        allotItemMapper.deleteByExample(example);
    }

    /**
     * Returns only the enabled rows of the allot. The method carries CacheEvict rather than
     * Cacheable, so each call clears the allotItem cache and reads from the mapper.
     */
    @Override
    @CacheEvict(value = "allotItem", allEntries = true)
    public List<AllotItem> queryObyByAllotNo(String allotNo) {
        AllotItemExample example = new AllotItemExample();
        example.createCriteria().andAllotNoEqualTo(allotNo)
        .andIsEnableEqualTo(Constant.YES_INT);
        return allotItemMapper.selectByExample(example);
    }

}
