/*
 * Builds a preview of packing records for the given delivery lines without saving anything. Each
 * line becomes one package owned by the current supplier user and company, with zero dimensions,
 * zero weight and volume "0". The packages are then grouped by material description, and each
 * group collapses into its first package, which carries the summed quantity.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryPackage;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 
 * <pre>
 * 预览物流包装汇总 Command
 * </pre>
 *
 */
public class PreviewDelieryPackageCmd extends AbstractCommand<List<DeliveryPackage>>{

	/** 序列化版本号 */
	private static final long serialVersionUID = 1L;
	private List<DeliveryOrderItem> items;
	
	public PreviewDelieryPackageCmd(List<DeliveryOrderItem> items) {
		this.items=items;
	}

	@Override
	public List<DeliveryPackage> execute(ICommandInvoker context) {
		List<DeliveryPackage> packageList=items.stream().map(item->{
			return complete(item);
		}).collect(Collectors.toList());
		
		// groupingBy rejects a null key, so every line needs a material description; the map's
		// order, and so the output order, does not follow the input order.
		Map<String,List<DeliveryPackage>> materialAndPackageList=packageList.stream().collect(Collectors.groupingBy(DeliveryPackage::getMaterialDesc));
		
		packageList = group(materialAndPackageList);
		return packageList;
	}
	
	private List<DeliveryPackage> group(Map<String,List<DeliveryPackage>> materialAndPackageList){
		return materialAndPackageList.keySet().stream().map(materialDesc->{
			List<DeliveryPackage> deliveryPackageList = materialAndPackageList.get(materialDesc);
			// The group's first package is reused as the result, so its delivery order number,
			// delivery quantity and package count of 1 stay unchanged; only totalQuantity is
			// replaced. For example, two lines for the same material with 3 and 5 give one package
			// with totalQuantity 8.
			DeliveryPackage deliveryPackage=deliveryPackageList.get(0);
			Integer totalQuantity=deliveryPackageList.stream().map(DeliveryPackage::getTotalQuantity)
					.reduce(Integer::sum).orElseGet(()->0);
			deliveryPackage.setTotalQuantity(totalQuantity);
			return deliveryPackage;
		}).collect(Collectors.toList());
	}
	
	private DeliveryPackage complete(DeliveryOrderItem item){
		DeliveryPackage deliveryPackage=new DeliveryPackage();
		deliveryPackage.setProjectId(item.getProjectId());
		deliveryPackage.setUserId(getSupUser().getId());
		deliveryPackage.setUserName(getSupUser().getNickName());
		deliveryPackage.setCompanyId(getSupCompany().getId());
		deliveryPackage.setCompanyName(getSupCompany().getCompanyFullName());
		deliveryPackage.setCompanyCode(item.getCompanyCode());
		deliveryPackage.setDeliveryOrderNo(item.getDeliveryOrderNo());
		// Both the per-line quantity and the starting total are narrowed to int with intValue.
		deliveryPackage.setDeliveryQuantity(item.getDeliveryQuantity().intValue());
		deliveryPackage.setPackageQuantity(1);
		deliveryPackage.setTotalQuantity(item.getDeliveryQuantity().intValue());
		deliveryPackage.setMaterialId(item.getMaterialId());
		deliveryPackage.setMaterialDesc(item.getMaterialDesc());
		deliveryPackage.setOrderUnit(item.getOrderUnit());
		deliveryPackage.setHeight(BigDecimal.ZERO);
		deliveryPackage.setWidth(BigDecimal.ZERO);
		deliveryPackage.setLength(BigDecimal.ZERO);
		deliveryPackage.setGrossWeight(BigDecimal.ZERO);
		deliveryPackage.setVolume("0");
		return deliveryPackage;
	}
	
}
