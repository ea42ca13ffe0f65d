/*
 * Manages scrap records through ScrapMapper behind a cache region named "scrap", which every write
 * empties entirely and every read fills under a generated key. sendToSup loads the selected
 * records, checks their status flags, stamps send and apply details, and then queues one
 * notification per record to the purchasing company's main user on a thread pool. rejectForPur
 * requires unconfirmed records, marks them rejected, sets the matching mould master rows to usable
 * through MouldService, and notifies the conceiving supplier company's main user on the calling
 * thread.
 */
package com.selbelor.base.mould.scrap.service.impl;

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
import com.selbelor.base.mould.scrap.dao.ScrapMapper;
import com.selbelor.base.mould.scrap.entity.Scrap;
import com.selbelor.base.mould.scrap.entity.ScrapExample;
import com.selbelor.base.mould.scrap.service.ScrapService;
import com.selbelor.base.mould.scrap.utils.ConfirmStatus;
import com.selbelor.base.mould.scrap.utils.ScrapBusinessEnum;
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

@Service("defaultScrapService")
public class ScrapServiceImpl implements ScrapService {

    @Resource
    protected ScrapMapper scrapMapper;

    /**
     * Runs the purchaser notifications of sendToSup away from the calling thread, so an exception
     * inside one of them does not reach the caller or its transaction.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;

    @Resource
    private CompanyUserRefService companyUserRefService;

    @Resource
    private MouldService mouldService;

    @Override
    @CacheEvict(value = "scrap", allEntries = true)
    public void addObj(Scrap t) {
        scrapMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "scrap", allEntries = true)
    public void addAll(List<Scrap> list) {
        // A null or empty list returns before any id is generated or the mapper is called.
        if (CollectionUtils.isEmpty(list)) return;
        list.stream().forEach(item -> {
            // Only blank ids get a fresh UUID; an id already set is kept as given, duplicates
            // included.
            if (StringUtils.isBlank(item.getId())) item.setId(UUIDGenerator.generateUUID());
        });
        scrapMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "scrap", allEntries = true)
    public void deleteObjById(String id) {
        scrapMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "scrap", allEntries = true)
    public void deleteByExample(ScrapExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria groups would put no condition on the delete, so it is
        // refused before reaching the mapper.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        scrapMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "scrap", allEntries = true)
    public void modifyObj(Scrap t) {
        // The update is keyed by id, so a record without one is refused here.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        scrapMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "scrap", keyGenerator = "redisKeyGenerator")
    public Scrap queryObjById(String id) {
        return scrapMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "scrap", keyGenerator = "redisKeyGenerator")
    public List<Scrap> queryAllObjByExample(ScrapExample example) {
        return scrapMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "scrap", keyGenerator = "redisKeyGenerator")
    public PageView<Scrap> queryObjByPage(ScrapExample example) {
        // Paging settings come from the PageView carried by the example; that same object receives
        // the rows and is returned.
        PageView<Scrap> pageView = example.getPageView();
        pageView.setQueryResult(scrapMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Transactional
    @CacheEvict(value = "scrap", allEntries = true)
    public void sendToSup(List<String> ids, User loginUser) {
        ScrapExample example = new ScrapExample();
        example.createCriteria().andIdIn(ids);
        List<Scrap> scrapList = scrapMapper.selectByExample(example);
        // Ids that match no record are ignored; the call fails only when none of them match.
        Assert.isNotEmpty(scrapList, "没有找到相应的模具报废单");
        // The first record failing a check throws, so records later in the list are never updated.
        for (Scrap scrap : scrapList) {
            if (scrap.getConfirmStatus().equals(Constant.YES_INT)) {
                throw new CommonException("已确认报废的单据不能发送");
            }
            if (scrap.getSendStatus().equals(Constant.YES_INT)) {
                throw new CommonException("已发送的模具报废单不能重复发送");
            }
            // A record whose isEnable is "Y" is refused, the message calling it deleted.
            if (scrap.getIsEnable().equals("Y")) {
                throw new CommonException("已删除的模具报废单不能发送");
            }
            scrap.setId(scrap.getId());
            scrap.setSendStatus(Constant.YES_INT);
            scrap.setSendTime(new Date());
            scrap.setApplyUserName(loginUser.getNickName());
            scrap.setApplyTime(new Date());
            scrapMapper.updateByPrimaryKeySelective(scrap);
        }
        // Called on this, so the Spring cache proxy is bypassed and the rows just updated are read
        // from the mapper.
        List<Scrap> list = this.queryAllObjByExample(example);
        for (Scrap scrap : list) {
            // One task per record; each captures loginUser and its record and may run before this
            // method returns.
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToPur(loginUser, scrap, ScrapBusinessEnum.SUP_SCRAP_SEND.getCode());
                }
            });
        }
    }

    /**
     * Looks up the purchasing company's main user and sends the record as a high-level message
     * from the acting user, tagged with the purchaser's SRM code and the given business type.
     */
    protected void sendMessagesToPur(User loginUser, Scrap data, String businessType) {
        User purUser = companyUserRefService.queryMainUserOfCompany(data.getPurCompanyId());
        Message<Scrap> message = Message.init(data)
                .setBusinessTypeCode(businessType)
                .setCompanyCode(data.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(purUser.getId());
        //消息发送
        MessageSendUtils.sendMessage(message);
    }

    @Override
    @Transactional
    @CacheEvict(value = "scrap", allEntries = true)
    public void rejectForPur(List<String> ids, User loginUser) {
        ScrapExample example = new ScrapExample();
        example.createCriteria().andIdIn(ids);
        List<Scrap> scrapList = scrapMapper.selectByExample(example);
        Assert.isNotEmpty(scrapList, "没有找到相应的模具报废单");
        for (Scrap scrap : scrapList) {
            // The constant is compared first, so a null confirmStatus fails the check and throws
            // the message instead of a NullPointerException.
            if (!ConfirmStatus.NO_CONFIRM.getValue().equals(scrap.getConfirmStatus())) {
                throw new CommonException("只有未确认的单据才允许退回！");
            }
            scrap.setId(scrap.getId());
            scrap.setConfirmStatus(ConfirmStatus.REJECT.getValue());
            // The same usable status is written to the mould master rows below, keeping record and
            // master in step.
            scrap.setMouldStatus(MouldStatus.USABLE.getCode());
            scrapMapper.updateByPrimaryKeySelective(scrap);
            MouldExample example2 = new MouldExample();
            // Every mould with this mouldId is updated; if none is found the assertion throws.
            example2.createCriteria().andMouldIdEqualTo(scrap.getMouldId());
            List<Mould> moulds = mouldService.queryAllObjByExample(example2);
            Assert.isNotEmpty(moulds, "模具主数据未找到对应的模具！");
            for (Mould mould : moulds) {
                mould.setId(mould.getId());
                mould.setMouldStatus(MouldStatus.USABLE.getCode());
                mouldService.modifyObj(mould);
            }
            // Sent synchronously inside the loop and transaction, so a failing lookup or send
            // stops the remaining records.
            sendMessagesToConceiveSup(loginUser, scrap, ScrapBusinessEnum.PUR_SCRAP_REJECT.getCode());
        }
    }

    /**
     * Same as sendMessagesToPur except that the receiver is the conceiving supplier company's main
     * user; the company code is still the purchaser's SRM code.
     */
    private void sendMessagesToConceiveSup(User loginUser, Scrap data, String businessType) {
        User supUser = companyUserRefService.queryMainUserOfCompany(data.getConceiveSupCompanyId());
        Message<Scrap> message = Message.init(data)
                .setBusinessTypeCode(businessType)
                .setCompanyCode(data.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(supUser.getId());
        //消息发送
        MessageSendUtils.sendMessage(message);
    }

}
