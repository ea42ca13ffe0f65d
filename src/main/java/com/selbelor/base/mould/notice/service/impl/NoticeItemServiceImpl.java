/*
 * Stores and manages the item rows of a mould notice, with cached reads and state changes driven
 * by two supplier confirmations. Plain CRUD goes through NoticeItemMapper: reads are cached in the
 * "noticeItem" region under keys from redisKeyGenerator, and writes evict that region. insert
 * checks that the parent MouldNotice is unsent, then assigns ids and a sequential mould id.
 * confirmForMouldSup and confirmForConSup stamp item statuses and recompute the parent notice's
 * bill status from the whole item set. The receiving-supplier confirmation also creates a Mould
 * master record per item, and both confirmations notify the other parties on a thread pool.
 * Deletion marks items with isEnable "Y" rather than removing rows.
 */
package com.selbelor.base.mould.notice.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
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
import com.selbelor.base.mould.notice.dao.NoticeItemMapper;
import com.selbelor.base.mould.notice.entity.MouldNotice;
import com.selbelor.base.mould.notice.entity.MouldNoticeExample;
import com.selbelor.base.mould.notice.entity.NoticeItem;
import com.selbelor.base.mould.notice.entity.NoticeItemExample;
import com.selbelor.base.mould.notice.service.MouldNoticeService;
import com.selbelor.base.mould.notice.service.NoticeItemService;
import com.selbelor.base.mould.notice.utils.BillStatus;
import com.selbelor.base.mould.notice.utils.ConfirmStatus;
import com.selbelor.base.mould.utils.MouldBusinessEnum;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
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

/**
 * Every write clears the whole noticeItem region rather than single keys, so any cached item,
 * list, page or count that could include a changed row is dropped.
 */
@Service("defaultNoticeItemService")
public class NoticeItemServiceImpl implements NoticeItemService {

	@Resource
	protected NoticeItemMapper noticeItemMapper;
	@Resource
	protected MouldNoticeService mouldNoticeService;
	/**
	 * Runs the notification tasks submitted by the two confirm methods.
	 */
	@Resource
	private ThreadPoolTaskExecutor defaultThreadPool;
	@Resource
	private CompanyUserRefService companyUserRefService;
	@Resource
	private MouldService mouldService;
	@Resource
	private CompanyService companyService;

	@Override
	@CacheEvict(value="noticeItem",allEntries=true)
	public void addObj(NoticeItem t) {
		noticeItemMapper.insertSelective(t);
	}
	
	@Transactional
	@Override
	@CacheEvict(value="noticeItem",allEntries=true)
	public void addAll(List<NoticeItem> list) {
		// A null or empty list returns before insertBatch, so the mapper never receives an empty
		// batch.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			// Only blank ids get a fresh UUID; ids already set by the caller are kept.
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		noticeItemMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value="noticeItem",allEntries=true)
	public void deleteObjById(String id) {
		noticeItemMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value="noticeItem",allEntries=true)
	public void deleteByExample(NoticeItemExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria would match every row, so this assertion blocks a
		// whole-table delete.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		noticeItemMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value="noticeItem",allEntries=true)
	public void modifyObj(NoticeItem t) {
		// The primary key is the only thing that selects the row; only non-null fields of t are
		// written.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		noticeItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value="noticeItem",keyGenerator = "redisKeyGenerator")
	public NoticeItem queryObjById(String id) {
		return noticeItemMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="noticeItem",keyGenerator = "redisKeyGenerator")
	public List<NoticeItem> queryAllObjByExample(NoticeItemExample example) {
		return noticeItemMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="noticeItem",keyGenerator = "redisKeyGenerator")
	public PageView<NoticeItem> queryObjByPage(NoticeItemExample example) {
		// The example must carry a PageView holding the paging settings; that same object is
		// filled with the page result and returned.
		PageView<NoticeItem> pageView = example.getPageView();
		pageView.setQueryResult(noticeItemMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value="noticeItem",keyGenerator = "redisKeyGenerator")
	public int countByExample(NoticeItemExample example) {
		return noticeItemMapper.countByExample(example);
	}

	@Override
	@Cacheable(value = "noticeItem", keyGenerator = "redisKeyGenerator")
	public List<NoticeItem> queryByNoticeId(String id) {

		Assert.isNotBlank(id, "通知单关联id不能为空");
		NoticeItemExample example = new NoticeItemExample();
		// "N" marks items that are still live; deleteObjByIds sets "Y" instead of removing rows,
		// so this filter hides deleted items.
		example.createCriteria().andNoticeIdEqualTo(id).andIsEnableEqualTo("N");
		return noticeItemMapper.selectByExample(example);
	}

	@Override
	@CacheEvict(value = "noticeItem", allEntries = true)
	public void updateByExampleSelective(NoticeItem item, NoticeItemExample noticeItemExample) {

		noticeItemMapper.updateByExampleSelective(item, noticeItemExample);
	}

	@Transactional
	@CacheEvict(value="noticeItem",allEntries=true)
	@Override
	public void insert(NoticeItem noticeItem) {
		//校验通知单状态
		MouldNoticeExample example2 = new MouldNoticeExample();
		// The parent notice is found by notice number, and only the first match is checked.
		example2.createCriteria().andNoticeNoEqualTo(noticeItem.getNoticeNo());
		List<MouldNotice> notices = mouldNoticeService.queryAllObjByExample(example2);
		Assert.isNotEmpty(notices, "未找到对应的开模通知单");
		// Once the notice has been sent, no further items may be added to it.
		if (Constant.YES_INT.equals(notices.get(0).getSendStatus())){
			throw new CommonException("该通知单已发送,不允许在添加");
		}
		// Both id and itemNo get fresh UUIDs, overwriting any caller values, and every new item
		// starts as NO_CONFIRM.
		noticeItem.setId(UUIDGenerator.generateUUID());
		//UUID itemNo
		noticeItem.setItemNo(UUIDGenerator.generateUUID());
		noticeItem.setConfirmStatus(ConfirmStatus.NO_CONFIRM.getCode());
		//生成系统内部编号(主数据行表id)：物料号+三位序号
		String mouldNo = noticeItem.getMouldNo();
		MouldExample example = new MouldExample();
		// In SQL LIKE each underscore matches exactly one character, so this counts mould ids made
		// of mouldNo followed by exactly three characters.
		example.createCriteria().andMouldIdLike(mouldNo + "___");
		int i = mouldService.countByExample(example);
		NoticeItemExample example3 = new NoticeItemExample();
		example3.createCriteria().andMouldIdLike(mouldNo + "___");
		int j = noticeItemMapper.countByExample(example3);
		// The sequence continues across both master moulds and notice items. Example: mouldNo
		// "A10" with 2 matching moulds and 1 matching item gives "A10004". Past 999 the suffix
		// grows to four digits.
		String id = String.format("%s%03d", mouldNo, i + j + 1);
		noticeItem.setMouldId(id);
		noticeItem.setIsEnable("N");
		// This call goes through this, not the Spring proxy, so addObj's own eviction annotation
		// does not apply; insert's eviction and transaction cover it.
		this.addObj(noticeItem);
	}

	/**
	 * The items are loaded by id, and the parent notice comes from the first item's noticeId, so
	 * all ids are expected to belong to one notice. An abolished notice rejects the whole call.
	 */
	@Transactional
	@CacheEvict(value="noticeItem",allEntries=true)
	@Override
	public void confirmForMouldSup(List<String> ids, User loginUser) {
		NoticeItemExample example = new NoticeItemExample();
		example.createCriteria().andIdIn(ids);
		List<NoticeItem> items = noticeItemMapper.selectByExample(example);
		Assert.isNotEmpty(items,"未找到对应的通知单行项");
		MouldNoticeExample example2 = new MouldNoticeExample();
		example2.createCriteria().andIdEqualTo(items.get(0).getNoticeId());
		List<MouldNotice> notices = mouldNoticeService.queryAllObjByExample(example2);
		Assert.isNotEmpty(notices,"未找到对用的通知单");
		MouldNotice mouldNotice = notices.get(0);

		if(BillStatus.ABOLISH.getCode().equals(mouldNotice.getBillStatus())) {
			throw new CommonException("通知单:"+mouldNotice.getNoticeNo()+"已作废,不允许再确认!");
		}

		for(NoticeItem item:items) {
			// An item already confirmed by either supplier fails the whole batch, and the
			// exception rolls back updates already made earlier in the loop.
			if(item.getConfirmStatus().equals(ConfirmStatus.CONCEIVE_SUP_CONFIRM.getCode())) {
				throw new CommonException("行号:"+item.getItemNo()+"接收供应商已确认,不允许再确认!");
			}
			if(item.getConfirmStatus().equals(ConfirmStatus.MOULD_SUP_CONFIRM.getCode())) {
				throw new CommonException("行号:"+item.getItemNo()+"模具供应商已确认,不允许再确认!");
			}
			item.setId(item.getId());
			item.setConfirmStatus(ConfirmStatus.MOULD_SUP_CONFIRM.getCode());
			// An existing confirm time is kept, and only a missing one is set to now.
			if(item.getConfirmTime() == null){
				item.setConfirmTime(new Date());
			}
			noticeItemMapper.updateByPrimaryKeySelective(item);
		}
		example.clear();
		example.createCriteria().andNoticeIdEqualTo(mouldNotice.getId());
		List<NoticeItem> list2 = noticeItemMapper.selectByExample(example);
		// The set holds the distinct statuses of every item of the notice, with no isEnable
		// filter. Example: three items all MOULD_SUP_CONFIRM give size 1 and BUILD_MOULDING; if
		// one is still NO_CONFIRM, the size is 2 and the result is PART_BUILD_MOULDING.
		Set<Integer> collect = list2.stream().map(i -> i.getConfirmStatus()).collect(Collectors.toSet());
		//根据确认情况设置通知单状态 部分确认或全部确认
		if(collect.size() == 1) {
			mouldNotice.setBillStatus(BillStatus.BUILD_MOULDING.getCode());
		}else {
			mouldNotice.setBillStatus(BillStatus.PART_BUILD_MOULDING.getCode());
		}
		mouldNoticeService.modifyObj(mouldNotice);

		example.clear();
		example.createCriteria().andIdIn(ids);
		// As an internal call this bypasses the cache proxy and reads through the mapper, so the
		// rows reflect the status updates made above.
		List<NoticeItem> list = queryAllObjByExample(example);
		for (NoticeItem noticeItem:list
			 ) {
			// One task per item sends a notice to the purchaser and to the receiving supplier on a
			// pool thread, so the caller does not wait for message delivery.
			defaultThreadPool.execute(new Runnable(){
				@Override
				public void run() {
					sendMessagesToPur(loginUser, noticeItem, MouldBusinessEnum.MOULD_NOTICE_MOU_CONFIRM.getCode());
					sendMessagesToConceiveSup(loginUser, noticeItem, MouldBusinessEnum.MOULD_NOTICE_MOU_CONFIRM.getCode());
				}
			});
		}
	}

	/**
	 *  通用发送消息方法给采购方
	 */
	protected void sendMessagesToPur(User loginUser, NoticeItem data, String businessType) {

		// The receiver is the main user of the item's purchasing company, and the sender is the
		// user who triggered the action.
		User purUser = companyUserRefService.queryMainUserOfCompany(data.getPurCompanyId());
		Message<NoticeItem> message = Message.init(data).setBusinessTypeCode(businessType).setCompanyCode(data.getPurCompanySrmCode())
				.setMsgLevel(MessageLevelEnum.HIGH).setSenderId(loginUser.getId())
				.addReceiverId(purUser.getId());
		MessageSendUtils.sendMessage(message);
	}

	/**
	 *  通用发送消息方法给接收供应商
	 */
	protected void sendMessagesToConceiveSup(User loginUser, NoticeItem data, String businessType) {

		// Like the other two senders, this one tags the message with the purchaser's SRM code,
		// even though the receiver is the receiving supplier's main user.
		User supUser = companyUserRefService.queryMainUserOfCompany(data.getConceiveSupCompanyId());
		Message<NoticeItem> message = Message.init(data).setBusinessTypeCode(businessType).setCompanyCode(data.getPurCompanySrmCode())
				.setMsgLevel(MessageLevelEnum.HIGH).setSenderId(loginUser.getId())
				.addReceiverId(supUser.getId());
		MessageSendUtils.sendMessage(message);
	}

	/**
	 *  通用发送消息方法给模具供应商
	 */
	protected void sendMessagesToMouldSup(User loginUser, NoticeItem data, String businessType) {

		// The receiver here is the main user of the item's mould supplier company.
		User supUser = companyUserRefService.queryMainUserOfCompany(data.getMouldSupCompanyId());
		Message<NoticeItem> message = Message.init(data).setBusinessTypeCode(businessType).setCompanyCode(data.getPurCompanySrmCode())
				.setMsgLevel(MessageLevelEnum.HIGH).setSenderId(loginUser.getId())
				.addReceiverId(supUser.getId());
		MessageSendUtils.sendMessage(message);
	}

	/**
	 * Follows the same steps as confirmForMouldSup, but only a prior receiving-supplier
	 * confirmation blocks an item. An item still at NO_CONFIRM can therefore be confirmed here
	 * directly.
	 */
	@Transactional
	@CacheEvict(value="noticeItem",allEntries=true)
	@Override
	public void confirmForConSup(List<String> ids,User loginUser) {
		NoticeItemExample example = new NoticeItemExample();
		example.createCriteria().andIdIn(ids);
		List<NoticeItem> items = noticeItemMapper.selectByExample(example);
		Assert.isNotEmpty(items,"未找到对应的通知单行项");
		MouldNoticeExample example2 = new MouldNoticeExample();
		example2.createCriteria().andIdEqualTo(items.get(0).getNoticeId());
		List<MouldNotice> notices = mouldNoticeService.queryAllObjByExample(example2);
		Assert.isNotEmpty(notices,"未找到对用的通知单");
		MouldNotice mouldNotice = notices.get(0);

		if(BillStatus.ABOLISH.getCode().equals(mouldNotice.getBillStatus())) {
			throw new CommonException("通知单:"+mouldNotice.getNoticeNo()+"已作废,不允许再确认!");
		}

		for(NoticeItem item:items) {
			if(item.getConfirmStatus().equals(ConfirmStatus.CONCEIVE_SUP_CONFIRM.getCode())) {
				throw new CommonException("行号:"+item.getItemNo()+"接收供应商已确认,不允许再确认!");
			}
			item.setId(item.getId());
			item.setConfirmStatus(ConfirmStatus.CONCEIVE_SUP_CONFIRM.getCode());
			// The receive date defaults to now, and addMould later copies it into the mould's
			// mould time.
			if(item.getReceiveMouldDate() == null){
				item.setReceiveMouldDate(new Date());
			}
			noticeItemMapper.updateByPrimaryKeySelective(item);
		}
		//是否全部确认
		example.clear();
		example.createCriteria().andNoticeIdEqualTo(mouldNotice.getId());
		List<NoticeItem> list2 = noticeItemMapper.selectByExample(example);
		Set<Integer> collect = list2.stream().map(i -> i.getConfirmStatus()).collect(Collectors.toSet());
		// If every item of the notice now has one shared status, the bill becomes
		// MOULD_SETTLEMENT; mixed statuses give PART_MOULD_SETTLEMENT.
		if(collect.size() == 1) {
			mouldNotice.setBillStatus(BillStatus.MOULD_SETTLEMENT.getCode());
		}else {
			mouldNotice.setBillStatus(BillStatus.PART_MOULD_SETTLEMENT.getCode());
		}
		mouldNoticeService.modifyObj(mouldNotice);
		// Only the items in this batch become moulds, not every item of the notice.
		addMould(mouldNotice, items, loginUser);

		example.clear();
		example.createCriteria().andIdIn(ids);
		List<NoticeItem> list = queryAllObjByExample(example);
		for (NoticeItem noticeItem:list
		) {
			defaultThreadPool.execute(new Runnable(){
				@Override
				public void run() {
					sendMessagesToPur(loginUser, noticeItem, MouldBusinessEnum.MOULD_NOTICE_CON_CONFIRM.getCode());
					sendMessagesToMouldSup(loginUser, noticeItem, MouldBusinessEnum.MOULD_NOTICE_CON_CONFIRM.getCode());
				}
			});
		}
	}

	/**
	 * For each item, copyProperties first copies the same-named properties, and the lines after it
	 * overwrite or add notice-level, company and lifetime fields.
	 */
	private void addMould(MouldNotice mouldNotice, List<NoticeItem> items,User loginUser) {
		for(NoticeItem noticeItem : items){
			Mould mould = new Mould();
			BeanUtils.copyProperties(noticeItem,mould);
			mould.setCreateTime(new Date());
			mould.setCreateUserName(loginUser.getNickName());
			mould.setIsAllot(Constant.NO_INT);
			mould.setIsEnable(Constant.YES_INT);
			mould.setMouldStatus(MouldStatus.USABLE.getCode());
			mould.setNoticeItemId(noticeItem.getId());
			mould.setApplyTime(mouldNotice.getApplyTime());
			mould.setApplyUserName(mouldNotice.getCreateUserName());
			mould.setCompanyCode(mouldNotice.getCompanyCode());
			mould.setCompanyName(mouldNotice.getCompanyName());
			mould.setBottleType(noticeItem.getSuitBottle());
			mould.setBottleDesc(noticeItem.getSuitBottleDesc());
			mould.setSupplyArea(noticeItem.getFactory());
			//补全信息
			completeinfo(mouldNotice, noticeItem, mould);
			mould.setTimeUnit("秒");
			mould.setMouldStatus(MouldStatus.USABLE.getCode());
			// Null lifetimes are replaced with zero so the subtraction below has two operands.
			if(noticeItem.getDesignedLifetime() == null) {
				mould.setDesignedLifetime(new BigDecimal(0));
			}
			if(mould.getUsedLifetime() == null) {
				mould.setUsedLifetime(new BigDecimal(0));
			}
			// Remaining lifetime is designed minus used, rounded half-up to two decimals. Example:
			// 1500 designed and 0 used gives 1500.00.
			mould.setOverplusLifetime(mould.getDesignedLifetime().subtract(mould.getUsedLifetime()).setScale(2, BigDecimal.ROUND_HALF_UP));
			//补全模具供应商和采购商
			completeMouldSupAndPur(mould, mouldNotice);
			mouldService.addObj(mould);
		}
	}

	/**
	 * itemNo is used both as the mould's notice item number and as its mould number.
	 */
	private void completeinfo(MouldNotice mouldNotice, NoticeItem noticeItem, Mould mould) {
		mould.setConcertQuality(noticeItem.getMaterialQuality());
		mould.setMouldTime(noticeItem.getReceiveMouldDate());
		mould.setMouldNoticeNo(mouldNotice.getNoticeNo());
		mould.setMouldNoticeItemNo(noticeItem.getItemNo());
		mould.setPropertyRight(mouldNotice.getCompanyName());
		mould.setMouldNumber(noticeItem.getItemNo());
	}

	private void completeMouldSupAndPur(Mould mould, MouldNotice mouldNotice) {
		//处理采购商
		mould.setPurCompanyId(mouldNotice.getPurCompanyId());
		mould.setPurCompanyFullName(mouldNotice.getPurCompanyFullName());
		mould.setPurCompanyName(mouldNotice.getPurCompanyName());
		mould.setPurCompanySrmCode(mouldNotice.getPurCompanySrmCode());
		//处理模具供应商
		Company mouCompany = companyService.queryCompanyBySapCode(mouldNotice.getMouldSupCompanySapCode());
		mould.setMouldSupCompanyId(mouCompany.getId());
		mould.setMouldSupCompanySapCode(mouCompany.getCompanySapCode());
		mould.setMouldSupCompanyName(mouCompany.getCompanyName());
		mould.setMouldSupCompanySrmCode(mouCompany.getCompanyCode());
		mould.setMouldSupCompanyFullName(mouCompany.getCompanyFullName());
		//处理接收供应商
		Company conCompany = companyService.queryCompanyBySapCode(mouldNotice.getConceiveSupCompanySapCode());
		mould.setConceiveSupCompanyId(conCompany.getId());
		mould.setConceiveSupCompanyName(conCompany.getCompanyName());
		mould.setConceiveSupCompanySapCode(conCompany.getCompanySapCode());
		mould.setConceiveSupCompanyFullName(conCompany.getCompanyFullName());
		mould.setConceiveSupCompanySrmCode(conCompany.getCompanyCode());
	}

	/**
	 * Marks the given items as deleted. It refuses when the notice has already been sent or when
	 * no other live item of the same notice would remain. Both the mouldNotice and noticeItem
	 * cache regions are cleared.
	 */
	@Transactional
	@CacheEvict(value={"mouldNotice","noticeItem"},allEntries=true)
	@Override
	public void deleteObjByIds(List<String> ids) {
		NoticeItemExample example = new NoticeItemExample();
		example.createCriteria().andIdIn(ids);
		List<NoticeItem> noticeItems = noticeItemMapper.selectByExample(example);
		Assert.isNotEmpty(noticeItems,"未找到符合条件的开模通知单行项");

		example.clear();
		// At least one live item of the same notice outside ids must remain, so the last item of a
		// notice cannot be deleted.
		example.createCriteria().andIdNotIn(ids).andNoticeIdEqualTo(noticeItems.get(0).getNoticeId()).andIsEnableEqualTo("N");
		List<NoticeItem> items = noticeItemMapper.selectByExample(example);
		Assert.isNotEmpty(items,"开模通知单行项不能为空,删除失败");

		MouldNoticeExample example2 = new MouldNoticeExample();
		// The parent notice is looked up by the first item's notice number.
		example2.createCriteria().andNoticeNoEqualTo(noticeItems.get(0).getNoticeNo());
		List<MouldNotice> notices = mouldNoticeService.queryAllObjByExample(example2);
		Assert.isNotEmpty(notices,"未找到符合条件的开模通知单");
		MouldNotice mouldNotice = notices.get(0);

		if (Constant.YES_INT.equals(mouldNotice.getSendStatus())){
			throw new CommonException("该通知单已发送,不允许删除!");
		}
		for (NoticeItem noticeItem:noticeItems){
			noticeItem.setId(noticeItem.getId());
			// Rows are kept and flagged "Y", which queryByNoticeId and the remaining-items check
			// above both exclude.
			noticeItem.setIsEnable("Y");
			noticeItemMapper.updateByPrimaryKeySelective(noticeItem);
		}

	}




}
