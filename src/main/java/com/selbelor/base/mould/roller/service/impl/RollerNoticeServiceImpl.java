/*
 * Keeps roller notices through RollerNoticeMapper, caching reads in the rollerNotice region and
 * evicting the whole region on every write. sendToSup marks the given notices sent. abolish first
 * checks send status, bill status and, through RollerNoticeItemService, item confirmation, then
 * sets the abolished bill status. Both then re-read the notices and queue one task per notice on
 * defaultThreadPool. Each task messages the main users, found via CompanyUserRefService, of the
 * notice's rollerSupCompanyId and conceiveSupCompanyId companies.
 */
package com.selbelor.base.mould.roller.service.impl;

import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.roller.dao.RollerNoticeMapper;
import com.selbelor.base.mould.roller.entity.RollerNotice;
import com.selbelor.base.mould.roller.entity.RollerNoticeExample;
import com.selbelor.base.mould.roller.entity.RollerNoticeItem;
import com.selbelor.base.mould.roller.entity.RollerNoticeItemExample;
import com.selbelor.base.mould.roller.service.RollerNoticeItemService;
import com.selbelor.base.mould.roller.service.RollerNoticeService;
import com.selbelor.base.mould.roller.utlis.RollerBillStatus;
import com.selbelor.base.mould.roller.utlis.RollerBusinessEnum;
import com.selbelor.base.mould.roller.utlis.RollerConfirmStatus;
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

@Service("defaultRollerNoticeService")
public class RollerNoticeServiceImpl implements RollerNoticeService {
    @Resource
    protected RollerNoticeMapper rollerNoticeMapper;
    /**
     * Runs the message tasks on pool threads, so notifications leave the caller's thread after its
     * updates have been issued.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;
    @Resource
    private CompanyUserRefService companyUserRefService;
    /**
     * Used in abolish to read each notice's line items by notice id.
     */
    @Resource
    private RollerNoticeItemService rollerNoticeItemService;

    @Override
    @CacheEvict(value = "rollerNotice", allEntries = true)
    public void addObj(RollerNotice t) {
        rollerNoticeMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "rollerNotice", allEntries = true)
    public void addAll(List<RollerNotice> list) {
        // A null or empty list is a no-op; otherwise blank ids get UUIDs and all rows go in one
        // batch inside the transaction.
        if(CollectionUtils.isEmpty(list)) {
            return;
        }

        //确保主键都存在
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        rollerNoticeMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "rollerNotice", allEntries = true)
    public void deleteObjById(String id) {
        rollerNoticeMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "rollerNotice", allEntries = true)
    public void deleteByExample(RollerNoticeExample example) {
        // Refuses a null example or one with no criteria, which would otherwise delete the whole
        // table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        rollerNoticeMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "rollerNotice", allEntries = true)
    public void modifyObj(RollerNotice t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        rollerNoticeMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "rollerNotice", keyGenerator = "redisKeyGenerator")
    public RollerNotice queryObjById(String id) {
        return rollerNoticeMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "rollerNotice", keyGenerator = "redisKeyGenerator")
    public List<RollerNotice> queryAllObjByExample(RollerNoticeExample example) {
        return rollerNoticeMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "rollerNotice", keyGenerator = "redisKeyGenerator")
    public PageView<RollerNotice> queryObjByPage(RollerNoticeExample example) {
        PageView<RollerNotice> pageView = example.getPageView();
        pageView.setQueryResult(rollerNoticeMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "rollerNotice", allEntries = true)
    public void sendToSup(List<String> ids,User loginUser) {
        RollerNoticeExample example = new RollerNoticeExample();
        example.createCriteria().andIdIn(ids);
        List<RollerNotice> rollerNotices = rollerNoticeMapper.selectByExample(example);
        // Throws only when none of the ids match; ids that match nothing are skipped as long as at
        // least one id matches.
        Assert.isNotEmpty(rollerNotices, "未找到对应的通知单");
        for(RollerNotice rollerNotice: rollerNotices){
            rollerNotice.setId(rollerNotice.getId());
            // Every matched notice is marked sent with the current time, whatever its earlier send
            // or bill status.
            rollerNotice.setSendStatus(Constant.YES_INT);
            rollerNotice.setSendTime(new Date());
            rollerNoticeMapper.updateByPrimaryKeySelective(rollerNotice);
        }
        // Re-reads the notices so each message carries the row as stored after the updates.
        List<RollerNotice> noticeList = queryAllObjByExample(example);
        for(RollerNotice rollerNotice:noticeList){
            // Queues one task per notice, capturing loginUser and that notice. The task calls
            // sendMessagesToRollerSup and then sendMessagesToConceiveSup, so if the first throws
            // the second is not tried.
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToRollerSup(loginUser, rollerNotice, RollerBusinessEnum.ROLLER_NOTICE_SEND.getCode());
                    sendMessagesToConceiveSup(loginUser, rollerNotice, RollerBusinessEnum.ROLLER_NOTICE_SEND.getCode());
                }
            });
        }


    }

    @Override
    @Transactional
    @CacheEvict(value = "rollerNotice", allEntries = true)
    public void abolish(List<String> ids,User loginUser) {
        RollerNoticeExample example = new RollerNoticeExample();
        example.createCriteria().andIdIn(ids);
        List<RollerNotice> rollerNotices = rollerNoticeMapper.selectByExample(example);
        Assert.isNotEmpty(rollerNotices, "未找到对应的通知单");


        // Checks run notice by notice, interleaved with updates: each notice must have been sent,
        // must not already be abolished, and must have no item in CONCEIVE_SUP_CONFIRM status.
        for(RollerNotice rollerNotice: rollerNotices){
            if(Constant.NO_INT.equals(rollerNotice.getSendStatus())){
                // CommonException is thrown without a throws clause, so it is unchecked and
                // @Transactional rolls back on it. With ids [A, B] where A passes and B is unsent,
                // A's update is undone and no message task is queued.
                throw new CommonException("制版通知单："+rollerNotice.getRollerNo()+"未发送，不能作废");
            }
            if (rollerNotice.getBillStatus().equals(RollerBillStatus.ABOLISH.getValue())){
                throw new CommonException("制版通知单："+rollerNotice.getRollerNo()+"已作废，不允许再作废");
            }
            RollerNoticeItemExample example2 = new RollerNoticeItemExample();
            example2.createCriteria().andNoticeIdEqualTo(rollerNotice.getId());
            List<RollerNoticeItem> items = rollerNoticeItemService.queryAllObjByExample(example2);

            // One item in CONCEIVE_SUP_CONFIRM blocks the whole notice; items in other statuses do
            // not.
            for (RollerNoticeItem rollerNoticeItem:items){
                if (RollerConfirmStatus.CONCEIVE_SUP_CONFIRM.getCode().equals(rollerNoticeItem.getConfirmStatus())){
                    throw new CommonException("单号:"+rollerNotice.getRollerNo()+"含有接收供应商已确认的行项目,不允许作废!");
                }
            }

            rollerNotice.setId(rollerNotice.getId());
            rollerNotice.setBillStatus(RollerBillStatus.ABOLISH.getValue());
            rollerNoticeMapper.updateByPrimaryKeySelective(rollerNotice);
        }
        // Reached only when every notice has passed its checks; the tasks are queued before this
        // transactional method returns.
        List<RollerNotice> noticeList = queryAllObjByExample(example);
        for(RollerNotice rollerNotice:noticeList){
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToRollerSup(loginUser, rollerNotice, RollerBusinessEnum.ROLLER_NOTICE_ABOLISH.getCode());
                    sendMessagesToConceiveSup(loginUser, rollerNotice, RollerBusinessEnum.ROLLER_NOTICE_ABOLISH.getCode());
                }
            });
        }

    }
    protected void sendMessagesToRollerSup(User loginUser, RollerNotice data,String businessType) {

        // The receiver is the main user of the notice's rollerSupCompanyId company; the sender is
        // the acting user.
        User rollerUser = companyUserRefService.queryMainUserOfCompany(data.getRollerSupCompanyId());
        // The notice is the payload, tagged with the business type code passed in, its
        // purCompanySrmCode as company code, and HIGH level.
        final Message<RollerNotice> message = Message.init(data)
                .setBusinessTypeCode(businessType)
                .setCompanyCode(data.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(rollerUser.getId());
        MessageSendUtils.sendMessage(message);
    }
    protected void sendMessagesToConceiveSup(User loginUser, RollerNotice data,String businessType) {

        // Same as sendMessagesToRollerSup, except that the receiver is the main user of
        // conceiveSupCompanyId.
        User conUser = companyUserRefService.queryMainUserOfCompany(data.getConceiveSupCompanyId());
        final Message<RollerNotice> message = Message.init(data)
                .setBusinessTypeCode(businessType)
                .setCompanyCode(data.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(conUser.getId());
        MessageSendUtils.sendMessage(message);
    }
}
