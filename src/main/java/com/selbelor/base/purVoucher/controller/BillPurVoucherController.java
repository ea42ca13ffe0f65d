/*
 * Serves HTTP endpoints for goods receipt vouchers (BillPurVoucher): create, edit, delete by ids,
 * paged lists for the purchaser and supplier sides, and an Excel export for each side. Every query
 * builds a BillPurVoucherExample with fixed conditions, and it may then merge client conditions
 * from a QueryParamWapper through CriteriaUtils. The example is then handed to
 * BillPurVoucherService. Results are wrapped in ResponseResult, and Assert checks stop a request
 * with a message.
 */
package com.selbelor.base.purVoucher.controller;

import com.selbelor.base.common.ExcelFileData;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purVoucher.entity.BillPurVoucher;
import com.selbelor.base.purVoucher.entity.BillPurVoucherExample;
import com.selbelor.base.purVoucher.service.BillPurVoucherService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * <pre>
 * 收货凭证表 Controller实现
 * </pre>
 *
 */
@Api(tags = { "收货凭证表" })
@Controller
@RequestMapping("billPurVoucher")
public class BillPurVoucherController {

	@Resource
	protected BillPurVoucherService billPurVoucherService;

	@ApiOperation(httpMethod = "POST", value = "创建收货凭证表")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody BillPurVoucher billPurVoucher) {
		billPurVoucherService.addObj(billPurVoucher);
		return ResponseResult.success(billPurVoucher.getId());
	}

	@ApiOperation(httpMethod = "POST", value = "编辑收货凭证表")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody BillPurVoucher billPurVoucher) {
		// Edits match by id, so a blank id is refused before the service is called.
		Assert.isNotBlank(billPurVoucher.getId(), "id 为空，保存失败");
		billPurVoucherService.modifyObj(billPurVoucher);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除收货凭证表")
	@RequestMapping(value = "service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		// An empty list is refused here. The example then holds one criterion with an IN list, so
		// for example ["a","b"] deletes only the rows whose id is a or b.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		BillPurVoucherExample example = new BillPurVoucherExample();
		example.createCriteria().andIdIn(ids);
		billPurVoucherService.deleteByExample(example);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "采购商查询收货凭证表")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BillPurVoucher", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = "service/findByPageForPur")
	@ResponseBody
	public ResponseResult<PageView<BillPurVoucher>> findByPageForPur(
			@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		// pageNo and pageSize default to 0 and 10, and the newest rows come first. Only rows with
		// isEnable YES and billFlag NO are listed. Conditions from wapper are merged into the
		// example afterwards, and only when a body is sent.
		BillPurVoucherExample example = new BillPurVoucherExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		BillPurVoucherExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT).andBillFlagEqualTo(Constant.NO_INT);
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<BillPurVoucher> pageData = billPurVoucherService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "供应商查询收货凭证表")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BillPurVoucher", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = "service/findByPageForSup")
	@ResponseBody
	public ResponseResult<PageView<BillPurVoucher>> findByPageForSup(
			@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		BillPurVoucherExample example = new BillPurVoucherExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		BillPurVoucherExample.Criteria criteria = example.createCriteria();
		// Same fixed filters as the purchaser list, plus only vouchers whose supplier company is
		// the current company from CompanyUtils.
		criteria.andIsEnableEqualTo(Constant.YES_INT).andBillFlagEqualTo(Constant.NO_INT)
				.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<BillPurVoucher> pageData = billPurVoucherService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(value = "供应商导出Excel", httpMethod = "POST")
	@RequestMapping(value = "service/downloadExcelForSup")
	@ResponseBody
	public ResponseResult<FileData> exportForSupCompanyVerDownload(@RequestBody(required = false) List<String> ids,String queryParams) throws Exception {
		// The supplier export keeps only enabled rows of the current company. Unlike the page
		// queries, it sets no billFlag condition.
		Company company = CompanyUtils.currentCompany();
		BillPurVoucherExample example = new BillPurVoucherExample();
		example.setOrderByClause("CREATE_TIME DESC");
		BillPurVoucherExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT).andSupCompanyIdEqualTo(company.getId());
		// queryParams is a JSON string sent as a request parameter, not in the body. It is
		// converted to a QueryParamWapper only when it is non-empty.
		if(StringUtils.isNotEmpty(queryParams)){
			QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
			CriteriaUtils.addExample(example,queryParamWapper);
		}
		List<BillPurVoucher> vouchers = null;
		// Without ids, every row that matches the filters is exported, and an empty result stops
		// the request with an empty-export message. With ids, an id IN condition is added to the
		// same criteria, and no emptiness check follows.
		if(CollectionUtils.isEmpty(ids)) {
			vouchers = billPurVoucherService.queryAllObjByExample(example);
			Assert.isNotEmpty(vouchers, "导出的数据为空");
		}else {
			criteria.andIdIn(ids);
			vouchers = billPurVoucherService.queryAllObjByExample(example);
		}
		// purCompanyId is overwritten in place to carry the flag shown under the 暂估价标识 header. A
		// priceEntity of 0 gives 否 (no) and any other value gives 是 (yes), so priceEntity 1
		// exports 是.
		for (BillPurVoucher voucher : vouchers) {
			if(voucher.getPriceEntity().intValue()==0){
				voucher.setPurCompanyId("否");
			}else{
				voucher.setPurCompanyId("是");
			}
		}
		// Both exports use this column list and the same sheet naming.
		List<TitleAndModelKey> titleAndModelKeys = createExcelColumnDown();
		FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, vouchers, "未对账明细", "未对账明细", 0);
		return ResponseResult.success(fileData);
	}

	@ApiOperation(value = "采购商导出Excel", httpMethod = "POST")
	@RequestMapping(value = "service/downloadExcelForPur")
	@ResponseBody
	public ResponseResult<FileData> exportForPurCompanyVerDownload(@RequestBody(required = false) List<String> ids,String queryParams) throws Exception {
		// The purchaser export filters only on isEnable, with no company or billFlag condition.
		// Which rows it returns depends on queryParams and ids alone.
		BillPurVoucherExample example = new BillPurVoucherExample();
		example.setOrderByClause("CREATE_TIME DESC");
		BillPurVoucherExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		if(StringUtils.isNotEmpty(queryParams)){
			QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
			CriteriaUtils.addExample(example,queryParamWapper);
		}
		List<BillPurVoucher> vouchers = null;
		// Same ids and empty-result handling as the supplier export.
		if(CollectionUtils.isEmpty(ids)) {
			vouchers = billPurVoucherService.queryAllObjByExample(example);
			Assert.isNotEmpty(vouchers, "导出的数据为空");
		}else {
			criteria.andIdIn(ids);
			vouchers = billPurVoucherService.queryAllObjByExample(example);
		}
		for (BillPurVoucher voucher : vouchers) {
			if(voucher.getPriceEntity().intValue()==0){
				voucher.setPurCompanyId("否");
			}else{
				voucher.setPurCompanyId("是");
			}
		}
		List<TitleAndModelKey> titleAndModelKeys = createExcelColumnDown();
		FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, vouchers, "未对账明细", "未对账明细", 0);
		return ResponseResult.success(fileData);
	}

	// Builds the 25 header and property pairs shared by both exports. Each pair joins a Chinese
	// column header to a BillPurVoucher property name. The 暂估价标识 header reads purCompanyId, which
	// the export loops have replaced with the yes/no flag.
	private List<TitleAndModelKey> createExcelColumnDown(){
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("会计年度", "accountingYear"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料凭证", "materialVoucherNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("凭证项目", "voucherProject"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("凭证日期", "voucherTime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("过账日期", "postingTime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单", "purchaseOrderNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单项目", "purchaseOrderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("库存地点", "stockSpaceCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "supCompanySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司", "company"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂", "factory"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("移动类型", "billType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量", "materialQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("基本单位", "elementaryEntity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商发货单号", "deliveryOrderNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发货单行号", "deliveryOrderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("符号", "mark"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("参考凭证号", "voucherNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("暂估价标识", "purCompanyId"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税率", "taxRate"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("价格单位", "priceUnit"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单价", "orderPrice"));
		return titleAndModelKeys;
	}

}
