/*
 * Implements the material service over MouldNoticeMaterialMapper, mirroring the item service:
 * lookups, example queries and pages are cached in the mouldNoticeMaterial region under
 * redisKeyGenerator keys, and every insert, update or delete evicts all of that region's entries.
 * Paged reads take their PageView from the example, and bulk inserts in addAll share one
 * transaction so a failing insert rolls back the earlier ones.
 */
package com.selbelor.base.mould.notice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.notice.dao.MouldNoticeMaterialMapper;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterial;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterialExample;
import com.selbelor.base.mould.notice.service.MouldNoticeMaterialService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMouldNoticeMaterialService")
public class MouldNoticeMaterialServiceImpl implements MouldNoticeMaterialService{

    @Resource
    protected MouldNoticeMaterialMapper mouldNoticeMaterialMapper;


    @Override
    @CacheEvict(value = "mouldNoticeMaterial", allEntries = true)
    public void addObj(MouldNoticeMaterial t) {
        mouldNoticeMaterialMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "mouldNoticeMaterial", allEntries = true)
    public void deleteObjById(String id) {
        mouldNoticeMaterialMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "mouldNoticeMaterial", allEntries = true)
    public void modifyObj(MouldNoticeMaterial t) {
        // A blank or null id is refused before the mapper runs, since an update by primary key
        // needs a key to target.
        if(StringUtils.isBlank(t.getId())){
            throw new NullPointerException("id 为空，无法更新");
        }
        mouldNoticeMaterialMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "mouldNoticeMaterial", keyGenerator = "redisKeyGenerator")
    public MouldNoticeMaterial queryObjById(String id) {
        return mouldNoticeMaterialMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "mouldNoticeMaterial", keyGenerator = "redisKeyGenerator")
    public List<MouldNoticeMaterial> queryAllObjByExample(MouldNoticeMaterialExample example) {
        return mouldNoticeMaterialMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "mouldNoticeMaterial", keyGenerator = "redisKeyGenerator")
    public PageView<MouldNoticeMaterial> queryObjByPage(MouldNoticeMaterialExample example) {
        // The example must already hold a PageView; this method fills in its result list and
        // returns that same object, which is then cached.
        PageView<MouldNoticeMaterial> pageView = example.getPageView();
        pageView.setQueryResult(mouldNoticeMaterialMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "mouldNoticeMaterial", allEntries = true)
    public void deleteByNoticeId(String noticeId) {
        // One equality condition on the notice id, so every material of that notice is removed in
        // a single delete; a null list of criteria cannot arise here, so no guard is needed.
        MouldNoticeMaterialExample example = new MouldNoticeMaterialExample();
        example.createCriteria().andMouldNoticeIdEqualTo(noticeId);
        mouldNoticeMaterialMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "mouldNoticeMaterial", allEntries = true)
    public void addAll(List<MouldNoticeMaterial> list) {
        // A null or empty list ends the call without any insert.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        list.stream().forEach(item -> {
            // Records arriving with an id are silently skipped, neither inserted nor updated; e.g.
            // two new items plus one with id "m1" give two inserts.
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
                mouldNoticeMaterialMapper.insertSelective(item);
            }
        });
    }

    @Override
    @CacheEvict(value = "mouldNoticeMaterial", allEntries = true)
    public void deleteByExample(MouldNoticeMaterialExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // A null example or one with no criteria entries is rejected by Assert before any delete,
        // so this path cannot clear the whole table.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        mouldNoticeMaterialMapper.deleteByExample(example);
    }
}
