/*
 * Create, read, update and delete operations for company partner records, backed by the mapper and
 * the "companyPartner" cache. Each write clears the whole cache, and lookups by id, by example and
 * by page are cached under redisKeyGenerator keys. There are two example-based deletes:
 * deleteByExample refuses a null example or empty criteria, while deleteAllExample passes the
 * example through unchecked.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.service.CompanyPartnerService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCompanyPartnerService")
public class CompanyPartnerServiceImpl implements CompanyPartnerService {

  @Resource
  protected CompanyPartnerMapper companyPartnerMapper;

  @Override
  @CacheEvict(value = "companyPartner", allEntries = true)
  public void addObj(CompanyPartner t) {
    companyPartnerMapper.insertSelective(t);
  }

  @Override
  @CacheEvict(value = "companyPartner", allEntries = true)
  public void deleteObjById(String id) {
    companyPartnerMapper.deleteByPrimaryKey(id);
  }

  @Override
  @CacheEvict(value = "companyPartner", allEntries = true)
  public void modifyObj(CompanyPartner t) {
    Assert.isNotBlank(t.getId(), "id 为空，无法修改");
    companyPartnerMapper.updateByPrimaryKeySelective(t);
  }

  @Override
  @Cacheable(value = "companyPartner", keyGenerator = "redisKeyGenerator")
  public CompanyPartner queryObjById(String id) {
    return companyPartnerMapper.selectByPrimaryKey(id);
  }

  @Override
  @Cacheable(value = "companyPartner", keyGenerator = "redisKeyGenerator")
  public List<CompanyPartner> queryAllObjByExample(CompanyPartnerExample example) {
    return companyPartnerMapper.selectByExample(example);
  }

  @Override
  @Cacheable(value = "companyPartner", keyGenerator = "redisKeyGenerator")
  public PageView<CompanyPartner> queryObjByPage(CompanyPartnerExample example) {
    PageView<CompanyPartner> pageView = example.getPageView();
    pageView.setQueryResult(companyPartnerMapper.selectByExampleByPage(example));
    return pageView;
  }

  /**
   * Applies the fields of companyPartner to every row matching the example.
   */
  @Override
  @CacheEvict(value = "companyPartner", allEntries = true)
  public void modifyByExample(CompanyPartner companyPartner, CompanyPartnerExample example) {
    companyPartnerMapper.updateByExampleSelective(companyPartner, example);
  }

  /**
   * Sends the example to the mapper with none of the null or empty-criteria checks that
   * deleteByExample applies.
   */
  @Override
  @CacheEvict(value = "companyPartner", allEntries = true)
  public void deleteAllExample(CompanyPartnerExample example) {
    companyPartnerMapper.deleteByExample(example);
  }

  /**
   * A null example or one without criteria is rejected before the mapper runs.
   */
  @Override
  @CacheEvict(value = "companyPartner", allEntries = true)
  public void deleteByExample(CompanyPartnerExample example) {
    Assert.isNotNull(example, "参数不能为空");
    Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
    companyPartnerMapper.deleteByExample(example);
  }

  /**
   * Inserts records one at a time inside one transaction, so a failing insert rolls back the
   * earlier ones; no ids are generated here, unlike the other services' addAll.
   */
  @CacheEvict(value = "companyPartner", allEntries = true)
  @Transactional
  @Override
  public void addAll(List<CompanyPartner> list) {
    if(CollectionUtils.isEmpty(list))
      return;
    list.forEach(record -> companyPartnerMapper.insertSelective(record));
  }

}
