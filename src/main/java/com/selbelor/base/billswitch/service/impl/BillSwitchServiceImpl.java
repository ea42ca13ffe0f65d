/*
 * Implements BillSwitchService over BillSwitchMapper as a Spring bean named
 * defaultBillSwitchService. Reads are cached in the billSwitch cache under keys from
 * redisKeyGenerator. Every write evicts all entries in that cache, so later reads go back to the
 * database.
 */
package com.selbelor.base.billswitch.service.impl;

import com.selbelor.base.billswitch.dao.BillSwitchMapper;
import com.selbelor.base.billswitch.entity.BillSwitch;
import com.selbelor.base.billswitch.entity.BillSwitchExample;
import com.selbelor.base.billswitch.service.BillSwitchService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBillSwitchService")
public class BillSwitchServiceImpl implements BillSwitchService {

	@Resource
	protected BillSwitchMapper billSwitchMapper;
	
	@Override
	@Cacheable(value="billSwitch", keyGenerator="redisKeyGenerator")
	public int countByExample(BillSwitchExample example) {
		return billSwitchMapper.countByExample(example);
	}
	
	@Override
	@CacheEvict(value="billSwitch",allEntries=true)
	public void deleteByExample(BillSwitchExample example) {
		// This refuses an example that has no criteria, so a delete can never cover the whole
		// table.
		Assert.isNotEmpty(example.getOredCriteria(),"不能进行全表删除，请检查！");
		billSwitchMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value="billSwitch",allEntries=true)
	public int updateByExampleSelective(BillSwitch record, BillSwitchExample example) {
		return billSwitchMapper.updateByExampleSelective(record, example);
	}


	@Override
	@CacheEvict(value="billSwitch",allEntries=true)
	public void addObj(BillSwitch t) {
		// The record is inserted as given. Unlike addAll, this method does not assign an id.
		billSwitchMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value="billSwitch",allEntries=true)
	public void deleteObjById(String id) {
		billSwitchMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value="billSwitch",allEntries=true)
	public void modifyObj(BillSwitch t) {
		// A blank id fails with NullPointerException before the mapper is called. The update then
		// writes only the non-null fields.
		if(StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		billSwitchMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@CacheEvict(value="billSwitch",allEntries=true)
	public void updateByPrimaryKey(BillSwitch t) {
		// This has the same id guard as modifyObj, but the full update also writes null fields
		// into their columns.
		if(StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		billSwitchMapper.updateByPrimaryKey(t);
	}

	@Override
	@Cacheable(value="billSwitch", keyGenerator="redisKeyGenerator")
	public BillSwitch queryObjById(String id) {
		return billSwitchMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="billSwitch", keyGenerator="redisKeyGenerator")
	public List<BillSwitch> queryAllObjByExample(BillSwitchExample example) {
		return billSwitchMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="billSwitch", keyGenerator="redisKeyGenerator")
	public PageView<BillSwitch> queryObjByPage(BillSwitchExample example) {
		// The PageView carried by the example is filled in place and returned. That same object
		// becomes the cached value.
		PageView<BillSwitch> pageView = example.getPageView();
		pageView.setQueryResult(billSwitchMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Transactional
	@CacheEvict(value="billSwitch",allEntries=true)
	public void addAll(List<BillSwitch> list) {
		// A null or empty list does nothing.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item->{
			// Only items with a blank id get a new UUID and are inserted. Items that already have
			// an id are skipped without error. For example, with [no id, id "a"] only the first
			// item is inserted. All the inserts share one transaction.
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
				billSwitchMapper.insertSelective(item);
			}
		});
	}

}
