/*
 * Serves HTTP endpoints for safe-stock item records: bulk import from one uploaded .xls sheet, a
 * downloadable blank template, spreadsheet exports and paged queries. The purchaser endpoints
 * (ForPur) start from an unrestricted query. The supplier endpoints (ForSup) first pin the query
 * to the current company's id, and the paged supplier query also to sent items. Each query builds
 * a StockItemExample, sets the same two-key sort and merges optional caller conditions through
 * CriteriaUtils before StockItemService runs it. The private column builders decide which
 * StockItem properties appear in each sheet, and in what order.
 */
package com.selbelor.base.stock.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.stock.entity.StockItem;
import com.selbelor.base.stock.entity.StockItemExample;
import com.selbelor.base.stock.service.StockItemService;
import com.selbelor.base.stock.utils.ExcelFileData;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Api(tags = "安全库存明细")
@Controller
@RequestMapping("stockItem")
public class StockItemController {

	/**
	 * Injected by the container; every endpoint hands persistence, paging and import parsing to
	 * this service.
	 */
	@Resource
	protected StockItemService stockItemService;

	/**
	 * Import template columns, each pairing a header title with a StockItem property. The same
	 * list writes the template in exportToExcel and is passed to importExcel, so reordering or
	 * renaming an entry changes both the template and what the import receives.
	 */
	private List<TitleAndModelKey> createExcelHeaderColumn() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶物料编号(必填)", "blankBottleNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶物料描述", "blankBottleDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP#(必填)", "supCompanySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商全称", "supCompanyFullName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存(必填)", "safeStock"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计量单位", "measurementUnit")); 
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("容差数量", "balance"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("容差百分比(例：1%)", "balanceUnit"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
		return titleAndModelKeys;
	}

	/**
	 * Accepts exactly one uploaded file. A null or empty map fails with the file_isNull code, and
	 * two or more files also fail. The loop then takes the single entry whatever its form field
	 * name. Only the original filename's suffix is checked, case-sensitively, so "a.XLS" and
	 * ".xlsx" files are rejected.
	 */
	private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		if (fileMap.size() > 1) {
			throw new CommonException("只接受单个文件导入");
		}
		Set<String> fileKeySet = fileMap.keySet();
		MultipartFile file = null;
		for (Iterator<String> keyIterator = fileKeySet.iterator(); keyIterator.hasNext();)
			file = fileMap.get(keyIterator.next());
		if (!(file.getOriginalFilename().endsWith(".xls"))) {
			throw new CommonException("导入文件的格式不正确，目前只支持xls");
		}

		return file;
	}
	
	@ApiOperation(value = "导入Excel,生成数据", httpMethod = "POST")
	@RequestMapping(value = "/service/importFromExcel")
	@ResponseBody
	public ResponseResult<String> importFromExcel(MultipartHttpServletRequest request) throws Exception {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildFile(fileMap);
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
		// Holds the row count returned by the service, which is echoed in the success message; for
		// example, 12 rows gives 成功导入12条数据.
		int i = 0;
		try {
			// The logged-in user and the current company are resolved here and passed to the
			// service. Any failure is rethrown as a CommonException carrying only the original
			// message.
			i = this.stockItemService.importExcel(file, titleAndModelKeys, SpringSecurityUtils.getLoginUser(),
					CompanyUtils.currentCompany());
		} catch (Exception e) {
			throw new CommonException(e.getMessage());
		}
		return ResponseResult.success("成功导入" + i + "条数据");
	}
	
	
	
	/**
	 * Builds the purchaser spreadsheet and returns it as FileData in the response body rather than
	 * streaming it. With no ids, every row matching queryParams is exported, and an empty result
	 * fails through Assert. With ids, the base criteria are narrowed to those ids, and an empty
	 * result is not checked here.
	 */
	@ApiOperation(value = "采购方导出Excel", httpMethod = "POST")
	@RequestMapping(value = "/service/downloadExcelForPur")
	@ResponseBody
	public ResponseResult<FileData> exportForPurCompanyVerDownload(@RequestBody(required = false) List<String> ids,
			String queryParams) throws Exception {
		StockItemExample example = new StockItemExample();
		// Sorts rows with a higher IS_ENABLE first, so 1 comes before 0, and within each group
		// puts the newest SEND_TIME first.
		example.setOrderByClause("IS_ENABLE DESC,SEND_TIME DESC");
		StockItemExample.Criteria criteria = example.createCriteria();
		
		// queryParams arrives as a JSON string, since the request body carries the id list, and is
		// converted to a QueryParamWapper before merging.
		if (StringUtils.isNotEmpty(queryParams)) {
			QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams,
					QueryParamWapper.class);
			CriteriaUtils.addExample(example, queryParamWapper);
		}
		
		List<StockItem> stockItems = null;
		if (CollectionUtils.isEmpty(ids)) {
			stockItems = stockItemService.queryAllObjByExample(example);
			Assert.isNotEmpty(stockItems, "导出的数据为空");
		} else {
			criteria.andIdIn(ids);
			stockItems = stockItemService.queryAllObjByExample(example);
		}
		
		// Overwrites projectId and stockId with display text for this export only. A sendStatus of
		// 0 becomes 未发送 and any other value 已发送; an isEnable of 0 becomes 否 and any other value 是.
		// The header list maps these two properties to the status and latest columns. The changed
		// objects are not saved back here.
		for (StockItem stockItem : stockItems) {
			if (stockItem.getSendStatus() == 0) {
				stockItem.setProjectId("未发送");
			} else {
				stockItem.setProjectId("已发送");
			}
			if (stockItem.getIsEnable() == 0) {
				stockItem.setStockId("否");
			} else {
				stockItem.setStockId("是");
			}
		}
		
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumnDown();
		FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, stockItems, "安全库存设置",
				"安全库存设置", 0);
		return ResponseResult.success(fileData);
	}
	
	/**
	 * Purchaser export columns. The two relabelled fields lead, followed by item data that
	 * includes the supplier SAP code, supplier name and tolerance fields.
	 */
	private List<TitleAndModelKey> createExcelHeaderColumnDown() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发布状态", "projectId"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发布时间", "sendTime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("是否最新", "stockId"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("操作人", "operateUser"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶物料编号", "blankBottleNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶描述", "blankBottleDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP#", "supCompanySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyFullName"));
		
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存", "safeStock"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计量单位", "measurementUnit"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("容差数量", "balance"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("容差百分比", "balanceUnit"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
		return titleAndModelKeys;
	}
	
	@ApiOperation(value = "供应商导出Excel", httpMethod = "POST")
	@RequestMapping(value = "/service/downloadExcelForSup")
	@ResponseBody
	public ResponseResult<FileData> exportForSupCompanyVerDownload(@RequestBody(required = false) List<String> ids,
			String queryParams) throws Exception {
		
		// Current company from the request context. Its id bounds every supplier export, and any
		// ids passed below only narrow this company-bound criteria further.
		Company company = CompanyUtils.currentCompany();
		
		StockItemExample example = new StockItemExample();
		example.setOrderByClause("IS_ENABLE DESC,SEND_TIME DESC");
		StockItemExample.Criteria criteria = example.createCriteria();
		criteria.andSupCompanyIdEqualTo(company.getId());
		
		if (StringUtils.isNotEmpty(queryParams)) {
			QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams,
					QueryParamWapper.class);
			CriteriaUtils.addExample(example, queryParamWapper);
		}
		List<StockItem> stockItems = null;
		// Same selection rule as the purchaser export: the empty-result check applies only when no
		// ids are given.
		if (CollectionUtils.isEmpty(ids)) {
			stockItems = stockItemService.queryAllObjByExample(example);
			Assert.isNotEmpty(stockItems, "导出的数据为空");
		} else {
			criteria.andIdIn(ids);
			stockItems = stockItemService.queryAllObjByExample(example);
		}
		
		// Same label mapping as the purchaser export, so both files show identical status text.
		for (StockItem stockItem : stockItems) {
			if (stockItem.getSendStatus() == 0) {
				stockItem.setProjectId("未发送");
			} else {
				stockItem.setProjectId("已发送");
			}
			if (stockItem.getIsEnable() == 0) {
				stockItem.setStockId("否");
			} else {
				stockItem.setStockId("是");
			}
		}
		List<TitleAndModelKey> titleAndModelKeys = createExcelColumnDown();
		FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, stockItems, "安全库存设置",
				"安全库存设置", 0);
		return ResponseResult.success(fileData);
	}
	
	/**
	 * Supplier export columns. They keep the same leading status columns as the purchaser sheet
	 * but leave out the supplier SAP code, supplier name, tolerance quantity and tolerance
	 * percentage.
	 */
	private List<TitleAndModelKey> createExcelColumnDown() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发布状态", "projectId"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发布时间", "sendTime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("是否最新", "stockId"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("操作人", "operateUser")); 
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶物料编号", "blankBottleNo")); 
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶描述", "blankBottleDesc"));
		
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存", "safeStock"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计量单位", "measurementUnit"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
		return titleAndModelKeys;
	}
	
	
	/**
	 * Streams the blank import template straight into the servlet response instead of returning a
	 * ResponseResult. reset() clears anything already buffered before the attachment headers are
	 * set. The filename is URL-encoded as UTF-8 so the non-ASCII name can travel in the header.
	 * null is passed where data rows would go, so only the columns from createExcelHeaderColumn
	 * define the sheet.
	 */
	@ApiOperation(value = "导出Excel模板", httpMethod = "POST")
	@RequestMapping(value = "/service/exportToExcel")
	@ResponseBody
	public void exportToExcel(HttpServletResponse response) throws Exception {
		try {
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			header.append("filename=\"" + URLEncoder.encode("安全库存Excel模板.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, null,
					"安全库存Excel模板", null, 0);
			// The workbook is written before it is closed, and the stream is flushed before it is
			// closed; closing first would lose the written content.
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
		}
	}

	/**
	 * Purchaser paged query. pageNo defaults to 0 and pageSize to 10, and both are wrapped into
	 * the PageView the service reads.
	 */
	@ApiOperation(httpMethod = "POST", value = "查询安全库存明细")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StockItem", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = "/service/findByPageForPur")
	@ResponseBody
	public ResponseResult<PageView<StockItem>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		StockItemExample example = new StockItemExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("IS_ENABLE DESC,SEND_TIME DESC");
		// The criteria gets no constraints, so every item is eligible before the optional wapper
		// conditions are merged.
		example.createCriteria();
		
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<StockItem> pageData = stockItemService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
	/**
	 * Supplier paged query. It uses the same paging defaults and sort as the purchaser version but
	 * starts from a restricted criteria.
	 */
	@ApiOperation(httpMethod = "POST", value = "查询安全库存明细")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StockItem", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = "/service/findByPageForSup")
	@ResponseBody
	public ResponseResult<PageView<StockItem>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		StockItemExample example = new StockItemExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("IS_ENABLE DESC,SEND_TIME DESC");
		StockItemExample.Criteria criteria = example.createCriteria();
		// Limits rows to a sendStatus equal to Constant.YES_INT and to the current company's id
		// before the caller's conditions are added, so a supplier's page only contains sent items
		// assigned to it.
		criteria.andSendStatusEqualTo(Constant.YES_INT)
		.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<StockItem> pageData = stockItemService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
