/*
 * Spring service that stores banner click records through AdBannerCtrMapper and serves reads from
 * the adBannerCtr cache, keyed by the redisKeyGenerator bean. Each write method here evicts every
 * entry of that cache once it returns normally, so a change made through this class also drops the
 * cached by-id, list and page results. increaseCtr is the click path: it checks for an existing
 * banner-and-user row, then either inserts one or updates it.
 */
package com.selbelor.base.advertisement.service.impl;

import com.selbelor.base.advertisement.dao.AdBannerCtrMapper;
import com.selbelor.base.advertisement.entity.AdBannerCtr;
import com.selbelor.base.advertisement.entity.AdBannerCtrExample;
import com.selbelor.base.advertisement.service.AdBannerCtrService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultAdBannerCtrService")
public class AdBannerCtrServiceImpl implements AdBannerCtrService {

    @Resource
    protected AdBannerCtrMapper adBannerCtrMapper;

    @Override
    @CacheEvict(value = "adBannerCtr", allEntries = true)
    public void addObj(AdBannerCtr t) {
        adBannerCtrMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "adBannerCtr", allEntries = true)
    public void addAll(List<AdBannerCtr> list) {
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        list.stream().forEach(item->{
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        adBannerCtrMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "adBannerCtr", allEntries = true)
    public void deleteObjById(String id) {
        adBannerCtrMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "adBannerCtr", allEntries = true)
    public void deleteByExample(AdBannerCtrExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Rejects an example with no criteria, which would otherwise become a delete of the whole
        // table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        adBannerCtrMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "adBannerCtr", allEntries = true)
    public void modifyObj(AdBannerCtr t) {
        // The update goes by primary key, so a blank id is rejected before it reaches the mapper.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        adBannerCtrMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "adBannerCtr", keyGenerator = "redisKeyGenerator")
    public AdBannerCtr queryObjById(String id) {
        return adBannerCtrMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "adBannerCtr", keyGenerator = "redisKeyGenerator")
    public List<AdBannerCtr> queryAllObjByExample(AdBannerCtrExample example) {
        return adBannerCtrMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "adBannerCtr", keyGenerator = "redisKeyGenerator")
    public PageView<AdBannerCtr> queryObjByPage(AdBannerCtrExample example) {
        // The PageView comes from the example itself; the paged rows are stored into it, and that
        // same object is returned and cached.
        PageView<AdBannerCtr> pageView = example.getPageView();
        pageView.setQueryResult(adBannerCtrMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "adBannerCtr", allEntries = true)
    public void increaseCtr(AdBannerCtr ctr) {
        Assert.isNotBlank(ctr.getAdBannerId(), "轮播图id不能为空");
        Assert.isNotBlank(ctr.getUserId(), "用户不能为空");
        AdBannerCtrExample example = new AdBannerCtrExample();
        example.createCriteria().andAdBannerIdEqualTo(ctr.getAdBannerId()).andUserIdEqualTo(ctr.getUserId());
        // Example: the first click by user u on banner b finds count 0, so the record is inserted
        // with clickRate 1; a later click finds the row and calls increaseClickRate with the
        // current time instead.
        int count = adBannerCtrMapper.countByExample(example);
        if(count == 0){
            ctr.setClickRate(1);
            adBannerCtrMapper.insertSelective(ctr);
        }else{
            adBannerCtrMapper.increaseClickRate(ctr.getAdBannerId(), ctr.getUserId(),
                    new Date());
        }
    }
}
