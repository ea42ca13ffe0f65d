package com.selbelor.base.purchase.command.order.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.utils.BusinessTypeEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/** 
 * 全部拒绝
 *
 */
public class RefuseTheWholeOrderCommand extends AbstractCommand<String> {
	
	private static final long serialVersionUID = 1L;
	
	private SupplierOrder supplierOrder;
	
	public RefuseTheWholeOrderCommand(SupplierOrder order){
		this.supplierOrder=order;
	}

	@Override
	public String execute(ICommandInvoker context) {
		this.valid(supplierOrder);
		this.refuseItems(supplierOrder);
		this.refuseOrder(supplierOrder);
		this.refusePlan(supplierOrder);
		this.sendMessage();
		return null;
	}
	
	private void refusePlan(SupplierOrder supplierOrder) {
		//采购商计划
		PurDeliveryPlanItemExample purExample = new PurDeliveryPlanItemExample();
		purExample.createCriteria().andPurOrderIdEqualTo(supplierOrder.getId()).andIsJitEqualTo(Constant.NO_INT);
		PurDeliveryPlanItem purItem = new PurDeliveryPlanItem();
		purItem.setPurOrderStatus(supplierOrder.getOrderStatus());
		purItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
		ContextUtils.getPurDeliveryPlanItemService().modifyByExample(purItem, purExample);
		
		//供应商计划
		SupDeliveryPlanItemExample supExample = new SupDeliveryPlanItemExample();
		supExample.createCriteria().andPurOrderIdEqualTo(supplierOrder.getId())
		.andIsJitEqualTo(Constant.NO_INT).andDeliveryOrderIdIsNull();
		SupDeliveryPlanItem supItem=new SupDeliveryPlanItem();
		supItem.setPurOrderStatus(supplierOrder.getOrderStatus());
		supItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
		ContextUtils.getSupDeliveryPlanItemService().modifyByExample(supItem, supExample);
	}
	
	private void refuseItems(SupplierOrder supplierOrder) {
		//没有传入订单行时，查询所有订单行信息
		if(CollectionUtils.isEmpty(supplierOrder.getItems())){
			SupplierOrderItemExample exampleItem=new SupplierOrderItemExample();
			exampleItem.createCriteria()
					.andSupCompanyIdEqualTo(supplierOrder.getSupCompanyId())
					.andOrderIdEqualTo(supplierOrder.getId());
			List<SupplierOrderItem> supplierOrderItems =ContextUtils.getSupplierOrderItemService().queryAllObjByExample(exampleItem);
			supplierOrderItems.forEach(item->{
				item.setOrderStatus(PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue());
				item.setSupUserId(this.getSupUser().getId());
				item.setSupUserName(this.getSupUser().getNickName());
				item.setUpdateTime(new Date());
			});
			supplierOrder.setItems(supplierOrderItems);
		}
		for (SupplierOrderItem supplierOrderItem : supplierOrder.getItems()) {
			RefuseOrderItemCommand refuseOrderItemCommand = new RefuseOrderItemCommand(supplierOrderItem,supplierOrder);
			refuseOrderItemCommand.copyProperties(this);
			this.context.invoke(refuseOrderItemCommand);
		}
	}
	
	private void refuseOrder(SupplierOrder supplierOrder) {
		SupplierOrder tmpSuplierOrder = new SupplierOrder();
		SupplierOrder hisOrder = queryHisOrder(supplierOrder.getId());
		if(hisOrder!=null){
			tmpSuplierOrder = hisOrder;
		}
		
		Date refuseDate = new Date();
		tmpSuplierOrder.setId(supplierOrder.getId());
		tmpSuplierOrder.setSupRemark(supplierOrder.getSupRemark());
		tmpSuplierOrder.setOrderStatus(PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue());
		tmpSuplierOrder.setSupUserId(this.getSupUser().getId());
		tmpSuplierOrder.setSupUserName(this.getSupUser().getNickName());
		tmpSuplierOrder.setLastUpdateTime(refuseDate);
		tmpSuplierOrder.setIsRefusePrice(Constant.YES_INT);//是否拒绝价格
		tmpSuplierOrder.setIsRefuseDeliveredDate(Constant.YES_INT);//是否拒绝交货时间
		tmpSuplierOrder.setIsRefuseQuantity(Constant.YES_INT);//是否拒绝数量
		tmpSuplierOrder.setReplyTime(new Date());
		ContextUtils.getSupplierOrderService().modifyObj(tmpSuplierOrder);
		
		PurchaseOrder tmpPurchaseOrder = new PurchaseOrder();
		tmpPurchaseOrder.setId(supplierOrder.getId());
		tmpPurchaseOrder.setSupRemark(supplierOrder.getSupRemark());
		tmpPurchaseOrder.setOrderStatus(PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue());
		tmpPurchaseOrder.setSupUserId(this.getSupUser().getId());
		tmpPurchaseOrder.setSupUserName(this.getSupUser().getNickName());
		tmpPurchaseOrder.setLastUpdateTime(refuseDate);
		tmpPurchaseOrder.setIsRefusePrice(Constant.YES_INT);//是否拒绝价格
		tmpPurchaseOrder.setIsRefuseDeliveredDate(Constant.YES_INT);//是否拒绝交货时间
		tmpPurchaseOrder.setIsRefuseQuantity(Constant.YES_INT);//是否拒绝数量
		tmpPurchaseOrder.setPurUserId(supplierOrder.getPurUserId());
		tmpPurchaseOrder.setPurUserName(supplierOrder.getPurUserName());
		tmpPurchaseOrder.setReplyTime(new Date());
		ContextUtils.getPurchaseOrderService().modifyObj(tmpPurchaseOrder);
	}
	
	/**
	 * 发送消息
	 */
	private void sendMessage(){
		// 发送消息
		Message<SupplierOrder> message=Message.init(supplierOrder)
				.setCompanyCode(supplierOrder.getSupCompanySrmCode())
				.setSenderId(supplierOrder.getSupUserId())
				.addReceiverId(supplierOrder.getPurPlanerId())
				.setMsgLevel(MessageLevelEnum.HIGH)
				.setBusinessTypeCode(BusinessTypeEnum.PO_ALL_BACK.getCode());
		MessageSendUtils.sendMessage(message);
	}
	
	private SupplierOrder queryHisOrder(String id) {
		List<Integer> values = new ArrayList<>();
		values.add(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
		values.add(PurchaseOrderConfirmStatusEnum.PART_REFUSE.getValue());
		SupplierOrderExample example = new SupplierOrderExample();
		example.createCriteria().andIdEqualTo(id).andOrderStatusIn(values);
		example.setOrderByClause("LAST_UPDATE_TIME DESC");
		PageView<SupplierOrder> pageView=ContextUtils.getSupplierOrderService().queryAllHisOrderByExample(example);
		if(pageView != null){
			if(!CollectionUtils.isEmpty(pageView.getQueryResult())){
				return pageView.getQueryResult().get(0);
			}
		}
		return null;
	}
	
	/**
	 * 执行校验
	 * @param order 订单
	 */
	private void valid(SupplierOrder order) {
		SupplierOrder temp=ContextUtils.getSupplierOrderService().queryObjById(order.getId());
		if(!PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue().equals(temp.getOrderStatus())){
			throw new CommonException(String.format("\u8ba2\u5355[%s]\u5df2\u56de\u7b7e\uff0c\u4e0d\u7528\u91cd\u590d\u62d2\u7edd", temp.getOrderNo()));
		}
		if(order.getSupRemark() != null){
			if(order.getSupRemark().length() > 255){
				throw new CommonException("\u8f93\u5165\u7684\u53c2\u6570\u957f\u5ea6\u8d85\u6807", "database_length_error");
			}
		}
		
		if(CollectionUtils.isNotEmpty(order.getItems())){
			validOrderItem(order, order.getItems());
		}

		//校验采购商是否存在新版本订单
		ContextUtils.getSupplierOrderService().isHaveNewOrder(order.getId());
	}
	
	/**
	 * 订单行校验
	 * @param order 订单
	 * @param items 订单行
	 */
	private void validOrderItem(SupplierOrder order, List<SupplierOrderItem> items) {
		for(SupplierOrderItem item : items){
			Assert.isNotBlank(item.getId(), "\u8ba2\u5355\u884cID\u4e0d\u80fd\u4e3a\u7a7a");
		}
	}

}
