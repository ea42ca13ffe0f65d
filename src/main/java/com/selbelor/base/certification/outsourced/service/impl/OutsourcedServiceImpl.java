/*
 * Stores outsourced entries per project and company through OutsourcedMapper and caches reads in
 * the "outsourced" cache, which every write method clears entirely. batchInserts replaces a
 * company's list for a project in one transaction: it flags the current enabled rows as disabled,
 * then writes the new list with a single batch insert. addAll inserts a list as given and only
 * fills in missing ids.
 */
package com.selbelor.base.certification.outsourced.service.impl;

import com.selbelor.base.certification.outsourced.dao.OutsourcedMapper;
import com.selbelor.base.certification.outsourced.entity.Outsourced;
import com.selbelor.base.certification.outsourced.entity.OutsourcedExample;
import com.selbelor.base.certification.outsourced.service.OutsourcedService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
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

@Service("defaultOutsourcedService")
public class OutsourcedServiceImpl implements OutsourcedService {

	@Resource
	protected OutsourcedMapper outsourcedMapper;

	@Override
	@CacheEvict(value = "outsourced",allEntries = true)
	public void addObj(Outsourced t) {
		outsourcedMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "outsourced",allEntries = true)
	public void batchInserts(String projectId, Company company, List<Outsourced> outsourcedList) {
		// A null or empty list returns before the disable step, so the current entries stay
		// enabled instead of being cleared.
		if (CollectionUtils.isEmpty(outsourcedList)) {
			return;
		}
		// disable the entries currently enabled for this project and company, then insert the new ones
		OutsourcedExample example = new OutsourcedExample();
		// Only rows matching all three conditions are disabled; entries of the same project under
		// another company stay enabled.
		example.createCriteria().andProjectIdEqualTo(projectId).andCompanyIdEqualTo(company.getId())
				.andIsEnableEqualTo(Constant.YES_INT);
		Outsourced outsourced = new Outsourced();
		outsourced.setIsEnable(Constant.NO_INT);
		outsourcedMapper.updateByExampleSelective(outsourced,example);
		outsourcedList.stream().forEach(item -> {
			// Every row gets a fresh UUID, so a list loaded earlier and saved again does not collide
			// with its old rows, which stay in the table disabled.
			item.setId(UUIDGenerator.generateUUID());
            item.setProjectId(projectId);
            item.setCompanyId(company.getId());
            // companySrmCode is copied from the company's code; like the other fields set here, it
            // overwrites whatever the caller put in it.
            item.setCompanySrmCode(company.getCompanyCode());
            item.setIsEnable(Constant.YES_INT);
            item.setCreateTime(new Date());
        });
        // Because this runs inside the transaction, an unchecked exception from the batch insert
        // also undoes the disable step above, so the old entries stay enabled.
        outsourcedMapper.insertBatch(outsourcedList);
	}

	@Override
	@Transactional
	@CacheEvict(value = "outsourced",allEntries = true)
	public void addAll(List<Outsourced> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			// Ids set by the caller are kept as they are; only a null, empty or blank id gets a
			// fresh UUID.
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		outsourcedMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "outsourced",allEntries = true)
	public void deleteObjById(String id) {
		outsourcedMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "outsourced",allEntries = true)
	public void deleteByExample(OutsourcedExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Checking the criteria groups guards against an example with no conditions, which would
		// delete the whole table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		outsourcedMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "outsourced",allEntries = true)
	public void modifyObj(Outsourced t) {
        // A blank id is stopped here before the update reaches the mapper.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		outsourcedMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "outsourced", keyGenerator = "redisKeyGenerator")
	public Outsourced queryObjById(String id) {
		return outsourcedMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "outsourced", keyGenerator = "redisKeyGenerator")
	public List<Outsourced> queryAllObjByExample(OutsourcedExample example) {
		return outsourcedMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "outsourced", keyGenerator = "redisKeyGenerator")
	public PageView<Outsourced> queryObjByPage(OutsourcedExample example) {
		// The PageView is taken from the example, filled with the page's rows and returned, so the
		// cached value is that same object.
		PageView<Outsourced> pageView = example.getPageView();
		pageView.setQueryResult(outsourcedMapper.selectByExampleByPage(example));
		return pageView;
	}
}
