/*
 * Stores and reads delivery order file records through DeliveryOrderFileMapper, with a Spring
 * cache named deliveryOrderFile in front of the reads. Each write method clears every entry of
 * that cache, so no later cached read can return rows from before the change. Reads cache their
 * result under a key from redisKeyGenerator. The head and item lookups at the end build an example
 * and pass it to queryAllObjByExample.
 */
package com.selbelor.base.delivery.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.delivery.dao.DeliveryOrderFileMapper;
import com.selbelor.base.delivery.entity.DeliveryOrderFile;
import com.selbelor.base.delivery.entity.DeliveryOrderFileExample;
import com.selbelor.base.delivery.service.DeliveryOrderFileService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultDeliveryOrderFileService")
public class DeliveryOrderFileServiceImpl implements DeliveryOrderFileService {


    @Resource
    protected DeliveryOrderFileMapper deliveryOrderFileMapper;

    @Override
    @CacheEvict(value = "deliveryOrderFile", allEntries = true)
    public void addObj(DeliveryOrderFile t) {
        deliveryOrderFileMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "deliveryOrderFile", allEntries = true)
    public void addAll(List<DeliveryOrderFile> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Items that arrive without an id get a generated UUID here, while ids already set are
        // kept, so the whole list goes to the mapper in one batch insert.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        deliveryOrderFileMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "deliveryOrderFile", allEntries = true)
    public void deleteObjById(String id) {
        deliveryOrderFileMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "deliveryOrderFile", allEntries = true)
    public void deleteByExample(DeliveryOrderFileExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so it is rejected rather than letting
        // the delete clear the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        deliveryOrderFileMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "deliveryOrderFile", allEntries = true)
    public void modifyObj(DeliveryOrderFile t) {
        // A blank id is rejected before the selective update, which writes only the fields set on
        // t.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        deliveryOrderFileMapper.updateByPrimaryKeySelective(t);
    }


    @Override
    @Cacheable(value = "deliveryOrderFile", keyGenerator = "redisKeyGenerator")
    public DeliveryOrderFile queryObjById(String id) {
        return deliveryOrderFileMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "deliveryOrderFile", keyGenerator = "redisKeyGenerator")
    public List<DeliveryOrderFile> queryAllObjByExample(DeliveryOrderFileExample example) {
        return deliveryOrderFileMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "deliveryOrderFile", keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryOrderFile> queryObjByPage(DeliveryOrderFileExample example) {
        // The example must carry the PageView; this method fills that same object with the page's
        // rows and returns it.
        PageView<DeliveryOrderFile> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderFileMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public List<DeliveryOrderFile> getHandFile(String id, boolean isItems) {
        Assert.isNotBlank(id, "ID不能为空");
        DeliveryOrderFileExample example = new DeliveryOrderFileExample();
        // With isItems true, every file under the head is returned, including item-level ones;
        // otherwise only files whose item id is null, meaning those attached to the head alone.
        if (isItems) {
            example.createCriteria().andHeadIdEqualTo(id);
        } else {
            example.createCriteria().andHeadIdEqualTo(id).andItemIdIsNull();
        }
        return queryAllObjByExample(example);
    }

    @Override
    public List<DeliveryOrderFile> getItemFile(String id) {
        Assert.isNotBlank(id, "ID不能为空");
        DeliveryOrderFileExample example = new DeliveryOrderFileExample();
        // Only the item id is matched here, so files of that item are found whatever head they
        // belong to.
        example.createCriteria().andItemIdEqualTo(id);
        return queryAllObjByExample(example);
    }
}
