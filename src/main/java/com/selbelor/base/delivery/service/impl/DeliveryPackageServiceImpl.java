/*
 * Stores package detail rows of delivery orders through a mapper and caches reads in the
 * "deliveryPackage" cache. Every write clears the whole cache after it runs. queryObjById,
 * queryObjByPage and the two lookups by delivery order or order item fill the cache, while
 * queryAllObjByExample always reads the database. The batch inserts in save and addAll give every
 * row a fresh UUID, replacing any id already set. save also checks each row and stamps its
 * creation time before inserting.
 */
package com.selbelor.base.delivery.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.delivery.dao.DeliveryPackageMapper;
import com.selbelor.base.delivery.entity.DeliveryPackage;
import com.selbelor.base.delivery.entity.DeliveryPackageExample;
import com.selbelor.base.delivery.service.DeliveryOrderItemService;
import com.selbelor.base.delivery.service.DeliveryPackageService;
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

@Service("deliveryPackageService")
public class DeliveryPackageServiceImpl implements DeliveryPackageService {

    @Resource
    protected DeliveryPackageMapper deliveryPackageMapper;
    @Resource
    protected DeliveryOrderItemService deliveryOrderItemService;

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    public void addObj(DeliveryPackage t) {
        deliveryPackageMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    public void deleteObjById(String id) {
        // Deletes by primary key, unlike the rate service, which deletes through an id criterion.
        deliveryPackageMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    public void modifyObj(DeliveryPackage t) {
        // A null or blank id fails at once with a NullPointerException instead of reaching the
        // update.
        if (StringUtils.isBlank(t.getId()))
            throw new NullPointerException("id 为空，无法更新");
        // Selective update: only non-null fields of the package are written to the row with that
        // key.
        deliveryPackageMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "deliveryPackage", keyGenerator = "redisKeyGenerator")
    public DeliveryPackage queryObjById(String id) {
        // Cached under the generated key; any package write clears it, so a stale row lasts only
        // until the next write here.
        return deliveryPackageMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<DeliveryPackage> queryAllObjByExample(DeliveryPackageExample example) {
        // Unlike the other queries, this one is not cached.
        return deliveryPackageMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "deliveryPackage", keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryPackage> queryObjByPage(DeliveryPackageExample example) {
        // The example must carry a PageView, which receives the page rows and is returned and
        // cached as a whole.
        PageView<DeliveryPackage> pageView = example.getPageView();
        pageView.setQueryResult(deliveryPackageMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    @Transactional
    public void save(List<DeliveryPackage> deliveryPackageList) {
        // The empty-list check and each row's checks of order id and the three quantities all run
        // before the single batch insert.
        Assert.isNotEmpty(deliveryPackageList, "没有查询到数据");

        deliveryPackageList.forEach(deliveryPackage -> {
            Assert.isNotBlank(deliveryPackage.getDeliveryOrderId(), "送货单不能为空");
            Assert.isNotNull(deliveryPackage.getDeliveryQuantity(), "包装明细每件数量不能为空");
            Assert.isNotNull(deliveryPackage.getPackageQuantity(), "包装明细中包装件数不能为空");
            Assert.isNotNull(deliveryPackage.getTotalQuantity(), "包装明细中总数量不能为空");
            // Each row gets its own Date and a new UUID, overwriting any id passed in, so save
            // only ever inserts new rows.
            deliveryPackage.setCreateTime(new Date());
            deliveryPackage.setId(UUIDGenerator.generateUUID());
        });
        deliveryPackageMapper.insertBatch(deliveryPackageList);
    }

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    public void deleteByExample(DeliveryPackageExample deliveryPackageExample) {
        // A null example, or one with no criteria, quietly deletes nothing rather than every row;
        // the rate service asserts in this case instead.
        if(deliveryPackageExample == null || CollectionUtils.isEmpty(deliveryPackageExample.getOredCriteria())){
            return ;
        }
        deliveryPackageMapper.deleteByExample(deliveryPackageExample);
    }

    @Override
    @Cacheable(value = "deliveryPackage", keyGenerator = "redisKeyGenerator")
    public List<DeliveryPackage> queryByDeliveryOrderItemId(String deliveryOrderItemId) {
        DeliveryPackageExample example = new DeliveryPackageExample();
        example.createCriteria().andDeliveryOrderItemIdEqualTo(deliveryOrderItemId);
        // Cached per item id, so repeat reads for the same item skip the database until the next
        // package write.
        return deliveryPackageMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "deliveryPackage", keyGenerator = "redisKeyGenerator")
    public List<DeliveryPackage> queryByDeliveryOrderId(String deliveryOrderId) {

        DeliveryPackageExample example = new DeliveryPackageExample();
        example.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrderId);
        // Same lookup pattern as above, keyed by delivery order id and cached the same way.
        return deliveryPackageMapper.selectByExample(example);
    }

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    public void addAll(List<DeliveryPackage> list) {
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        // Unlike the rate service's addAll, every id is replaced here, not just blank ones.
        list.forEach(record -> record.setId(UUIDGenerator.generateUUID()));
        deliveryPackageMapper.insertBatch(list);
    }


}
