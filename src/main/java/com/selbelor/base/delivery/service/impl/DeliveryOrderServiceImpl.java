/*
 * Service for delivery orders: CRUD with Spring caching, history-logged update and delete, and
 * cancelling mall orders. It also syncs in-transit Qi Xin and JD orders from their remote APIs and
 * builds a detail view. Each write evicts every entry of the "deliveryOrder" cache, so later
 * cached reads go back to the mappers. Cancelling checks every selected order before writing. It
 * then disables the order headers, then their in-transit lines, then flags the related purchase
 * order lines. The detail view enriches lines from delivery plan and supplier order lines, except
 * for JD and Qi Xin orders.
 */
package com.selbelor.base.delivery.service.impl;

import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.dao.DeliveryOrderItemMapper;
import com.selbelor.base.delivery.dao.DeliveryOrderMapper;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;
import com.selbelor.base.delivery.entity.DeliveryOrderFile;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.service.DeliveryOrderFileService;
import com.selbelor.base.delivery.service.DeliveryOrderItemService;
import com.selbelor.base.delivery.service.DeliveryOrderService;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.utils.MaterailUtils;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.service.SupDeliveryPlanItemService;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.comix.service.ComixApiService;
import com.selbelor.comix.util.SignUtils;
import com.selbelor.comix.vo.MsgHeader;
import com.selbelor.comix.vo.orderstatus.MsgBody;
import com.selbelor.comix.vo.orderstatus.OrderStatusResult;
import com.selbelor.jd.service.JdApiService;
import com.selbelor.jd.vo.order.response.OrderTrackResponse;
import com.selbelor.jd.vo.order.response.SelectOrderResponse;
import com.selbelor.jd.vo.order.response.WaybillCode;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("deliveryOrderService")
public class DeliveryOrderServiceImpl implements DeliveryOrderService {
	
	@Resource
	protected DeliveryOrderMapper deliveryOrderMapper;
	
	@Resource
	protected DeliveryOrderItemMapper deliveryOrderItemMapper;
	
	@Resource
	protected DeliveryOrderItemService deliveryOrderItemService;
	
	@Resource
	protected SupplierOrderItemService supplierOrderItemService;
	
	@Resource
	protected SupDeliveryPlanItemService supDeliveryPlanItemService;
	
	@Resource
	protected ComixApiService comixApiService;
	
	@Resource
	protected DeliveryOrderFileService deliveryOrderFileService;
	
	@Autowired
	private JdApiService jdApiService;
	
	@Override
	@CacheEvict(value = {"deliveryOrder","deliveryOrderItem"}, allEntries = true)
	public void addObj(DeliveryOrder deliveryOrder) {
		deliveryOrderMapper.insertSelective(deliveryOrder);
	}

	@Override
	@CacheEvict(value = "deliveryOrder", allEntries = true)
	public void deleteObjById(String id) {
		deliveryOrderMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "deliveryOrder", allEntries = true)
	public void modifyObj(DeliveryOrder t) {
		// A blank id throws before the selective update, which is keyed on the primary key.
		if(StringUtils.isBlank(t.getId())){
			throw new NullPointerException("id 为空，无法更新");
		}
		deliveryOrderMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "deliveryOrder", keyGenerator = "redisKeyGenerator")
	public DeliveryOrder queryObjById(String id) {
		return deliveryOrderMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "deliveryOrder", keyGenerator = "redisKeyGenerator")
	public List<DeliveryOrder> queryAllObjByExample(DeliveryOrderExample example) {
		return deliveryOrderMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "deliveryOrder", keyGenerator = "redisKeyGenerator")
	public PageView<DeliveryOrder> queryObjByPage(DeliveryOrderExample example) {
		// The page settings travel inside the example; the mapper's rows are written into that
		// same PageView, which is what gets returned and cached.
		PageView<DeliveryOrder> pageView = example.getPageView();
		pageView.setQueryResult(deliveryOrderMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@Cacheable(value = "deliveryOrder", keyGenerator = "redisKeyGenerator")
	public PageView<DeliveryOrder> queryHisObjByPage(DeliveryOrderExample example) {
		// Same paging flow as queryObjByPage, but it reads history rows through
		// selectHisByExampleByPage.
		PageView<DeliveryOrder> pageView = example.getPageView();
		pageView.setQueryResult(deliveryOrderMapper.selectHisByExampleByPage(example));
		return pageView;
	}

	@Override
	public PageView<DeliveryOrder> queryDeliveryOrderByPage(DeliveryOrderExample example) {
		PageView<DeliveryOrder> pageView = example.getPageView();
		pageView = queryObjByPage(example);
		// An empty page is replaced by a fresh PageView on page 1 with the same page size.
		if(CollectionUtils.isEmpty(pageView.getQueryResult())){
			return new PageView<DeliveryOrder>(1, pageView.getPageSize());
		}
		for (DeliveryOrder deliveryOrder : pageView.getQueryResult()) {
			List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryByDeliveryOrderId(deliveryOrder.getId());
			// Orders without lines keep their items unset rather than getting an empty list.
			if(CollectionUtils.isEmpty(itemList)){
				continue;
			}
			deliveryOrder.setItems(itemList);
		}
		return pageView;
	}
	
	/**
	 * Looks up the supplier's own material by company id, company code and material number. If
	 * nothing matches, the line is left unchanged; otherwise its supplier material name and number
	 * are filled in.
	 */
	private void setSupplierMaterialCode(DeliveryOrderItem deliveryOrderItem){
		SupplierMaterial supplierMaterial = MaterailUtils.querySupplierMaterial(
				deliveryOrderItem.getCompanyId(),
				deliveryOrderItem.getCompanyCode(),
				deliveryOrderItem.getMaterialNo(),
				null);
		if(supplierMaterial == null){
			return;
		}
		deliveryOrderItem.setSupplierMaterialName(supplierMaterial.getSupplierMaterialDesc());
		deliveryOrderItem.setSupplierMaterialNumber(supplierMaterial.getSupplierMaterial());
	}

	@Override
	@CacheEvict(value = "deliveryOrder", allEntries = true)
	@Transactional
	public void modifyAndAddHis(DeliveryOrder deliveryOrder, String remark) {
		Assert.isNotNull(deliveryOrder,"送货单数据不能为空");
		Assert.isNotNull(deliveryOrder.getId(),"送货单id数据不能为空");
		
		// The history row is inserted before the update in one transaction. A non-null but blank
		// id passes the assert, and modifyObj then throws, which rolls the history insert back.
		Date date =new Date();
		deliveryOrderMapper.insertHis(UUIDGenerator.generateUUID(),deliveryOrder.getId(),"发送发货单",date);
		modifyObj(deliveryOrder);
		
	}
	
	@Override
	@CacheEvict(value = "deliveryOrder", allEntries = true)
	@Transactional
	public void deleteAndAddHis(String deliveryOrderId, String remark) {
		Assert.isNotBlank(deliveryOrderId, "送货单id不能为空");
		
		Date date =new Date();
		// History is written before the delete, so both succeed or fail together inside the
		// transaction.
		deliveryOrderMapper.insertHis(UUIDGenerator.generateUUID(),deliveryOrderId,"发送发货单",date);
		deliveryOrderMapper.deleteByPrimaryKey(deliveryOrderId);
	}


	@Override
	@CacheEvict(value = "deliveryOrder",allEntries=true)
	public void modifyByExample(DeliveryOrder deliveryOrder,DeliveryOrderExample example) { 
		deliveryOrderMapper.updateByExampleSelective(deliveryOrder, example);
	}


	@Override
	@CacheEvict(value = "deliveryOrder",allEntries=true)
	public void deleteByExample(DeliveryOrderExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Refuses an example with no criteria, which would otherwise delete every row in the
		// table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		deliveryOrderMapper.deleteByExample(example);
	}
	@Override
	@CacheEvict(value = "deliveryOrder", allEntries = true)
	public void addAll(List<DeliveryOrder> list) {
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		// Any id already set on a record is overwritten with a new UUID before the batch insert.
		list.forEach(record->{
			record.setId(UUIDGenerator.generateUUID());
		});
		deliveryOrderMapper.insertBatch(list);
	}

	@Override
	@Transactional
	@CacheEvict(value = "deliveryOrder", allEntries = true)
	public void cancelDeliveryOrder(List<String> deliveryOrderNoList) {
		//作废订单
		DeliveryOrderExample example = new DeliveryOrderExample();
		example.createCriteria().andDeliveryOrderNoIn(deliveryOrderNoList);
		// Numbers with no matching order are simply absent from this list and are not reported.
		List<DeliveryOrder> list = deliveryOrderMapper.selectByExample(example);
		
		//只能作废来源于：jd、qixin的订单，在途的订单
		list.stream().forEach(order -> {
			if(!ProductOriginEnum.JD.getValue().equals(order.getDataSource()) && !ProductOriginEnum.QI_XIN.getValue().equals(order.getDataSource())) {
				throw new CommonException("只能作废来源于齐心商城、京东商城的订单");			
			}
			if(!DeliveryStatusEnum.ONWAY.getValue().equals(order.getDeliveryStatus())) {
				throw new CommonException("只能作废在途的商城订单");
			}
			if(Constant.NO_INT.equals(order.getIsEnable())) {
				throw new CommonException(order.getDeliveryOrderNo() + "的送货单已作废，不能重复操作");
			}
		});
		//将送货单主表置废
		DeliveryOrder deliveryOrder = new DeliveryOrder();
		deliveryOrder.setIsEnable(Constant.NO_INT);
		// Only isEnable is set on the template, so the selective update disables every matched
		// header and changes nothing else.
		deliveryOrderMapper.updateByExampleSelective(deliveryOrder, example);
		//将送货单行置废,状态为在途的才提交
		DeliveryOrderItem item = new DeliveryOrderItem();
		item.setIsEnable(Constant.NO_INT);
		DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
		// Lines are disabled only while still in transit; lines of the same orders in other states
		// keep their flag.
		itemExample.createCriteria().andDeliveryOrderNoIn(deliveryOrderNoList).andDeliveryStatusEqualTo(DeliveryStatusEnum.ONWAY.getValue());
		deliveryOrderItemService.updateDeliveryOrderItem(item, itemExample);
		//将订单行状态更置为Y
		List<String> purchaseOrderNoList = list.stream().map(DeliveryOrder::getPurchaseOrderNo).distinct().collect(Collectors.toList());
		PurchaseOrderItem orderItem = new PurchaseOrderItem();
		orderItem.setFinishFlag("Y");
		PurchaseOrderItemExample orderExample = new PurchaseOrderItemExample();
		orderExample.createCriteria().andOrderNoIn(purchaseOrderNoList);
		ContextUtils.getPurchaseOrderItemService().modifyByExample(orderItem,orderExample);
	}

	@Override
	@CacheEvict(value = "deliveryOrder", allEntries = true)
	public void updateDeliveryOrderStatusByQiXin() {
		//查询所有在途的齐心送货单
		DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
		// Picks enabled Qi Xin orders with delivery status 1. Without a transaction, each order is
		// updated on its own, and an exception midway keeps the updates already made for earlier
		// orders.
		deliveryOrderExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andDeliveryStatusEqualTo(1).andDataSourceEqualTo(ProductOriginEnum.QI_XIN.getValue());
		List<DeliveryOrder> orderList = deliveryOrderMapper.selectByExample(deliveryOrderExample);
		orderList.stream().forEach(deliveryOrder -> {
			//查询订单状态
			OrderStatusResult orderStatusResult = comixApiService.getOrderStatus(deliveryOrder.getDeliveryOrderNo());
			MsgHeader msgHeader = orderStatusResult.getMsgHeader();
			// When the response header fails the signature check, the order is skipped silently
			// and stays in status 1 for the next run.
			boolean check = SignUtils.check(msgHeader);
			if(check) {
				MsgBody msgBody = orderStatusResult.getMsgBody();
				int status = msgBody.getStatus();
				DeliveryOrder order =new DeliveryOrder();
				DeliveryOrderItem deliveryOrderItem = new DeliveryOrderItem();
				order.setId(deliveryOrder.getId());
				deliveryOrderItem.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());
				//状态为3时，送货单状态改为已完成，并调用送货通知的接口
				if(status == 3) {
					order.setQixinStatus(String.valueOf(status));
					order.setDeliveryStatus(2);
					deliveryOrderItem.setDeliveryStatus(2);
					// The header is updated by id and the lines by delivery order number, so all
					// lines of the order move to status 2 together.
					deliveryOrderMapper.updateByPrimaryKeySelective(order);
					deliveryOrderItemMapper.updateByDeliveryOrderNoSelective(deliveryOrderItem);
					Date date =null;
					try {
						// Formatting to whole seconds and parsing back drops the milliseconds, so
						// 12:00:05.789 becomes 12:00:05.000.
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String dateString = format.format(new Date());
						date = format.parse(dateString);
					} catch (ParseException e) {
						throw new CommonException("时间转换异常");
					}
					// The goods notice is sent per purchase order number, after the local updates
					// for that order.
					comixApiService.submitDeliverGoodsNotice(deliveryOrder.getPurchaseOrderNo(), date,null,null);
				}
			}
		});
	}

	@Override
	@CacheEvict(value = "deliveryOrder", allEntries = true)
	public void updateDeliveryOrderStatusByJingDong() {
		//查询所有在途的京东送货单
		DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
		// Only enabled JD orders that have a shop order number and delivery status 1 are queried,
		// since the shop order number is the key for both JD calls.
		deliveryOrderExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andShopOrderNoIsNotNull().andDeliveryStatusEqualTo(1).andDataSourceEqualTo(ProductOriginEnum.JD.getValue());
		List<DeliveryOrder> orderList = deliveryOrderMapper.selectByExample(deliveryOrderExample);
		orderList.stream().forEach(deliveryOrder -> {
			SelectOrderResponse selectJdOrder = jdApiService.getSelectJdOrder(deliveryOrder.getShopOrderNo());
			//京东订单状态为1时，送货单改为完成
			if(selectJdOrder.getOrderState().equals(Constant.YES_INT)) {
				DeliveryOrder order =new DeliveryOrder();
				DeliveryOrderItem deliveryOrderItem = new DeliveryOrderItem();
				order.setId(deliveryOrder.getId());
				deliveryOrderItem.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());
				//修改送货单的状态为完成
				order.setDeliveryStatus(2);
				
				//将京东订单状态进行新增
				order.setJdOrderState(selectJdOrder.getOrderState());
				
				//将京东送达状况进行新增
				order.setJdDeliveryState(selectJdOrder.getState());
				
				//将京东送达状况描述进行新增
				order.setJdDeliveryStatus(selectJdOrder.getJdOrderState());
				
				deliveryOrderItem.setDeliveryStatus(2);
				OrderTrackResponse jdOrderTrack = jdApiService.getJdOrderTrack(deliveryOrder.getShopOrderNo());
				List<WaybillCode> waybillCode = jdOrderTrack.getWaybillCode();
				// Only the first waybill's carrier and number are stored; with an empty waybill
				// list, the express fields stay null and the selective update leaves them as they
				// were.
				if(waybillCode.size()>0) {
					order.setExpressCompany(waybillCode.get(0).getCarrier());
					order.setExpressNumber(waybillCode.get(0).getDeliveryOrderId());
				}
				deliveryOrderMapper.updateByPrimaryKeySelective(order);
				deliveryOrderItemMapper.updateByDeliveryOrderNoSelective(deliveryOrderItem);
			}
		});
	}

	/**
	 * The cached value is the fully built order, with files and enriched lines.
	 */
	@Override
	@Cacheable(value = "deliveryOrder", keyGenerator = "redisKeyGenerator")
	public DeliveryOrder findById(String id) {
		//查询发货单
		DeliveryOrder deliveryOrder = queryObjById(id);
		if(null == deliveryOrder) {
			throw new CommonException("尚未找到数据，操作失败");
		}
		//查找手工附件
		List<DeliveryOrderFile> deliveryOrderFile = deliveryOrderFileService.getHandFile(deliveryOrder.getId(),false);
		//查询发货单行数据
		List<DeliveryOrderItem> deliveryOrderItems = deliveryOrderItemService.queryByDeliveryOrderId(deliveryOrder.getId());
		//判断发货单行是否为空，不为空则获取送货计划行和采购订单行的可用量，并取最小值，其他字段也从送货计划行获取
		if(CollectionUtils.isNotEmpty(deliveryOrderItems)) {
			deliveryOrderItems.forEach(item-> {
				if (!(ProductOriginEnum.JD.getValue().equals(deliveryOrder.getDataSource())
						|| ProductOriginEnum.QI_XIN.getValue().equals(deliveryOrder.getDataSource()))) {
					SupDeliveryPlanItem supDeliverPlan = getSupDeliveryPlanItemByOrderNo(item.getPurOrderId(), item.getPurOrderItemNo());
					SupplierOrderItem supplierOrderItem = getSupplierOrderItemByOrderNo(item.getPurOrderId(), item.getPurOrderItemNo());
					// The plan line and supplier order line are both required for recalculating
					// quantities; a missing one aborts the whole lookup.
					if(null == supDeliverPlan) {
						throw new CommonException("送货计划行找不到");
					}
					if(null == supplierOrderItem) {
						throw new CommonException("采购订单行找不到");
					}
					//计算可用量
					BigDecimal minDeliveryQuantity = BigDecimal.ZERO;
					// The smaller available quantity is used, and on a tie the plan's value wins.
					// For example, plan 10 and supplier 7 give 7; plan 5 and supplier 5 give the
					// plan's 5.
					if(supDeliverPlan.getCanDeliveryQuantity().compareTo(supplierOrderItem.getCanDeliveryQuantity()) > 0) {
						minDeliveryQuantity = supplierOrderItem.getCanDeliveryQuantity();
					} else {
						minDeliveryQuantity = supDeliverPlan.getCanDeliveryQuantity();
					}
					item.setCanDeliveryQuantity(minDeliveryQuantity);
					item.setOnwayQuantity(supDeliverPlan.getOnwayQuantity());
					// In-transit quantity, planned delivery quantity and the JIT flag always come
					// from the plan line, replacing the values stored on the delivery line.
					item.setQuantity(supDeliverPlan.getDeliveryQuantity());
					item.setIsJit(supDeliverPlan.getIsJit());
				}
				
				// Line attachments are loaded for every line, including JD and Qi Xin orders,
				// whose quantities are not recalculated.
				List<DeliveryOrderFile> itemFile = deliveryOrderFileService.getItemFile(item.getId());
				item.setDeliveryOrderFiles(itemFile);
			});
		}
		deliveryOrder.setDeliveryOrderFiles(deliveryOrderFile);
		deliveryOrder.setItems(deliveryOrderItems);
		return deliveryOrder;
	}
	
	/**
	 * Returns the first plan line that matches the purchase order id and line number, or null if
	 * none matches; any further matches are ignored.
	 */
	private SupDeliveryPlanItem getSupDeliveryPlanItemByOrderNo(String orderId,String itemId) {
		SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
		example.createCriteria().andPurOrderIdEqualTo(orderId).andPurOrderItemNoEqualTo(itemId);
		List<SupDeliveryPlanItem> list = supDeliveryPlanItemService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			return null;
		} else {
			return list.get(0);
		}
	}
	
	/**
	 * Matches on the supplier order's order id and line number and returns the first hit, or null;
	 * the order of multiple hits depends on the service's query.
	 */
	private SupplierOrderItem getSupplierOrderItemByOrderNo(String orderId,String itemId) {
		SupplierOrderItemExample example = new SupplierOrderItemExample();
		example.createCriteria().andOrderIdEqualTo(orderId).andOrderItemNoEqualTo(itemId);
		List<SupplierOrderItem> list = supplierOrderItemService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			return null;
		} else {
			return list.get(0);
		}
	}
}
