/*
 * Implements the website message service on top of WebsiteMsgMapper, with Spring caching and
 * transactions. The update, add and delete methods evict every entry of the websiteMsg cache, and
 * queryObjById reads through that same cache. createMsg is the sending path: it removes duplicate
 * receivers and chooses the sender and message type. It then looks up a display title in the
 * business_type dictionary and inserts one row per distinct receiver.
 */
package com.selbelor.base.websitemsg.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.MessageConstant;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.common.entity.MsgConfig;
import com.selbelor.base.msg.im.entity.ImTemplateLiby;
import com.selbelor.base.msg.im.entity.TitleVo;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.websitemsg.dao.WebsiteMsgMapper;
import com.selbelor.base.websitemsg.entity.WebsiteMsg;
import com.selbelor.base.websitemsg.entity.WebsiteMsgExample;
import com.selbelor.base.websitemsg.service.WebsiteMsgService;
import com.selbelor.base.websitemsg.util.MessageLiby;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name defaultWebsiteMsgService; WebsiteMsgUtils fetches it by type
 * through SpringContextHolder.
 */
@Service("defaultWebsiteMsgService")
public class WebsiteMsgServiceImpl implements WebsiteMsgService {

    @Resource
    protected WebsiteMsgMapper websiteMsgMapper;
    //type系统默认消息
    public static final String TYPE_SYSTEM = "system";
    //personal个人消息
    public static final String TYPE_PERSONAL = "personal";

    @Resource
    protected DicGroupItemService dicGroupItemService;
    @Resource
    protected DicGroupService dicGroupService;


    /**
     * Criteria may match any rows, including ones already cached by id, so the whole cache is
     * dropped rather than single keys.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"websiteMsg"}, allEntries = true)
    public int updateByExampleSelective(WebsiteMsg record, WebsiteMsgExample example) {
        return websiteMsgMapper.updateByExampleSelective(record, example);
    }

    @Override
    public int countByExample(WebsiteMsgExample example) {
        return websiteMsgMapper.countByExample(example);
    }

    /**
     * Unlike addAll, no id is generated here, so the caller must set one if the row needs it.
     */
    @Override
    @CacheEvict(value = {"websiteMsg"}, allEntries = true)
    public void addObj(WebsiteMsg t) {
        websiteMsgMapper.insertSelective(t);
    }

    /**
     * A null or empty list returns before touching the database or building a batch.
     */
    @Transactional
    @CacheEvict(value = {"websiteMsg"}, allEntries = true)
    public void addAll(List<WebsiteMsg> t) {
        if (CollectionUtils.isEmpty(t)) {
            return;
        }
        // Mutates the caller's objects: a blank id gets a fresh UUID and an existing id is kept,
        // so every row in the batch insert carries an id.
        t.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        websiteMsgMapper.insertBatch(t);
    }

    @Override
    @CacheEvict(value = {"websiteMsg"}, allEntries = true)
    public void deleteObjById(String t) {
        // Deletion by id reuses the criteria API with a single-element IN list rather than a
        // dedicated delete-by-key statement.
        WebsiteMsgExample example = new WebsiteMsgExample();
        example.createCriteria().andIdIn(Collections.singletonList(t));
        websiteMsgMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = {"websiteMsg"}, allEntries = true)
    public void deleteByExample(WebsiteMsgExample example) {
        // Rejects an example with no criteria groups, so every delete passes through carries at
        // least one filter.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        websiteMsgMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = {"websiteMsg"}, allEntries = true)
    public void modifyObj(WebsiteMsg t) {
        // The id is required because the update criteria is built from it alone; a blank id would
        // leave nothing to match.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        WebsiteMsgExample example = new WebsiteMsgExample();
        example.createCriteria().andIdIn(Collections.singletonList(t.getId()));
        websiteMsgMapper.updateByExampleSelective(t, example);
    }

    /**
     * Results are cached under a key from the redisKeyGenerator bean; when no row matches, null is
     * returned instead of an empty list.
     */
    @Override
    @Cacheable(value = {"websiteMsg"}, keyGenerator = "redisKeyGenerator")
    public WebsiteMsg queryObjById(String id) {
        WebsiteMsgExample example = new WebsiteMsgExample();
        example.createCriteria().andIdIn(Collections.singletonList(id));
        List<WebsiteMsg> list = websiteMsgMapper.selectByExample(example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<WebsiteMsg> queryAllObjByExample(WebsiteMsgExample example) {
        return websiteMsgMapper.selectByExample(example);
    }

    @Override
    public PageView<WebsiteMsg> queryObjByPage(WebsiteMsgExample example) {
        // Precondition: the example must carry a PageView. That same object is filled with the
        // page's rows and returned.
        PageView<WebsiteMsg> pageView = example.getPageView();
        pageView.setQueryResult(websiteMsgMapper.selectByExampleByPage(example));
        return pageView;
    }


    /**
     * Writes directly through the mapper without the cache eviction the CRUD methods use.
     */
    @Override
    public void createMsg(MessageLiby<?> message, String websiteContent, MsgConfig msgConfig, ImTemplateLiby imTemplate) {

        // Duplicates are dropped here, so a receiver listed twice gets one row.
        Set<String> accounts = getAccount(message.getReceiverIdList());

        String senderId = message.getSenderId();
        MessageLevelEnum msgLevel = message.getMsgLevel();
        String msgType = TYPE_PERSONAL;

        // A blank sender turns the message into a system message with the default system sender;
        // otherwise it stays personal with the given sender.
        if (StringUtils.isBlank(senderId)) {
            // 当发送人未空时，设置默认的业务方类型，和发送方
            senderId = MessageConstant.SYSTEM_DEFAULT_SENDER;
            msgType = TYPE_SYSTEM;
        }

        // Two-step dictionary lookup: first the ids of groups coded business_type, then items in
        // those groups whose code equals the template's business type.
        DicGroupExample dicGroupExample = new DicGroupExample();
        dicGroupExample.createCriteria().andCodeEqualTo("business_type");
        List<DicGroup> dicGroups = dicGroupService.queryAllObjByExample(dicGroupExample);
        List<String> dicGroupIds = dicGroups.stream().map(DicGroup::getId).distinct().collect(Collectors.toList());

        List<DicGroupItem> dicGroupItems = new ArrayList<>() ;
        DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
        // With no business_type group, the item query is skipped and the list stays empty, so the
        // title falls back to the config's business type.
        if (CollectionUtils.isNotEmpty(dicGroupIds)) {
            dicGroupItemExample.createCriteria().andGroupIdIn(dicGroupIds).andCodeEqualTo(imTemplate.getBusinessType());
             dicGroupItems = dicGroupItemService.queryAllObjByExample(dicGroupItemExample);
        }

        for (String reString : accounts) {
            WebsiteMsg websiteMsg = new WebsiteMsg();
            websiteMsg.setSender(senderId);
            websiteMsg.setReceiverid(reString);
            websiteMsg.setContent(websiteContent);
            // The title starts as the config's business type and is replaced by the first matching
            // dictionary item name when one exists.
            websiteMsg.setTitle(msgConfig.getBusinessType());
            if (CollectionUtils.isNotEmpty(dicGroupItems)) {
                websiteMsg.setTitle(dicGroupItems.get(0).getName());
            }
            websiteMsg.setReader(Constant.NO_INT);
            websiteMsg.setCreateTime(new Date());
            websiteMsg.setUpdateTime(new Date());
            websiteMsg.setType(msgType);
            websiteMsg.setDeleted(Constant.YES_INT);
            // Precondition: msgLevel must be set on the message whenever there is at least one
            // receiver, since its level is read for each row.
            websiteMsg.setMsgLevel(msgLevel.getLevel());
            websiteMsg.setMsgType(imTemplate.getTemplateType());
            websiteMsg.setAttribute2(imTemplate.getBusinessType());
            websiteMsg.setPageParam(imTemplate.getPageParam());
            websiteMsg.setPage(imTemplate.getPage());
            // One insert per receiver; for three distinct receivers this runs three separate
            // inserts with identical content.
            websiteMsgMapper.insertSelective(websiteMsg);
        }
    }

    /**
     * 去重
     * @param receiverIdList
     * @return
     */
    private Set<String> getAccount(List<String> receiverIdList) {
        Set<String> accounts = new HashSet<>();
        for (int i = 0; CollectionUtils.isNotEmpty(receiverIdList) && i < receiverIdList.size(); i++) {
            accounts.add(receiverIdList.get(i));
        }
        return accounts;
    }

    @Override
    public List<TitleVo> quertConut(String userId) {

        return websiteMsgMapper.querycount(userId);
    }


}
