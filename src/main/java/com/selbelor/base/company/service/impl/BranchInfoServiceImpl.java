/*
 * Implements the branch code service on top of BranchInfoMapper, with a Spring cache named
 * branchInfo in front of it. Reads are cached under keys built by the redisKeyGenerator bean.
 * Every write clears the whole cache once it returns normally, because one change can affect any
 * cached list or page. Deletes by example are refused when the example carries no criteria.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.BranchInfoMapper;
import com.selbelor.base.company.entity.BranchInfo;
import com.selbelor.base.company.entity.BranchInfoExample;
import com.selbelor.base.company.service.BranchInfoService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 机构代码表 服务实现类
 */
@Service("defaultBranchInfoService")
public class BranchInfoServiceImpl implements BranchInfoService {

	@Resource
	protected BranchInfoMapper branchInfoMapper;

	@Override
	@CacheEvict(value = {"branchInfo"}, allEntries = true)
	public void addObj(BranchInfo t) {
		branchInfoMapper.insertSelective(t);

	}

	@Override
	@Transactional
	@CacheEvict(value = {"branchInfo"}, allEntries = true)
	public void addAll(List<BranchInfo> list) {
		// A null or empty list returns before the mapper is called. The cache is still cleared,
		// since the method ends normally.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		branchInfoMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = {"branchInfo"}, allEntries = true)
	public void deleteObjById(String id) {
		branchInfoMapper.deleteByPrimaryKey(id);

	}

	@Override
	@CacheEvict(value = {"branchInfo"}, allEntries = true)
	public void deleteByExample(BranchInfoExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example without ored criteria is rejected before the delete, so a batch delete can
		// never be issued without a condition.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		branchInfoMapper.deleteByExample(example);

	}

	@Override
	@CacheEvict(value = {"branchInfo"}, allEntries = true)
	public void modifyObj(BranchInfo t) {
		// The update goes by primary key, so a record without a branchid is refused before
		// reaching the mapper.
		Assert.isNotNull(t.getBranchid(), "id 为空，无法修改");
		branchInfoMapper.updateByPrimaryKeySelective(t);

	}

	@Override
	@Cacheable(value = {"branchInfo"}, keyGenerator = "redisKeyGenerator")
	public BranchInfo queryObjById(String id) {
		return branchInfoMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = {"branchInfo"}, keyGenerator = "redisKeyGenerator")
	public List<BranchInfo> queryAllObjByExample(BranchInfoExample example) {
		return branchInfoMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = {"branchInfo"}, keyGenerator = "redisKeyGenerator")
	public PageView<BranchInfo> queryObjByPage(BranchInfoExample example) {
		// The example must already carry a PageView, as the controller sets before calling. The
		// page query fills that same object, which is then returned and cached.
		PageView<BranchInfo> pageView = example.getPageView();
		pageView.setQueryResult(branchInfoMapper.selectByExampleByPage(example));
		return pageView;
	}

}
