/*
 * Maintains invoice recipient records, each keyed by an invoice address type and an institution.
 * insertObj and updateObj validate required fields through checkData and reject a second record
 * with the same address type and institution. They stamp company or user audit fields before
 * writing, while the plain CRUD methods go straight to the mapper. Every write clears the whole
 * ticketCollector cache, and reads are cached under keys from redisKeyGenerator.
 */
package com.selbelor.base.delivery.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.dao.TicketCollectorMapper;
import com.selbelor.base.delivery.entity.TicketCollector;
import com.selbelor.base.delivery.entity.TicketCollectorExample;
import com.selbelor.base.delivery.service.TicketCollectorService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultTicketCollectorService")
public class TicketCollectorServiceImpl implements TicketCollectorService {

	@Resource
	protected TicketCollectorMapper ticketCollectorMapper;

	/**
	 * Unlike insertObj, this does no validation, duplicate check, id generation or audit stamping.
	 */
	@Override
	@CacheEvict(value = "ticketCollector", allEntries = true)
	public void addObj(TicketCollector ticketCollector) {

		ticketCollectorMapper.insertSelective(ticketCollector);

	}

	@Override
	@Transactional
	@CacheEvict(value = "ticketCollector", allEntries = true)
	public void addAll(List<TicketCollector> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Blank ids are filled with a UUID in place on the caller's objects.
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});

		// The whole list goes in one batch statement, not split into chunks.
		ticketCollectorMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "ticketCollector", allEntries = true)
	public void deleteObjById(String id) {

		ticketCollectorMapper.deleteByPrimaryKey(id);

	}

	@Override
	@CacheEvict(value = "ticketCollector", allEntries = true)
	public void deleteByExample(TicketCollectorExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria is refused, so the whole table cannot be deleted.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		ticketCollectorMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "ticketCollector", allEntries = true)
	public void modifyObj(TicketCollector ticketCollector) {

		// The id must be non-blank; null fields keep their stored values in the selective update.
		Assert.isNotBlank(ticketCollector.getId(), "id 为空，无法修改");
		ticketCollectorMapper.updateByPrimaryKeySelective(ticketCollector);

	}

	@Override
	@Cacheable(value = "ticketCollector", keyGenerator = "redisKeyGenerator")
	public TicketCollector queryObjById(String id) {

		return ticketCollectorMapper.selectByPrimaryKey(id);

	}

	@Override
	@Cacheable(value = "ticketCollector", keyGenerator = "redisKeyGenerator")
	public List<TicketCollector> queryAllObjByExample(TicketCollectorExample example) {

		return ticketCollectorMapper.selectByExample(example);

	}

	@Override
	@Cacheable(value = "ticketCollector", keyGenerator = "redisKeyGenerator")
	public PageView<TicketCollector> queryObjByPage(TicketCollectorExample example) {

		// The example must carry its page view; the result is set into it and the same object is
		// returned.
		PageView<TicketCollector> pageView = example.getPageView();
		pageView.setQueryResult(ticketCollectorMapper.selectByExampleByPage(example));
		return pageView;

	}

	@Override
	@CacheEvict(value = "ticketCollector", allEntries = true)
	public void insertObj(TicketCollector ticketCollector, Company company, User loginUser) {
		
		// Validation runs before the duplicate count, so a missing address type or institution is
		// reported before any query.
		checkData(ticketCollector);
		
		TicketCollectorExample example = new TicketCollectorExample();
		example.createCriteria().andAddressTypeEqualTo(ticketCollector.getAddressType()).andInstitutionsIdEqualTo(ticketCollector.getInstitutionsId());
		// One existing row with the same address type and institution makes the count 1 and throws
		// before anything is written.
		if(ticketCollectorMapper.countByExample(example) > 0) {
			throw new CommonException("同一收票类型、同一机构不能重复维护");
		}
		
		ticketCollector.setPurCompanyCode(company.getCompanyCode());
		ticketCollector.setPurCompanyName(company.getCompanyFullName());
		ticketCollector.setCreater(loginUser.getNickName());
		ticketCollector.setCreaterId(loginUser.getId());
		ticketCollector.setCreateTime(new Date());
		// New records always start enabled; the id is not generated here, so the caller supplies
		// it.
		ticketCollector.setIsEnble(Constant.YES_INT);
		ticketCollectorMapper.insertSelective(ticketCollector);
		
	}

	/**
	 * Checks each listed field for blank, in order, through Assert, each with its own message.
	 */
	private void checkData(TicketCollector ticketCollector) {
		
		Assert.isNotBlank(ticketCollector.getAddressType(),"收票类型不能为空");
		Assert.isNotBlank(ticketCollector.getDepartId(),"部门ID不能为空");
		Assert.isNotBlank(ticketCollector.getInstitutionsId(),"机构ID不能为空");
		Assert.isNotBlank(ticketCollector.getAccountSetId(),"账套ID不能为空");
		Assert.isNotBlank(ticketCollector.getConsignee(),"发票收取人不能为空");
		Assert.isNotBlank(ticketCollector.getConsigneeId(),"发票收取人ID不能为空");
		Assert.isNotBlank(ticketCollector.getPurchasePhone(),"联系电话不能为空");
		Assert.isNotBlank(ticketCollector.getAddress(),"收票人地址不能为空");
		
	}

	@Override
	@CacheEvict(value = "ticketCollector", allEntries = true)
	public void updateObj(TicketCollector ticketCollector, User loginUser) {

		checkData(ticketCollector);
		
		// The id must refer to an existing row, because oldData is dereferenced right after.
		TicketCollector oldData = ticketCollectorMapper.selectByPrimaryKey(ticketCollector.getId());
		// 收票类型或机构变化时，校验是否与已有数据重复
		if(!oldData.getInstitutionsId().equals(ticketCollector.getInstitutionsId())
				|| !ticketCollector.getAddressType().equals(oldData.getAddressType())) {
			TicketCollectorExample example = new TicketCollectorExample();
			example.createCriteria().andAddressTypeEqualTo(ticketCollector.getAddressType()).andInstitutionsIdEqualTo(ticketCollector.getInstitutionsId());
			if(ticketCollectorMapper.countByExample(example) > 0) {
				throw new CommonException("同一收票类型、同一机构不能重复维护");
			}
		}
		
		// Only the updater name and time are stamped; creator and company fields stay as the
		// caller sent them, and null fields keep stored values.
		ticketCollector.setUpdataUser(loginUser.getNickName());
		ticketCollector.setUpdateTime(new Date());
		ticketCollectorMapper.updateByPrimaryKeySelective(ticketCollector);
	}
	
}
