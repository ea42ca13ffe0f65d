/*
 * Create, read, update and delete operations for company material category records, passed
 * straight to the mapper. Every write clears the entire "companyMaterialCategory" cache, while
 * lookups by id, by example and by page are cached. The DTO lookup by parent and the
 * distinct-category lookup skip the cache and go directly to the mapper.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanyMaterialCategoryMapper;
import com.selbelor.base.company.dto.MaterialCategoryDto;
import com.selbelor.base.company.entity.CompanyMaterialCategory;
import com.selbelor.base.company.entity.CompanyMaterialCategoryExample;
import com.selbelor.base.company.service.CompanyMaterialCategoryService;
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

@Service("defaultCompanyMaterialCategoryService")
public class CompanyMaterialCategoryServiceImpl implements CompanyMaterialCategoryService {

  @Resource
  protected CompanyMaterialCategoryMapper companyMaterialCategoryMapper;

  /**
   * Inserts the record as given; unlike addAll, it fills no id here.
   */
  @Override
  @CacheEvict(value = "companyMaterialCategory", allEntries = true)
  public void addObj(CompanyMaterialCategory t) {
    companyMaterialCategoryMapper.insertSelective(t);
  }

  /**
   * Fills any blank id with a generated UUID on the caller's objects, then inserts the whole list
   * in one batch within one transaction; an empty or null list writes nothing.
   */
  @Transactional
  @Override
  @CacheEvict(value = "companyMaterialCategory", allEntries = true)
  public void addAll(List<CompanyMaterialCategory> list) {
    if (CollectionUtils.isEmpty(list)) {
      return;
    }
    list.stream().forEach(item->{
      if(StringUtils.isBlank(item.getId()))
        item.setId(UUIDGenerator.generateUUID());
    });

    companyMaterialCategoryMapper.insertBatch(list);
  }

  @Override
  @CacheEvict(value = "companyMaterialCategory", allEntries = true)
  public void deleteObjById(String id) {
    companyMaterialCategoryMapper.deleteByPrimaryKey(id);
  }

  /**
   * Guards against a null example or one without criteria, so a batch delete cannot wipe the
   * table.
   */
  @Override
  @CacheEvict(value = "companyMaterialCategory", allEntries = true)
  public void deleteByExample(CompanyMaterialCategoryExample example) {
    Assert.isNotNull(example, "参数不能为空");
    Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
    companyMaterialCategoryMapper.deleteByExample(example);
  }

  @Override
  @CacheEvict(value = "companyMaterialCategory", allEntries = true)
  public void modifyObj(CompanyMaterialCategory t) {
    Assert.isNotBlank(t.getId(), "id 为空，无法修改");
    companyMaterialCategoryMapper.updateByPrimaryKeySelective(t);
  }

  /**
   * Cache keys come from redisKeyGenerator; entries last until the next write in this class clears
   * the cache.
   */
  @Override
  @Cacheable(value = "companyMaterialCategory", keyGenerator = "redisKeyGenerator")
  public CompanyMaterialCategory queryObjById(String id) {
    return companyMaterialCategoryMapper.selectByPrimaryKey(id);
  }

  @Override
  @Cacheable(value = "companyMaterialCategory", keyGenerator = "redisKeyGenerator")
  public List<CompanyMaterialCategory> queryAllObjByExample(CompanyMaterialCategoryExample example) {
    return companyMaterialCategoryMapper.selectByExample(example);
  }

  @Override
  @Cacheable(value = "companyMaterialCategory", keyGenerator = "redisKeyGenerator")
  public PageView<CompanyMaterialCategory> queryObjByPage(CompanyMaterialCategoryExample example) {
    // Fills the PageView carried by the example with the page query result and returns that same
    // object, so the example must have a PageView set.
    PageView<CompanyMaterialCategory> pageView = example.getPageView();
    pageView.setQueryResult(companyMaterialCategoryMapper.selectByExampleByPage(example));
    return pageView;
  }

  /**
   * Not cached, so each call hits the mapper even right after a read.
   */
  @Override
  public List<MaterialCategoryDto> getMaterialCategoryDtos(String parentId) {
    return companyMaterialCategoryMapper.getMaterialCategoryDtos(parentId);
  }

  @Override
  public List<String> getDistinctCompanyMaterialCategorys(List<String> categoryIds) {
    return companyMaterialCategoryMapper.getDistinctCompanyMaterialCategorys(categoryIds);
  }
}
