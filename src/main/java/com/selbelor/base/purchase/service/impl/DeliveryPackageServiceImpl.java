/*
 * Stores delivery package rows for delivery order items through the package mapper. Reads by key,
 * by page and by order item are cached in the "deliveryPackage" cache, and every write clears that
 * whole cache. save checks each package, gives it a new id and create time, and inserts the list
 * in one batch inside a transaction, while addAll inserts a list exactly as given.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.DeliveryPackageMapper;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.DeliveryPackageExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryPackageService;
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

@Service("purchaseDeliveryPackageService")
public class DeliveryPackageServiceImpl implements DeliveryPackageService {

    @Resource(name = "purchaseDeliveryPackageMapper")
    protected DeliveryPackageMapper deliveryPackageMapper;

    @Resource(name = "purchaseDeliveryOrderItemService")
    protected DeliveryOrderItemService deliveryOrderItemService;

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    public void addObj(DeliveryPackage t) {
        deliveryPackageMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    public void deleteObjById(String id) {
        deliveryPackageMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    public void modifyObj(DeliveryPackage t) {
        // A blank id would leave the selective update without a key, so it fails early with a
        // NullPointerException.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        deliveryPackageMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "deliveryPackage", keyGenerator = "redisKeyGenerator")
    public DeliveryPackage queryObjById(String id) {
        return deliveryPackageMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<DeliveryPackage> queryAllObjByExample(
            DeliveryPackageExample example) {
        // Not cached, unlike the other reads; every call queries the mapper.
        return deliveryPackageMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "deliveryPackage", keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryPackage> queryObjByPage(
            DeliveryPackageExample example) {
        PageView<DeliveryPackage> pageView = example.getPageView();
        pageView.setQueryResult(deliveryPackageMapper
                .selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    @Transactional
    public void save(List<DeliveryPackage> deliveryPackageList) {
        // Each package is checked before anything is inserted. A failing check stops the loop, and
        // since the batch insert comes after it, nothing is written. Each passing row gets the
        // current time and a new UUID, replacing any id it came with.
        Assert.isNotEmpty(deliveryPackageList, "没有查询到数据");
        deliveryPackageList.forEach(deliveryPackage -> {
            Assert.isNotBlank(deliveryPackage.getDeliveryOrderId(), "送货单不能为空");
            Assert.isNotBlank(deliveryPackage.getDeliveryOrderItemId(), "送货单行不能为空");
            Assert.isNotNull(deliveryPackage.getDeliveryQuantity(), "包装明细每件数量不能为空");
            Assert.isNotNull(deliveryPackage.getPackageQuantity(), "包装明细中包装件数不能为空");
            Assert.isNotNull(deliveryPackage.getTotalQuantity(), "包装明细中总数量不能为空");
            deliveryPackage.setCreateTime(new Date());
            deliveryPackage.setId(UUIDGenerator.generateUUID());
        });
        deliveryPackageMapper.insertBatch(deliveryPackageList);
    }

    @Override
    @CacheEvict(value = "deliveryPackage", allEntries = true)
    public void deleteByExample(DeliveryPackageExample deliveryPackageExample) {
        // An example without criteria would delete every row, so a null example or one with no
        // criteria is ignored.
        if(deliveryPackageExample == null || CollectionUtils.isEmpty(deliveryPackageExample.getOredCriteria())){
            return;
        }
        deliveryPackageMapper.deleteByExample(deliveryPackageExample);
    }

    @Override
    @Cacheable(value = "deliveryPackage", keyGenerator = "redisKeyGenerator")
    public List<DeliveryPackage> queryByDeliveryOrderItemId(String deliveryOrderItemId) {
        DeliveryPackageExample example = new DeliveryPackageExample();
        // Cached per order item id; the save, delete and modify methods clear these entries along
        // with the rest.
        example.createCriteria().andDeliveryOrderItemIdEqualTo(deliveryOrderItemId);
        return deliveryPackageMapper.selectByExample(example);
    }

    @CacheEvict(value = "deliveryPackage", allEntries = true)
	public void addAll(List<DeliveryPackage> deliveryPackageList) {
		// Unlike save, rows go in unchecked and keep whatever id and create time the caller set; a
		// null or empty list is skipped.
		if(CollectionUtils.isEmpty(deliveryPackageList)){
			return;
		}
		deliveryPackageMapper.insertBatch(deliveryPackageList);
	}
}
