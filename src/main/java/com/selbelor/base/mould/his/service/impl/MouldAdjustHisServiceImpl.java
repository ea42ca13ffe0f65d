/*
 * Service for MouldAdjustHis records that delegates to the mapper and layers a cache named
 * mouldAdjustHis over it. Reads are cached under keys from the redisKeyGenerator bean. Every write
 * clears the whole cache, so a cached record or page never outlives a change made through this
 * service.
 */
package com.selbelor.base.mould.his.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.his.dao.MouldAdjustHisMapper;
import com.selbelor.base.mould.his.entity.MouldAdjustHis;
import com.selbelor.base.mould.his.entity.MouldAdjustHisExample;
import com.selbelor.base.mould.his.service.MouldAdjustHisService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**   
 * @Description: 资产管理-模具调整履历报表 服务实现类
 */
@Service("defaultMouldAdjustHisService")
public class MouldAdjustHisServiceImpl implements MouldAdjustHisService {

	@Resource
	protected MouldAdjustHisMapper mouldAdjustHisMapper;

	@Override
	@CacheEvict(value = "mouldAdjustHis", allEntries = true)
	public void addObj(MouldAdjustHis t) {
		mouldAdjustHisMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "mouldAdjustHis", allEntries = true)
	public void deleteObjById(String id) {
		mouldAdjustHisMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "mouldAdjustHis", allEntries = true)
	public void modifyObj(MouldAdjustHis t) {
		// Rejects a missing or whitespace-only id before the selective update, which needs the id
		// to target a row. Null fields in t leave their columns unchanged.
		if (StringUtils.isBlank(t.getId()))
			throw new NullPointerException("id 为空，无法更新");
		mouldAdjustHisMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "mouldAdjustHis", keyGenerator = "redisKeyGenerator")
	public MouldAdjustHis queryObjById(String id) {
		return mouldAdjustHisMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "mouldAdjustHis", keyGenerator = "redisKeyGenerator")
	public List<MouldAdjustHis> queryAllObjByExample(MouldAdjustHisExample example) {
		return mouldAdjustHisMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "mouldAdjustHis", keyGenerator = "redisKeyGenerator")
	public PageView<MouldAdjustHis> queryObjByPage(MouldAdjustHisExample example) {
		// The example must already carry a PageView. The mapper's rows are set on that same
		// object, which is then returned and cached.
		PageView<MouldAdjustHis> pageView = example.getPageView();
		pageView.setQueryResult(mouldAdjustHisMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Transactional
	@CacheEvict(value = "mouldAdjustHis", allEntries = true)
	public void addAll(List<MouldAdjustHis> list) {
		// A null or empty list is a no-op.
		if (CollectionUtils.isEmpty(list))
			return;
		// Only items with a blank id are given a new UUID and inserted; items that already have an
		// id are skipped, not updated. Because of @Transactional, an insert failure rolls back the
		// earlier inserts from this call.
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
				mouldAdjustHisMapper.insertSelective(item);
			}
		});
	}

	@Override
	@CacheEvict(value = "mouldAdjustHis", allEntries = true)
	public void deleteByExample(MouldAdjustHisExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria group is refused, guarding against deleting the whole table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		mouldAdjustHisMapper.deleteByExample(example);
	}

}
