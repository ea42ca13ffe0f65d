/*
 * Stores purchase receipt vouchers and applies them to delivery orders.
 * updateDeliveryOrderAndInsertVoucher matches incoming vouchers to the stored lines of one
 * delivery order and drops vouchers whose purchase order data disagrees with their line. For each
 * matched line it issues plan and order-line commands through the shared invoker, marks the line
 * fully received and adds the signed voucher quantities to it. It then rechecks the can-deliver
 * flag of the affected plan items, marks the order header received and inserts the remaining
 * vouchers. Every write clears the whole purVoucher cache, and reads are cached under keys built
 * by redisKeyGenerator.
 */
package com.selbelor.base.delivery.service.impl;

import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.dao.PurVoucherMapper;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.entity.PurVoucher;
import com.selbelor.base.delivery.entity.PurVoucherExample;
import com.selbelor.base.delivery.service.DeliveryOrderItemService;
import com.selbelor.base.delivery.service.DeliveryOrderService;
import com.selbelor.base.delivery.service.PurVoucherService;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.plan.command.BatchModifyPlanIsCanDeliveryCmd;
import com.selbelor.base.plan.command.ModifyPlanOnWayQuantityCmd;
import com.selbelor.base.plan.command.ModifyPlanReceiveQuantityCmd;
import com.selbelor.base.purchase.command.order.ModifyOrderItemOnWayQuantityCmd;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurVoucherService")
public class PurVoucherServiceImpl implements PurVoucherService {

	private static final Logger logger = LoggerFactory.getLogger(PurVoucherServiceImpl.class);
	
    /**
     * A voucher whose mark equals this string has its quantity multiplied by NAGATIVE_NUM before
     * summing, so it lowers the received total.
     */
    private static final String NAGATIVE_MARK = "-";
    private static final BigDecimal NAGATIVE_NUM = BigDecimal.valueOf(-1);
	
	/**
	 * In this class, plan and purchase order quantities are changed only by sending commands to
	 * this invoker, never through a mapper.
	 */
	@Resource(name = "orderComandInvoker")
	protected OrderCommandInvoker context;
	
	@Resource
	protected DeliveryOrderService deliveryOrderService;
	
	@Resource
	protected DeliveryOrderItemService deliveryOrderItemService;
	
    @Resource
    protected PurVoucherMapper purVoucherMapper;

    /**
     * Inserts the fields as given, with no id generation, unlike addAll.
     */
    @Override
    @CacheEvict(value = "purVoucher", allEntries = true)
    public void addObj(PurVoucher purVoucher) {
        purVoucherMapper.insertSelective(purVoucher);
    }
    
    @Override
    @Transactional
    @CacheEvict(value = "purVoucher", allEntries = true)
    public void addAll(List<PurVoucher> list) {
        // A null or empty list returns without touching the database.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Blank ids are filled in place on the caller's objects, so the caller sees the generated
        // ids after the call.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // Inserts in chunks of 30, so 65 vouchers give three statements of 30, 30 and 5, all
        // inside one transaction.
        List<List<PurVoucher>> group = Lists.partition(list, 30);
        for (List<PurVoucher> items : group) {
        	purVoucherMapper.insertBatch(items);
        }
    }

    @Override
    @CacheEvict(value = "purVoucher", allEntries = true)
    public void deleteObjById(String id) {
        purVoucherMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "purVoucher", allEntries = true)
    public void modifyObj(PurVoucher purVoucher) {
        // The id must be non-blank; null fields on the argument keep their stored values in the
        // selective update.
        Assert.isNotBlank(purVoucher.getId(),"id 为空，无法修改");
        purVoucherMapper.updateByPrimaryKeySelective(purVoucher);
    }

    /**
     * Entries stay cached until a write method in this class clears the whole purVoucher cache.
     */
    @Override
    @Cacheable(value = "purVoucher", keyGenerator = "redisKeyGenerator")
    public PurVoucher queryObjById(String id) {
        return purVoucherMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purVoucher", keyGenerator = "redisKeyGenerator")
    public List<PurVoucher> queryAllObjByExample(PurVoucherExample example) {
        return purVoucherMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purVoucher", keyGenerator = "redisKeyGenerator")
    public PageView<PurVoucher> queryObjByPage(PurVoucherExample example) {
        // The example must carry its page view; the query result is set into that object and the
        // same object is returned.
        PageView<PurVoucher> pageView = example.getPageView();
        pageView.setQueryResult(purVoucherMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "purVoucher", allEntries = true)
    public void deleteByExample(PurVoucherExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // An example with no criteria is refused, so this cannot delete every row.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        purVoucherMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "purVoucher", allEntries = true)
    @Transactional
    public void updateDeliveryOrderAndInsertVoucher(String deliveryOrderNo, List<PurVoucher> list) {
    	// The voucher insert runs only after all delivery order and plan updates inside this
    	// transaction.
    	List<PurVoucher> successVoucher = updateDeliveryOrder(deliveryOrderNo, list);
		// A null result, when no stored line was found, and an empty one both end here without
		// saving any voucher.
		if (CollectionUtils.isEmpty(successVoucher)) {
			logger.warn("有效的可处理收货凭证为空");
			return;
		}
    	// 保存凭证
		successVoucher.forEach(voucher -> voucher.setBillFlag(Constant.YES_INT));
    	addAll(successVoucher);
    }
  
	/**
	 * Removes mismatched vouchers from totalVoucher and returns that same list, or returns null
	 * when none of the requested line numbers exists under this delivery order number.
	 */
	private List<PurVoucher> updateDeliveryOrder(String deliveryOrderNo, List<PurVoucher> totalVoucher) {
		// Distinct line numbers from the vouchers drive a single query for the matching stored
		// lines of this order.
		List<String> deliveryOrdreItemNoList = totalVoucher.stream().map(PurVoucher::getDeliveryOrderItemNo).distinct().collect(Collectors.toList());
    	// 查询系统中的送货单行
    	DeliveryOrderItemExample example = new DeliveryOrderItemExample();
    	example.createCriteria().andDeliveryOrderNoEqualTo(deliveryOrderNo).andDeliveryOrderItemNoIn(deliveryOrdreItemNoList);
    	List<DeliveryOrderItem> deliveryOrderItemList = deliveryOrderItemService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(deliveryOrderItemList)) {
			logger.warn("EVENT=处理收货凭证|MSG=凭证中的送货单数据，在系统中不存在");
			return null;
		}
    	
		List<PurVoucher> totalFailVoucher = new ArrayList<PurVoucher>();
		List<DeliveryOrderItem> failDeliveryOrderItem = new ArrayList<DeliveryOrderItem>();
		// Stamps the order header's receive date at the end and holds the time from the last line
		// processed.
		Date voucherTime = null;
    	for (DeliveryOrderItem deliveryOrderItem : deliveryOrderItemList) {
    		// 获取对应的凭证
    		List<PurVoucher> voucherList = totalVoucher.stream().filter(tmpVoucher -> deliveryOrderItem.getDeliveryOrderNo().equals(tmpVoucher.getDeliveryOrderNo()) && deliveryOrderItem.getDeliveryOrderItemNo().equals(tmpVoucher.getDeliveryOrderItemNo())).collect(Collectors.toList());
    		if (CollectionUtils.isEmpty(voucherList)) {
    			logger.warn(String.format("送货单[%s][%s]收货失败，没找到合适的收货凭证.", deliveryOrderItem.getDeliveryOrderNo(), deliveryOrderItem.getDeliveryOrderItemNo()));
    			failDeliveryOrderItem.add(deliveryOrderItem);
    			continue;
    		}
    		// 检查凭证的订单数据是否和送货单一致，不一致跳过
    		List<PurVoucher> failVoucher = voucherList.stream().filter(purVoucher -> !deliveryOrderItem.getPurOrderNo().equals(purVoucher.getPurchaseOrderNo()) || !deliveryOrderItem.getPurOrderItemNo().equals(purVoucher.getPurchaseOrderItemNo())).collect(Collectors.toList());
    		totalFailVoucher.addAll(failVoucher);
    		if (CollectionUtils.isNotEmpty(failVoucher)) {
    			// Rejected vouchers leave this line's list here and are removed from the caller's
    			// list after the loop.
    			voucherList.removeAll(failVoucher);
    			failVoucher.forEach(purVoucher -> logger.warn(String.format("送货单[%s][%s]收货失败。收货凭证[%s][%s]收货失败,订单数据不一致。凭证订单数据[%s][%s]，与送货单订单数据[%s][%s]", deliveryOrderNo, deliveryOrderItem.getDeliveryOrderItemNo(), purVoucher.getMaterialVoucherNo(), purVoucher.getMaterialVoucherItemNo(), 
    						purVoucher.getPurchaseOrderNo(), purVoucher.getPurchaseOrderItemNo(), deliveryOrderItem.getPurOrderNo(), deliveryOrderItem.getPurOrderItemNo())));
    		}
    		if (CollectionUtils.isEmpty(voucherList)) {
    			logger.warn(String.format("送货单[%s][%s]收货失败，没找到合适的收货凭证.", deliveryOrderItem.getDeliveryOrderNo(), deliveryOrderItem.getDeliveryOrderItemNo()));
    			failDeliveryOrderItem.add(deliveryOrderItem);
    			continue;
    		}
    		// Only the first matched voucher's time is taken, and each later line overwrites it.
    		voucherTime = voucherList.get(0).getVoucherTime();
    		
    		// 更新计划在途数量
    		if (!DeliveryStatusEnum.ALL_RECEIVED.getValue().equals(deliveryOrderItem.getDeliveryStatus()) && Constant.YES_INT.equals(deliveryOrderItem.getIsEnable())) {
	    	    ModifyPlanOnWayQuantityCmd modifyPlanOnWayQuantityCmd = new ModifyPlanOnWayQuantityCmd(deliveryOrderItem.getDeliveryPlanItemId(),DeliveryOperateEnum.DELIVERY_ORDER_RECEIVE,deliveryOrderItem.getDeliveryQuantity());
	    	    context.invoke(modifyPlanOnWayQuantityCmd);
	    	    //更新采购订单行在途量
	    	    ModifyOrderItemOnWayQuantityCmd modifyOrderItemOnWayQuantityCmd = new ModifyOrderItemOnWayQuantityCmd(deliveryOrderItem.getPurOrderItemId(), 
	    	    		DeliveryOperateEnum.DELIVERY_ORDER_RECEIVE, deliveryOrderItem.getDeliveryQuantity()); 
	    	    context.invoke(modifyOrderItemOnWayQuantityCmd);
    		}
    		
    	    //更新当前送货单行的收货数据、收货状态
    		updateDeliveryOrderItem(deliveryOrderItem, voucherList);
    	    
    	    // 更新采购计划收货数量
    	    updateDeliveryPlanItem(deliveryOrderItem, voucherList);
    	    
			String voucherStr = voucherList.stream().map(v -> v.getMaterialVoucherNo() + "-" + v.getMaterialVoucherItemNo()).collect(Collectors.joining(","));
    	    logger.warn(String.format("送货单[%s][%s]收货完成,处理收货凭证: %s.", deliveryOrderItem.getDeliveryOrderNo(), deliveryOrderItem.getDeliveryOrderItemNo(), voucherStr));
		}
    	
    	// Only order-mismatch vouchers are removed; vouchers whose line was not found under this
    	// order stay in the list and are still returned.
    	if (CollectionUtils.isNotEmpty(totalFailVoucher)) {
    		totalVoucher.removeAll(totalFailVoucher);
    	}
		// When every voucher was rejected, plan flags and the order header are left unchanged and
		// the empty list stops the insert.
		if (CollectionUtils.isEmpty(totalVoucher)) {
			logger.warn(String.format("送货单[%s]收货失败，没找到合适的收货凭证.", deliveryOrderNo));
			return totalVoucher;
		}
    	
    	// Lines that got no usable voucher are dropped so their plan items are not rechecked.
    	if (CollectionUtils.isNotEmpty(failDeliveryOrderItem)) {
    		deliveryOrderItemList.removeAll(failDeliveryOrderItem);
    	}
		
		// 处理采购计划，更新是否还能发货
		List<String> planItemIdList = deliveryOrderItemList.stream().map(DeliveryOrderItem::getDeliveryPlanItemId).filter(StringUtils::isNotBlank).distinct().collect(Collectors.toList());
		BatchModifyPlanIsCanDeliveryCmd batchModifyPlanIsCanDeliveryCmd = new BatchModifyPlanIsCanDeliveryCmd(planItemIdList);
		context.invoke(batchModifyPlanIsCanDeliveryCmd);
		
		// The header is marked fully received even when some of its lines failed or were absent
		// from this voucher set.
		this.updateDeliveryOrder(deliveryOrderNo,voucherTime);
		
		return totalVoucher;
	}

	/**
	 * Sums voucher quantities with sign, null as zero, and adds the sum to the stored receipt
	 * quantity string; stored "5" with vouchers 8 and a minus-marked 3 gives "10". A fresh object
	 * carrying only id, status, receive date and quantity is sent, and the status is set to fully
	 * received whatever the total. The caller ensures voucherList is non-empty before get(0).
	 */
	private void updateDeliveryOrderItem(DeliveryOrderItem deliveryOrderItem, List<PurVoucher> voucherList) {
		BigDecimal voucherReceiverQuantity = BigDecimal.ZERO;
		for (PurVoucher purVoucher : voucherList) {
			BigDecimal voucherQuantity = purVoucher.getQuantity() == null ? BigDecimal.ZERO : purVoucher.getQuantity();
			if (NAGATIVE_MARK.equals(purVoucher.getMark())) {
				voucherQuantity = voucherQuantity.multiply(NAGATIVE_NUM);
			}
			voucherReceiverQuantity = voucherReceiverQuantity.add(voucherQuantity);
		}
		// A non-numeric stored receipt quantity makes the BigDecimal constructor throw
		// NumberFormatException.
		BigDecimal total = StringUtils.isBlank(deliveryOrderItem.getReceiptQuantity()) ? BigDecimal.ZERO : new BigDecimal(deliveryOrderItem.getReceiptQuantity());
		total = total.add(voucherReceiverQuantity);
		
		DeliveryOrderItem temp = new DeliveryOrderItem();
		temp.setId(deliveryOrderItem.getId());
		temp.setDeliveryStatus(DeliveryStatusEnum.ALL_RECEIVED.getValue());
		temp.setReceiveDate(voucherList.get(0).getVoucherTime());
		temp.setReceiptQuantity(String.valueOf(total));
		deliveryOrderItemService.modifyObj(temp);
	}

	/**
	 * Sends the plan item the same signed sum as updateDeliveryOrderItem, but only this batch's
	 * total, not the line's running total.
	 */
	private void updateDeliveryPlanItem(DeliveryOrderItem deliveryOrderItem, List<PurVoucher> voucherList) {
		if (CollectionUtils.isEmpty(voucherList)) {
			return;
		}
		BigDecimal totalReceive = BigDecimal.ZERO;
		for (PurVoucher purVoucher : voucherList) {
			BigDecimal voucherQuantity = purVoucher.getQuantity() == null ? BigDecimal.ZERO : purVoucher.getQuantity();
			if (NAGATIVE_MARK.equals(purVoucher.getMark())) {
				voucherQuantity = voucherQuantity.multiply(NAGATIVE_NUM);
			}
			totalReceive = totalReceive.add(voucherQuantity);
		}
		ModifyPlanReceiveQuantityCmd cmd = new ModifyPlanReceiveQuantityCmd(deliveryOrderItem.getDeliveryPlanItemId(),totalReceive);
        context.invoke(cmd);
	}

	/**
	 * Updates every delivery order row with this number through an example, setting fully received
	 * status and the time of the last processed voucher.
	 */
	private void updateDeliveryOrder(String deliveryOrderNo, Date voucherTime) {
		DeliveryOrder temp = new DeliveryOrder();
		temp.setDeliveryStatus(DeliveryStatusEnum.ALL_RECEIVED.getValue());
		temp.setReceiveDate(voucherTime);
		DeliveryOrderExample example = new DeliveryOrderExample();
		example.createCriteria().andDeliveryOrderNoEqualTo(deliveryOrderNo);
		deliveryOrderService.modifyByExample(temp, example);
	}

}
