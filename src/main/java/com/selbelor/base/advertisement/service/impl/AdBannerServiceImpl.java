/*
 * Spring service for banners that mirrors the click-record service. AdBannerMapper does the
 * storage, reads are cached in adBanner under redisKeyGenerator keys, and each write clears that
 * whole cache. setIsEnableByIds is the one extra operation: it turns a list of banners on or off
 * in a single criteria update.
 */
package com.selbelor.base.advertisement.service.impl;

import com.selbelor.base.advertisement.dao.AdBannerMapper;
import com.selbelor.base.advertisement.entity.AdBanner;
import com.selbelor.base.advertisement.entity.AdBannerExample;
import com.selbelor.base.advertisement.service.AdBannerService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultAdBannerService")
public class AdBannerServiceImpl implements AdBannerService {

    @Resource
    protected AdBannerMapper adBannerMapper;

    @Override
    @CacheEvict(value = "adBanner", allEntries = true)
    public void addObj(AdBanner t) {
        adBannerMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "adBanner", allEntries = true)
    public void addAll(List<AdBanner> list) {
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        list.stream().forEach(item->{
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        adBannerMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "adBanner", allEntries = true)
    public void deleteObjById(String id) {
        adBannerMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "adBanner", allEntries = true)
    public void deleteByExample(AdBannerExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Guards against an empty criteria list, which would delete every banner.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        adBannerMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "adBanner", allEntries = true)
    public void modifyObj(AdBanner t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        adBannerMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "adBanner", keyGenerator = "redisKeyGenerator")
    public AdBanner queryObjById(String id) {
        return adBannerMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "adBanner", keyGenerator = "redisKeyGenerator")
    public List<AdBanner> queryAllObjByExample(AdBannerExample example) {
        return adBannerMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "adBanner", keyGenerator = "redisKeyGenerator")
    public PageView<AdBanner> queryObjByPage(AdBannerExample example) {
        // The paged rows are stored into the example's own PageView, which is the object returned
        // and cached.
        PageView<AdBanner> pageView = example.getPageView();
        pageView.setQueryResult(adBannerMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "adBanner", allEntries = true)
    public void setIsEnableByIds(List<String> ids, Integer isEnable) {
        Assert.isNotEmpty(ids, "数据不能为空");
        // Any value other than Constant.YES_INT, null included, is stored as Constant.NO_INT; for
        // example, ids [a, b] with isEnable null disables both banners.
        if(!Constant.YES_INT.equals(isEnable)){
            isEnable = Constant.NO_INT;
        }
        AdBannerExample example = new AdBannerExample();
        // One update covers every listed id, and isEnable is the only field the record supplies to
        // the selective update.
        example.createCriteria().andIdIn(ids);
        AdBanner record = new AdBanner();
        record.setIsEnable(isEnable);
        adBannerMapper.updateByExampleSelective(record, example);
    }
}
