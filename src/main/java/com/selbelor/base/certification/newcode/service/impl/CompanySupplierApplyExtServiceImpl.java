/*
 * Implements the CompanySupplierApplyExt service directly on CompanySupplierApplyExtMapper, with a
 * Spring cache named companySupplierApplyExt in front of the reads. Reads by id, by example and by
 * page are cached under keys from the redisKeyGenerator bean. Every write method evicts all
 * entries of that cache, so later reads go back to the mapper.
 */
package com.selbelor.base.certification.newcode.service.impl;

import com.selbelor.base.certification.newcode.dao.CompanySupplierApplyExtMapper;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExt;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExtExample;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyExtService;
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

@Service("defaultCompanySupplierApplyExtService")
public class CompanySupplierApplyExtServiceImpl implements CompanySupplierApplyExtService {

	@Resource
	protected CompanySupplierApplyExtMapper companySupplierApplyExtMapper;

	@Override
	@CacheEvict(value = "companySupplierApplyExt", allEntries = true)
	public void addObj(CompanySupplierApplyExt companyInvoiceInfo) {
		// Uses the selective insert; unlike addAll, no id is generated here.
		companySupplierApplyExtMapper.insertSelective(companyInvoiceInfo);
	}

	@Override
	@Transactional
	@CacheEvict(value = "companySupplierApplyExt", allEntries = true)
	public void addAll(List<CompanySupplierApplyExt> companyInvoiceInfoList) {
		// A null or empty list returns before the batch insert is called.
		if (CollectionUtils.isEmpty(companyInvoiceInfoList)) {
			return;
		}
		// Fills blank ids with generated UUIDs on the caller's own objects, so the caller sees the
		// ids afterwards; ids already set are kept.
		companyInvoiceInfoList.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		companySupplierApplyExtMapper.insertBatch(companyInvoiceInfoList);
	}

	@Override
	@CacheEvict(value = "companySupplierApplyExt", allEntries = true)
	public void deleteObjById(String id) {
		companySupplierApplyExtMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "companySupplierApplyExt", allEntries = true)
	public void deleteByExample(CompanySupplierApplyExtExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria is rejected, so a bare example cannot reach deleteByExample
		// and remove every row.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		companySupplierApplyExtMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "companySupplierApplyExt", allEntries = true)
	public void modifyObj(CompanySupplierApplyExt companySupplierApplyExt) {
		// The update goes by primary key, so a blank id is rejected first.
		Assert.isNotBlank(companySupplierApplyExt.getId(), "id 为空，无法修改");
		companySupplierApplyExtMapper.updateByPrimaryKeySelective(companySupplierApplyExt);
	}

	@Override
	@Cacheable(value = "companySupplierApplyExt", keyGenerator = "redisKeyGenerator")
	public CompanySupplierApplyExt queryObjById(String id) {
		return companySupplierApplyExtMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "companySupplierApplyExt", keyGenerator = "redisKeyGenerator")
	public List<CompanySupplierApplyExt> queryAllObjByExample(CompanySupplierApplyExtExample example) {
		return companySupplierApplyExtMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "companySupplierApplyExt", keyGenerator = "redisKeyGenerator")
	public PageView<CompanySupplierApplyExt> queryObjByPage(CompanySupplierApplyExtExample example) {
		// The example must carry a PageView; the mapper's page query result is stored on that same
		// object, which is then returned.
		PageView<CompanySupplierApplyExt> pageView = example.getPageView();
		pageView.setQueryResult(companySupplierApplyExtMapper.selectByExampleByPage(example));
		return pageView;
	}

}
