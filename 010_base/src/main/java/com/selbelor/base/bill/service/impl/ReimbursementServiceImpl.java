package com.selbelor.base.bill.service.impl;

import com.selbelor.base.bill.dao.ReimbursementMapper;
import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.entity.ReimbursementExample;
import com.selbelor.base.bill.service.ReimbursementService;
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

@Service("defaultReimbursementService")
public class ReimbursementServiceImpl implements ReimbursementService {

    @Resource
    protected ReimbursementMapper reimbursementMapper;

    @Override
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void addObj(Reimbursement t) {
        reimbursementMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void addAll(List<Reimbursement> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Only blank ids are filled with a UUID, so supplied ids are inserted unchanged.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // The whole batch runs in one transaction, so a failing row rolls back the others.
        reimbursementMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void deleteObjById(String id) {
        reimbursementMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void deleteByExample(ReimbursementExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Criteria must be present; an empty OR list would delete the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        reimbursementMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void modifyObj(Reimbursement t) {
        // Updates are by primary key and write only non-null fields, so a blank id is refused.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        reimbursementMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "reimbursement", keyGenerator = "redisKeyGenerator")
    public Reimbursement queryObjById(String id) {
        return reimbursementMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "reimbursement", keyGenerator = "redisKeyGenerator")
    public List<Reimbursement> queryAllObjByExample(ReimbursementExample example) {
        return reimbursementMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "reimbursement", keyGenerator = "redisKeyGenerator")
    public PageView<Reimbursement> queryObjByPage(ReimbursementExample example) {
        // The page view comes from the example and is filled in place; the example must carry one.
        PageView<Reimbursement> pageView = example.getPageView();
        pageView.setQueryResult(reimbursementMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public Reimbursement getReimbursementInfo(String headId) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void addReimbursementInfo(Reimbursement reimbursement) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void updateReimbursementInfo(Reimbursement reimbursement) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public Reimbursement getReimbursementByBusinessId(String id) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void sendReimbursement(Reimbursement reimbursement) {
        throw new UnsupportedOperationException("TODO");
    }
}
