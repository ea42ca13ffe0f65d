/*
 * Implements the company-extend service as a thin layer over CompanyExtendMapper, with Spring
 * caching around it. Reads go through the "companyExtend" cache, using keys built by the
 * redisKeyGenerator bean. Every write clears all entries of that cache, so later reads go back to
 * the mapper. addObj either inserts or updates depending on whether an id is present. modifyObj
 * needs an id, and deleteByExample refuses an example that has no criteria.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanyExtendMapper;
import com.selbelor.base.company.entity.CompanyExtend;
import com.selbelor.base.company.entity.CompanyExtendExample;
import com.selbelor.base.company.service.CompanyExtendService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultCompanyExtendService")
public class CompanyExtendServiceImpl implements CompanyExtendService {

    @Resource
    protected CompanyExtendMapper companyExtendMapper;

    /**
     * A null, empty or whitespace-only id counts as a new row: createTime is stamped and the
     * selective insert runs. Any other id stamps updateTime and updates the row with that key.
     */
    @Override
    @CacheEvict(value = "companyExtend", allEntries = true)
    public void addObj(CompanyExtend t) {
        if(StringUtils.isBlank(t.getId())) {
            t.setCreateTime(new Date());
            companyExtendMapper.insertSelective(t);
        } else {
            t.setUpdateTime(new Date());
            companyExtendMapper.updateByPrimaryKeySelective(t);
        }
    }

    @Override
    @CacheEvict(value = "companyExtend", allEntries = true)
    public void deleteObjById(String id) {
        companyExtendMapper.deleteByPrimaryKey(id);
    }

    /**
     * A blank id throws NullPointerException before any update is sent. Unlike addObj, this method
     * stamps no updateTime.
     */
    @Override
    @CacheEvict(value = "companyExtend", allEntries = true)
    public void modifyObj(CompanyExtend t) {
        if(StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyExtendMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * On a cache hit the stored object is returned and the mapper is not called.
     */
    @Override
    @Cacheable(value = "companyExtend", keyGenerator = "redisKeyGenerator")
    public CompanyExtend queryObjById(String id) {
        return companyExtendMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyExtend", keyGenerator = "redisKeyGenerator")
    public List<CompanyExtend> queryAllObjByExample(CompanyExtendExample example) {
        return companyExtendMapper.selectByExample(example);
    }

    /**
     * Fills the PageView carried by the example with the page's rows and returns that same object,
     * so example.getPageView() must not be null.
     */
    @Override
    @Cacheable(value = "companyExtend", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyExtend> queryObjByPage(CompanyExtendExample example) {
        PageView<CompanyExtend> pageView = example.getPageView();
        pageView.setQueryResult(companyExtendMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Builds a single companyId equality criterion and returns the first row that matches, or null
     * when nothing matches. If several rows share the companyId, only the first one returned is
     * used.
     */
    @Override
    @Cacheable(value = "companyExtend", keyGenerator = "redisKeyGenerator")
    public CompanyExtend queryByCompanyId(String companyId) {
        CompanyExtendExample example = new CompanyExtendExample();
        example.createCriteria().andCompanyIdEqualTo(companyId);
        List<CompanyExtend> list = companyExtendMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * A null or empty list returns without touching the database. Otherwise each record is
     * inserted one at a time, without the createTime stamping that addObj does.
     */
    @CacheEvict(value = "companyExtend", allEntries = true)
    public void addAll(List<CompanyExtend> t) {
        if (CollectionUtils.isEmpty(t)) {
            return;
        }
        for (CompanyExtend companyExtend : t) {
            companyExtendMapper.insertSelective(companyExtend);

        }
    }

    /**
     * Checks that the example has criteria before deleting, so an example without conditions never
     * reaches deleteByExample.
     */
    @Override
    @CacheEvict(value = "companyExtend", allEntries = true)
    public void deleteByExample(CompanyExtendExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除条件不能为空");
        companyExtendMapper.deleteByExample(example);
    }
}
