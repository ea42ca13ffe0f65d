/*
 * Serves a tree of supplier categories linked by parentId, behind a Spring cache named
 * "supplierCategory". Reads are cached with redisKeyGenerator keys, and category writes clear the
 * whole cache. New categories must have a category code that no stored row has. The cascading
 * delete and the nested query both walk the tree by recursion over enabled children.
 * addSupCategory copies a category's name and code onto a company row and clears the "company"
 * cache instead.
 */
package com.selbelor.base.certification.suppliercategory.service.impl;

import com.selbelor.base.certification.suppliercategory.dao.SupplierCategoryMapper;
import com.selbelor.base.certification.suppliercategory.entity.SupplierCategory;
import com.selbelor.base.certification.suppliercategory.entity.SupplierCategoryExample;
import com.selbelor.base.certification.suppliercategory.service.SupplierCategoryService;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSupplierCategoryService")
public class SupplierCategoryServiceImpl implements SupplierCategoryService{
	
	@Resource
	protected SupplierCategoryMapper supplierCategoryMapper;
	
	@Resource
	private CompanyMapper companyMapper;
 
	@Override
	@CacheEvict(value = { "supplierCategory" }, allEntries = true)
	public void addObj(SupplierCategory t) {
		// Counts rows with the same category code; any match rejects the insert, so codes stay
		// unique for rows added here.
		SupplierCategoryExample example = new SupplierCategoryExample();
		example.createCriteria().andCategoryCodeEqualTo(t.getCategoryCode());
		if (supplierCategoryMapper.countByExample(example) > 0) {
			throw new CommonException("新增的供应商分类编码不能相同");
		}
		supplierCategoryMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = { "supplierCategory" }, allEntries = true)
	public void deleteObjById(String id) {
		supplierCategoryMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = { "supplierCategory" }, allEntries = true)
	public void modifyObj(SupplierCategory t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		supplierCategoryMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = { "supplierCategory" }, keyGenerator = "redisKeyGenerator")
	public SupplierCategory queryObjById(String id) {
		return supplierCategoryMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = { "supplierCategory" }, keyGenerator = "redisKeyGenerator")
	public List<SupplierCategory> queryAllObjByExample(SupplierCategoryExample example) {
		return supplierCategoryMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = { "supplierCategory" }, keyGenerator = "redisKeyGenerator")
	public PageView<SupplierCategory> queryObjByPage(SupplierCategoryExample example) {
		PageView<SupplierCategory> pageView = example.getPageView();
		pageView.setQueryResult(supplierCategoryMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = { "supplierCategory" }, allEntries = true)
	public void deleteCascadedMaterialCategoryInfo(String parentId) {
		// A blank parent id is rejected before anything is deleted.
		if (StringUtils.isBlank(parentId)) {
			throw new CommonException("上一级传的id为空!");
		}
		// The node is deleted first. Its children are then found by parentId, and only those with
		// isEnable YES_INT; disabled children are not selected and stay. Example: for A with child
		// B and grandchild C, deleting A removes A, then recurses into B, which removes B, then
		// into C, which finds no children and returns.
		supplierCategoryMapper.deleteByPrimaryKey(parentId);
		// 当前节点下所有的子节点遍历删除
		SupplierCategoryExample materialCategoryExample = new SupplierCategoryExample();
		materialCategoryExample.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(Constant.YES_INT);
		List<SupplierCategory> list = supplierCategoryMapper.selectByExample(materialCategoryExample);
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		for (SupplierCategory supplierCategory : list) {
			// This is an internal call, so it does not pass through the Spring proxy; the cache is
			// cleared once, for the outermost call.
			deleteCascadedMaterialCategoryInfo(supplierCategory.getId());
		}
	}

	@Override
	@Cacheable(value = { "supplierCategory" }, keyGenerator = "redisKeyGenerator")
	public List<SupplierCategory> queryByParentId(String parentId) {
		// Returns null, not an empty list, for a blank id and for a node without enabled children;
		// leaf nodes therefore get a null child list.
		if (StringUtils.isBlank(parentId)) {
			return null;
		}
		SupplierCategoryExample example = new SupplierCategoryExample();
		example.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(Constant.YES_INT);
		List<SupplierCategory> list = supplierCategoryMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		for (SupplierCategory materialCategory : list) {
			// Builds the subtree depth first. The inner calls bypass the cache proxy, so the whole
			// nested tree is cached under the outermost call's key.
			materialCategory.setSupplierCategoryList(queryByParentId(materialCategory.getId()));
		}
		return list;
	}

	@Override
	@CacheEvict(value = { "company" }, allEntries = true)
	@Transactional
	public void addSupCategory(Company companyInfo) {
		// The company id must be present, and both the company and the chosen category must exist,
		// before anything is written.
		if (StringUtils.isBlank(companyInfo.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		Company company = companyMapper.selectByPrimaryKey(companyInfo.getId());
		if(company == null) {
			throw new CommonException("该供应商不存在，无法更新");
		}
		SupplierCategory supplierCategory = supplierCategoryMapper.selectByPrimaryKey(companyInfo.getCategoryId());
		if(supplierCategory == null) {
			throw new CommonException("该分类不存在，无法保存");
		}
		// The category's companyCategory becomes the company's category name and its code the
		// category code. The selective update changes only the non-null fields of companyInfo.
		companyInfo.setCategoryName(supplierCategory.getCompanyCategory());
		companyInfo.setCategoryCode(supplierCategory.getCategoryCode());
		companyMapper.updateByPrimaryKeySelective(companyInfo);
	}
	
	@Override
	@CacheEvict(value = { "supplierCategory" }, allEntries = true)
	public void deleteByExample(SupplierCategoryExample example) {
		// Rejects a null example and one without criteria, so this call cannot delete every row.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		this.supplierCategoryMapper.deleteByExample(example);
	}
	
	/**
	 * Inserts each record in one transaction; unlike addObj it does not check for duplicate
	 * category codes, and a null or empty list returns at once.
	 */
	@Override
	@CacheEvict(value = { "supplierCategory" }, allEntries = true)
	@Transactional
	public void addAll(List<SupplierCategory> list) {
		if(CollectionUtils.isEmpty(list)) return;
		list.forEach(record -> this.supplierCategoryMapper.insertSelective(record));
	}
}
