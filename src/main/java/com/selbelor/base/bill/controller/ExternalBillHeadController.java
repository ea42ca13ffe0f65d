/*
 * Spring MVC endpoints under "externalBillHead" that manage external-system reconciliation heads:
 * create, edit, delete, paged and single lookups, confirmation, reimbursement sending and loading,
 * and invoice creation. Each handler checks its input with Assert, stamps audit fields from the
 * logged-in user where needed, and hands the work to ExternalBillHeadService, wrapping the outcome
 * in ResponseResult. Every query that returns heads also fills each head's item list through
 * ExternalBillItemService, one lookup per head id. findByPage limits rows to the organization ids
 * from CompanyUtils, while findAbnormalDocument runs the same query without that limit.
 */
package com.selbelor.base.bill.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.bill.controller.vo.CreateExternalBillVO;
import com.selbelor.base.bill.entity.ExternalBillHead;
import com.selbelor.base.bill.entity.ExternalBillHeadExample;
import com.selbelor.base.bill.entity.ExternalBillItem;
import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.service.ExternalBillHeadService;
import com.selbelor.base.bill.service.ExternalBillItemService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.activiti.editor.language.json.converter.util.CollectionUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("外部系统对账头信息")
@Controller
@RequestMapping("externalBillHead")
public class ExternalBillHeadController {

	/**
	 * The head service does persistence and the bill operations; the item service is used only to
	 * load the items of a given head id.
	 */
	@Resource
	protected ExternalBillHeadService externalBillHeadService;
	@Resource
	protected ExternalBillItemService externalBillItemService;

	@ApiOperation(httpMethod = "POST", value = "创建外部系统对账头信息")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody ExternalBillHead externalBillHead) {
		// The returned id is read back from the same object after addObj, so the response carries
		// whatever id the service put on that instance.
		externalBillHeadService.addObj(externalBillHead);
		return ResponseResult.success(externalBillHead.getId());
	}

	@ApiOperation(httpMethod = "POST", value = "编辑外部系统对账头信息")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody ExternalBillHead externalBillHead) {
		// A blank id is rejected before modifyObj, so the update always has a key to locate the
		// record.
		Assert.isNotBlank(externalBillHead.getId(), "id 为空，保存失败");
		externalBillHeadService.modifyObj(externalBillHead);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除外部系统对账头信息")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		// Removal goes through a dedicated service method rather than the deleteByExample used by
		// the item and detail controllers.
		externalBillHeadService.deleteExternalBillHeadInfo(ids);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询外部系统对账头信息")
	@ApiImplicitParams({ @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ExternalBillHead", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<ExternalBillHead>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required=false) QueryParamWapper wapper) {
		// The organization ids scope the whole query; a null or empty list returns an empty page
		// that echoes pageNo and pageSize instead of building an IN clause with no values.
		List<String> ids = CompanyUtils.findByDepartmentTypeReturnList();
		if(CollectionUtil.isEmpty(ids)) {
		    return ResponseResult.success(new PageView<>(pageNo,pageSize));
        }
		ExternalBillHeadExample example = new ExternalBillHeadExample();
		example.setPageView(new PageView(pageNo, pageSize));
		ExternalBillHeadExample.Criteria criteria = example.createCriteria();
		// The organization filter is set before CriteriaUtils merges in the caller's conditions,
		// so those conditions are added to an example that already carries it.
		criteria.andInTheOrganizationIdIn(ids);
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<ExternalBillHead> pageData = this.externalBillHeadService.queryObjByPage(example);
		// Items are attached row by row, so a page of 10 heads costs 10 extra item lookups.
		List<ExternalBillHead> externalBillHeads = getExternalBillItemInfo(pageData.getQueryResult());
		pageData.setQueryResult(externalBillHeads);
		return ResponseResult.success(pageData);

	}


	@ApiOperation(httpMethod = "POST",value = "根据id查询信息")
	@RequestMapping("service/findById")
	@ResponseBody
	public ResponseResult<ExternalBillHead> findById(@RequestParam String id) {
		// Head and items come from separate calls, with the items looked up by the same id.
		Assert.isNotBlank(id,"主键id不能为空！");
		ExternalBillHead externalBillHead = externalBillHeadService.queryObjById(id);
		List<ExternalBillItem> billItems = externalBillItemService.getExternalBillItemInfo(id);
		externalBillHead.setBillItemList(billItems);
		return ResponseResult.success(externalBillHead);
	}


	/**
	 * Same flow as findByPage minus the CompanyUtils organization filter, so heads from any
	 * organization that match the wrapper are returned.
	 */
	@ApiOperation(httpMethod = "POST", value = "查询外部系统对账头信息-->没有数据权限")
	@ApiImplicitParams({ @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ExternalBillHead", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping("service/findAbnormalDocument")
	@ResponseBody
	public ResponseResult<PageView<ExternalBillHead>> findAbnormalDocument(@RequestParam(defaultValue = "0") int pageNo,
																 @RequestParam(defaultValue = "10") int pageSize,
																 @RequestBody(required=false) QueryParamWapper wapper) {

		ExternalBillHeadExample example = new ExternalBillHeadExample();
		example.setPageView(new PageView(pageNo, pageSize));
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<ExternalBillHead> pageData = this.externalBillHeadService.queryObjByPage(example);
		List<ExternalBillHead> externalBillHeads = getExternalBillItemInfo(pageData.getQueryResult());
		pageData.setQueryResult(externalBillHeads);
		return ResponseResult.success(pageData);

	}


	/**
	 * Returns the input itself when it is null or empty, so a null page result stays null;
	 * otherwise each head gets its item list set in place and is copied, in order, into a new
	 * list. Example: 3 heads give 3 item lookups and a new list holding those same 3 objects.
	 */
	private List<ExternalBillHead> getExternalBillItemInfo(List<ExternalBillHead> queryResult) {
		List<ExternalBillHead> result = new ArrayList<>();
		if (CollectionUtils.isEmpty(queryResult)){
			return queryResult;
		}
		for (ExternalBillHead item : queryResult){
			List<ExternalBillItem> billItems = externalBillItemService.getExternalBillItemInfo(item.getId());
			item.setBillItemList(billItems);
			result.add(item);
		}
		return result;
	}

	@ApiOperation(httpMethod = "POST", value = "创建对账数据")
	@RequestMapping("service/pur/createExternalBill")
	@ResponseBody
	public ResponseResult<String> createExternalBill(@Valid @RequestBody CreateExternalBillVO createExternalBillVO) {
		// @Valid makes Spring validate the VO before this runs; the head is then built from the
		// login user, and the service combines it with the VO and returns the saved head whose id
		// is sent back.
		ExternalBillHead externalBillHead = new ExternalBillHead();
		//创建人信息
		externalBillHead.setCreateTime(new Date());
		// createTime and updateTime come from two separate new Date() calls, so they can differ by
		// a few milliseconds.
		externalBillHead.setUpdateTime(new Date());
		externalBillHead.setCreateUser(SpringSecurityUtils.getLoginUserName());
		externalBillHead.setUpdateUser(SpringSecurityUtils.getLoginUserName());
		externalBillHead.setPurUserId(SpringSecurityUtils.getLoginUserId());
		externalBillHead.setPurUserName(SpringSecurityUtils.getLoginUser().getNickName());
		// This endpoint always sets the create bill type to 1.
		externalBillHead.setCreateBillType(1);
		return ResponseResult.success(externalBillHeadService.createExternalBill(externalBillHead,createExternalBillVO).getId());
	}

	@ApiOperation(httpMethod = "POST", value = "确认对账信息")
	@RequestMapping("service/confirmExternalBill")
	@ResponseBody
	public ResponseResult<String> confirmExternalBill(@RequestBody List<String> ids) {
		// An empty id list is rejected before the service confirms the bills.
		Assert.isNotEmpty(ids,"主键id不能为空！");
		externalBillHeadService.confirmExternalBill(ids);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "发送报销单")
	@PostMapping("service/sendReimbursement")
	@ResponseBody
	public ResponseResult<String> sendReimbursement(@RequestBody(required = true) Reimbursement applyVO) {
		// Create and update audit fields are stamped here, so values sent by the client for them
		// are overwritten.
		Assert.isNotNull(applyVO, "操作对象为空那个，发送失败");
		applyVO.setCreateTime(new Date());
		applyVO.setCreateUser(SpringSecurityUtils.getLoginUserName());
		applyVO.setUpdateTime(new Date());
		applyVO.setUpdateUser(SpringSecurityUtils.getLoginUserName());
		externalBillHeadService.sendReimbursement(applyVO);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "GET", value = "加载报销单")
	@GetMapping("service/pur/getReimbursement")
	@ResponseBody
	public ResponseResult<Reimbursement> getReimbursement(@RequestParam String id) {
		Assert.isNotNull(id, "操作对象为空那个，发送失败");
		// The reimbursement is loaded by the id the caller passes.
		return ResponseResult.success(externalBillHeadService.getReimbursement(id));
	}


	@PostMapping(value={"service/updateExternalInfo"})
	@ResponseBody
	public ResponseResult<String> updateExternalInfo(@RequestBody ExternalBillHead externalBillHead) {
		// Both the body and its id must be non-null; otherwise a CommonException is thrown. Only
		// updateUser is stamped here, and updateTime is left as sent.
		if(null != externalBillHead && null != externalBillHead.getId()) {
			externalBillHead.setUpdateUser(SpringSecurityUtils.getLoginUserName());
			this.externalBillHeadService.updateExternalInfo(externalBillHead);
			return ResponseResult.success();
		} else {
			throw new CommonException("信息不能为空。修改失败");
		}
	}

	@ApiOperation(httpMethod = "POST", value = "创建京东发票")
	@RequestMapping("service/createJingDongInvoiceInfo")
	@ResponseBody
	public ResponseResult<String> createJingDongInvoiceInfo(@Valid @RequestBody(required = true) List<String> externalBillId) {
		Assert.isNotEmpty(externalBillId, "创建失败,信息不能为空");
		// The login user id and name are passed explicitly so the service can record who created
		// the invoices for the given bill ids.
		externalBillHeadService.createJingDongInvoiceInfo(externalBillId,SpringSecurityUtils.getLoginUserId(),SpringSecurityUtils.getLoginUserName());
		return ResponseResult.success();
	}

}
