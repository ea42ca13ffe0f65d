/*
 * Serves the buyer-side ("pur") and supplier-side ("sup") endpoints for confirming samples, under
 * the sampleComfirm path. The paged query endpoints build a MyBatis-style Example with a page view
 * and a fixed sort order, and may merge filter conditions from the request body through
 * CriteriaUtils. They then pass the Example to SampleConfirmService. The batch action endpoints
 * forward the request-body list together with the current company code from CompanyUtils, and
 * answer with an empty success result. The detail view and edit endpoints wrap their input in
 * command objects and run them through SampleCommandInvoker, so the controller keeps no state
 * apart from these two injected collaborators.
 */
package com.selbelor.base.sample.web.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.sample.entity.SampleComfirmInfo;
import com.selbelor.base.sample.entity.SampleComfirmInfoExample;
import com.selbelor.base.sample.entity.SampleComfirmOrder;
import com.selbelor.base.sample.entity.SampleComfirmOrderExample;
import com.selbelor.base.sample.enums.SampleComfirmInfoStatus;
import com.selbelor.base.sample.service.SampleConfirmService;
import com.selbelor.base.sample.vo.SampleComfirmInfoVO;
import com.selbelor.base.sample.vo.SampleComfirmOrderVO;
import com.selbelor.base.sample.vo.SampleComfirmQualifiedVO;
import com.selbelor.base.sample.vo.SampleComfirmSendVO;
import com.selbelor.base.sample.web.controller.command.PurViewDetailCommand;
import com.selbelor.base.sample.web.controller.command.SampleCommandInvoker;
import com.selbelor.base.sample.web.controller.command.SupEditCommand;
import com.selbelor.base.sample.web.controller.command.SupViewDetailCommand;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * @描述:样品认定汇总
 */
@Api("样品认定汇总")
@Controller
@RequestMapping("sampleComfirm")
public class SampleComfirmController {


	/**
	 * Every query and batch endpoint except the command-based ones hands its work to this service,
	 * including the paging and the changes of status.
	 */
	@Resource
	protected SampleConfirmService sampleConfirmService;

	/**
	 * Runs the command objects built by the detail endpoints. Whatever invoke returns becomes the
	 * response payload for the view endpoints.
	 */
	@Resource
	protected SampleCommandInvoker sampleCommandInvoker;


	
	//-----------------------------------------采购商_汇总_供应商维度------------------------------------------
	
	
	@ApiOperation(httpMethod = "POST", value = "采购商-汇总-供应商维度")
	@ApiImplicitParams({
			// These Swagger annotations only document the parameters. Binding and defaults come
			// from the @RequestParam declarations on the method, which fall back to page 0 with 10
			// rows.
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmOrder", paramType = "body", dataType = "QueryParamWapper")
			})
	@RequestMapping(value = "service/pur/findBySupplier")
	@ResponseBody
	public ResponseResult<PageView<SampleComfirmOrderVO>> purFindBySupplier(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		// Builds the query on the order entity, as opposed to the info entity used by the
		// sample-dimension endpoints.
		SampleComfirmOrderExample example = new SampleComfirmOrderExample();
		// The page number and size go both into the Example and, as separate arguments, to the
		// service call below.
		example.setPageView(new PageView(pageNo, pageSize));
		// Sorts newest orders first, so a request without filters returns the most recently
		// created orders on page 0.
		example.setOrderByClause("CREATE_TIME DESC");
		// The body is optional. When it is null no filter is added and only the paging and sort
		// above apply.
		if (wapper != null) {
			// Here the wrapper is applied to the whole Example through addExample, while the
			// sample-dimension endpoints add it to a single Criteria through addCriterion.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<SampleComfirmOrderVO> pageData = sampleConfirmService.queryByPageOfSupplier(example, pageNo, pageSize);
		return ResponseResult.success(pageData);
	}
	
	
	
	
	//-----------------------------------------采购商_汇总_样品维度------------------------------------------
	
	
	@ApiOperation(httpMethod = "POST", value = "采购商-汇总-样品维度")
	@ApiImplicitParams({
			// Documentation only. The request body is documented as referring to
			// SampleComfirmOrder, although this endpoint queries SampleComfirmInfoExample.
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmOrder", paramType = "body", dataType = "QueryParamWapper")
			})
	@RequestMapping(value = "service/pur/findBySample")
	@ResponseBody
	public ResponseResult<PageView<SampleComfirmInfoVO>> purFindBySample(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		// Queries the sample info records, paged and sorted by the source order number in
		// descending order.
		SampleComfirmInfoExample example = new SampleComfirmInfoExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("SAP_ORDER_NO DESC");
		if (wapper != null) {
			// A Criteria is created only when filters are present, so an empty body leaves the
			// Example without any criteria.
			SampleComfirmInfoExample.Criteria criteria = example.createCriteria();
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		// The service returns VOs for the buyer view, whereas the supplier endpoint below returns
		// the raw SampleComfirmInfo entities.
		PageView<SampleComfirmInfoVO> pageData = sampleConfirmService.queryByPageOfSample(example, pageNo, pageSize);
		return ResponseResult.success(pageData);
	}
	
	
	
	//-----------------------------------------供应商_汇总------------------------------------------
	
	
	@ApiOperation(httpMethod = "POST", value = "供应商-汇总")
	@ApiImplicitParams({
			// Documentation only. The effective defaults come from the @RequestParam declarations
			// on the method.
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmOrder", paramType = "body", dataType = "QueryParamWapper")
			})
	@RequestMapping(value = "service/sup/findBySample")
	@ResponseBody
	public ResponseResult<PageView<SampleComfirmInfo>> supFindBySample(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		SampleComfirmInfoExample example = new SampleComfirmInfoExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("SAP_ORDER_NO DESC");
		// The Criteria is created even when there is no body, because the supplier restrictions
		// below must always be added.
		SampleComfirmInfoExample.Criteria criteria = example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		// Limits results to the logged-in company's records. In generated examples, conditions on
		// one Criteria are combined with AND, so the client's filters can only narrow this scope
		// further.
		String currentCompanyCode = CompanyUtils.currentCompany().getCompanyCode();
		criteria.andSupplierSrmCodeEqualTo(currentCompanyCode);
		// Hides records that are still in UNSEND status, so a supplier sees only samples the buyer
		// has already sent.
		criteria.andStatusNotEqualTo(SampleComfirmInfoStatus.UNSEND.getValue());
		PageView<SampleComfirmInfo> pageData = sampleConfirmService.supQueryByPageOfSample(example, pageNo, pageSize);
		return ResponseResult.success(pageData);
	}
	
	
	
	//-----------------------------------------接口------------------------------------------
	
	//-----------------采购商_汇总_供应商维度----------------------
	
	
	@ApiOperation(httpMethod = "POST", value = "采购商-汇总-供应商维度-批量发送")
	@RequestMapping(value = "service/pur/sendBySupplier")
	@ResponseBody
	public ResponseResult<String> purSendBySupplier(@RequestBody List<String> orderNos) {
		// Sends whole orders, identified by their numbers. The buyer's own company code goes along
		// so the service can scope the update.
		sampleConfirmService.purSendBySupplier(orderNos,CompanyUtils.currentCompany().getCompanyCode());
		return ResponseResult.success();
	}
	
	
	/**
	 * Sends at the sample level. Each SampleComfirmSendVO identifies a sample rather than a whole
	 * order.
	 */
	@ApiOperation(httpMethod = "POST", value = "采购商-汇总-样品维度-批量发送")
	@RequestMapping(value = "service/pur/sendBySample")
	@ResponseBody
	public ResponseResult<String> purSendBySample(@RequestBody List<SampleComfirmSendVO> list) {
		// Takes the same kind of list as the obsolete-by-sample and supplier actions, with the
		// buyer's company code.
		sampleConfirmService.purSendBySample(list,CompanyUtils.currentCompany().getCompanyCode());
		return ResponseResult.success();
	}
	
	/**
	 * Voids orders by their numbers. Like the other batch actions, it returns an empty success
	 * unless the service throws.
	 */
	@ApiOperation(httpMethod = "POST", value = "采购商-汇总-供应商维度-作废单据")
	@RequestMapping(value = "service/pur/obsoleteBySupplier")
	@ResponseBody
	public ResponseResult<String> purObsoleteBySupplier(@RequestBody List<String> orderNos) {
		// Passes the order numbers and the current company code straight through to the service.
		sampleConfirmService.purObsoleteBySupplier(orderNos,CompanyUtils.currentCompany().getCompanyCode());
		return ResponseResult.success();
	}
	
	
	/**
	 * Sample-level counterpart of obsoleteBySupplier, taking SampleComfirmSendVO items instead of
	 * order numbers.
	 */
	@ApiOperation(httpMethod = "POST", value = "采购商-汇总-样品维度-作废单据")
	@RequestMapping(value = "service/pur/obsoleteBySample")
	@ResponseBody
	public ResponseResult<String> purObsoleteBySample(@RequestBody List<SampleComfirmSendVO> list) {
		// Passes the sample list and the current company code straight through to the service.
		sampleConfirmService.purObsoleteBySample(list,CompanyUtils.currentCompany().getCompanyCode());
		return ResponseResult.success();
	}
	
	/**
	 * The qualified and unqualified endpoints share purComfirmSample. They differ only in the
	 * status value passed.
	 */
	@ApiOperation(httpMethod = "POST", value = "采购商-样品认定-合格")
	@RequestMapping(value = "service/pur/qualified")
	@ResponseBody
	public ResponseResult<String> purComfirmSampleQualified(@RequestBody List<SampleComfirmQualifiedVO> list) {
		// The company code is read before the call, so the lookup of the current company happens
		// once per request.
		String companyCode = CompanyUtils.currentCompany().getCompanyCode();
		sampleConfirmService.purComfirmSample(list,SampleComfirmInfoStatus.QUALIFIED.getValue(),companyCode);
		return ResponseResult.success();
	}
	
	/**
	 * Same flow as the qualified endpoint, but records the UNQUALIFIED status.
	 */
	@ApiOperation(httpMethod = "POST", value = "采购商-样品认定-不合格")
	@RequestMapping(value = "service/pur/unqualified")
	@ResponseBody
	public ResponseResult<String> purComfirmSampleUnqualified(@RequestBody List<SampleComfirmQualifiedVO> list) {
		String companyCode = CompanyUtils.currentCompany().getCompanyCode();
		// UNQUALIFIED.getValue() is passed as the target status for every item in the list.
		sampleConfirmService.purComfirmSample(list,SampleComfirmInfoStatus.UNQUALIFIED.getValue(),companyCode);
		return ResponseResult.success();
	}
	
	
	
	
	//供应商维度
	
	@ApiOperation(httpMethod = "POST", value = "供应商-汇总-批量确认")
	@RequestMapping(value = "service/sup/confirmSample")
	@ResponseBody
	public ResponseResult<String> supConfirmSample(@RequestBody List<SampleComfirmSendVO> list) {
		// The current company on supplier endpoints is the supplier, and its code is what the
		// service receives.
		Company supCompany = CompanyUtils.currentCompany();

		sampleConfirmService.supConfirmSample(list, supCompany.getCompanyCode());
		return ResponseResult.success();
	}
	
	
	/**
	 * Mirrors confirmSample but calls supRefuseSample with the same list type and company code.
	 */
	@ApiOperation(httpMethod = "POST", value = "供应商-汇总-批量拒绝")
	@RequestMapping(value = "service/sup/refuseSample")
	@ResponseBody
	public ResponseResult<String> supRefuseSample(@RequestBody List<SampleComfirmSendVO> list) {
		// Resolved the same way as in confirmSample, from the current company.
		Company supCompany = CompanyUtils.currentCompany();

		sampleConfirmService.supRefuseSample(list, supCompany.getCompanyCode());
		return ResponseResult.success();
	}
	
	
	
	/**
	 * Supplier submission step. It uses the same list type as the confirm and refuse endpoints.
	 */
	@ApiOperation(httpMethod = "POST", value = "供应商-明细-提交样品")
	@RequestMapping(value = "service/sup/submitSample")
	@ResponseBody
	public ResponseResult<String> supSubmitSample(@RequestBody List<SampleComfirmSendVO> list) {
		// Resolved from the current company, as in the other supplier actions.
		Company supCompany = CompanyUtils.currentCompany();

		sampleConfirmService.supSubmitSample(list, supCompany.getCompanyCode());
		return ResponseResult.success();
	}
	
	
	//-----------------采购商_样品汇总_明细----------------------
	
	@ApiOperation(httpMethod = "POST", value = "采购商-样品汇总-明细-供应商信息")
	@ApiImplicitParams({
		// sapOrderNo and materialCode are required by the method signature. A request missing
		// either is rejected before the method runs.
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "sapOrderNo", required = true, value = "源单据号", paramType = "query", dataType = "String"),
		@ApiImplicitParam(name = "materialCode", required = true, value = "物料编码", paramType = "query", dataType = "String")})
	@RequestMapping(value = "service/pur/detail/supplierInfo")
	@ResponseBody
	public ResponseResult<PageView<SampleComfirmOrder>> purDetailSupplierInfo(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,@RequestParam(required=true) String sapOrderNo,@RequestParam(required=true) String materialCode) {
	
		
		// No Example is built here. The service gets the raw paging values and the two keys, and
		// assembles the query itself.
		PageView<SampleComfirmOrder> pageData = sampleConfirmService.purDetailSupplierInfo(pageNo,pageSize,sapOrderNo,materialCode);
		return ResponseResult.success(pageData);
	}

	//-----------------认定单明细（命令）----------------------

	@ApiOperation(httpMethod = "POST", value = "采购商-认定单-查看")
	@RequestMapping(value = "service/pur/viewDetail")
	@ResponseBody
	public ResponseResult<SampleComfirmOrder> purViewDetail(@RequestParam(required=true) String id) {
		// The command carries only the id. Its result is returned as the order record.
		return ResponseResult.success(sampleCommandInvoker.invoke(new PurViewDetailCommand(id)));
	}

	/**
	 * Supplier counterpart of the buyer view, returning a sample info record instead of an order.
	 */
	@ApiOperation(httpMethod = "POST", value = "供应商-样品-查看")
	@RequestMapping(value = "service/sup/viewDetail")
	@ResponseBody
	public ResponseResult<SampleComfirmInfo> supViewDetail(@RequestParam(required=true) String id) {
		// Wraps the id in SupViewDetailCommand and returns whatever the invoker yields.
		return ResponseResult.success(sampleCommandInvoker.invoke(new SupViewDetailCommand(id)));
	}

	/**
	 * The whole edited record arrives in the body and is wrapped unchanged in the command.
	 */
	@ApiOperation(httpMethod = "POST", value = "供应商-样品-修改明细")
	@RequestMapping(value = "service/sup/edit")
	@ResponseBody
	public ResponseResult<String> supEdit(@RequestBody SampleComfirmInfo sampleComfirmInfo) {
		// The invoker's return value is discarded. The response is a plain success unless the
		// command throws.
		sampleCommandInvoker.invoke(new SupEditCommand(sampleComfirmInfo));
		return ResponseResult.success();
	}
}
