/*
 * Manages delivery order equipment rows through a MyBatis-style mapper and a Spring cache named
 * "deliveryOrderEquipment", with the same pattern as the address service. Reads are cached under
 * keys from redisKeyGenerator, and every write clears the whole cache. The two lookups build an
 * example on one column, run it through queryAllObjByExample, and turn an empty result into null.
 */
package com.selbelor.base.delivery.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.delivery.dao.DeliveryOrderEquipmentMapper;
import com.selbelor.base.delivery.entity.DeliveryOrderEquipment;
import com.selbelor.base.delivery.entity.DeliveryOrderEquipmentExample;
import com.selbelor.base.delivery.service.DeliveryOrderEquipmentService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultDeliveryOrderEquipmentService")
public class DeliveryOrderEquipmentServiceImpl implements DeliveryOrderEquipmentService {

    @Resource
    protected DeliveryOrderEquipmentMapper deliveryOrderEquipmentMapper;

    /**
     * Inserts as given, without generating an id, unlike addAll.
     */
    @Override
    @CacheEvict(value = "deliveryOrderEquipment", allEntries = true)
    public void addObj(DeliveryOrderEquipment t) {
        deliveryOrderEquipmentMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "deliveryOrderEquipment", allEntries = true)
    public void addAll(List<DeliveryOrderEquipment> list) {
        // A null or empty list returns early. The cache is still cleared after the return.
        if(CollectionUtils.isEmpty(list)) return;
        // Missing ids are filled in place with generated UUIDs, and existing ids are kept. The
        // whole batch then goes to the mapper in one insert call, inside the transaction.
        list.stream().forEach((item) -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        deliveryOrderEquipmentMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "deliveryOrderEquipment", allEntries = true)
    public void deleteObjById(String id) {
        deliveryOrderEquipmentMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "deliveryOrderEquipment", allEntries = true)
    public void deleteByExample(DeliveryOrderEquipmentExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // Rejects an example with no criteria, which would otherwise delete every row.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        deliveryOrderEquipmentMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "deliveryOrderEquipment", allEntries = true)
    public void modifyObj(DeliveryOrderEquipment t) {
        // Requires a non-blank id, since the update targets a row by primary key.
        Assert.isNotBlank(t.getId(),"id 为空，无法修改");
        deliveryOrderEquipmentMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "deliveryOrderEquipment", keyGenerator = "redisKeyGenerator")
    public DeliveryOrderEquipment queryObjById(String id) {
        return deliveryOrderEquipmentMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "deliveryOrderEquipment", keyGenerator = "redisKeyGenerator")
    public List<DeliveryOrderEquipment> queryAllObjByExample(DeliveryOrderEquipmentExample example) {
        return deliveryOrderEquipmentMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "deliveryOrderEquipment", keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryOrderEquipment> queryObjByPage(DeliveryOrderEquipmentExample example) {
        // The example must carry a PageView. It is filled with the page rows and returned, so the
        // caller's example object is changed.
        PageView<DeliveryOrderEquipment> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderEquipmentMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public List<DeliveryOrderEquipment> findByHeadId(String headId) {
        DeliveryOrderEquipmentExample example = new DeliveryOrderEquipmentExample();
        example.createCriteria().andHeadIdEqualTo(headId);
        // Calls queryAllObjByExample on this object directly. Under Spring's proxy-based caching,
        // such a call skips the cache and goes to the mapper.
        List<DeliveryOrderEquipment> deliveryOrderEquipments = queryAllObjByExample(example);
        // Callers must check for null: an empty or null result becomes null, while a list with at
        // least one row is returned as is.
        if(CollectionUtils.isEmpty(deliveryOrderEquipments)){
            return null;
        }
        return deliveryOrderEquipments;
    }

    @Override
    public List<DeliveryOrderEquipment> findByItemId(String itemId) {
        DeliveryOrderEquipmentExample example = new DeliveryOrderEquipmentExample();
        // Same flow as findByHeadId but filtered on item id. No matching rows gives null, not an
        // empty list.
        example.createCriteria().andItemIdEqualTo(itemId);
        List<DeliveryOrderEquipment> deliveryOrderEquipments = queryAllObjByExample(example);
        if(CollectionUtils.isEmpty(deliveryOrderEquipments)){
            return null;
        }
        return deliveryOrderEquipments;
    }


}
