/*
 * Produces dated .xls export files for purchase orders. createExcelFileOutputStream first
 * registers an empty file record with the file manager, then streams a jxl workbook into the file
 * that record points to. createTitleAndModelKeysForPur builds 30 column definitions, each a header
 * title plus a property path rooted at order or orderItem, for that export to use. Three of the
 * columns carry converters that turn raw values into text.
 */
package com.selbelor.base.purchase.utils;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

/**
 * excel帮助类
 * */
public class ExcelFileDataUtils {

	/**导出Excel文件 
	 * @throws ParseException
	 * */
	public static FileData createExcelFileOutputStream(List<TitleAndModelKey> titleAndModelKeys,
													   List<? extends Object> list,String sheetName,String fileName,int titleRow) throws IOException, WriteException, ParseException {
		FileData fileData = new FileData();
		// Gives an eight-digit day stamp, so a fileName of "orders" becomes "orders-" plus that
		// stamp plus ".xls".
		String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
		fileData.setProjectId(ProjectUtils.getProjectId());
		fileData.setCompanyId(CompanyUtils.currentCompanyId());
		fileData.setFileName(MessageFormat.format(fileName+"-{0}",dateStr)+".xls");
		fileData.setFileSuffix("xls");
		//无需加密
		fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));	
		//有效期为两天
		fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
		
		// An empty stream is written first so the file manager stores the record and returns the
		// FileData whose toFile() gives the target path. The workbook is then written over that
		// file, and the returned object replaces the local one.
		fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), fileData);
		FileOutputStream output = new FileOutputStream(fileData.toFile());
		// The rows in list are rendered using titleAndModelKeys, and titleRow is passed through
		// unchanged.
		WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(output,titleAndModelKeys,list,sheetName,null,titleRow);
		// write() must run before close(), or the workbook contents never reach the stream.
		writableWorkbook.write();
		// The stream is flushed before the workbook closes, and it is closed only after the
		// workbook, so closing the workbook still has an open stream.
		output.flush();
		writableWorkbook.close();
		output.close();
		// The caller gets the stored record, not the one built at the top of the method.
		return fileData;
	} 

	
	/**
	 * 初始化模板数据
	 */
	public static List<TitleAndModelKey> createTitleAndModelKeysForPur() {
		// The order of the add calls below is the order of the entries in the list.
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();

		// There is one converter instance per status column.
		ConfirmStatusConverter converter = new ConfirmStatusConverter();
		SendStatusConverter sendStatusConverter = new SendStatusConverter();

		//时间格式化
		DateConverter dateConverter  = new DateConverter().setDateFormat("yyyy-MM-dd");
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单号", "order.orderNo"));

		TitleAndModelKey orderSendStatus = ExcelUtils.createTitleAndModelKey("发布状态", "order.orderSendStatus");
		orderSendStatus.setToStrConverter(sendStatusConverter);
		titleAndModelKeys.add(orderSendStatus);

		TitleAndModelKey orderStatus = ExcelUtils.createTitleAndModelKey("确认状态", "order.orderStatus");
		orderStatus.setToStrConverter(converter);
		titleAndModelKeys.add(orderStatus);

		TitleAndModelKey sendTime = ExcelUtils.createTitleAndModelKey("发布日期", "order.sendTime");
		// The cast lets the DateConverter be used where an ObjToStrConverter is expected.
		sendTime.setToStrConverter((ObjToStrConverter) dateConverter);
		titleAndModelKeys.add(sendTime);


		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "order.supCompanySrmCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "order.supCompanyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司代码", "order.purCompanySrmCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商联系人", "order.supplierPerson"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商电话", "order.supplierTel"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商传真", "order.supplierFax"));

		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款条件", "order.payTerms"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款条件描述", "order.payTermsDesc"));

		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购员", "order.purUserName"));
		// Columns from here on mostly read orderItem paths, with a few order paths mixed in near
		// the end.
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("行项目", "orderItem.orderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购申请单号", "orderItem.purReqNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购申请单行号", "orderItem.purReqItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "orderItem.materialCode"));

		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "orderItem.materialName"));

		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单数量", "orderItem.quantity"));

		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("基本单位", "orderItem.orderUnit"));

		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("仓库描述", "orderItem.warehouseName"));

		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税率%", "orderItem.taxRate"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税率描述", "orderItem.taxCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("已收货数量", "orderItem.receivedQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("在途数量", "orderItem.onwayQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货地址", "orderItem.deliveryLocation"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("下单负责人", "order.purPlanerName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "order.currency"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "order.supRemark"));

		// The delivery date is added last, so it ends up as the final column.
		TitleAndModelKey deliveredDate = ExcelUtils.createTitleAndModelKey("交货日期", "orderItem.deliveredDate");
		deliveredDate.setToStrConverter((ObjToStrConverter) dateConverter);
		titleAndModelKeys.add(deliveredDate);


		
		return titleAndModelKeys;
	}

	
}
