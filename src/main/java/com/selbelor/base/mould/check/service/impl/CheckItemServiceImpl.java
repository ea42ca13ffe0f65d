/*
 * Stores and reads check line items through the mapper, with a Spring cache named checkItem in
 * front of it. Each read is cached under a key from the redisKeyGenerator bean. Each write evicts
 * the whole cache, so changing any item invalidates every cached item list, page and single lookup
 * at once.
 */
package com.selbelor.base.mould.check.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.check.dao.CheckItemMapper;
import com.selbelor.base.mould.check.entity.CheckItem;
import com.selbelor.base.mould.check.entity.CheckItemExample;
import com.selbelor.base.mould.check.service.CheckItemService;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCheckItemService")
public class CheckItemServiceImpl implements CheckItemService {

	@Resource
	protected CheckItemMapper checkItemMapper;
	@Resource
	protected MouldInvorker mouldInvorker;
	@Resource
	protected MouldService mouldService;


	@Override
	@CacheEvict(value = "checkItem", allEntries = true)
	public void addObj(CheckItem t) {
		checkItemMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "checkItem", allEntries = true)
	public void addAll(List<CheckItem> list) {
		// A null or empty list returns before the mapper is called, so the batch insert never
		// receives zero rows.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		// Items that already carry an id keep it. Blank ones get a fresh UUID, set on the caller's
		// own objects so the caller can read the ids afterwards.
		list.stream().forEach(item -> {
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		checkItemMapper.insertBatch(list);
	}


	@Override
	@CacheEvict(value = "checkItem", allEntries = true)
	public void deleteObjById(String id) {
		checkItemMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "checkItem", allEntries = true)
	public void deleteByExample(CheckItemExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Rejects an example with no criteria, because an unconditioned delete would clear the
		// whole table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		checkItemMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "checkItem", allEntries = true)
	public void modifyObj(CheckItem t) {
		// The update is keyed by the id, so the id must be set; the selective update then leaves
		// the item's null fields untouched in the row.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		checkItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "checkItem", keyGenerator = "redisKeyGenerator")
	public CheckItem queryObjById(String id) {
		return checkItemMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "checkItem", keyGenerator = "redisKeyGenerator")
	public List<CheckItem> queryAllObjByExample(CheckItemExample example) {
		return checkItemMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "checkItem", keyGenerator = "redisKeyGenerator")
	public PageView<CheckItem> queryObjByPage(CheckItemExample example) {
		// The page settings travel inside the example. The same PageView object is filled and
		// returned, and that filled page is what gets cached.
		PageView<CheckItem> pageView = example.getPageView();
		pageView.setQueryResult(checkItemMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "checkItem", keyGenerator = "redisKeyGenerator")
	public List<CheckItem> queryByCheckId(String id) {
		Assert.isNotBlank(id, "盘点通知单关联id不能为空");
		CheckItemExample example = new CheckItemExample();
		example.createCriteria().andCheckIdEqualTo(id);
		return checkItemMapper.selectByExample(example);
	}

	@Override
	@CacheEvict(value = "checkItem", allEntries = true)
	public void deleteByBillNo(String checkNo) {
		// Deletes every item whose bill number matches. This ties items to a check by its check
		// number rather than its id; createCheckData sets each item's billNo to the check number.
		CheckItemExample example = new CheckItemExample();
		example.createCriteria().andBillNoEqualTo(checkNo);
		checkItemMapper.deleteByExample(example);
	}
}
