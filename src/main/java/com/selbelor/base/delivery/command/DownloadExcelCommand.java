/*
 * Supplies the column layout for exporting delivery order lines to Excel. The layout is a fixed,
 * ordered list that pairs each Chinese header with a model property name and does not depend on
 * the data passed in. Two columns, delivery status and document status, carry a converter for both
 * directions between stored value and cell text.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.utils.DeliveryOrderItemIsEnableConverter;
import com.selbelor.base.delivery.utils.DeliveryStatusConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <pre>
 * 下载明细 Command
 * </pre>
 *
 */
public class DownloadExcelCommand extends AbstractCommand<List<TitleAndModelKey>>{

	/** 序列化版本号 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as passed; the column list built from it does not depend on its contents.
	 */
	private List<DeliveryOrderItem> orderItems;
	
	/**
	 * The list is stored as given; execute reads its first element when there is one, so only a
	 * null list fails there.
	 */
	public DownloadExcelCommand(List<DeliveryOrderItem> orderItems) {
		this.orderItems=orderItems;
	}

	@Override
	public List<TitleAndModelKey> execute(ICommandInvoker context) {		
		// Only the first item (null for an empty list) is passed, and the header builder never
		// reads it, so the columns are the same for any list.
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumnDown(orderItems.isEmpty() ? null : orderItems.get(0));
		return titleAndModelKeys;
	}
	/**
	 * List order is column order, from the delivery order number first to the remark last, so
	 * adding, removing or moving an entry here changes the exported sheet layout for every caller.
	 */
	private List<TitleAndModelKey> createExcelHeaderColumnDown(DeliveryOrderItem deliveryOrderItem) {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
		// The second argument is the model key paired with the header text, for example the
		// delivery order number header with deliveryOrderNo.
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单号", "deliveryOrderNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "companyCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "companyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建日期", "createTime"));
		// One converter instance serves both directions, so values read from a sheet and values
		// written to it use the same mapping.
		TitleAndModelKey deliveryStatus = ExcelUtils.createTitleAndModelKey("发货状态", "deliveryStatus");
		DeliveryStatusConverter converter = new DeliveryStatusConverter();
		deliveryStatus.setToObjConverter(converter);
		deliveryStatus.setToStrConverter(converter);
		titleAndModelKeys.add(deliveryStatus);
		// Follows the same pattern as the status column, with its own converter for the isEnable
		// flag.
		TitleAndModelKey isEnable = ExcelUtils.createTitleAndModelKey("单据状态", "isEnable");
		DeliveryOrderItemIsEnableConverter isEnableConverter = new DeliveryOrderItemIsEnableConverter();
		isEnable.setToObjConverter(isEnableConverter);
		isEnable.setToStrConverter(isEnableConverter);
		titleAndModelKeys.add(isEnable);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购方负责人", "purUserName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单号", "purOrderNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户编码", "purCompanyCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户名称", "purCompanyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单项", "purOrderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
		// Delivered and actually received quantities are separate columns, deliveryQuantity and
		// receivedQuantity.
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货数量", "deliveryQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("实际收货数量", "receivedQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "currency"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("收货地点", "deliveryLocation"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("规格", "departmentName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("件数", "packQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
		return titleAndModelKeys;
	}
}
