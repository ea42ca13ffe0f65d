/*
 * Implements the log service over the MyBatis mapper and caches results in the
 * "companyStatusChangeLog" cache. Every write method evicts all entries of that cache, so cached
 * reads by id, by example or by page do not outlive a change. Reads are cached under keys built by
 * the redisKeyGenerator bean. addAll runs in a transaction and gives records that lack an id a
 * UUID before a single batch insert.
 */
package com.selbelor.base.certification.log.service.impl;

import com.selbelor.base.certification.log.dao.CompanyStatusChangeLogMapper;
import com.selbelor.base.certification.log.entity.CompanyStatusChangeLog;
import com.selbelor.base.certification.log.entity.CompanyStatusChangeLogExample;
import com.selbelor.base.certification.log.service.CompanyStatusChangeLogService;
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

@Service("defaultCompanyStatusChangeLogService")
public class CompanyStatusChangeLogServiceImpl implements CompanyStatusChangeLogService {

    @Resource
    protected CompanyStatusChangeLogMapper companyStatusChangeLogMapper;

    @CacheEvict(value = { "companyStatusChangeLog" }, allEntries = true)
    public void addObj(CompanyStatusChangeLog t) {
        // Unlike addAll, no id is generated here; the record is inserted with whatever id it
        // carries.
        companyStatusChangeLogMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = { "companyStatusChangeLog" }, allEntries = true)
    public void addAll(List<CompanyStatusChangeLog> list) {
        // A null or empty list returns without touching the database.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        // Ids that are null, empty or whitespace get a fresh UUID, and existing ids are kept. The
        // caller's objects are modified in place.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        companyStatusChangeLogMapper.insertBatch(list);
    }

    @CacheEvict(value = { "companyStatusChangeLog" }, allEntries = true)
    public void deleteObjById(String id) {
        companyStatusChangeLogMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = { "companyStatusChangeLog" }, allEntries = true)
    public void deleteByExample(CompanyStatusChangeLogExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so it is refused rather than deleting
        // the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyStatusChangeLogMapper.deleteByExample(example);
    }

    @CacheEvict(value = { "companyStatusChangeLog" }, allEntries = true)
    public void modifyObj(CompanyStatusChangeLog t) {
        // Updates go by primary key, so a blank id is rejected before the mapper is called.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        companyStatusChangeLogMapper.updateByPrimaryKeySelective(t);
    }

    @Cacheable(value = { "companyStatusChangeLog" }, keyGenerator = "redisKeyGenerator")
    public CompanyStatusChangeLog queryObjById(String id) {
        return companyStatusChangeLogMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = { "companyStatusChangeLog" }, keyGenerator = "redisKeyGenerator")
    public List<CompanyStatusChangeLog> queryAllObjByExample(CompanyStatusChangeLogExample example) {
        return companyStatusChangeLogMapper.selectByExample(example);
    }

    @Cacheable(value = { "companyStatusChangeLog" }, keyGenerator = "redisKeyGenerator")
    public PageView<CompanyStatusChangeLog> queryObjByPage(CompanyStatusChangeLogExample example) {
        // The page view travels inside the example. It is filled with the query rows and returned,
        // and then cached like the other reads.
        PageView<CompanyStatusChangeLog> pageView = example.getPageView();
        pageView.setQueryResult(companyStatusChangeLogMapper.selectByExampleByPage(example));
        return pageView;
    }

}
