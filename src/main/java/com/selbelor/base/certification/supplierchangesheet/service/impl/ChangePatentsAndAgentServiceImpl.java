/*
 * Spring service that stores and reads ChangePatentsAndAgent records by passing each call to an
 * injected mapper, with results held in the "changePatentsAndAgent" cache. Reads by id, by example
 * and by page are cached under keys built by the "redisKeyGenerator" bean. Every write clears the
 * whole cache, because one changed row can appear under any of those keys. Batch insert runs in
 * one transaction and fills in missing ids first.
 */
package com.selbelor.base.certification.supplierchangesheet.service.impl;

import com.selbelor.base.certification.supplierchangesheet.dao.ChangePatentsAndAgentMapper;
import com.selbelor.base.certification.supplierchangesheet.entity.ChangePatentsAndAgent;
import com.selbelor.base.certification.supplierchangesheet.entity.ChangePatentsAndAgentExample;
import com.selbelor.base.certification.supplierchangesheet.service.ChangePatentsAndAgentService;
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

@Service("defaultChangePatentsAndAgentService")
public class ChangePatentsAndAgentServiceImpl implements ChangePatentsAndAgentService {

    @Resource
    protected ChangePatentsAndAgentMapper changePatentsAndAgentMapper;

   @Override
   @CacheEvict(value="changePatentsAndAgent",allEntries=true)
    public void addObj(ChangePatentsAndAgent t) {
        // Unlike addAll, no id is generated here, so the caller supplies any id the record needs.
        changePatentsAndAgentMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value="changePatentsAndAgent",allEntries=true)
    public void addAll(List<ChangePatentsAndAgent> list) {
         // A null or empty list inserts nothing.
         if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // assign ids to items that have none before the batch insert
        list.stream().forEach(item -> {
            // Ids that are null, empty or whitespace get a fresh UUID, while ids already set are
            // kept; this changes the caller's own items.
            if(StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // @Transactional runs the whole batch as one transaction, so a runtime failure rolls back
        // every row in it.
        changePatentsAndAgentMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value="changePatentsAndAgent",allEntries=true)
    public void deleteObjById(String id) {
        changePatentsAndAgentMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value="changePatentsAndAgent",allEntries=true)
    public void deleteByExample(ChangePatentsAndAgentExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Example criteria with no conditions would match every row, so they are rejected before
        // the delete runs.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        changePatentsAndAgentMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value="changePatentsAndAgent",allEntries=true)
    public void modifyObj(ChangePatentsAndAgent t) {
        // The update matches on primary key, so a blank id is refused first.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        changePatentsAndAgentMapper.updateByPrimaryKeySelective(t);
    }


    @Override
    @Cacheable(value="changePatentsAndAgent",keyGenerator = "redisKeyGenerator")
    public ChangePatentsAndAgent queryObjById(String id) {
        return changePatentsAndAgentMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value="changePatentsAndAgent",keyGenerator = "redisKeyGenerator")
    public List<ChangePatentsAndAgent> queryAllObjByExample(ChangePatentsAndAgentExample example) {
        return changePatentsAndAgentMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value="changePatentsAndAgent",keyGenerator = "redisKeyGenerator")
    public PageView<ChangePatentsAndAgent> queryObjByPage(ChangePatentsAndAgentExample example) {
        // Paging settings travel inside the example; the page query's rows are set on that same
        // PageView, which is returned.
        PageView<ChangePatentsAndAgent> pageView = example.getPageView();
        pageView.setQueryResult(changePatentsAndAgentMapper.selectByExampleByPage(example));
        return pageView;
    }
}
