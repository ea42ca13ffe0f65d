/*
 * Manages mould transfer documents. Plain create, read, update and delete calls go through
 * MouldAllotMapper, cached in the "mouldAllot" cache, and each write method clears that whole
 * cache. The workflow methods do four things: build a document from usable moulds and pass it to
 * AllotItemService; soft-delete unsent documents; mark documents as sent; and void sent documents.
 * Delete and void look up each document's lines by allot number and set the moulds on those lines
 * back to usable through MouldService. Send and void update the rows inside a transaction, then
 * re-read them and queue one notification task per document on a thread pool.
 */
package com.selbelor.base.mould.allot.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.allot.dao.MouldAllotMapper;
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

import java.util.Date;
import java.util.List;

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
 * Reads are cached under keys from redisKeyGenerator, and every write method here evicts all
 * entries, so a cached read reflects the last write made through this bean's methods.
 */
@Service("defaultMouldAllotService")
public class MouldAllotServiceImpl implements MouldAllotService {

    @Resource
    protected MouldAllotMapper mouldAllotMapper;

	@Resource
	protected MouldService mouldService;

	@Resource
	protected CompanyService companyService;

	@Resource
	protected AllotItemService allotItemService;

	/**
	 * Notification tasks run on this pool, outside the calling thread.
	 */
	@Resource
	private ThreadPoolTaskExecutor defaultThreadPool;

	@Resource
    private CompanyUserRefService companyUserRefService;

    @Override
	@CacheEvict(value = "mouldAllot", allEntries = true)
    public void addObj(MouldAllot t) {
		mouldAllotMapper.insertSelective(t);
    }

    @Transactional
	@Override
	@CacheEvict(value = "mouldAllot", allEntries = true)
	public void addAll(List<MouldAllot> list) {
		// A null or empty list returns before the mapper is called, so no empty batch insert is
		// issued.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		// Only blank ids are replaced, so two items with "" get two distinct UUIDs, while ids the
		// caller supplied are inserted unchanged.
		list.stream().forEach(item->{
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		mouldAllotMapper.insertBatch(list);
	}

    @Override
	@CacheEvict(value = "mouldAllot", allEntries = true)
    public void deleteObjById(String id) {
		mouldAllotMapper.deleteByPrimaryKey(id);
    }

	@Override
	@CacheEvict(value = "mouldAllot", allEntries = true)
	public void deleteByExample(MouldAllotExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria would match every row, so it is rejected before the delete
		// runs.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		mouldAllotMapper.deleteByExample(example);
	}

    @Override
	@CacheEvict(value = "mouldAllot", allEntries = true)
    public void modifyObj(MouldAllot t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		// Only non-null fields of t are written; null fields leave the stored values unchanged.
		mouldAllotMapper.updateByPrimaryKeySelective(t);
    }
    
	@Override
	@Cacheable(value = "mouldAllot", keyGenerator = "redisKeyGenerator")
	public MouldAllot queryObjById(String id) {
		return mouldAllotMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "mouldAllot", keyGenerator = "redisKeyGenerator")
	public List<MouldAllot> queryAllObjByExample(MouldAllotExample example) {
		return mouldAllotMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "mouldAllot", keyGenerator = "redisKeyGenerator")
	public PageView<MouldAllot> queryObjByPage(MouldAllotExample example) {
		// The example must carry a PageView; its paging settings drive the query, and the rows are
		// stored on that same object before it is returned.
		PageView<MouldAllot> pageView = example.getPageView();
		pageView.setQueryResult(mouldAllotMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Transactional
	@Override
	@CacheEvict(value = "mouldAllot", allEntries = true)
	public MouldAllot prepareForPur(List<String> ids, Company purCompany, User purUser) {
		MouldExample example = new MouldExample();
		example.createCriteria().andIdIn(ids);
		List<Mould> moulds = mouldService.queryAllObjByExample(example);
		// If none of the ids matches a mould, the request fails before any document is built.
		Assert.isNotEmpty(moulds, "未找到对应的模具主数据!");
		for (Mould mould : moulds) {
			// One unusable mould rejects the whole request, even when the other moulds are usable.
			if(!MouldStatus.USABLE.getCode().equals(mould.getMouldStatus())){
				throw new CommonException("只有模具状态为可用的模具才能生成调拨单!");
			}
		}

		MouldAllot allot = new MouldAllot();
		// Header fields come from the first mould only, so for ids [a, b] the document copies a's
		// matching properties; "id" is excluded, leaving the new document's id unset.
		Mould md = moulds.get(0);
		BeanUtils.copyProperties(md, allot, "id");
		camplete(md, purCompany, purUser, allot);
		allot.setIds(ids);
		// No header row is inserted in this method; the prepared document, with every requested
		// mould id, is handed to allotItemService.addToPrepure and returned.
		allotItemService.addToPrepure(allot);
		return allot;
	}

	/**
	 * New documents start unsent, not voided and of type NO_INT. The allot number is a fresh UUID,
	 * and the delete and void methods later find lines by matching this number.
	 */
	private void camplete(Mould mould, Company purCompany, User purUser, MouldAllot allot) {
		allot.setProjectId(purCompany.getProjectId());
		allot.setSendStatus(Constant.NO_INT);
		allot.setAllotStatus(Constant.NO_INT);
		allot.setAllotNo(UUIDGenerator.generateUUID());
		allot.setAllotType(Constant.NO_INT);
		allot.setCreateTime(new Date());
		allot.setCreateUserName(purUser.getNickName());
	}

	@Transactional
	@Override
	@CacheEvict(value = "mouldAllot", allEntries = true)
	public void deleteByAllotIds(List<String> ids, User user) {
		MouldAllotExample example = new MouldAllotExample();
		example.createCriteria().andIdIn(ids);
		List<MouldAllot> allots = mouldAllotMapper.selectByExample(example);
		for(MouldAllot mouldAllot : allots){
			// Once a document has been sent, it can only be voided, not deleted.
			if(Constant.YES_INT.equals(mouldAllot.getSendStatus())){
				throw new CommonException("单据已发送不允许删除");
			}
			mouldAllot.setId(mouldAllot.getId());
			mouldAllot.setIsEnable(Constant.NO_INT);
			mouldAllot.setUpdateTime(new Date());
			mouldAllot.setUpdateUserName(user.getNickName());
			mouldAllotMapper.updateByPrimaryKeySelective(mouldAllot);

			//将调拨单行对应的模具恢复为可用状态
			AllotItemExample example2 = new AllotItemExample();
			example2.createCriteria().andAllotNoEqualTo(mouldAllot.getAllotNo());
			List<AllotItem> items = allotItemService.queryAllObjByExample(example2);
			for(AllotItem allotItem : items){
				MouldExample example3 = new MouldExample();
				// Moulds are matched on their mouldId field, not on their primary key, and every
				// mould that matches is set back to usable.
				example3.createCriteria().andMouldIdEqualTo(allotItem.getMouldId());
				List<Mould> moulds = mouldService.queryAllObjByExample(example3);
				// A line whose mould id matches no master record stops the delete. Headers handled
				// before it are rolled back with it.
				Assert.isNotEmpty(moulds, "未找到对应的模具");
				for(Mould mould : moulds){
					mould.setId(mould.getId());
					mould.setMouldStatus(MouldStatus.USABLE.getCode());
					mouldService.modifyObj(mould);
				}
			}
		}
	}

	@Transactional
	@Override
	@CacheEvict(value = "mouldAllot",allEntries = true)
	public void abolishForPur(List<String> ids, final User user) {
		MouldAllotExample example = new MouldAllotExample();
		example.createCriteria().andIdIn(ids);
		List<MouldAllot> allots = mouldAllotMapper.selectByExample(example);
		// The checks run per row while rows are being updated. If a later row fails, earlier rows
		// written in this call are rolled back, because this method is transactional.
		for(MouldAllot mouldAllot : allots){
			if(Constant.NO_INT.equals(mouldAllot.getSendStatus())){
				throw new CommonException("单据:" + mouldAllot.getAllotNo() + "未发送,不允许作废");
			}
			if(Constant.YES_INT.equals(mouldAllot.getAllotStatus())){
				throw new CommonException("单据:" + mouldAllot.getAllotNo() + "已作废,不允许再作废");
			}
			AllotItemExample example2 = new AllotItemExample();
			example2.createCriteria().andAllotNoEqualTo(mouldAllot.getAllotNo());
			List<AllotItem> items = allotItemService.queryAllObjByExample(example2);
			// A document with no lines cannot be voided.
			Assert.isNotEmpty(items, "未找到对应的调拨单行");
			for(AllotItem allotItem : items){
				if(Constant.YES_INT.equals(allotItem.getMouldConfirmStatus())){
					throw new CommonException("调拨单号" + mouldAllot.getAllotNo() + "含有接收供应商已确认的行项目,不允许作废!");
				}
			}

			mouldAllot.setId(mouldAllot.getId());
			// An allotStatus of YES_INT marks the document as voided.
			mouldAllot.setAllotStatus(Constant.YES_INT);
			mouldAllot.setUpdateTime(new Date());
			mouldAllot.setUpdateUserName(user.getNickName());
			mouldAllotMapper.updateByPrimaryKeySelective(mouldAllot);

			for(AllotItem allotItem : items){
				MouldExample example3 = new MouldExample();
				example3.createCriteria().andMouldIdEqualTo(allotItem.getMouldId());
				List<Mould> moulds = mouldService.queryAllObjByExample(example3);
				Assert.isNotEmpty(moulds, "未找到对应的模具");
				for(Mould mould : moulds){
					mould.setId(mould.getId());
					mould.setMouldStatus(MouldStatus.USABLE.getCode());
					mouldService.modifyObj(mould);
				}
			}
		}

		//发送消息
		List<MouldAllot> list = queryAllObjByExample(example);
		// The documents are re-read after the updates, so the messages carry the new status
		// values.
		for(final MouldAllot allot : list ){
			// Each document gets its own task, and that task sends to the mould supplier first and
			// then to the receiving supplier. If the first send throws, the second is skipped.
			defaultThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					sendMessagesToMouldSup(user,allot,MouldBusinessEnum.MOULD_ALLOT_ABOLISH.getCode());
					sendMessagesToConceiveSup(user,allot,MouldBusinessEnum.MOULD_ALLOT_ABOLISH.getCode());
				}
			});
		}
	}

	/**
	 * The receiver is the main user of the company in conceiveSupCompanyId. The message carries
	 * the purchasing company's code and the acting user as sender.
	 */
	protected void sendMessagesToConceiveSup(User loginUser, MouldAllot data, String businessType) {
		//消息接收人
		User supUser = companyUserRefService.queryMainUserOfCompany(data.getConceiveSupCompanyId());
		Message<MouldAllot> message = Message.init(data)
				.setBusinessTypeCode(businessType)
				.setCompanyCode(data.getPurCompanySrmCode())
				//消息优先级：高
				.setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId(loginUser.getId())
				.addReceiverId(supUser.getId());
		MessageSendUtils.sendMessage(message);
	}

	/**
	 * Same as the receiving-supplier message, but addressed to the main user of the company in
	 * mouldSupCompanyId.
	 */
	protected void sendMessagesToMouldSup(User loginUser, MouldAllot data, String businessType) {
		//消息接收人
		User supUser = companyUserRefService.queryMainUserOfCompany(data.getMouldSupCompanyId());
		Message<MouldAllot> message = Message.init(data)
				.setBusinessTypeCode(businessType)
				.setCompanyCode(data.getPurCompanySrmCode())
				//消息优先级：高
				.setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId(loginUser.getId())
				.addReceiverId(supUser.getId());
		MessageSendUtils.sendMessage(message);
	}

	@Transactional
	@Override
	@CacheEvict(value = "mouldAllot", allEntries = true)
	public void sendSup(List<String> ids, final User user) {
		MouldAllotExample example = new MouldAllotExample();
		example.createCriteria().andIdIn(ids);
		List<MouldAllot> allots = mouldAllotMapper.selectByExample(example);
		// A document that was already sent rejects the whole request. Rows earlier in the list
		// that were marked as sent are rolled back.
		for(MouldAllot mouldAllot : allots){
			// A document that was already sent fails the whole call, which prevents duplicate
			// notifications for it.
			if(Constant.YES_INT.equals(mouldAllot.getSendStatus())){
				throw new CommonException("单据:" + mouldAllot.getAllotNo() + "已发送,不允许再发送");
			}
			mouldAllot.setId(mouldAllot.getId());
			mouldAllot.setSendStatus(Constant.YES_INT);
			mouldAllot.setUpdateTime(new Date());
			mouldAllot.setUpdateUserName(user.getNickName());
			mouldAllot.setSendTime(new Date());
			mouldAllotMapper.updateByPrimaryKeySelective(mouldAllot);
		}

		//发送消息
		List<MouldAllot> list = queryAllObjByExample(example);
		for(final MouldAllot allot : list ){
			defaultThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					sendMessagesToMouldSup(user,allot,MouldBusinessEnum.MOULD_ALLOT_SEND.getCode());
					sendMessagesToConceiveSup(user, allot,MouldBusinessEnum.MOULD_ALLOT_SEND.getCode());
				}
			});
		}
	}
}
