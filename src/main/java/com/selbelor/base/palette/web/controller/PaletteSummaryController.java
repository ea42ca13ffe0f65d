/*
 * Exposes the HTTP endpoints for palette summary records. They take JSON bodies and return a
 * ResponseResult. Each handler checks the shape of its input, such as a non-empty list, one
 * supplier code or exactly one record, and then calls PaletteSummaryService or
 * PaletteDetailedService with the current company and logged-in user from CompanyUtils and
 * SpringSecurityUtils. Records are created through importFromPlm, which addBuild and
 * addAndSendToSup also call. They are then sent to a supplier, confirmed or refused, sent to a
 * colorer, confirmed or refused again, and finally assigned a module, expired or postponed. A
 * CommonException thrown by a check stops the request before any service call is made.
 */
package com.selbelor.base.palette.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.palette.entity.PaletteSummary;
import com.selbelor.base.palette.entity.PaletteSummaryExample;
import com.selbelor.base.palette.enums.PaletteSummaryOrderStatus;
import com.selbelor.base.palette.service.PaletteDetailedService;
import com.selbelor.base.palette.service.PaletteSummaryService;
import com.selbelor.base.palette.web.controller.vo.ConfirmVo;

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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("色板调色汇总")
@Controller
@RequestMapping("paletteSummary")
public class PaletteSummaryController{

	@Resource
	protected PaletteSummaryService paletteSummaryService;
	@Resource
	protected PaletteDetailedService paletteDetailedService;


	
	@ApiOperation(httpMethod="POST",value="编辑色板调色汇总")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody PaletteSummary paletteSummary){
		// A blank id (null, empty or whitespace) is rejected, so this endpoint only updates
		// existing records and never creates one.
		if (StringUtils.isBlank(paletteSummary.getId())) {
			throw new CommonException("id 为空，保存失败");
		}
		paletteSummaryService.modifyObj(paletteSummary);
		return ResponseResult.success();
	}
	
	

				
	@ApiOperation(httpMethod="POST",value="删除色板调色汇总")
	@RequestMapping(value = "service/batchDelete")
	@ResponseBody
	public ResponseResult<String> batchDelete(@RequestBody List<String> ids) {
		// A null or empty list is rejected. Each id then gets its own service call, in list order,
		// and a repeated id is passed again.
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("删除失败,id不能为空");
		}
		for (String id : ids) {
			paletteSummaryService.deleteObjById(id);
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="查询色板调色汇总--采购商界面")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页",
					paramType = "query", dataType = "String",defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量",
					paramType = "query", dataType = "String",defaultValue = "10"),
			@ApiImplicitParam(name = "wapper",required = false, value = "查询条件,属性名请参考 PaletteSummary",
					paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPageForPur")
	@ResponseBody
	public ResponseResult<PageView<PaletteSummary>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
																	 @RequestParam(defaultValue = "10") int pageSize,
																	 @RequestBody(required = false) QueryParamWapper wapper) {
		// The page number defaults to 0 here, while the supplier listing defaults to 1. Both
		// values go straight into PageView without adjustment.
		PaletteSummaryExample example = new PaletteSummaryExample();
		example.setPageView(new PageView(pageNo, pageSize));
		// The criteria is created before any filters are added. When no wapper is sent, the query
		// is limited only by the page, so purchasers see records of every supplier and status.
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// This listing calls findByPageForPur, whereas the supplier listing uses queryObjByPage.
		PageView<PaletteSummary> pageData = paletteSummaryService.findByPageForPur(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod="POST",value="查询色板调色汇总--供应商界面")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页",
					paramType = "query", dataType = "String",defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量",
					paramType = "query", dataType = "String",defaultValue = "10"),
			@ApiImplicitParam(name = "wapper",required = false, value = "查询条件,属性名请参考 PaletteSummary",
					paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPageForSup")
	@ResponseBody
	public ResponseResult<PageView<PaletteSummary>> findByPageForSup(@RequestParam(defaultValue = "1") int pageNo,
																	 @RequestParam(defaultValue = "10") int pageSize,
																	 @RequestBody(required = false) QueryParamWapper wapper) {
		PaletteSummaryExample example = new PaletteSummaryExample();
		example.setPageView(new PageView(pageNo, pageSize));
		// The supplier sees only rows whose supplierSrmCode equals the current company's code and
		// whose status is not UNPUBLISH. For example, company code S100 gets only S100 rows that
		// have been published. The caller's wapper conditions are added after these fixed ones.
		example.createCriteria().andSupplierSrmCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode())
				                 .andOrderStatusNotEqualTo(PaletteSummaryOrderStatus.UNPUBLISH.getCode());
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<PaletteSummary> pageData = paletteSummaryService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod="POST",value="从PLM系统导入色板调色数据")
	@RequestMapping(value = "front/paletteSummary/importFromPlm/{accessToken}")
	@ResponseBody
	public ResponseResult<String> importFromPlm(@PathVariable("accessToken") String accessToken,
												@RequestBody List<PaletteSummary> list) {
		// The whole list goes to importFromPlm in one call, together with the login user object.
		paletteSummaryService.importFromPlm(list, SpringSecurityUtils.getLoginUser());
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="添加色板单据")
	@RequestMapping(value = "service/addBuild")
	@ResponseBody
	public ResponseResult<String> addBuild(@RequestBody List<PaletteSummary> list){
		// Every row is checked before anything is imported, so one bad row rejects the whole
		// batch. A value such as "A01,A02" names two suppliers and fails the check.
		list.forEach(paletteSummary -> {
			if (paletteSummary.getSendToSupSapCodes().contains(",")){
				throw new CommonException("只能选择一个供应商");
			}
		});
		// This reuses the same import path as the PLM endpoint after the single-supplier check has
		// passed.
		paletteSummaryService.importFromPlm(list, SpringSecurityUtils.getLoginUser());
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="批量发送色板")
	@RequestMapping(value = "service/purSendToSupCompany")
	@ResponseBody
	public ResponseResult<String> purSendToSupCompany(@RequestBody List<String> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("paletteSummary data can not be null");
		}
		// The company is read once and reused for every id in the loop.
		Company currentCompany = CompanyUtils.currentCompany();

		for (String id : ids) {
			// Each record is loaded by id and then passed to purSendToSupCompany as an entity, not
			// as an id.
			PaletteSummary paletteSummary = paletteSummaryService.queryObjById(id);
			paletteSummaryService.purSendToSupCompany(paletteSummary,currentCompany,SpringSecurityUtils.getLoginUserId());
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="色板供应商批量确认或拒绝(确认：2 拒绝：3)")
	@RequestMapping(value = "service/supCompanyConfirmOrRefuse")
	@ResponseBody
	public ResponseResult<String> supCompanyConfirmOrRefuse(@RequestBody List<ConfirmVo> confirmList) {
		if (CollectionUtils.isEmpty(confirmList)) {
			throw new CommonException("data can not be null");
		}
		// The whole list is checked once before any item is processed. For each entry, the
		// detail-level confirm or refuse runs first and changeHeadStatus runs after it.
		paletteSummaryService.judgeIsConfirmStatus(confirmList);
		for (ConfirmVo confirmVo : confirmList) {
			paletteDetailedService.supCompanyConfirmOrRefuse(confirmVo,CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUserId());
			paletteSummaryService.changeHeadStatus(confirmVo);
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="色板供应商发送至美工")
	@RequestMapping(value = "service/supSendToColorer")
	@ResponseBody
	public ResponseResult<String> supSendToColorer(@RequestBody List<String> sapOrderNoList) {
		// Unlike the other batch endpoints, a null or empty list is not an error here. It returns
		// success without making any service call.
		if (CollectionUtils.isNotEmpty(sapOrderNoList)) {
			// All order numbers are checked against the current company id before any of them is
			// sent to the colorer.
			paletteDetailedService.judgeIsColorStatus(sapOrderNoList, CompanyUtils.currentCompanyId());
			for (String sapOrderNo : sapOrderNoList) {
				paletteDetailedService.supSendToColorer(sapOrderNo, CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUserId());
			}
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="美工批量认定供应商(认定：5 驳回：6)")
	@RequestMapping(value = "service/colorerConfirmOrRefuse")
	@ResponseBody
	public ResponseResult<String> colorerConfirmOrRefuse(@RequestBody List<ConfirmVo> confirmList) {
		if (CollectionUtils.isEmpty(confirmList)) {
			throw new CommonException("data can not be null");
		}
		// The whole list is handled in a single service call, which receives the login user object
		// rather than just its id.
		paletteDetailedService.colorerConfirmOrRefuse(confirmList,CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser());
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="分配机型")
	@RequestMapping(value = "service/purSetUseModule")
	@ResponseBody
	public ResponseResult<String> purSetUseModule(@RequestBody List<ConfirmVo> confirmList) {
		// Exactly one entry is required, because both an empty list and a list of two or more are
		// rejected. The forEach below therefore runs once.
		if (CollectionUtils.isEmpty(confirmList) || confirmList.size()>1) {
			throw new CommonException("请勾选一条单据");
		}
		confirmList.forEach(confirmVo -> {
			paletteSummaryService.purSetUseModule(confirmVo);
		});
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="作废单据")
	@RequestMapping(value = "service/purExpiredOrder")
	@ResponseBody
	public ResponseResult<String> purExpiredOrder(@RequestBody List<String> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("作废,id不能为空");
		}
		// Each id is expired in its own service call, in the order given.
		for (String id : ids) {
			paletteSummaryService.purExpiredOrder(id);
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="添加发送色板")
	@RequestMapping(value = "service/addAndSendToSup")
	@ResponseBody
	public ResponseResult<String> addAndSendToSup(@RequestBody PaletteSummary paletteSummary){
		// Only one supplier code is allowed. A code list containing a comma is rejected before
		// anything is imported.
		if (paletteSummary.getSendToSupSapCodes().contains(",")){
			throw new CommonException("只能选择一个供应商");
		}
		// The single record is wrapped in a one-element list because importFromPlm takes a list.
		List<PaletteSummary> paletteSummaryList = new ArrayList<>();
		paletteSummaryList.add(paletteSummary);
		paletteSummaryService.importFromPlm(paletteSummaryList, SpringSecurityUtils.getLoginUser());
		Company currentCompany = CompanyUtils.currentCompany();
		// The same instance that was passed to importFromPlm is then sent to the supplier, so
		// creating and sending happen in one request, with the import first.
		paletteSummaryService.purSendToSupCompany(paletteSummary, currentCompany, SpringSecurityUtils.getLoginUserId());
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="延期")
	@RequestMapping(value = "service/purExpiredDate")
	@ResponseBody
	public ResponseResult<String> purExpiredDate(@RequestBody List<ConfirmVo> confirmList) {
		// The same one-record rule as purSetUseModule applies here, but the work goes to the
		// detailed service.
		if (CollectionUtils.isEmpty(confirmList) || confirmList.size()>1) {
			throw new CommonException("请勾选一条单据");
		}
		confirmList.forEach(confirmVo -> {
			paletteDetailedService.purExpiredDate(confirmVo);
		});
		return ResponseResult.success();
	}

}
