/*
 * Serves the stock-warning HTTP endpoints under stockWarning: a trigger that calls the service's
 * insert, two paged queries, and an Excel export. The query and export methods each build a new
 * StockWarningExample, limit it to rows created in the past month, merge any caller conditions
 * through CriteriaUtils, and hand it to StockWarningService. Company context from CompanyUtils
 * decides the filtering. The supplier query always adds the current company id. The export adds
 * that id only for supplier companies; for purchaser companies it adds three supplier columns and
 * rewrites supCompanyName as a yes/no warning flag.
 */
package com.selbelor.base.stock.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.stock.entity.StockWarning;
import com.selbelor.base.stock.entity.StockWarningExample;
import com.selbelor.base.stock.service.StockWarningService;
import com.selbelor.base.stock.utils.ExcelFileData;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = { "安全库存预警" })
@Controller
@RequestMapping("stockWarning")
public class StockWarningController {
	// Does all reading and writing; the controller only builds StockWarningExample criteria and
	// passes them here.
	@Resource
	protected StockWarningService stockWarningService;
	
	@ApiOperation(value = "创建安全库存预警", httpMethod = "POST")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create() {
		// The endpoint reads no request data and passes nothing to the service, so the created
		// records come entirely from the service's insert.
		stockWarningService.insert();
		return ResponseResult.success();
	}
	
	/**
	 * 分页查询
	 */
	@ApiOperation(value = "查询安全库存预警", httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType="String",defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType="String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StockWarning", paramType="body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<StockWarning>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false)QueryParamWapper wapper) {
		// With no query parameters, paging falls back to page 0 with 10 rows, taken from the
		// @RequestParam defaults.
		StockWarningExample example = new StockWarningExample();
		example.setPageView(new PageView(pageNo,pageSize));
		// Enabled rows sort ahead of disabled ones, and within each group the newest warning date
		// comes first.
		example.setOrderByClause("IS_ENABLE DESC,EARLY_WARNING_DATE DESC");
		StockWarningExample.Criteria criteria = example.createCriteria();
		// The window runs from one calendar month before the request up to the request time.
		// Caller conditions are added on top of this window, so older rows are never returned.
		criteria.andCreateTimeBetween(DateUtils.addMonths(new Date(), -1), new Date());
		// The body is optional; without it, only the one-month window applies.
		if(wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<StockWarning> pageData = stockWarningService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
	@ApiOperation(value = "查询安全库存预警（供应商）", httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType="String",defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType="String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StockWarning", paramType="body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPageForSup")
	@ResponseBody
	public ResponseResult<PageView<StockWarning>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false)QueryParamWapper wapper,
			@RequestParam(required=false)String id) {
		StockWarningExample example = new StockWarningExample();
		example.setPageView(new PageView(pageNo,pageSize));
		example.setOrderByClause("IS_ENABLE DESC,EARLY_WARNING_DATE DESC");
		StockWarningExample.Criteria criteria = example.createCriteria();
		criteria.andCreateTimeBetween(DateUtils.addMonths(new Date(), -1), new Date())//只查询最近一个月的数据
		.andSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId());//让供应商只能查到自己的数据
		if(wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<StockWarning> pageData = stockWarningService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
	// ids comes from the JSON body and selects particular rows. queryParams is a JSON string of
	// QueryParamWapper conditions, parsed with JsonUtils. Both are optional, and the one-month
	// window always applies.
	@ApiOperation(value = "导出Excel",httpMethod = "POST")
	@RequestMapping("service/downloadExcelForPur")
	@ResponseBody
	public ResponseResult<FileData> exportForPurCompanyVerDownload(@RequestBody(required=false) List<String> ids, String queryParams) throws Exception {
		StockWarningExample example = new StockWarningExample();
		example.setOrderByClause("EARLY_WARNING_DATE DESC");
		StockWarningExample.Criteria criteria = example.createCriteria();
		criteria.andCreateTimeBetween(DateUtils.addMonths(new Date(), -1), new Date());
		if (StringUtils.isNotEmpty(queryParams)) {
			QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
			CriteriaUtils.addExample(example, queryParamWapper);
		}
		String companyId = CompanyUtils.currentCompanyId();
		List<StockWarning> warnings = null;
		// With no ids, everything that matches is exported. Only this branch checks for an empty
		// result, so an id list that matches nothing goes on to build a file from an empty list.
		if(CollectionUtils.isEmpty(ids)) {
			if(CompanyUtils.isSupCompany()){
				criteria.andSupCompanyIdEqualTo(companyId);
			}
			warnings = stockWarningService.queryAllObjByExample(example);
			Assert.isNotEmpty(warnings,"导出的数据为空");
		}else{
			if(CompanyUtils.isSupCompany()){
				criteria.andSupCompanyIdEqualTo(companyId);
			}
			// The ids narrow the month window and the supplier filter rather than replacing them,
			// so a listed id created more than a month ago is left out.
			criteria.andIdIn(ids);
			warnings = stockWarningService.queryAllObjByExample(example);
		}
		if(CompanyUtils.isPurCompany()){
			// supCompanyName 字段用于导出"是否预警"列
			for (StockWarning stockWarning : warnings) {
				// Zero gives "否"; any other value, such as 1, gives "是".
				if(stockWarning.getIsEnable()==0){
					stockWarning.setSupCompanyName("否");
				}else{
					stockWarning.setSupCompanyName("是");
				}
			}
		}
		// The header list is built with the same isPurCompany check as the rewrite above. As a
		// result, the "是否预警" column and its rewritten supCompanyName values appear together.
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumnDown();
		FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, warnings, "安全库存预警", "安全库存预警" , 0);
		return ResponseResult.success(fileData);
	}
	
	// The order of adds is the column order. Each pair links a header title to a StockWarning
	// property name, and the purchaser-only supplier columns sit between the description and the
	// warning date.
	private List<TitleAndModelKey> createExcelHeaderColumnDown(){
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编号", "whiteBottleNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "whiteBottleDesc"));
		if(CompanyUtils.isPurCompany()){
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP#", "supCompanySapCode"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyFullName"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("是否预警", "supCompanyName"));
		}
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("预警日期", "earlyWarningDate"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量差异", "difference"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("库存数量", "whiteBottleStockQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("贴瓶库存数量", "pasteBottleStockQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("贴瓶在途数量", "pasteBottleOnWayQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("贴瓶PO到期应交货数量", "pasteDueDeliveryQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存需求数量", "whiteBottleSafetyQuantity"));
		return titleAndModelKeys;
	}
}
