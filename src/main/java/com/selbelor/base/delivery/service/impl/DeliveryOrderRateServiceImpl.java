/*
 * Manages delivery order rate records through a mapper and puts the "deliveryOrderRate" cache in
 * front of them. It also offers three uncached lookups of delivery orders, their items and their
 * rates by order or material number. Every method that writes rates evicts the whole cache, and
 * only queryAllObjByExample and queryObjByPage fill it. Each query is built the same way: create
 * an Example object, add equality or IN criteria, then pass it to the matching mapper. The
 * single-row lookup takes the first match rather than doing a primary-key select.
 */
package com.selbelor.base.delivery.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.delivery.dao.DeliveryOrderItemMapper;
import com.selbelor.base.delivery.dao.DeliveryOrderMapper;
import com.selbelor.base.delivery.dao.DeliveryOrderRateMapper;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.entity.DeliveryOrderRate;
import com.selbelor.base.delivery.entity.DeliveryOrderRateExample;
import com.selbelor.base.delivery.service.DeliveryOrderRateService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultDeliveryOrderRateService")
public class DeliveryOrderRateServiceImpl implements DeliveryOrderRateService {

    @Resource
    protected DeliveryOrderRateMapper deliveryOrderRateMapper;

    @Resource
    protected DeliveryOrderMapper deliveryOrderMapper;

    /**
     * Item mapper, used only by queryByDeliveryOrderNo to read the items of one delivery order.
     */
    @Resource
    protected DeliveryOrderItemMapper itemMapper;


    @Override
    @CacheEvict(value = "deliveryOrderRate", allEntries = true)
    public void addObj(final DeliveryOrderRate deliveryOrderRate) {
        // No id is generated here, unlike addAll, so the caller must set one on the rate before
        // calling.
        deliveryOrderRateMapper.insertSelective(deliveryOrderRate);
    }

    @Override
    @CacheEvict(value = "deliveryOrderRate", allEntries = true)
    public void deleteObjById(final String id) {
        DeliveryOrderRateExample rateExample = new DeliveryOrderRateExample();
        // Deletes by an id criterion on an example rather than by primary key; any row whose id
        // matches is removed.
        rateExample.createCriteria().andIdEqualTo(id);
        deliveryOrderRateMapper.deleteByExample(rateExample);
    }

    @Override
    @CacheEvict(value = "deliveryOrderRate", allEntries = true)
    public void modifyObj(final DeliveryOrderRate rate) {
        DeliveryOrderRateExample rateExample = new DeliveryOrderRateExample();
        // The target row is chosen by the rate's own id. As a selective update, fields left null
        // on the rate do not overwrite stored columns.
        rateExample.createCriteria().andIdEqualTo(rate.getId());
        deliveryOrderRateMapper.updateByExampleSelective(rate, rateExample);
    }

    @Override
    public DeliveryOrderRate queryObjById(String id) {
        DeliveryOrderRateExample rateExample = new DeliveryOrderRateExample();
        rateExample.createCriteria().andIdEqualTo(id);
        // Not cached, so this always reads the database.
        List<DeliveryOrderRate> rates = deliveryOrderRateMapper.selectByExample(rateExample);
        // Returns null when nothing matches, and the first row if several rows share the id.
        return rates.isEmpty() ? null : rates.get(0);
    }

    @Override
    @Transactional
    @CacheEvict(value = "deliveryOrderRate", allEntries = true)
    public void addAll(final List<DeliveryOrderRate> list) {
        // A null or empty list inserts nothing, but Spring still clears the cache once the method
        // returns.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Only blank ids are replaced with a UUID, so ids the caller already set are kept.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // The whole list is inserted in one batch call inside the transaction.
        deliveryOrderRateMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "deliveryOrderRate", allEntries = true)
    public void deleteByExample(final DeliveryOrderRateExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so these checks keep a bulk delete
        // from emptying the table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        deliveryOrderRateMapper.deleteByExample(example);
    }

    @Override
    @Cacheable(value = "deliveryOrderRate", keyGenerator = "redisKeyGenerator")
    public List<DeliveryOrderRate> queryAllObjByExample(final DeliveryOrderRateExample example) {
        // The result is cached under the key made by the redisKeyGenerator bean, until the next
        // rate write clears the cache.
        return deliveryOrderRateMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "deliveryOrderRate", keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryOrderRate> queryObjByPage(final DeliveryOrderRateExample example) {
        // The example must carry a PageView. The page rows are set on that same object, which is
        // then returned and cached.
        PageView<DeliveryOrderRate> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderRateMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public List<DeliveryOrder> queryDeliveryStatus(String deliveryOrderNo) {
        DeliveryOrderExample orderExample = new DeliveryOrderExample();
        orderExample.createCriteria().andDeliveryOrderNoEqualTo(deliveryOrderNo);
        // Returns whole delivery order rows matching the number, with no rate data involved; not
        // cached.
        List<DeliveryOrder> deliveryOrders = deliveryOrderMapper.selectByExample(orderExample);
        return deliveryOrders;
    }
    @Override
    public List<DeliveryOrderItem> queryByDeliveryOrderNo(String deliveryOrderNo){
        DeliveryOrderItemExample itemExample =new DeliveryOrderItemExample();
        itemExample.createCriteria().andDeliveryOrderNoEqualTo(deliveryOrderNo);
        // Items sort by item number, then by material number, and among ties the latest delivery
        // date comes first.
        itemExample.setOrderByClause("DELIVERY_ORDER_ITEM_NO ASC,MATERIAL_NO ASC ,DELIVERY_DATE DESC");
        List<DeliveryOrderItem> deliveryOrderItems = itemMapper.selectByExample(itemExample);
        return deliveryOrderItems;
    }
    @Override
    public List<DeliveryOrderRate> queryRateByMaterialNo(List<String> materialNos) {
        DeliveryOrderRateExample rateExample =new DeliveryOrderRateExample();
        // Matches every rate whose material number is in the list; not cached.
        rateExample.createCriteria().andMaterialNoIn(materialNos);
        List<DeliveryOrderRate> deliveryOrderRates = deliveryOrderRateMapper.selectByExample(rateExample);
        return deliveryOrderRates;
    }

    /**
     * These rate writes evict the rate cache, so cached rate queries do not return rows removed
     * or miss rows inserted here.
     */
    @Override
    @CacheEvict(value = "deliveryOrderRate", allEntries = true)
    public int deleteRate(List<String> materialNos) {
        DeliveryOrderRateExample rateExample =new DeliveryOrderRateExample();
        rateExample.createCriteria().andMaterialNoIn(materialNos);
        // Returns the row count the mapper reports for the delete.
        return deliveryOrderRateMapper.deleteByExample(rateExample);
    }

    @Override
    @CacheEvict(value = "deliveryOrderRate", allEntries = true)
    public int preserveRate(List<DeliveryOrderRate> rates) {
        // Unlike addAll, ids are not filled in here: the batch insert gives one to each rate without.
        return deliveryOrderRateMapper.insertBatch(rates);
    }

    @Override
    @CacheEvict(value = "deliveryOrderRate", allEntries = true)
    public int insertDefaultRate(List<DeliveryOrderRate> rates) {

        // Same body as preserveRate: one batch insert of the given list, returning the mapper's
        // count and clearing the cache.
        return deliveryOrderRateMapper.insertBatch(rates);
    }
}
