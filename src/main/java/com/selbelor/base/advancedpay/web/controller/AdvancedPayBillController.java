/*
 * Serves HTTP endpoints for advanced pay bills, meaning bill headers with their item lines. Each
 * handler checks its request body, reads the current project, company and login user from the
 * context utilities, and hands the work to AdvancedPayBillService. The paged queries and the Excel
 * exports build an AdvancedPayBillExample whose criteria limit rows by supplier company, send
 * status and enabled flag. The exports turn the bills into print VOs and build a FileData that
 * goes back in the response body. The create and modify calls lock on the controller instance, so
 * they run one at a time.
 */
package com.selbelor.base.advancedpay.web.controller;

import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillExample;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;
import com.selbelor.base.advancedpay.service.AdvancedPayBillItemService;
import com.selbelor.base.advancedpay.service.AdvancedPayBillService;
import com.selbelor.base.advancedpay.vo.AdvancedPayBillModifyVO;
import com.selbelor.base.advancedpay.vo.AdvancedPayBillPrintVO;
import com.selbelor.base.advancedpay.vo.AdvancedPayBillVO;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.ExcelFileData;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.UserUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.utils.SendStatusUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import jxl.write.WriteException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("\u9884\u4ed8\u6b3e\u5355\u5934")
@Controller
@RequestMapping("advancedPayBill")
public class AdvancedPayBillController {
	/**
	 * Used only for the debug messages in getAdvancedItemList and prepare.
	 */
	private static final Logger logger = LoggerFactory.getLogger(AdvancedPayBillController.class);
	
	/**
	 * Handles every bill-level action, every header query and the conversion to export rows.
	 */
	@Autowired
	private AdvancedPayBillService advancedPayBillService;
	
	/**
	 * Resolves which supplier companies are linked to the logged-in user, for the purchaser page
	 * and the purchaser export.
	 */
	@Autowired
	private CompanyPurRefService companyPurRefService;
	/**
	 * Used only by findAdvancedBillDetailById to load a bill's enabled lines.
	 */
	@Autowired
	private AdvancedPayBillItemService advancedPayBillItemService;
	/**
	 * Used only by findAdvancedBillDetailById to re-read the order line behind each bill line.
	 */
	@Autowired
	private SupplierOrderItemService supplierOrderItemService;
	
	@ApiOperation(httpMethod = "POST", value = "\u4e0a\u4f20\u9644\u4ef6")
	@RequestMapping(value = { "service/uploadBillAttachment"})
	@ResponseBody
	public ResponseResult<String> uploadBillAttachment(@RequestBody AdvancedPayBill bill) {
		// Only the id is checked. The whole deserialized bill, with whatever other fields the
		// client sent, goes to modifyObj.
		Assert.isNotBlank(bill.getId(), "id \u4e3a\u7a7a\uff0c\u4fdd\u5b58\u5931\u8d25");
		advancedPayBillService.modifyObj(bill);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u5bf9\u8d26\u7ba1\u7406-\u9884\u4ed8\u6b3e\u5355-\u9884\u4ed8\u6b3e\u5355\u6253\u5370")
	@RequestMapping(value = { "service/print" })
	@ResponseBody
	public ResponseResult<FileData> print(@ApiParam("\u8bf7\u6b3e\u5355id\u5217\u8868") @RequestBody(required = true) List<String> ids) {
		// A null or empty id list stops here with the assertion's error, before the service runs.
		Assert.isNotEmpty(ids, "\u9884\u4ed8\u6b3e\u5355id\u5217\u8868\u4e3a\u7a7a\uff0c\u64cd\u4f5c\u5931\u8d25\uff01");
		// Uses the project id string together with the current company and login user, and the
		// service returns the generated file.
		FileData fileData = advancedPayBillService.print(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), ids);
		return ResponseResult.success(fileData);
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u751f\u6210\u9884\u4ed8\u6b3e\u5355\u6570\u636e\uff1a\u5165\u53c2\uff08\u4f9b\u5e94\u5546\u91c7\u8d2d\u8ba2\u5355\u884cid\u6570\u7ec4\uff09")
	@RequestMapping(value = { "service/getAdvancedItemList" })
	@ResponseBody
	public ResponseResult<List<AdvancedPayBillItem>> getAdvancedItemList(@ApiParam(name = "\u91c7\u8d2d\u8ba2\u5355ID\u5217\u8868") @RequestBody(required = true) List<String> orderItemIdList) {
		// Rejects a null or empty list of order-line ids.
		Assert.isNotEmpty(orderItemIdList, "\u91c7\u8d2d\u8ba2\u5355\u884c");
		// The guard skips the logger call when debug is off. The message is the same one that
		// prepare logs.
		if(logger.isDebugEnabled()){
			logger.debug("\u8fdb\u5165\u65b0\u5efa\u9884\u4ed8\u6b3e\u5355\u5217\u8868");
		}
		// Unlike prepare, this passes no project, company or user context and returns only the
		// item list, not a header VO.
		List<AdvancedPayBillItem> list = advancedPayBillService.getAdvancedItemList(orderItemIdList);
		return ResponseResult.success(list);
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u65b0\u5efa\u9884\u4ed8\u6b3e\u5355\u3002\u751f\u6210\u9884\u4ed8\u6b3e\u5355\u6570\u636e\uff1a\u5165\u53c2\uff08\u4f9b\u5e94\u5546\u91c7\u8d2d\u8ba2\u5355\u884cid\u6570\u7ec4\uff09")
	@RequestMapping(value = { "service/prepare" })
	@ResponseBody
	public ResponseResult<AdvancedPayBillVO> prepare(@ApiParam(name = "\u91c7\u8d2d\u8ba2\u5355ID\u5217\u8868") @RequestBody(required = true) List<String> orderItemIdList) {
		// Takes the same input as getAdvancedItemList but returns a full AdvancedPayBillVO built
		// with the caller's context.
		Assert.isNotEmpty(orderItemIdList, "\u91c7\u8d2d\u8ba2\u5355\u884c");
		if(logger.isDebugEnabled()){
			logger.debug("\u8fdb\u5165\u65b0\u5efa\u9884\u4ed8\u6b3e\u5355\u5217\u8868");
		}
		// Passes getProjectId(), a plain id, while create, modify, delete and sendApprove pass the
		// Project object from getProject().
		AdvancedPayBillVO advancedPayBillVO = advancedPayBillService.prepare(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), orderItemIdList);
		return ResponseResult.success(advancedPayBillVO);
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u4f9b\u5e94\u5546\u521b\u5efa\u9884\u4ed8\u6b3e\u5355\u4fe1\u606f")
	@RequestMapping(value = { "service/create" })
	@ResponseBody
	public ResponseResult<String> create(@ApiParam(name = "\u9884\u4ed8\u6b3e\u5355\u5934\u4fe1\u606f\u4ee5\u53ca\u9884\u4ed8\u6b3e\u884c\u5217\u8868\u4fe1\u606f") @RequestBody AdvancedPayBillVO advancedPayBillVO) {
		// Both the header VO and its item list must be present. A header with no lines is refused
		// before any locking.
		Assert.isNotNull(advancedPayBillVO,"\u9884\u4ed8\u6b3e\u5355\u5934\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.isNotEmpty(advancedPayBillVO.getAdvancedPayBillItemList(), "\u9884\u4ed8\u6b3e\u884c\u5217\u8868\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
		// A @Controller is a singleton by default, so this lock makes every create call, and every
		// modify call (which locks the same monitor), wait for the one in progress. It only covers
		// this controller instance in this JVM.
		synchronized(this){
			advancedPayBillService.create(ProjectUtils.getProject(), CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), advancedPayBillVO);
		}
		return ResponseResult.success();
	}
	
    @ApiOperation(httpMethod = "POST", value = "\u4fee\u6539\u9884\u4ed8\u6b3e\u5355")
	@RequestMapping(value = { "service/modify" })
	@ResponseBody
	public ResponseResult<String> modify(@ApiParam(name = "\u9884\u4ed8\u6b3e\u5355\u5934\u4fe1\u606f\u4ee5\u53ca\u9884\u4ed8\u6b3e\u884c\u5217\u8868\u4fe1\u606f") @RequestBody AdvancedPayBillModifyVO vo) {
		// Same checks as create: a modify request must carry at least one line.
		Assert.isNotNull(vo,"\u9884\u4ed8\u6b3e\u5355\u5934\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.isNotEmpty(vo.getAdvancedPayBillItemList(), "\u9884\u4ed8\u6b3e\u884c\u5217\u8868\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
		// Shares the monitor with create, so a modify and a create never overlap inside this
		// instance.
		synchronized(this){
			advancedPayBillService.modifyBillInfo(ProjectUtils.getProject(), CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), vo);
		}
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u4f9b\u5e94\u5546\u5220\u9664\u9884\u4ed8\u6b3e\u5355\u4ee5\u53ca\u9884\u4ed8\u6b3e\u5355\u884c\u6570\u636e")
	@RequestMapping(value = { "service/deleteByIds" })
	@ResponseBody
	public ResponseResult<String> deleteByIds(@ApiParam(name = "\u9884\u4ed8\u6b3e\u5355\u5934ID\u5217\u8868") @RequestBody(required=true) List<String> ids) {
		// Deletion takes header ids only and is not put under the create/modify lock.
		Assert.isNotEmpty(ids, "\u9884\u4ed8\u6b3e\u5934ID\u5217\u8868\u4e0d\u80fd\u4e3a\u7a7a");
		// Passes project, company and user with the ids. Any per-bill ownership or status checks
		// happen inside the service.
		advancedPayBillService.deleteObjByIds(ProjectUtils.getProject(), CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), ids);
		return ResponseResult.success();
	}
	
	@SuppressWarnings({ "unchecked" })
	@ApiOperation(httpMethod = "POST", value = "\u91c7\u8d2d\u65b9\u67e5\u770b\u9884\u4ed8\u6b3e\u5355\u6c47\u603b\u4fe1\u606f")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "\u6240\u5728\u9875", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "\u6bcf\u9875\u6570\u91cf", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "\u67e5\u8be2\u6761\u4ef6,\u5c5e\u6027\u540d\u8bf7\u53c2\u8003 AdvancedPayBill", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = { "service/findByPage" })
	@ResponseBody
	public ResponseResult<PageView<AdvancedPayBill>> findByPageForPurCompany(@RequestParam(defaultValue = "0") int pageNo,@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		// supplier companies assigned to the logged-in purchaser
		List<Company> companyList = companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(), null);
		// Collects the company codes of the linked suppliers. They are used below as an IN filter
		// on the supplier's code.
		List<String> srmCompanyList = new ArrayList<String>();
		// Example: a non-leader linked to suppliers with codes A and B gets rows limited to codes
		// A and B. A leader with no linked supplier falls through with an empty list, which is
		// never used because the leader branch below skips the filter.
		if(!CollectionUtils.isEmpty(companyList)){
			for (Company c : companyList) {
				srmCompanyList.add(c.getCompanyCode());
			}
		}else{
			if(!UserUtils.isLeaderOfLoginUser()){// no assigned supplier and not a leader: nothing to show
				// Returns an empty page without querying when there is nothing to show.
				return ResponseResult.success(new PageView());
			}
		}
		AdvancedPayBillExample example = new AdvancedPayBillExample();
		// The clause is a raw SQL fragment naming the column, so the newest bills come first.
		// Renaming the column means editing this string.
		example.setOrderByClause(" CREATE_BILL_TIME DESC ");
		example.setPageView(new PageView(pageNo, pageSize));

		// The purchaser side only sees bills in the two "sent" states, first send and resend after
		// a change. Drafts stay hidden.
		List<Integer> sendStatusList = new ArrayList<Integer>();
		sendStatusList.add(SendStatusUtils.SENDED.getCode());
		sendStatusList.add(SendStatusUtils.CHANGED_SENDED.getCode());
		AdvancedPayBillExample.Criteria criteria = example.createCriteria();
		if(!UserUtils.isLeaderOfLoginUser()){// leaders see the bills of all suppliers
			criteria.andSupCompanySrmCodeIn(srmCompanyList);
		}
		// These conditions are chained on the same Criteria, so they are ANDed with the supplier
		// filter. Only enabled bills are listed.
		criteria.andSendStatusIn(sendStatusList).andIsEnableEqualTo(Constant.YES_INT);
		if (wapper != null) {
			// The client's conditions go into the same Criteria, so they can narrow the result but
			// never widen it past the fixed filters.
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		
		// The paging window from the PageView set above is applied by the service.
		PageView<AdvancedPayBill> pageData = advancedPayBillService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u6839\u636eid\u67e5\u8be2\u9884\u4ed8\u6b3e\u5355\u8be6\u60c5")
	@RequestMapping(value = { "service/findDetailById"})
	@ResponseBody
	public ResponseResult<AdvancedPayBill> findDetailById(@RequestParam(required=true) String id) {
		// A blank id is refused.
		Assert.isNotBlank(id,"ID\u4e0d\u80fd\u4e3a\u7a7a");
		// Returns the header only. findAdvancedBillDetailById below also checks that the bill
		// exists and adds refreshed lines.
		AdvancedPayBill advancedPayBill = advancedPayBillService.queryObjById(id);
		return ResponseResult.success(advancedPayBill);
	}
	
	@SuppressWarnings({"unchecked" })
	@ApiOperation(httpMethod = "POST", value = "\u4f9b\u5e94\u65b9\u67e5\u770b\u9884\u4ed8\u6b3e\u5355\u6c47\u603b\u4fe1\u606f")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "\u6240\u5728\u9875", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "\u6bcf\u9875\u6570\u91cf", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "\u67e5\u8be2\u6761\u4ef6,\u5c5e\u6027\u540d\u8bf7\u53c2\u8003 AdvancedPayBill", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = { "service/findByPageForSupCompany" })
	@ResponseBody
	public ResponseResult<PageView<AdvancedPayBill>> findByPageForSupCompany(@RequestParam(defaultValue = "0") int pageNo,@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		// Supplier-side counterpart of the purchaser page, with the same order and paging.
		AdvancedPayBillExample example = new AdvancedPayBillExample();
		example.setOrderByClause(" CREATE_BILL_TIME DESC ");
		example.setPageView(new PageView(pageNo, pageSize));

		AdvancedPayBillExample.Criteria criteria = example.createCriteria();
		if (wapper != null) {
			// The client's conditions are added first. The company filters below are still ANDed
			// in, so the result stays limited to the caller's company.
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		// The supplier is taken from the session, not from the request, so a caller cannot ask for
		// another supplier's bills.
		Company company = CompanyUtils.currentCompany();
		// Matches on both the company id and its code. There is no send-status filter here, so the
		// supplier also sees its own bills that have not been sent.
		criteria.andSupCompanyIdEqualTo(company.getId()).andIsEnableEqualTo(Constant.YES_INT).andSupCompanySrmCodeEqualTo(company.getCompanyCode());
		PageView<AdvancedPayBill> pageData = advancedPayBillService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u628a\u9884\u4ed8\u6b3e\u5355\u53d1\u9001\u7ed9\u91c7\u8d2d\u5546")
	@RequestMapping(value = { "service/send" })
	@ResponseBody
	public ResponseResult<String> send(@ApiParam(name = "\u9884\u4ed8\u6b3e\u5355\u5217\u8868") @RequestBody List<AdvancedPayBill> advancedPayBillList) {
		// CollectionUtils.isEmpty is true for null too, so a missing body and an empty array both
		// throw here, carrying the "id_is_blank" key.
		if (CollectionUtils.isEmpty(advancedPayBillList)) {
			throw new CommonException("id\u4e3a\u7a7a\uff0c\u64cd\u4f5c\u5931\u8d25","id_is_blank");
		}
		// The whole list is passed on. Checks on each bill's state are left to the service.
		advancedPayBillService.send(ProjectUtils.getProjectId(),CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), advancedPayBillList);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u91c7\u8d2d\u65b9\u786e\u8ba4\u9884\u4ed8\u6b3e\u5355")
	@RequestMapping(value = { "service/confirm" })
	@ResponseBody
	public ResponseResult<String> confirm(@ApiParam(name = "\u9884\u4ed8\u6b3e\u5355\u5217\u8868") @RequestBody List<AdvancedPayBill> advancedPayBillList) {
		// Same empty-body rule as send.
		if (CollectionUtils.isEmpty(advancedPayBillList)) {
			throw new CommonException("id\u4e3a\u7a7a\uff0c\u64cd\u4f5c\u5931\u8d25","id_is_blank");
		}
		// The purchaser confirms with the same context triple that send uses.
		advancedPayBillService.confirm(ProjectUtils.getProjectId(),CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), advancedPayBillList);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u91c7\u8d2d\u65b9\u62d2\u7edd\u9884\u4ed8\u6b3e\u5355")
	@RequestMapping(value = { "service/reject" })
	@ResponseBody
	public ResponseResult<String> reject(@ApiParam(name = "\u9884\u4ed8\u6b3e\u5355\u5217\u8868") @RequestBody List<AdvancedPayBill> advancedPayBillList) {
		// Same empty-body rule as send and confirm.
		if (CollectionUtils.isEmpty(advancedPayBillList)) {
			throw new CommonException("id\u4e3a\u7a7a\uff0c\u64cd\u4f5c\u5931\u8d25","id_is_blank");
		}
		// Reject takes full bill objects, like confirm.
		advancedPayBillService.reject(ProjectUtils.getProjectId(),CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), advancedPayBillList);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u9884\u4ed8\u6b3e\u7ba1\u7406--\u53d1\u9001\u5ba1\u6838")
	@RequestMapping(value = { "service/sendApprove" })
	@ResponseBody
	public ResponseResult<String> sendApprove(
			@RequestBody(required = true) List<AdvancedPayBill> advancedPayBillList) {
		// Uses Assert instead of CommonException, so an empty list produces the assertion's error
		// format, not the "id_is_blank" key.
		Assert.isNotEmpty(advancedPayBillList, "\u5ba1\u6838\u5217\u8868\u4e0d\u80fd\u4e3a\u7a7a");
		// Passes the Project object, not its id.
		advancedPayBillService.sendApprove(ProjectUtils.getProject(), CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), advancedPayBillList);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u4f9b\u5e94\u5546\u4f5c\u5e9f\u9884\u4ed8\u6b3e\u5355")
	@RequestMapping(value = { "service/abolish" })
	@ResponseBody
	public ResponseResult<String> abolish(@ApiParam(name = "\u9884\u4ed8\u6b3e\u5355\u5217\u8868") @RequestBody  List<AdvancedPayBill> advancedPayBillList){
		// The supplier abolishes with full bill objects.
		Assert.isNotEmpty(advancedPayBillList,"\u6570\u636e\u5217\u8868\u4e3a\u7a7a\uff0c\u64cd\u4f5c\u5931\u8d25");
		// Runs with the supplier's own company and user context.
		advancedPayBillService.abolish(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), advancedPayBillList);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "\u91c7\u8d2d\u5546\u4f5c\u5e9f\u9884\u4ed8\u6b3e\u5355")
	@RequestMapping(value = { "service/abolishForPur" })
	@ResponseBody
	public ResponseResult<String> abolishForPur(@ApiParam(name = "\u9884\u4ed8\u6b3e\u5355\u5217\u8868") @RequestBody  List<String> ids){
		// The purchaser-side abolish takes only ids.
		Assert.isNotEmpty(ids,"\u4f20\u9012\u7684id\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a!");
		// Passes no project at all, only the company and the user.
		advancedPayBillService.abolishForPur(CompanyUtils.currentCompany(),SpringSecurityUtils.getLoginUser(),ids);
		return ResponseResult.success();
	}
	
	@ApiOperation(value = "\u9884\u4ed8\u6b3e\u5355,\u5bfc\u51faExcel(\u91c7\u8d2d\u5546\u754c\u9762)", httpMethod = "POST")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "wapper", required = false, value = "\u67e5\u8be2\u6761\u4ef6,\u5c5e\u6027\u540d\u8bf7\u53c2\u8003 AdvancedPayBill", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = { "service/exportForPurCompany" })
	@ResponseBody
	public ResponseResult<FileData> exportForPurCompany(HttpServletResponse response, @RequestBody(required = false) QueryParamWapper wapper)
			throws IOException, ParseException, WriteException {
		// The export is limited to the current project, which the paged purchaser query does not
		// do.
		String projectId = ProjectUtils.getProjectId();
		// Same supplier lookup as findByPageForPurCompany, but leaders get no exemption here.
		List<Company> companyList = companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(), null);
		List<String> srmCompanyList = new ArrayList<String>();
		if(CollectionUtils.isNotEmpty(companyList)){
			for (Company c : companyList) {
				srmCompanyList.add(c.getCompanyCode());
			}
		}else{// keeps the IN clause non-empty when no supplier is assigned
			srmCompanyList.add("");
		}
		AdvancedPayBillExample example = new AdvancedPayBillExample();
		example.setOrderByClause(" CREATE_BILL_TIME DESC ");
		AdvancedPayBillExample.Criteria criteria = example.createCriteria();
		criteria.andProjectIdEqualTo(projectId);
		// The supplier-code filter applies to every user. With no linked supplier, the single
		// placeholder entry from the branch above is the only value in the list.
		criteria.andSupCompanySrmCodeIn(srmCompanyList);
		if (wapper != null) {
			// The client's conditions narrow the export the same way they narrow the paged query.
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		List<Integer> sendStatusList = new ArrayList<Integer>();
		sendStatusList.add(SendStatusUtils.SENDED.getCode());
		sendStatusList.add(SendStatusUtils.CHANGED_SENDED.getCode());
		// Only sent or resent bills are exported. No enabled-flag condition is added.
		criteria.andSendStatusIn(sendStatusList);
		// No PageView is set, so every matching bill is read in one query.
		List<AdvancedPayBill> advancedPayBillList = advancedPayBillService.queryAllObjByExample(example);
		// Bills become print rows, and the service supplies the matching column titles and keys.
		List<AdvancedPayBillPrintVO> list = advancedPayBillService.convert(advancedPayBillList);
		List<TitleAndModelKey> titleAndModelKeys = advancedPayBillService.createTitleAndModelKey();
		// The workbook is returned as FileData inside the JSON result, not written to the servlet
		// response.
		FileData filedata = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, list, "\u9884\u4ed8\u6b3e\u5355", "\u9884\u4ed8\u6b3e\u5355", 0);
		return ResponseResult.success(filedata); 
	}
	
	@ApiOperation(value = "\u9884\u4ed8\u6b3e\u5355,\u5bfc\u51fa\u9009\u4e2d", httpMethod = "POST")
	@RequestMapping(value = { "service/exportBySelected" })
	@ResponseBody
	public ResponseResult<FileData> exportBySelected(HttpServletResponse response, @RequestBody(required = false) List<String> ids)
			throws IOException, ParseException, WriteException {
		// Exports exactly the chosen bills, limited to the current project.
		String projectId = ProjectUtils.getProjectId();
		AdvancedPayBillExample example = new AdvancedPayBillExample();
		example.setOrderByClause(" CREATE_BILL_TIME DESC ");
		AdvancedPayBillExample.Criteria criteria = example.createCriteria();
		// The ids are the only filter besides the project. No status, company or enabled condition
		// is added.
		criteria.andProjectIdEqualTo(projectId).andIdIn(ids);
		// No paging is set, so all selected bills are read at once.
		List<AdvancedPayBill> advancedPayBillList = advancedPayBillService.queryAllObjByExample(example);
		List<AdvancedPayBillPrintVO> list = advancedPayBillService.convert(advancedPayBillList);
		List<TitleAndModelKey> titleAndModelKeys = advancedPayBillService.createTitleAndModelKey();
		FileData filedata = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, list, "\u9884\u4ed8\u6b3e\u5355", "\u9884\u4ed8\u6b3e\u5355", 0);
		return ResponseResult.success(filedata); 
	}
	
	@ApiOperation(value = "\u9884\u4ed8\u6b3e\u5355,\u5bfc\u51faExcel(\u4f9b\u5e94\u5546\u754c\u9762)", httpMethod = "POST")
	@RequestMapping(value = { "service/exportForSupCompany" })
	@ResponseBody
	public ResponseResult<FileData> exportForSupCompany(@RequestBody(required = false) QueryParamWapper wapper,HttpServletResponse response)
			throws IOException, ParseException, WriteException {
		// The supplier company comes from the session.
		Company company = CompanyUtils.currentCompany();
		String projectId = ProjectUtils.getProjectId();
		String companyCode = "";
		// A null company, or one with an empty code, leaves companyCode as the empty string set
		// above.
		if (null != company && StringUtils.isNotEmpty(company.getCompanyCode())) {
			companyCode = company.getCompanyCode();
		}
		AdvancedPayBillExample example = new AdvancedPayBillExample();
		AdvancedPayBillExample.Criteria criteria =  example.createCriteria();
		criteria.andProjectIdEqualTo(projectId);
		// The code filter is always added, so the export is bound to the caller's supplier code,
		// whatever conditions the client sends.
		criteria.andSupCompanySrmCodeEqualTo(companyCode);
		if (wapper != null) {
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		// Only enabled bills are exported. Unlike the purchaser export, there is no send-status
		// filter, so unsent bills are included.
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		// Every matching row is read in one query, with no paging.
		List<AdvancedPayBill> advancedPayBillList = advancedPayBillService.queryAllObjByExample(example);
		List<AdvancedPayBillPrintVO> list = advancedPayBillService.convert(advancedPayBillList);
		List<TitleAndModelKey> titleAndModelKeys = advancedPayBillService.createTitleAndModelKey();
		// Same sheet layout and conversion as the other two exports.
		FileData filedata = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, list, "\u9884\u4ed8\u6b3e\u5355", "\u9884\u4ed8\u6b3e\u5355", 0);
		return ResponseResult.success(filedata); 
	}

	@ApiOperation(httpMethod = "GET", value = "\u6839\u636eid\u67e5\u8be2\u9884\u4ed8\u6b3e\u5355\u8be6\u60c5")
	@RequestMapping(value = { "service/findAdvancedBillDetailById"})
	@ResponseBody
	public ResponseResult<AdvancedPayBillVO> findAdvancedBillDetailById(@RequestParam(required=true) String id) {
		// Both the id and the bill it names must exist, or the assertion's error is raised.
		Assert.isNotBlank(id,"ID\u4e0d\u80fd\u4e3a\u7a7a");
		AdvancedPayBill bill = advancedPayBillService.queryObjById(id);
		Assert.isNotNull(bill,"\u5355\u636e\u4e0d\u5b58\u5728!");
		AdvancedPayBillVO vo = new AdvancedPayBillVO();
		// Spring's BeanUtils copies every property whose name and type match from the entity onto
		// the VO. The item list is set separately below.
		BeanUtils.copyProperties(bill, vo);
		
		AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
		// Only enabled lines of this bill are loaded.
		example.createCriteria().andAdvancedPayBillIdEqualTo(id).andIsEnableEqualTo(Constant.YES_INT);
		List<AdvancedPayBillItem> itemList = advancedPayBillItemService.queryAllObjByExample(example);
		if(CollectionUtils.isNotEmpty(itemList)){
			for(AdvancedPayBillItem item : itemList){
				// One order-line lookup per bill line, so a bill with n lines makes n extra
				// queries.
				SupplierOrderItem orderItem = supplierOrderItemService.queryObjById(item.getPurchaseItemId());
				// A line whose order line no longer exists keeps the amounts it has stored.
				if(null == orderItem){
					continue;
				}
				// refresh the amounts from the current order line
				item.setAlreadyApplyMoney(orderItem.getAlreadyApplyMoney());
				// The refreshed values are changed only on these in-memory items. Nothing here
				// writes them back to storage.
				item.setAvailableApplyMoney(orderItem.getAvailableApplyMoney());
			}
		}
		// The list can be empty when the bill has no enabled lines.
		vo.setAdvancedPayBillItemList(itemList);
		
		return ResponseResult.success(vo);
	}
}
