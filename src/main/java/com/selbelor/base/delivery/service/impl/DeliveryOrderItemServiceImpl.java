/*
 * Manages delivery order lines: simple calls go straight to DeliveryOrderItemMapper, reads are
 * cached in the "deliveryOrderItem" cache, and every write clears that whole cache. The main flow
 * is receiving. It checks a line, then in one transaction marks the line received and sets the
 * order header status, updates both plan lines, adjusts the purchase order line quantities and
 * can-deliver flags, and writes stock. For orders with data source "2" it then calls
 * jdApiService.jdConfirmReceived. The helpers build new objects that hold only an id and the
 * changed fields, so the selective updates leave other columns alone.
 */
package com.selbelor.base.delivery.service.impl;

import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.dao.DeliveryOrderItemMapper;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderEquipment;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.service.DeliveryOrderEquipmentService;
import com.selbelor.base.delivery.service.DeliveryOrderItemService;
import com.selbelor.base.delivery.service.DeliveryOrderService;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.materialstore.entity.MaterialStore;
import com.selbelor.base.materialstore.enums.MaterialStoreBusinessTypeEnum;
import com.selbelor.base.materialstore.service.MaterialStoreService;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSetting;
import com.selbelor.base.materialstoresetting.service.MaterialStoreSettingService;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.jd.service.JdApiService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "deliveryOrderItemService"; the caching annotations below take
 * effect only for calls made through that bean, not for calls from inside this class.
 */
@Service("deliveryOrderItemService")
public class DeliveryOrderItemServiceImpl implements DeliveryOrderItemService {

    /**
     * Every read and write of item rows in this class goes through this mapper, including the
     * in-transit count in modifyDeliveryOrderItem.
     */
    @Resource
    protected DeliveryOrderItemMapper deliveryOrderItemMapper;

    @Resource
    protected MaterialService materialService;

    @Resource
    protected MaterialStoreService materialStoreService;

    @Resource
    protected MaterialStoreSettingService materialStoreSettingService;

    /**
     * Used by queryByDeliveryOrderId to load each item's equipment.
     */
    @Resource
    private DeliveryOrderEquipmentService deliveryOrderEquipmentService;

    @Resource
    private DeliveryOrderEquipmentService orderEquipmentService;
    /**
     * Called only at the end of receiving, after all the database steps, and only for data source
     * "2".
     */
    @Resource
    protected JdApiService jdApiService;
    /**
     * Used by receiving to find the order by its number; the header status update in
     * modifyDeliveryOrderItem goes through ContextUtils instead.
     */
    @Resource
    protected DeliveryOrderService deliveryOrderService;


    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void addObj(DeliveryOrderItem t) {
        // No id is assigned here, unlike addAll, so the caller sets it; the selective insert skips
        // null fields.
        deliveryOrderItemMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void deleteObjById(String id) {
        // Unlike modifyObj, the id is not checked before the delete.
        deliveryOrderItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void modifyObj(DeliveryOrderItem t) {
        Assert.isNotBlank(t.getId(), "id 不能为空", "id_is_blank");
        // Fields left null on t keep their stored values, because the update is selective.
        deliveryOrderItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public DeliveryOrderItem queryObjById(String id) {
        // Results are stored under a key from the redisKeyGenerator bean and are served from the
        // cache until the next write through this service clears it.
        return deliveryOrderItemMapper.selectByPrimaryKey(id);
    }

    /**
     * The cached list holds the items with their equipment already attached.
     */
    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public List<DeliveryOrderItem> queryByDeliveryOrderId(String deliveryOrderId) {
        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        itemExample.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrderId);
        // Rows are ordered by item number, then material number, then newest delivery date first.
        itemExample.setOrderByClause("DELIVERY_ORDER_ITEM_NO ASC,MATERIAL_NO ASC ,DELIVERY_DATE DESC");
        List<DeliveryOrderItem> deliveryOrderItems = deliveryOrderItemMapper.selectByExample(itemExample);
        // An empty result is returned as null, not an empty list, so callers must check for null.
        if (CollectionUtils.isEmpty(deliveryOrderItems)) {
            return null;
        }
        // Equipment is attached only when found; items without equipment keep whatever list they
        // already had.
        deliveryOrderItems.forEach(deliveryOrderItem -> {
            // One equipment query runs per item, so an order with many lines means as many extra
            // queries.
            List<DeliveryOrderEquipment> deliveryOrderEquipments = deliveryOrderEquipmentService.findByItemId(deliveryOrderItem.getId());
            if (CollectionUtils.isNotEmpty(deliveryOrderEquipments)) {
                // setDeliveryOrderEquipmentList changes the item objects in place before the list
                // is returned and cached.
                deliveryOrderItem.setDeliveryOrderEquipmentList(deliveryOrderEquipments);
            }
        });
        return deliveryOrderItems;
    }

    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public List<DeliveryOrderItem> queryAllObjByExample(DeliveryOrderItemExample example) {
        // The example is passed through unchecked; only countByExample rejects a null one.
        return deliveryOrderItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryOrderItem> queryObjByPage(DeliveryOrderItemExample example) {
        // The PageView carried by the example is filled with the rows and returned as the same
        // object, so the caller's example and the result share it.
        PageView<DeliveryOrderItem> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryOrderItem> queryHisObjByPage(DeliveryOrderItemExample example) {
        PageView<DeliveryOrderItem> pageView = example.getPageView();
        // Same flow as queryObjByPage, but the rows come from the mapper's history page query.
        pageView.setQueryResult(deliveryOrderItemMapper.selectHisByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void updateDeliveryOrderItem(DeliveryOrderItem record, DeliveryOrderItemExample example) {
        // Every row matching the example gets the non-null fields of record.
        deliveryOrderItemMapper.updateByExampleSelective(record, example);
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void deleteByExample(DeliveryOrderItemExample example) {
        // A null example or one with no criteria does nothing, unlike the file service, which
        // throws.
        if (example == null || CollectionUtils.isEmpty(example.getOredCriteria())) {
            return;
        }
        deliveryOrderItemMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void insertHis(String hisItemId, String id, String cause, Date operateTime) {
        // Passes hisItemId, id, cause and operateTime straight to the mapper's insertHis; like the
        // other writes, it clears the whole cache.
        deliveryOrderItemMapper.insertHis(hisItemId, id, cause, operateTime);
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void addAll(List<DeliveryOrderItem> list) {
        // A null or empty list returns before any id is generated, so insertBatch is never called
        // with no rows.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Every record gets a new id, overwriting any id the caller set.
        list.forEach(record -> {
            record.setId(UUIDGenerator.generateUUID());
        });
        // All records go in one mapper call after their ids are set.
        deliveryOrderItemMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    @Transactional
    public void receiving(DeliveryOrderItem item, Company purCompany, User loginUser) {
        // Receiving is allowed only for items in transit, so an item cannot be received twice.
        if (!DeliveryStatusEnum.ONWAY.getValue().equals(item.getDeliveryStatus())) {
            // Thrown before any query runs, so a line that is not in transit fails without
            // touching the database.
            throw new CommonException("只有在途状态才能进行收货操作！");
        }
        // The received quantity may be less than or equal to the delivered quantity, never more;
        // both must be non-null.
        if (item.getDeliveryQuantity().compareTo(item.getReceivedQuantity()) < 0) {
            // For example, delivered 10 and received 12 gives compareTo -1 and throws, while
            // received 10 gives 0 and passes.
            throw new CommonException("收货数量不能大于送货数量");
        }
        DeliveryOrderExample orderExample = new DeliveryOrderExample();
        // The order is looked up by its number here, while the header update in
        // modifyDeliveryOrderItem uses the item's order id.
        orderExample.createCriteria().andDeliveryOrderNoEqualTo(item.getDeliveryOrderNo());
        // The first delivery order with this number decides the data source; an empty result makes
        // get(0) throw.
        List<DeliveryOrder> deliveryOrders = deliveryOrderService.queryAllObjByExample(orderExample);
        //1、更新送货单行
        modifyDeliveryOrderItem(item, purCompany, loginUser);
        //2、更新需求计划行
        modifyPlanItem(item, purCompany, loginUser);
        //3、更新采购单行扩展表
        modifyPurOrderExt(item, purCompany, loginUser);
        //4、写入库存
        writeInStock(item, purCompany, loginUser);
        //  2 为京东平台数据需要把状态通知给京东
        if ("2".equals(deliveryOrders.get(0).getDataSource())){
            // Only the first order found is checked, and its data source is compared as the string
            // "2"; a blank shop order number throws here, inside the transaction.
            Assert.isNotBlank(deliveryOrders.get(0).getShopOrderNo(),"京东订单号不能为空");
            jdApiService.jdConfirmReceived(deliveryOrders.get(0).getShopOrderNo());
        }
    }

    /**
     * Stock is written only for materials with inventory enabled; the warehouse code is used as
     * the store setting id.
     */
    private void writeInStock(DeliveryOrderItem item, Company purCompany, User loginUser) {
        // An unknown material code fails here, after the line, plan and purchase updates have
        // already run.
        Material material = materialService.queryObjByCode(item.getMaterialNo());
        Assert.isNotNull(material, "写入库存时，根据物料编码查询物料信息为空");
        if (Constant.YES_INT.equals(material.getInventoryFlag())) {//启用库存才维护库存
            MaterialStoreSetting materialStoreSetting = materialStoreSettingService.queryObjById(item.getWarehouseCode());
            Assert.isNotNull(materialStoreSetting, "仓库地点不存在");
            // The stock record takes its quantity, price, currency and names from the item, and
            // its department from the store setting.
            MaterialStore materialStore = new MaterialStore();
            materialStore.setMaterialCode(item.getMaterialNo());
            materialStore.setStoreId(item.getWarehouseCode());
            // intValue drops any fraction, so a received quantity of 2.7 is stored as 2.
            materialStore.setStoreNumber(item.getReceivedQuantity().intValue());
            // The company id and full name come from the purchasing company passed in, not from
            // the item.
            materialStore.setCompanyId(purCompany.getId());
            materialStore.setCompanyName(purCompany.getCompanyFullName());
            materialStore.setDescription(item.getMaterialDesc());
            materialStore.setCurrency(item.getCurrency());
            materialStore.setPrice(item.getTaxPrice());
            materialStore.setCreateTime(new Date());
            materialStore.setCreateUserId(loginUser.getId());
            materialStore.setCreateUserName(loginUser.getNickName());
            materialStore.setPriceUnit(item.getPriceUnit());
            materialStore.setBrandName(item.getBrand());
            materialStore.setStoreName(item.getWarehouseName());
            materialStore.setDepartmentId(materialStoreSetting.getDepartmentId());
            materialStore.setDepartmentName(materialStoreSetting.getDepartmentName());
            // The stock entry is recorded with the DELIVERY business type and this delivery
            // order's number and id.
            materialStoreService.callInStore(materialStore, MaterialStoreBusinessTypeEnum.DELIVERY.getValue(), item.getDeliveryOrderNo(), item.getDeliveryOrderId());
        }
    }

    private void modifyPurOrderExt(DeliveryOrderItem item, Company purCompany, User loginUser) {
        // Checked before any quantity changes, so a line without a purchase order link leaves the
        // extension untouched.
        Assert.isNotBlank(item.getPurOrderItemId(), "关联的采购订单行ID为空");
        //已收货数量 += 收货数量
        ContextUtils.getPurOrderItemExtService().addReceivedQuantity(item.getPurOrderItemId(), item.getReceivedQuantity());
        //在途数量 -= 送货数量
        ContextUtils.getPurOrderItemExtService().addOnwayQuantity(item.getPurOrderItemId(), item.getDeliveryQuantity().multiply(new BigDecimal(-1)));
        //已送货数量 -= (送货数量 - 收货数量)
        BigDecimal subtract = item.getDeliveryQuantity().subtract(item.getReceivedQuantity());
        // For delivered 10 and received 7, received grows by 7, in-transit drops by 10, and
        // delivered drops by the shortfall of 3.
        ContextUtils.getPurOrderItemExtService().addDeliveredQuantity(item.getPurOrderItemId(), subtract.multiply(new BigDecimal(-1)));

        // The same id is used to look up both the purchase-side and the supplier-side order line.
        PurchaseOrderItem purchaseOrderItem = ContextUtils.getPurchaseOrderItemService().queryObjById(item.getPurOrderItemId());
        // Both lines are read first, but only the purchase side's can-deliver flag decides whether
        // both sides are reopened.
        SupplierOrderItem supplierOrderItem = ContextUtils.getSupplierOrderItemService().queryObjById(item.getPurOrderItemId());
        PurchaseOrderItem purOrderItem = new PurchaseOrderItem();
        SupplierOrderItem supOrderItem = new SupplierOrderItem();
        // The update objects hold only the ids, plus the can-deliver flag when it changes.
        purOrderItem.setId(purchaseOrderItem.getId());
        supOrderItem.setId(supplierOrderItem.getId());
        // A shortfall reopens the order line for delivery, so the missing quantity can be shipped
        // again.
        if (item.getDeliveryQuantity().compareTo(item.getReceivedQuantity()) > 0
                && !Constant.YES_INT.equals(purchaseOrderItem.getIsCanDelivery())) {
            // For example, delivered 10 and received 7 on a line not yet open for delivery sets
            // the flag to YES on both sides.
            purOrderItem.setIsCanDelivery(Constant.YES_INT);
            supOrderItem.setIsCanDelivery(Constant.YES_INT);
        }
        // If there is no shortfall, only the id is set, and the selective update changes no
        // columns.
        ContextUtils.getPurchaseOrderItemService().modifyObj(purOrderItem);
        ContextUtils.getSupplierOrderItemService().modifyObj(supOrderItem);
    }

    /**
     * The item is marked fully received even when the received quantity is below the delivered
     * quantity.
     */
    private void modifyDeliveryOrderItem(DeliveryOrderItem item, Company purCompany, User loginUser) {
        DeliveryOrderItem deliveryOrderItem = new DeliveryOrderItem();
        // Only the id, the received fields and the status are set, so the selective update leaves
        // the rest of the line unchanged.
        deliveryOrderItem.setId(item.getId());
        deliveryOrderItem.setReceivedQuantity(item.getReceivedQuantity());
        deliveryOrderItem.setReceivedDate(item.getReceivedDate());
        deliveryOrderItem.setReceivedRemark(item.getReceivedRemark());
        deliveryOrderItem.setDeliveryStatus(DeliveryStatusEnum.ALL_RECEIVED.getValue());
        deliveryOrderItemMapper.updateByPrimaryKeySelective(deliveryOrderItem);

        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        // Only enabled lines of the same order that are still in transit count, so disabled lines
        // never hold the order at partly received. The count is taken through the mapper rather
        // than the cached countByExample, so it is read from the database.
        example.createCriteria().andDeliveryOrderIdEqualTo(item.getDeliveryOrderId())
                .andDeliveryStatusEqualTo(DeliveryStatusEnum.ONWAY.getValue())
                .andIsEnableEqualTo(Constant.YES_INT);
        // This count runs after the item update, so the current item is no longer counted as in
        // transit.
        int count = deliveryOrderItemMapper.countByExample(example);

        DeliveryOrder deliveryOrder = new DeliveryOrder();
        deliveryOrder.setId(item.getDeliveryOrderId());
        deliveryOrder.setLastUpdateTime(new Date());
        deliveryOrder.setLastUpdateUser(loginUser.getNickName());
        // Any enabled item still in transit leaves the order partly received; otherwise it is
        // fully received.
        if (count > 0) {
            // For an order of three lines with one still in transit, the count is 1 and the status
            // is PART_RECEIVED; receiving that last line gives 0 and ALL_RECEIVED.
            deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.PART_RECEIVED.getValue());
        } else {
            deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.ALL_RECEIVED.getValue());
        }
        // The header object carries only the id, the status and the last-update fields.
        ContextUtils.getDeliveryOrderService().modifyObj(deliveryOrder);

    }

    private void modifyPlanItem(DeliveryOrderItem item, Company purCompany, User loginUser) {
        // Checked before either plan line is read or changed.
        Assert.isNotBlank(item.getDeliveryPlanItemId(), "关联的计划行ID为空");

        //供应商维护在途数量 = 在途数量 - 送货数量
        SupDeliveryPlanItem supDeliveryPlanItem = ContextUtils.getSupDeliveryPlanItemService().queryObjById(item.getDeliveryPlanItemId());
        SupDeliveryPlanItem supPlanItem = new SupDeliveryPlanItem();
        // A new object with only the id, so the selective update changes just the quantities and
        // flags set below.
        supPlanItem.setId(item.getDeliveryPlanItemId());
        // In-transit quantity drops by the delivered amount. For example, 30 in transit minus 10
        // delivered gives 20.
        supPlanItem.setOnwayQuantity(supDeliveryPlanItem.getOnwayQuantity().subtract(item.getDeliveryQuantity()));
        //累计接货数量
        BigDecimal  receivedQuantity = supDeliveryPlanItem.getReceivedQuantity();
        // A received quantity that was never set counts as zero before it is added to.
        if(receivedQuantity==null){
            receivedQuantity= BigDecimal.ZERO;
        }
        supPlanItem.setReceivedQuantity(receivedQuantity.add(item.getReceivedQuantity()));
        // For delivered 10 and received 7, the line is reopened for delivery and, if it was
        // ALL_USED, drops back to PART_USED; a full receipt changes neither.
        if (item.getDeliveryQuantity().compareTo(item.getReceivedQuantity()) > 0
                && !Constant.YES_INT.equals(supDeliveryPlanItem.getIsCanDelivery())) {
            supPlanItem.setIsCanDelivery(Constant.YES_INT);
        }
        //是否可用 =‘部分已用’
        if (item.getDeliveryQuantity().compareTo(item.getReceivedQuantity()) > 0
                && DeliveryPlanUesdStatusEnum.ALL_USED.getValue().equals(supDeliveryPlanItem.getUsedStatus())) {
            supPlanItem.setUsedStatus(DeliveryPlanUesdStatusEnum.PART_USED.getValue());
        }
        ContextUtils.getSupDeliveryPlanItemService().modifyObj(supPlanItem);
        // The purchase-side plan line shares the supplier-side id and gets the same update,
        // keeping both sides in step.
        PurDeliveryPlanItem purDeliveryPlanItem = ContextUtils.getPurDeliveryPlanItemService().queryObjById(item.getDeliveryPlanItemId());
        PurDeliveryPlanItem purPlanItem = new PurDeliveryPlanItem();
        purPlanItem.setId(item.getDeliveryPlanItemId());
        // Same in-transit arithmetic as the supplier side, but starting from the purchase side's
        // stored values.
        purPlanItem.setOnwayQuantity(purDeliveryPlanItem.getOnwayQuantity().subtract(item.getDeliveryQuantity()));
        //累计接货数量
        BigDecimal purReceivedQuantity = purDeliveryPlanItem.getReceivedQuantity();
        if(purReceivedQuantity==null){
            purReceivedQuantity= BigDecimal.ZERO;
        }
        // A null stored received quantity on the purchase side also counts as zero, so 0 plus a
        // received 7 gives 7.
        purPlanItem.setReceivedQuantity(purReceivedQuantity.add(item.getReceivedQuantity()));
        if (item.getDeliveryQuantity().compareTo(item.getReceivedQuantity()) > 0
                && !Constant.YES_INT.equals(purDeliveryPlanItem.getIsCanDelivery())) {
            purPlanItem.setIsCanDelivery(Constant.YES_INT);
        }
        if (item.getDeliveryQuantity().compareTo(item.getReceivedQuantity()) > 0
                && DeliveryPlanUesdStatusEnum.ALL_USED.getValue().equals(purDeliveryPlanItem.getUsedStatus())) {
            purPlanItem.setUsedStatus(DeliveryPlanUesdStatusEnum.PART_USED.getValue());
        }
        // Both plan lines are updated through their own services within this transaction, the
        // supplier side first.
        ContextUtils.getPurDeliveryPlanItemService().modifyObj(purPlanItem);

    }

    /**
     * Counts are cached like the queries and cleared by any write through this service.
     */
    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public int countByExample(DeliveryOrderItemExample example) {
        // A null example is rejected here rather than counting every row.
        Assert.isNotNull(example, "查询参数不能为空");
        return deliveryOrderItemMapper.countByExample(example);
    }
}
