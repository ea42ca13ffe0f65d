/*
 * Manages check notice headers and moves them through their life cycle. createCheckData builds one
 * notice per conceiving supplier from the selected moulds. The transition methods change each
 * notice's send and check statuses, then notify the main user of a counterpart company on the
 * shared defaultThreadPool. Each transition loads the notices by id, validates every one against
 * its allowed states, updates it by primary key, re-reads the set and queues one message per
 * notice. Writes evict the whole check cache and reads are cached, as in the item service; item
 * rows are stored through CheckItemService.
 */
package com.selbelor.base.mould.check.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.mould.check.dao.CheckMapper;
import com.selbelor.base.mould.check.entity.Check;
import com.selbelor.base.mould.check.entity.CheckExample;
import com.selbelor.base.mould.check.entity.CheckItem;
import com.selbelor.base.mould.check.service.CheckItemService;
import com.selbelor.base.mould.check.service.CheckService;
import com.selbelor.base.mould.check.utils.CheckBusinsessEnum;
import com.selbelor.base.mould.check.utils.CheckStatus;
import com.selbelor.base.mould.check.utils.SendStatus;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.mould.master.utils.MouldStatus;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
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

@Service("defaultCheckService")
public class CheckServiceImpl implements CheckService {

    @Resource
    protected CheckMapper checkMapper;
    
    /**
     * Runs notification sends off the calling thread, so a slow or failing send does not delay the
     * status change or throw back to its caller.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;
    
    /**
     * Resolves the main user of a company, who receives each notification.
     */
    @Resource
    private CompanyUserRefService companyUserRefService;

    /**
     * Reads mould master data for createCheckData.
     */
    @Resource
    private MouldService mouldService;
    @Resource
    private MouldInvorker mouldInvorker;
    
    /**
     * Stores the item rows of a new notice after its header is inserted.
     */
    @Resource
    private CheckItemService checkItemService;

    @Override
    @CacheEvict(value = "check", allEntries = true)
    public void addObj(Check t) {
        checkMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "check", allEntries = true)
    public void addAll(List<Check> list) {
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        // Blank ids are filled with UUIDs in place; ids that are already set are kept.
        list.stream().forEach(item -> {
            if(StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        checkMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "check", allEntries = true)
    public void deleteObjById(String id) {
        checkMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "check", allEntries = true)
    public void deleteByExample(CheckExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Requires at least one criteria block, so a delete can never cover the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        checkMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "check", allEntries = true)
    public void modifyObj(Check t) {
        // The id is required because the update is keyed by it.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        checkMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "check", keyGenerator = "redisKeyGenerator")
    public Check queryObjById(String id) {
        return checkMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "check", keyGenerator = "redisKeyGenerator")
    public List<Check> queryAllObjByExample(CheckExample example) {
        return checkMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "check", keyGenerator = "redisKeyGenerator")
    public PageView<Check> queryObjByPage(CheckExample example) {
        // Fills and returns the PageView carried by the example.
        PageView<Check> pageView = example.getPageView();
        pageView.setQueryResult(checkMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Abolishes notices that have been sent. A notice is rejected if it is confirmed complete,
     * really complete, not yet sent or already abolished, tested in that order. The first rejected
     * notice throws and ends the loop. Each allowed notice gets status ABOLISH, allot status YES,
     * and the updater's nickname and time. The conceiving supplier is then notified with the
     * abolish business type.
     */
    @Override
    @Transactional
    @CacheEvict(value = "check", allEntries = true)
    public void invalid(List<String> checkIdList, User loginUser) {
        CheckExample example = new CheckExample();
        example.createCriteria().andIdIn(checkIdList);
        // An id list that matches no rows fails at the assert below. Ids without a row are skipped
        // silently as long as at least one id matches.
        List<Check> checkList = checkMapper.selectByExample(example);
        Assert.isNotEmpty(checkList, "盘点通知单不能为空");
        for (Check check : checkList) {
            if (CheckStatus.CON_COMPLETION.getCode().equals(check.getCheckStatus())) {
                throw new CommonException("单据:" + check.getCheckNo() + "已确认完成，不允许作废");
            }
            if (CheckStatus.REAL_COMPLETION.getCode().equals(check.getCheckStatus())) {
                throw new CommonException("单据:" + check.getCheckNo() + "已实盘完成，不允许作废");
            }
            if (SendStatus.NOT_SEND.getCode().equals(check.getSendStatus())) {
                throw new CommonException("单据:" + check.getCheckNo() + "未发送，不允许作废");
            }
            if (CheckStatus.ABOLISH.getCode().equals(check.getCheckStatus())) {
                throw new CommonException("单据:" + check.getCheckNo() + "已作废，不允许再作废");
            }
            check.setId(check.getId());
            check.setAllotStatus(Constant.YES_INT);
            check.setUpdateName(loginUser.getNickName());
            check.setUpdateTime(new Date());
            check.setCheckStatus(CheckStatus.ABOLISH.getCode());
            checkMapper.updateByPrimaryKeySelective(check);
        }
        // Re-reads the notices with the same criteria after updating, so each queued message
        // carries the updated row.
        List<Check> list = this.queryAllObjByExample(example);
        for (Check check : list) {
            // One task per notice. Each task captures loginUser and that notice, and any exception
            // inside it stays on the pool thread.
            this.defaultThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    sendMessagesToConceiveSup(loginUser, check, CheckBusinsessEnum.CHECK_ABOLISH.getCode());
                }
            });
        }

    }

    /**
     * Sends notices to the conceiving supplier. A notice already at IS_SEND or RESULT_SEND is
     * rejected; the rest move to IS_SEND with send time and updater set. Check status is left
     * alone, so a new notice stays NOT_STARTED until the supplier confirms it.
     */
    @Override
    @Transactional
    @CacheEvict(value = "check", allEntries = true)
    public void sendToSup(List<String> ids, User loginUser) {
        CheckExample example = new CheckExample();
        example.createCriteria().andIdIn(ids);
        List<Check> checkList = checkMapper.selectByExample(example);
        Assert.isNotEmpty(checkList, "盘点通知单不能为空");
        for (Check check : checkList) {
            if (SendStatus.IS_SEND.getCode().equals(check.getSendStatus())
                    || SendStatus.RESULT_SEND.getCode().equals(check.getSendStatus())) {
                throw new CommonException("单据:" + check.getCheckNo() + "已发送,不允许再发送");
            }
            check.setId(check.getId());
            check.setSendStatus(SendStatus.IS_SEND.getCode());
            check.setSendTime(new Date());
            check.setUpdateName(loginUser.getNickName());
            check.setUpdateTime(new Date());
            checkMapper.updateByPrimaryKeySelective(check);
        }
        List<Check> list = this.queryAllObjByExample(example);
        for (Check check : list) {
            this.defaultThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    sendMessagesToConceiveSup(loginUser, check, CheckBusinsessEnum.CHECK_SEND.getCode());
                }
            });
        }

    }

    /**
     * Records the supplier's finished count. A notice is rejected if its result was already sent,
     * if it is abolished, or if its check has not started. Otherwise it moves to RESULT_SEND and
     * REAL_COMPLETION. Only the purchasing company's main user is messaged, with the result-send
     * business type, and no updater name or time is set here.
     */
    @Override
    @Transactional
    @CacheEvict(value = "check", allEntries = true)
    public void sendToPurAndMould(List<String> checkIdList, User loginUser) {
        CheckExample example = new CheckExample();
        example.createCriteria().andIdIn(checkIdList);
        List<Check> checkList = checkMapper.selectByExample(example);
        Assert.isNotEmpty(checkList, "没有找到相应的盘点通知单结果");

        for (Check check : checkList) {
            if (SendStatus.RESULT_SEND.getCode().equals(check.getSendStatus())) {
                throw new CommonException("单号：" + check.getCheckNo() + "盘点结果已发送，不允许再次发送");
            }
            if (CheckStatus.ABOLISH.getCode().equals(check.getCheckStatus())) {
                throw new CommonException("单号：" + check.getCheckNo() + "盘点通知单已作废，不允许发送");
            }
            if (CheckStatus.NOT_STARTED.getCode().equals(check.getCheckStatus())) {
                throw new CommonException("单号：" + check.getCheckNo() + "盘点未开始，不允许发送");
            }
            check.setId(check.getId());
            check.setSendStatus(SendStatus.RESULT_SEND.getCode());
            check.setCheckStatus(CheckStatus.REAL_COMPLETION.getCode());
            checkMapper.updateByPrimaryKeySelective(check);
        }
        List<Check> list = this.queryAllObjByExample(example);
        for (Check check : list) {
            this.defaultThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    sendMessagesToPur(loginUser, check, CheckBusinsessEnum.CHECK_RESULT_SEND.getCode());
                }
            });
        }
    }

    /**
     * Messages the main user of the notice's purchasing company at high level, with the logged-in
     * user as sender. The company code is the purchaser's SRM code, here and in both sibling
     * senders, whichever company receives the message.
     */
    protected void sendMessagesToPur(User loginUser, Check data, String businessType) {
        // The company needs a main user: a null result makes getId throw inside the pool task, so
        // only that message is lost.
        User purUser = companyUserRefService.queryMainUserOfCompany(data.getPurCompanyId());
        Message<Check> message = Message.init(data)
                .setBusinessTypeCode(businessType)
                .setCompanyCode(data.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(purUser.getId());
        MessageSendUtils.sendMessage(message);
    }

    /**
     * Same message shape as sendMessagesToPur, addressed to the main user of the mould supplier
     * company.
     */
    protected void sendMessagesToMouldSup(User loginUser, Check data, String businessType) {
        User mouldUser = companyUserRefService.queryMainUserOfCompany(data.getMouldSupCompanyId());
        Message<Check> message = Message.init(data)
                .setBusinessTypeCode(businessType)
                .setCompanyCode(data.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(mouldUser.getId());
        MessageSendUtils.sendMessage(message);
    }

    /**
     * Same message shape, addressed to the main user of the conceiving supplier company; used by
     * sendToSup and invalid.
     */
    protected void sendMessagesToConceiveSup(User loginUser, Check check, String businessType) {
        User supUser = companyUserRefService.queryMainUserOfCompany(check.getConceiveSupCompanyId());
        Message<Check> message = Message.init(check)
                .setBusinessTypeCode(businessType)
                .setCompanyCode(check.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(supUser.getId());
        MessageSendUtils.sendMessage(message);
    }

    /**
     * The conceiving supplier accepts notices. Every notice must be NOT_STARTED, and each moves to
     * STARTED with confirm time and check time set to now. Send status is not examined here. The
     * purchaser is notified with the supplier-confirm business type.
     */
    @Override
    @Transactional
    @CacheEvict(value = "check", allEntries = true)
    public void confirmForConceiveSup(List<String> checkIdList, User loginUser, Company purCompany) {
        CheckExample example = new CheckExample();
        example.createCriteria().andIdIn(checkIdList);
        List<Check> ids = checkMapper.selectByExample(example);
        Assert.isNotEmpty(ids, "没有找到对应的盘点通知单");
        for (Check check : ids) {
            // One notice in any other state, for example STARTED from an earlier confirm, fails
            // the whole call.
            if (!CheckStatus.NOT_STARTED.getCode().equals(check.getCheckStatus())) {
                throw new CommonException("只有未开始的盘点单才允许确认");
            }
            check.setId(check.getId());
            check.setConfirmTime(new Date());
            check.setCheckStatus(CheckStatus.STARTED.getCode());
            check.setCheckTime(new Date());
            checkMapper.updateByPrimaryKeySelective(check);
        }
        List<Check> list = this.queryAllObjByExample(example);
        for (Check check : list) {
            this.defaultThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    sendMessagesToPur(loginUser, check, CheckBusinsessEnum.CHECK_SUP_CONFIRM.getCode());
                }
            });
        }

    }

    /**
     * Builds notices from the selected mould ids, and any scrapped mould aborts the call. The
     * selection is reduced to one mould per conceiving-supplier SAP code. For each supplier, a
     * header is filled from that mould and the current company, and an item is made for every
     * non-scrapped mould of that supplier, not only the selected ones. Example: moulds A and B of
     * supplier S1 and C of S2 give two notices, and S1's notice lists all of S1's live moulds.
     */
    @Override
    @Transactional
    @CacheEvict(value = "check", allEntries = true)
    public void createCheckData(List<String> ids, Company currentCompany, User loginUser) {
		MouldExample example = new MouldExample();
		example.createCriteria().andIdIn(ids);
		// Ids that match no mould are dropped; only a list with no match at all fails.
		List<Mould> moulds = mouldService.queryAllObjByExample(example);
		Assert.isNotEmpty(moulds, "未找到对应的模具主数据!");
		check(moulds);
		// 以供应商为区分分组
		moulds = moulds.stream()
				.collect(Collectors.collectingAndThen(
						Collectors.toCollection(() -> new TreeSet<>(
								Comparator.comparing(Mould::getConceiveSupCompanySapCode))),
						ArrayList::new));
		// The TreeSet keeps the first mould seen for each SAP code, drops the later ones and
		// leaves the list sorted by that code. Every selected mould needs a SAP code, because the
		// comparator throws on null.
		for(Mould mould : moulds) {
			String sapCode = mould.getConceiveSupCompanySapCode();
            Check check = new Check();
			// Copies matching properties from the mould first, so camplete's assignments then
			// override copied values such as the id.
			BeanUtils.copyProperties(mould, check);
			camplete(mould, currentCompany, loginUser, check);
			// Resets the example used for the id lookup, so only the supplier filter below
			// applies.
			example.clear();
			example.createCriteria().andConceiveSupCompanySapCodeEqualTo(sapCode).andMouldStatusNotEqualTo(MouldStatus.ABLOISH.getCode());
			List<Mould> mouldList = mouldService.queryAllObjByExample(example);
			List<CheckItem> items = new ArrayList<>();
			for(Mould mou : mouldList) {
				CheckItem checkItem = new CheckItem();
				// Item fields come from the mould. purRemark is cleared so the mould's remark is
				// not carried onto the item, and the check id and bill number tie the item to the
				// header built above.
				BeanUtils.copyProperties(mou, checkItem);
				checkItem.setPurRemark(null);
				checkItem.setId(UUIDGenerator.generateUUID());
				checkItem.setCheckId(check.getId());
				checkItem.setBillNo(check.getCheckNo());
				// The item number is a fresh UUID, separate from the item id.
				checkItem.setItemNo(UUIDGenerator.generateUUID());
				checkItem.setIsEnable("N");
				items.add(checkItem);
			}
			// insert then runs the open-notice test for this supplier and stores header and items.
			// A conflict for a later supplier throws after earlier suppliers' notices were written
			// in this same transactional call.
			check.setCheckItem(items);
			// 调用insert
			this.insert(check);
		}
    }
    
    /**
     * Fails on the first mould whose status is ABLOISH, before any notice is built.
     */
    private void check(List<Mould> moulds) {
		for(Mould mould : moulds) {
			if(MouldStatus.ABLOISH.getCode().equals(mould.getMouldStatus())) {
				throw new CommonException("已经报废的模具不能生成盘点通知单!");
			}
		}
	}
    /**
     * Sets the header fields that must not come from the mould copy: fresh UUIDs for id and check
     * number, project id, creator and creation time. It also sets the starting states NOT_SEND and
     * NOT_STARTED, enabled flag YES and allot status NO. Purchaser fields come from the given
     * company, whose company code becomes the SRM code used on messages. Both supplier blocks come
     * from the mould.
     */
    private void camplete(Mould mould, Company purCompany, User loginUser, Check check) {
    	check.setId(UUIDGenerator.generateUUID());
    	// The check number is a UUID, and items copy it as their bill number, so deleteByBillNo
    	// with this value removes this notice's items.
    	check.setCheckNo(UUIDGenerator.generateUUID());
    	check.setProjectId(ProjectUtils.getProjectId());
    	check.setCreateUserName(loginUser.getNickName());
    	check.setCreateTime(new Date());
    	check.setIsEnable(Constant.YES_INT);
    	check.setSendStatus(SendStatus.NOT_SEND.getCode());
    	check.setCheckStatus(CheckStatus.NOT_STARTED.getCode());
    	check.setBillType(CheckBusinsessEnum.BILL_TYPE.getCode());
    	check.setAllotStatus(Constant.NO_INT);
    	check.setPurRemark(null);
    	check.setPurCompanyId(purCompany.getId());
    	check.setPurCompanyFullName(purCompany.getCompanyFullName());
    	check.setPurCompanyName(purCompany.getCompanyName());
    	check.setPurCompanySrmCode(purCompany.getCompanyCode());
    	check.setMouldSupCompanyId(mould.getMouldSupCompanyId());
    	check.setMouldSupCompanyName(mould.getMouldSupCompanyName());
    	check.setMouldSupCompanySrmCode(mould.getMouldSupCompanySrmCode());
    	check.setMouldSupCompanyFullName(mould.getMouldSupCompanyFullName());
    	check.setMouldSupCompanySapCode(mould.getMouldSupCompanySapCode());
    	check.setConceiveSupCompanyId(mould.getConceiveSupCompanyId());
    	check.setConceiveSupCompanyFullName(mould.getConceiveSupCompanyFullName());
    	check.setConceiveSupCompanyName(mould.getConceiveSupCompanyName());
    	check.setConceiveSupCompanySapCode(mould.getConceiveSupCompanySapCode());
    	check.setConceiveSupCompanySrmCode(mould.getConceiveSupCompanySrmCode());
	}

	/**
	 * Stores a prepared notice with its items. It refuses when the same conceiving supplier
	 * already has an enabled notice that is neither confirmed complete nor abolished; for example,
	 * an earlier notice at REAL_COMPLETION blocks a new one until it reaches CON_COMPLETION. The
	 * header is added before the items, and the items keep the ids already set on them.
	 */
	@Override
	@CacheEvict(value = "check", allEntries = true)
	public void insert(Check check) {
		// A missing or empty item list is rejected before any query runs.
		Assert.isNotEmpty(check.getCheckItem(), "盘点通知单行不能为空");
    	// 供应商没有完成的单据则不允许生成
    	String sapCode = check.getConceiveSupCompanySapCode();
    	CheckExample example = new CheckExample();
    	example.createCriteria().andConceiveSupCompanySapCodeEqualTo(sapCode)
    		.andCheckStatusNotEqualTo(CheckStatus.CON_COMPLETION.getCode()).andCheckStatusNotEqualTo(CheckStatus.ABOLISH.getCode())
    		.andIsEnableEqualTo(Constant.YES_INT);
    	// Counts rather than loads, since only whether an open notice exists matters.
    	if(checkMapper.countByExample(example) > 0) {
    		throw new CommonException("供应商["+check.getConceiveSupCompanyName()+"]存在盘点未完成的单据,请先盘点该单据！");
    	}
		this.addObj(check);
		checkItemService.addAll(check.getCheckItem());
	}
}
