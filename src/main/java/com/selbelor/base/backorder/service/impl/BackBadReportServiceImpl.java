/*
 * Implements the BackBadReport service on top of BackBadReportMapper, behind Spring's cache
 * abstraction on the "backBadReport" cache. Reads are cached: lookups by id use the
 * redisKeyGenerator bean, and example queries use a key made of a prefix, the method name and an
 * MD5 of the example. Every write clears the whole cache, so no cached read outlives a change made
 * through this service.
 */
package com.selbelor.base.backorder.service.impl;

import com.selbelor.base.backorder.dao.BackBadReportMapper;
import com.selbelor.base.backorder.entity.BackBadReport;
import com.selbelor.base.backorder.entity.BackBadReportExample;
import com.selbelor.base.backorder.service.BackBadReportService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBackBadReportService")
public class BackBadReportServiceImpl implements BackBadReportService {

    @Resource
    protected BackBadReportMapper backBadReportMapper;

    @CacheEvict(value = "backBadReport", allEntries = true)
    public void addObj(BackBadReport backBadReport) {
        backBadReportMapper.insertSelective(backBadReport);
    }

    @CacheEvict(value = "backBadReport", allEntries = true)
    public void deleteObjById(String id) {
        backBadReportMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "backBadReport", allEntries = true)
    public void modifyObj(BackBadReport backBadReport) {
        // isBlank also rejects "" and whitespace-only ids. An update without a usable key
        // therefore fails here, and because eviction runs only after normal return, the cache
        // stays untouched.
        if (StringUtils.isBlank(backBadReport.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        backBadReportMapper.updateByPrimaryKeySelective(backBadReport);
    }

    @Cacheable(value = "backBadReport", keyGenerator = "redisKeyGenerator")
    public BackBadReport queryObjById(String id) {
        return backBadReportMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "backBadReport", key = "'BackBadReportService_' + #root.methodName + '_'+ T(com.selbelor.base.utils.encryption.Md5Utils).md5Object(#example)")
    public List<BackBadReport> queryAllObjByExample(BackBadReportExample example) {
        return backBadReportMapper.selectByExample(example);
    }

    @Cacheable(value = "backBadReport", key = "'BackBadReportService_' + #root.methodName + '_'+ T(com.selbelor.base.utils.encryption.Md5Utils).md5Object(#example)")
    public PageView<BackBadReport> queryObjByPage(BackBadReportExample example) {
        // The rows are written into the PageView carried by the example, and that same object is
        // returned, so callers must set a PageView on the example first.
        PageView<BackBadReport> pageView = example.getPageView();
        pageView.setQueryResult(backBadReportMapper.selectByExampleByPage(example));
        return pageView;
    }

    @CacheEvict(value = "backBadReport", allEntries = true)
    @Transactional
    public void addAll(List<BackBadReport> list) {
        // A null or empty list returns early without reaching the database, but this still counts
        // as normal completion and clears the cache.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (BackBadReport backBadReport : list) {
            backBadReportMapper.insertSelective(backBadReport);
        }
    }

    @Override
    @CacheEvict(value = "backBadReport", allEntries = true)
    public void deleteByExample(BackBadReportExample example) {
        // Refuses an example with no criteria before any delete reaches the mapper; the message
        // reads "delete conditions cannot be empty".
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        backBadReportMapper.deleteByExample(example);
    }

}
