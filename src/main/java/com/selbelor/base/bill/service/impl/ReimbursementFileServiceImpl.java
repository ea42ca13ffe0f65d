/*
 * Stores and reads reimbursement file rows through the mapper. Every write method evicts the whole
 * reimbursementFile cache, while reads by id, by example and by page are cached under keys from
 * redisKeyGenerator. findByHeadId builds a head-id example and reuses the example query to list
 * the files of one head record.
 */
package com.selbelor.base.bill.service.impl;

import com.selbelor.base.bill.dao.ReimbursementFileMapper;
import com.selbelor.base.bill.entity.ReimbursementFile;
import com.selbelor.base.bill.entity.ReimbursementFileExample;
import com.selbelor.base.bill.service.ReimbursementFileService;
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

@Service("defaultReimbursementFileService")
public class ReimbursementFileServiceImpl implements ReimbursementFileService {

    @Resource
    protected ReimbursementFileMapper reimbursementFileMapper;

    @Override
    @CacheEvict(value = "reimbursementFile", allEntries = true)
    public void addObj(ReimbursementFile t) {
        reimbursementFileMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "reimbursementFile", allEntries = true)
    public void addAll(List<ReimbursementFile> list) {
        // A null or empty list returns at once. Otherwise blank ids get a fresh UUID before the
        // single batch insert, so callers see the generated ids on their own objects.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        reimbursementFileMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "reimbursementFile", allEntries = true)
    public void deleteObjById(String id) {
        reimbursementFileMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "reimbursementFile", allEntries = true)
    public void deleteByExample(ReimbursementFileExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example without criteria is refused, so this delete cannot empty the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        reimbursementFileMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "reimbursementFile", allEntries = true)
    public void modifyObj(ReimbursementFile t) {
        // The update is by primary key, so a blank id is rejected before the mapper call.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        reimbursementFileMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "reimbursementFile", keyGenerator = "redisKeyGenerator")
    public ReimbursementFile queryObjById(String id) {
        return reimbursementFileMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "reimbursementFile", keyGenerator = "redisKeyGenerator")
    public List<ReimbursementFile> queryAllObjByExample(ReimbursementFileExample example) {
        return reimbursementFileMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "reimbursementFile", keyGenerator = "redisKeyGenerator")
    public PageView<ReimbursementFile> queryObjByPage(ReimbursementFileExample example) {
        // The page view comes from the example, so the example must carry one; the rows are set on
        // it and that same object is returned.
        PageView<ReimbursementFile> pageView = example.getPageView();
        pageView.setQueryResult(reimbursementFileMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public List<ReimbursementFile> findByHeadId(String headId) {
        ReimbursementFileExample example = new ReimbursementFileExample();
        example.createCriteria().andHeadIdEqualTo(headId);
        // findByHeadId has no cache annotation, and this call goes through this object rather than
        // the Spring proxy, so each call reads from the mapper.
        return queryAllObjByExample(example);
    }
}
