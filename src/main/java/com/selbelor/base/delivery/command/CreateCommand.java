/*
 * Validates, fills in and saves a new delivery order with its lines, equipment records, packages
 * and attachments, and returns the order's id. execute runs valid, then init, then invokes plan
 * and purchase-order commands to raise on-way quantities and refresh the plans' deliverable state,
 * and only then persists the rows. valid and init must run in that order: valid rejects the whole
 * order before anything is changed, and init copies header defaults onto lines and packages before
 * they are saved. All work goes through the passed ICommandInvoker and services obtained from
 * ContextUtils; the order object is changed in place and saved.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderEquipment;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;
import com.selbelor.base.delivery.entity.DeliveryOrderFile;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryPackage;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryOrderItemComparator;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.delivery.utils.DeliveryTypeEnum;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.plan.command.BatchModifyPlanIsCanDeliveryCmd;
import com.selbelor.base.plan.command.ModifyPlanOnWayQuantityCmd;
import com.selbelor.base.purchase.command.order.ModifyOrderItemOnWayQuantityCmd;
import com.selbelor.base.purchase.entity.SupplierOrderItem;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 类名称：CreateCommand
 * 类描述：创建送货单命令类
 */
public class CreateCommand extends AbstractCommand<String> {

	private static final long serialVersionUID = 1L;

	/**
	 * The order passed to the constructor; execute mutates it in place, so the caller's instance
	 * ends up carrying the defaults, line numbers, filtered package list and saved ids.
	 */
	private DeliveryOrder deliveryOrder;
	//需要填写设备信息的物料分类所在的字典组编码
	String dicCode = "ZCDLBTPZ";

	public CreateCommand(DeliveryOrder deliveryOrder) {
		this.deliveryOrder = deliveryOrder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public String execute(ICommandInvoker context) {
		// Validation runs before init so no defaults are written and no command is invoked when
		// the input is rejected.
		valid(deliveryOrder);
		init(deliveryOrder);
		
		// For each line, the plan line and the purchase-order line have their on-way quantity
		// raised by the delivery quantity, using the DELIVERY_ORDER_ADD operation; this happens
		// before any delivery row is stored.
		for (DeliveryOrderItem currentItem : deliveryOrder.getItems()) {
			 
			context.invoke(new ModifyPlanOnWayQuantityCmd(currentItem.getDeliveryPlanItemId(),
					DeliveryOperateEnum.DELIVERY_ORDER_ADD, currentItem.getDeliveryQuantity()));
			 
			context.invoke(new ModifyOrderItemOnWayQuantityCmd(currentItem.getPurOrderItemId(),
					DeliveryOperateEnum.DELIVERY_ORDER_ADD, currentItem.getDeliveryQuantity()));
			
		}
		// Blank plan line ids are dropped and duplicates removed, so a plan line shared by several
		// delivery lines is passed to the batch command once.
		List<String> planItemIdList = deliveryOrder.getItems().stream().map(DeliveryOrderItem::getDeliveryPlanItemId)
				.filter(StringUtils::isNotBlank).distinct().collect(Collectors.toList());
		context.invoke(new BatchModifyPlanIsCanDeliveryCmd(planItemIdList));
		
		// The header is saved first because the line, equipment, package and file rows below all
		// take its id.
		ContextUtils.getDeliveryOrderService().addObj(deliveryOrder);
		for (DeliveryOrderItem deliveryOrderItem : deliveryOrder.getItems()) {
			// init already copied the header id onto each line, but this line reads it again after
			// addObj, so the line carries the header id as it stands after the save.
			deliveryOrderItem.setDeliveryOrderId(deliveryOrder.getId());
			deliveryOrderItem.setReceivedQuantity(BigDecimal.ZERO);
			ContextUtils.getDeliveryOrderItemService().addObj(deliveryOrderItem);
			//保存送货单行的设备信息
			List<DeliveryOrderEquipment> equipmentList = deliveryOrderItem.getDeliveryOrderEquipmentList();
			// Equipment rows need both the header id and this line's id, which is why they are
			// written only after the line itself has been added.
			if (CollectionUtils.isNotEmpty(equipmentList)) {
				equipmentList.forEach(equipment -> {
					equipment.setHeadId(deliveryOrder.getId());
					equipment.setItemId(deliveryOrderItem.getId());
					equipment.setCreateTime(new Date());
					equipment.setCreateUserId(deliveryOrder.getUserId());
					equipment.setUpdateTime(new Date());
					ContextUtils.getDeliveryOrderEquipmentService().addObj(equipment);
				});
			}
		
		}
		/**
		 * 根据送货单创建包装明细列表
		 */
		List<DeliveryPackage> allDeliveryPackages = deliveryOrder.getDeliveryPackageLists();
		// The list here is the one init filtered, so packages with no valid quantities are not
		// saved; the order id is set again after the header save for the same reason as on the
		// lines.
		if (CollectionUtils.isNotEmpty(allDeliveryPackages)) {
			for (DeliveryPackage packageObj : allDeliveryPackages) {
				packageObj.setDeliveryOrderId(deliveryOrder.getId());
			}
			ContextUtils.getDeliveryPackageService().save(allDeliveryPackages);
		}
		//保存附件
		List<DeliveryOrderFile> deliveryOrderFiles = deliveryOrder.getDeliveryOrderFiles();
		if (CollectionUtils.isNotEmpty(deliveryOrderFiles)) {
			deliveryOrderFiles.forEach(deliveryOrderFile -> {
				deliveryOrderFile.setCreateTime(new Date());
				deliveryOrderFile.setCreateUserId(deliveryOrder.getUserId());
				deliveryOrderFile.setCreateUser(deliveryOrder.getUserName());
				deliveryOrderFile.setUpdateTime(new Date());
				deliveryOrderFile.setHeadId(deliveryOrder.getId());
				deliveryOrderFile.setIsEnable(Constant.YES_INT);
				deliveryOrderFile.setCreateType("2");
				ContextUtils.getDeliveryOrderFileService().addObj(deliveryOrderFile);
			});
		}
		 
		// The returned id is read after all saves, matching the id written onto every child row.
		return deliveryOrder.getId();
	}

	/**
	 * Header defaults come first because initDeliveryOrderItem copies the user, type and company
	 * fields from the header. Lines are sorted by DeliveryOrderItemComparator and then numbered
	 * from one as strings, so three lines get "1", "2" and "3" in sorted order.
	 */
	private void init(DeliveryOrder deliveryOrder) {
		initDeliveryOrder(deliveryOrder);
		initPackageList(deliveryOrder);
		Collections.sort(deliveryOrder.getItems(), new DeliveryOrderItemComparator());
		int deliveryOrderItemNo = 1;
		for (DeliveryOrderItem deliveryOrderItem : deliveryOrder.getItems()) {
			deliveryOrderItem.setDeliveryOrderItemNo(String.valueOf(deliveryOrderItemNo++));
			initDeliveryOrderItem(deliveryOrder, deliveryOrderItem);
		}
	}

	/**
	 * 初始化送货单相关的包装信息
	 *
	 * @param deliveryOrder
	 */
	private void initPackageList(DeliveryOrder deliveryOrder) {
		// With a null or empty package list the order keeps it as is and nothing further happens.
		if (CollectionUtils.isEmpty(deliveryOrder.getDeliveryPackageLists())) {
			return;
		}
		List<DeliveryPackage> packageList = deliveryOrder.getDeliveryPackageLists();
		if (CollectionUtils.isNotEmpty(packageList)) {
			packageList = initPackageList(deliveryOrder,packageList);
		}
		deliveryOrder.setDeliveryPackageLists(packageList);
	}

	/**
	 * Copies header values onto one line and sets it to the unsent status with a receipt quantity
	 * of "0"; the delivery order id copied here is replaced after the header is saved.
	 */
	private void initDeliveryOrderItem(DeliveryOrder deliveryOrder, DeliveryOrderItem deliveryOrderItem) {
			deliveryOrderItem.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());
			deliveryOrderItem.setType(deliveryOrder.getType());
			deliveryOrderItem.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
			deliveryOrderItem.setDeliveryOrderId(deliveryOrder.getId());
			deliveryOrderItem.setCompanyId(deliveryOrder.getCompanyId());
			deliveryOrderItem.setUserId(deliveryOrder.getUserId());
			deliveryOrderItem.setUserName(deliveryOrder.getUserName());
			deliveryOrderItem.setPurUserId(deliveryOrder.getPurUserId());
			deliveryOrderItem.setPurUserName(deliveryOrder.getPurUserName());
			deliveryOrderItem.setReceiptQuantity("0");
			deliveryOrderItem.setCreateTime(new Date());

	}

	/**
	 * 过滤掉包装数量或总数量无效的包装，补充送货单信息，并清空合并包装的重量和尺寸
	 * @param deliveryOrder
	 * @param deliveryPackageList
	 * @return
	 */
	private List<DeliveryPackage> initPackageList(DeliveryOrder deliveryOrder,
			List<DeliveryPackage> deliveryPackageList) {
		if (CollectionUtils.isEmpty(deliveryPackageList)) {
			return null;
		}
		// A package is kept only when its package quantity is above zero and its total quantity's
		// integer part is above zero, so a total of 0.5 drops the package. The result is a new
		// list, which the caller stores back on the order.
		deliveryPackageList = deliveryPackageList.stream()
				.filter(deliveryPackage -> deliveryPackage.getPackageQuantity() != null
						&& deliveryPackage.getPackageQuantity() > 0 && deliveryPackage.getTotalQuantity() != null
						&& deliveryPackage.getTotalQuantity().intValue() > 0)
				.collect(Collectors.toList());

		// Every kept package takes the supplier user, company and delivery order number from the
		// header.
		deliveryPackageList.stream().forEach(deliveryPackage -> {
			deliveryPackage.setUserId(deliveryOrder.getUserId());
			deliveryPackage.setUserName(deliveryOrder.getUserName());
			deliveryPackage.setCompanyId(deliveryOrder.getCompanyId());
			deliveryPackage.setCompanyCode(deliveryOrder.getCompanyCode());
			deliveryPackage.setCompanyName(deliveryOrder.getCompanyName());
			deliveryPackage.setDeliveryOrderId(deliveryOrder.getId());
			deliveryPackage.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());
		});

		// Packages flagged as merged (isMerger equal to YES_INT) have weight, dimensions and
		// volume set to zero.
		deliveryPackageList.stream().filter(deliveryPackage -> Constant.YES_INT.equals(deliveryPackage.getIsMerger()))
				.forEach(deliveryPackage -> {
					deliveryPackage.setGrossWeight(BigDecimal.ZERO);
					deliveryPackage.setHeight(BigDecimal.ZERO);
					deliveryPackage.setWidth(BigDecimal.ZERO);
					deliveryPackage.setLength(BigDecimal.ZERO);
					deliveryPackage.setVolume("0");
				});
		//按包装数量乘以单件毛重计算总毛重
		BigDecimal totalGrossWeight = deliveryPackageList.stream()
				.filter(deliveryPackage -> deliveryPackage.getGrossWeight() != null
						&& deliveryPackage.getGrossWeight().compareTo(BigDecimal.ZERO) > 0)
				.map(deliveryPackage -> {
					BigDecimal packageQuantity = new BigDecimal(deliveryPackage.getPackageQuantity());
					BigDecimal pgGrossWeight = deliveryPackage.getGrossWeight();
					BigDecimal grossWeight = packageQuantity.multiply(pgGrossWeight);
					return grossWeight;
				}).reduce(BigDecimal::add).orElseGet(() -> null);
		return deliveryPackageList;
	}

	/**
	 * Only the enable flag and last update time are always overwritten; status, type, create time,
	 * companies and users are filled only where the caller left them empty.
	 */
	private void initDeliveryOrder(DeliveryOrder deliveryOrder) {
		deliveryOrder.setIsEnable(Constant.YES_INT);
		deliveryOrder.setLastUpdateTime(new Date());
		if (deliveryOrder.getCreateTime() == null) {
			deliveryOrder.setCreateTime(new Date());
		}
		if (deliveryOrder.getDeliveryStatus() == null) {
			deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
		}
		if (StringUtils.isBlank(deliveryOrder.getType())) {
			deliveryOrder.setType(DeliveryTypeEnum.DELIVERY.getValue());
		}

		// Supplier company and user values come from the command context and fill only missing
		// fields; when the context has no supplier company these fields stay as given.
		if (getSupCompany() != null) {
			if (deliveryOrder.getCompanyId() == null) {
				deliveryOrder.setCompanyId(getSupCompany().getId());
			}
			if (deliveryOrder.getCompanyName() == null) {
				deliveryOrder.setCompanyName(getSupCompany().getCompanyFullName());
			}
		}
		if (getPurCompany() != null) {
			if (deliveryOrder.getPurCompanyId() == null) {
				deliveryOrder.setPurCompanyId(getPurCompany().getId());
			}
			if (deliveryOrder.getPurCompanyName() == null) {
				deliveryOrder.setPurCompanyName(getPurCompany().getCompanyFullName());
			}
			if (deliveryOrder.getPurCompanyCode() == null) {
				deliveryOrder.setPurCompanyCode(getPurCompany().getCompanyCode());
			}
		}
		if (getSupUser() != null) {
			if (deliveryOrder.getUserId() == null) {
				deliveryOrder.setUserId(getSupUser().getId());
			}
			if (deliveryOrder.getUserName() == null) {
				deliveryOrder.setUserName(getSupUser().getLoginName());
			}
			deliveryOrder.setLastUpdateUser(getSupUser().getId());
		}
		if (getPurUser() != null) {
			if (deliveryOrder.getPurUserId() == null) {
				deliveryOrder.setPurUserId(getPurUser().getId());
			}
			if (deliveryOrder.getPurUserName() == null) {
				deliveryOrder.setPurUserName(getPurUser().getNickName());
			}
			deliveryOrder.setLastUpdateUser(getSupUser().getId());
		}
		// Distinct purchase order numbers across the lines are joined with commas, so lines on
		// orders A, A and B give "A,B".
		String purOrderNoStr = deliveryOrder.getItems().stream().map(DeliveryOrderItem::getPurOrderNo).distinct()
				.collect(Collectors.joining(","));
		// The length check counts bytes from getBytes(), which uses the platform default charset,
		// so multibyte characters count as more than one toward the 1000 limit.
		if (StringUtils.isNotBlank(purOrderNoStr) && purOrderNoStr.getBytes().length > 1000) {
			throw new CommonException("送货单更新失败，该单关联过多的采购订单号，最多100个不同的的采购订单");
		}
		deliveryOrder.setPurchaseOrderNo(purOrderNoStr);
	}

	/**
	 * Each check throws on the first failure, so at most one problem is reported per call.
	 */
	private void valid(DeliveryOrder deliveryOrder) {
		Assert.isNotNull(deliveryOrder, "发货单数据不能为空");
		Assert.isNotEmpty(deliveryOrder.getItems(), "行数据不存在");
		Assert.isNotBlank(deliveryOrder.getCompanyCode(), "送货单中的供应商编码不能为空");
		if ((deliveryOrder.getInvoiceNo() != null && deliveryOrder.getInvoiceNo().length() > 255)
				|| (deliveryOrder.getDriverName() != null && deliveryOrder.getDriverName().length() > 255)
				|| (deliveryOrder.getIdCard() != null && deliveryOrder.getIdCard().length() > 255)
				|| (deliveryOrder.getCar() != null && deliveryOrder.getCar().length() > 255)) {
			throw new CommonException("送货单头参数长度超标", "database_length_error");
		}
		
		// A stored order with the same delivery order number means the order was already created,
		// and the new one is rejected.
		DeliveryOrderExample example = new DeliveryOrderExample();
		example.createCriteria().andDeliveryOrderNoEqualTo(deliveryOrder.getDeliveryOrderNo());
		List<DeliveryOrder> deliveryOrders = ContextUtils.getDeliveryOrderService().queryAllObjByExample(example);
		if (CollectionUtils.isNotEmpty(deliveryOrders)) {
			throw new CommonException(String.format("系统已生成送货单[%s]，请取消重新建单", deliveryOrder.getDeliveryOrderNo()));
		}
		// Each line must reference a purchase order line, have a delivery quantity above zero,
		// keep text fields within their column lengths, and not exceed its own deliverable
		// quantity.
		for (DeliveryOrderItem deliveryOrderItem : deliveryOrder.getItems()) {
			Assert.isNotBlank(deliveryOrderItem.getPurOrderItemId(), "参数异常，送货单行中，缺少采购订单行id");
			if (deliveryOrderItem.getDeliveryQuantity() == null
					|| (deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) <= 0)) {
				throw new CommonException("送货数量不能为空");
			}
			if ((deliveryOrderItem.getChineseName() != null && deliveryOrderItem.getChineseName().length() > 255)
					|| (deliveryOrderItem.getRemark() != null && deliveryOrderItem.getRemark().length() > 255)
					|| (deliveryOrderItem.getBrand() != null && deliveryOrderItem.getBrand().length() > 255)
					|| (deliveryOrderItem.getSourceArea() != null && deliveryOrderItem.getSourceArea().length() > 255)
					|| (deliveryOrderItem.getModel() != null && deliveryOrderItem.getModel().length() > 255)
					|| (deliveryOrderItem.getCaseNo() != null && deliveryOrderItem.getCaseNo().length() > 30)) {
				throw new CommonException("送货单行参数长度超标", "database_length_error");
			}
			// This compares against the deliverable quantity carried on the line itself; the total
			// per purchase order line is checked against stored data further down.
			if ((deliveryOrderItem.getDeliveryQuantity().compareTo(deliveryOrderItem.getCanDeliveryQuantity()) > 0)) {
				String errMsg = String.format("发货数量超发了，请修改发货数量。物料[%s],发货数量[%s],最大可发数量[%s]",
						deliveryOrderItem.getMaterialNo(), deliveryOrderItem.getDeliveryQuantity().toString(),
						deliveryOrderItem.getCanDeliveryQuantity().toString());
				throw new CommonException(errMsg);
			}
			//设备类物料需要填写设备信息，且设备数与发货数量一致
			if (checkoutEquipmentRequiredOrNot(deliveryOrderItem.getMaterialNo())) {
				// For equipment-type materials the line must carry equipment records, one per unit
				// delivered.
				List<DeliveryOrderEquipment> equipments = deliveryOrderItem.getDeliveryOrderEquipmentList();
				if (CollectionUtils.isEmpty(equipments)) {
					throw new CommonException("物料编号：" + deliveryOrderItem.getMaterialNo() + "设备分类为必填。操作失败");
				}else if (Integer.valueOf(deliveryOrderItem.getDeliveryQuantity().toString())!= equipments.size()){
					throw new CommonException("该批次设备号不一致！");
				}
			}
		}
		// Several delivery lines may draw on the same purchase order line, so they are grouped by
		// that line's id to check their sum.
		Map<String, List<DeliveryOrderItem>> orderItemIdMap = deliveryOrder.getItems().stream()
				.collect(Collectors.groupingBy(DeliveryOrderItem::getPurOrderItemId));

		orderItemIdMap.forEach((orderItemId, deliveryOrderItemList) -> {
			// The stored purchase order line's deliverable quantity caps the group: lines of 4 and
			// 6 against a stored 8 sum to 10 and are rejected.
			SupplierOrderItem orderItem = ContextUtils.getSupplierOrderItemService().queryObjById(orderItemId);
			Assert.isNotNull(orderItem, "关联的订单行信息为空，请删除发货单重新建单");
			BigDecimal orderItemCanDeliveryQuantity = orderItem.getCanDeliveryQuantity();
			BigDecimal sumDeliveryQuantity = deliveryOrderItemList.stream().map(DeliveryOrderItem::getDeliveryQuantity)
					.reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
			if ((sumDeliveryQuantity.compareTo(orderItemCanDeliveryQuantity) > 0)) {
				String errMsg = String.format("发货总数量超订单数量，请修改发货数量。物料[%s],发货数量[%s],最大可发数量[%s]",
						orderItem.getMaterialCode(), sumDeliveryQuantity.toString(),
						orderItemCanDeliveryQuantity.toString());
				throw new CommonException(errMsg);
			}
		});

	}

	/**
	 * @param materialNo
	 * @return boolean
	 * @description 判断物料是否要求填写设备信息
	 */
	public boolean checkoutEquipmentRequiredOrNot(String materialNo) {
		// Equipment is required when the material's category keywords equal the code of an item in
		// the dictionary group named by dicCode. A missing material, category or keyword, or an
		// empty dictionary group, gives false. The dictionary is queried again on each call, once
		// for each line checked in valid.
		MaterialCategory materialCategory = getMaterialCategoryInfo(materialNo);
		if (null != materialCategory && null != materialCategory.getKeyWords()) {
			List<DicGroupItem> dicGroupItems = ContextUtils.getDicGroupItemService().queryItemsByGroupCode(dicCode);
			if (CollectionUtils.isNotEmpty(dicGroupItems)) {
				Map<String, List<DicGroupItem>> dicMap = dicGroupItems.stream()
						.collect(Collectors.groupingBy(DicGroupItem::getCode));
				if (dicMap.containsKey(materialCategory.getKeyWords())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param materialCode
	 * @return MaterialCategory
	 * @description 通过物料编码获取物料分类
	 */

	public MaterialCategory getMaterialCategoryInfo(String materialCode) {

		// Returns null when no material has this code or when its category id finds no category;
		// otherwise the category found by id.
		Material material = ContextUtils.getMaterialService().queryObjByCode(materialCode);
		if (null == material) {
			return null;
		}
		MaterialCategory result = ContextUtils.getMaterialCategoryService().queryObjById(material.getCategoryId());
		if (null == result) {
			return null;
		}
		return result;
	}

}
