/*
 * Spring MVC controller that moves payment plan rows (ApplyBillPayWay) through plan statuses and
 * prints confirmed ones as PDFs. The two paged queries list enabled rows that are not CAN_NOT_PAY,
 * and findByPageSup also joins supplier data from the parent ApplyBill. The status endpoints
 * follow one order: addToPlan moves UN_ADD rows to ADD, approval confirms or sends back the rows,
 * and payOrRefuse either hands CONFIRM rows to the service for payment or resets them to UN_ADD.
 * Each status endpoint first loads the stored rows through queryStoredPayWays and checks their
 * current status, then updates all requested ids in one modifyByExample call.
 */
package com.selbelor.base.applybill.web.controller;

import com.selbelor.base.applybill.entity.ApplyBill;
import com.selbelor.base.applybill.entity.ApplyBillExample;
import com.selbelor.base.applybill.entity.ApplyBillPayWay;
import com.selbelor.base.applybill.entity.ApplyBillPayWayExample;
import com.selbelor.base.applybill.service.ApplyBillPayWayService;
import com.selbelor.base.applybill.service.ApplyBillService;
import com.selbelor.base.applybill.utils.ApplyBillUtil;
import com.selbelor.base.applybill.utils.PlanStatusEnum;
import com.selbelor.base.applybill.vo.ApplyBillPayWaySupVo;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.math.RMBUtil;
import com.selbelor.base.utils.pdf.HtmlToPdfUtils;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("对账管理-付款申请单-支付方式")
@Controller
@RequestMapping("applyBillPayWay")
public class ApplyBillPayWayController {

	Logger logger = LoggerFactory.getLogger(ApplyBillPayWayController.class);

	@Resource
	protected ApplyBillPayWayService applyBillPayWayService;

	@Resource
	protected ApplyBillService applyBillService;

	/**
	 * Source of the supplier tax rate that print uses to split the tax-inclusive amount.
	 */
	@Resource
	protected CompanySapRelationService companySapRelationService;

	/**
	 * Builds one PDF per matching confirmed payment plan and returns their FileData records in
	 * query order.
	 */
	@ApiOperation(value = "打印对账管理-付款申请单-支付方式", httpMethod = "POST")
	@RequestMapping(value = {"service/print"})
	@ResponseBody
	public ResponseResult<List<FileData>> print(@RequestBody List<ApplyBillPayWay> applyBillPayWayList) {

		Assert.isNotEmpty(applyBillPayWayList, "数据不能为空");

		// The statuses sent by the client are checked first, so a request that is obviously wrong
		// fails before any database access.
		for (ApplyBillPayWay applyBillPayWay : applyBillPayWayList) {
			Assert.isNotBlank(applyBillPayWay.getId(), "付款计划ID不能为空");
			Assert.isNotBlank(applyBillPayWay.getApplyBillNo(), "付款计划编号不能为空");
			Assert.isNotNull(applyBillPayWay.getPlanStatus(), "单据号：" + applyBillPayWay.getApplyBillNo() + ",付款计划状态不能为空");
			if (!PlanStatusEnum.CONFIRM.getCode().equals(applyBillPayWay.getPlanStatus())) {
				String str = "单据号:" + applyBillPayWay.getApplyBillNo() + ",付款计划状态非【确认计划】状态的单据，请检查！";
				throw new CommonException(str);
			}
		}

		List<ApplyBillPayWay> list = Lists.newArrayList(applyBillPayWayList);

		List<String> ids = list.stream()
				.map(ApplyBillPayWay::getId)
				.collect(Collectors.toList());

		// Only enabled rows are loaded, so an id with no enabled row yields no file and the result
		// can be shorter than the request; an empty match throws.
		ApplyBillPayWayExample example = new ApplyBillPayWayExample();
		ApplyBillPayWayExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		criteria.andIdIn(ids);
		List<ApplyBillPayWay> applyBillPayWays = applyBillPayWayService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(applyBillPayWays)) {
			throw new CommonException("没有找到需要打印的付款计划,请检查！");
		}

		// Re-checks the stored status because the client copy may be stale, for example a row paid
		// since the page was loaded.
		for (ApplyBillPayWay storedPayWay : applyBillPayWays) {
			if (!PlanStatusEnum.CONFIRM.getCode().equals(storedPayWay.getPlanStatus())) {
				String str = "单据号:" + storedPayWay.getApplyBillNo() + ",付款计划状态非【确认计划】状态的单据，请检查！";
				throw new CommonException(str);
			}
		}

		List<FileData> fileDataList = new ArrayList<>();

		for (ApplyBillPayWay payWay : applyBillPayWays) {

			// The parent bill is fetched once per plan row and used as the main template object.
			ApplyBill applyBillVO = applyBillService.queryObjById(payWay.getApplyBillId());

			// For the prepayment condition the service period and loan maturity dates are cleared
			// so the template gets nulls for them.
			if ("预付款".equals(applyBillVO.getPayConditionsDesc())) {
				applyBillVO.setStartTime(null);
				applyBillVO.setEndTime(null);
				applyBillVO.setLoanMaturityDate(null);
			}

			//供应商税率
			CompanySapRelation companySapRelation = companySapRelationService.findBySrmCodeAndSapCode(applyBillVO.getSupCompanySrmCode(), applyBillVO.getSupCompanySapCode());
			// A blank tax rate leaves taxRate null, which skips the tax split below and leaves
			// taxAmountPayableUpper null.
			BigDecimal taxRate = StringUtils.isBlank(companySapRelation.getTaxRate()) ? null : new BigDecimal(companySapRelation.getTaxRate());

			String taxAmountPayableUpper = null;

			if (StringUtils.isNotBlank(payWay.getPayWay())) {
				applyBillVO.setPayWay(payWay.getPayWay());
			}

			BigDecimal taxAmountPayable = null;

			if (taxRate != null) {

				// The rate is added to 1, so it is read as a fraction: with rate 0.13 and 113.00
				// payable, the net amount is 113.00 / 1.13 = 100.00 and the tax is 113.00 - 100.00
				// = 13.00.
				BigDecimal taxRateAddOne = taxRate.add(new BigDecimal(1));

				if (payWay.getTaxAmountPayable() != null) {
					taxAmountPayable = payWay.getTaxAmountPayable();
					// Rounding only the net amount to 2 places and deriving the tax by subtraction
					// keeps net plus tax equal to the payable amount.
					BigDecimal noTaxPrice = taxAmountPayable.divide(taxRateAddOne, 2, BigDecimal.ROUND_HALF_UP);
					BigDecimal taxPrice = taxAmountPayable.subtract(noTaxPrice);
					// 不含税金额
					payWay.setNoTaxPrice(noTaxPrice);
					// 税额
					payWay.setTaxPrice(taxPrice);

					// 含税金额大写
					taxAmountPayableUpper = ApplyBillUtil.join(RMBUtil.convert(taxAmountPayable.doubleValue()));

				}
			}

			// These keys are the variable names the applyBillPayWay.html template reads.
			Map<String, Object> params = new HashMap<>();
			params.put("applyBillVO", applyBillVO);
			params.put("applyBillPayWay", payWay);
			// 含税金额大写
			params.put("taxAmountPayableUpper", taxAmountPayableUpper);

			logger.info("付款计划打印开始");
			FileData fileData = null;
			try {
				// Any rendering or file error is turned into a CommonException, which stops the
				// loop, so files already made for earlier rows are not returned.
				fileData = doPrint(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(), params);
			} catch (Exception e) {
				e.printStackTrace();
				throw new CommonException("生成pdf文件出错!");
			}
			logger.info("付款计划打印结束");
			fileDataList.add(fileData);
		}

		return ResponseResult.success(fileDataList);
	}

	/**
	 * Renders the Beetl template to HTML, reserves a stored file record, then writes the A4 PDF
	 * into that record's file.
	 */
	private FileData doPrint(String projectId, String companyId, Map<String, Object> params) throws Exception {

		String html = BeetlTemplateUtils.renderFromFile("applyBillPayWay.html", params);

		// The timestamp has minute precision, so PDFs printed in the same minute share a file
		// name.
		String filename = "付款申请单_A4_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm");

		// The record must exist first because generatePdf writes into the file returned by
		// toFile().
		FileData pdfFile = createEmptyPDF(projectId, companyId, filename);

		HtmlToPdfUtils.generatePdf(html, pdfFile.toFile(), "A4", false, filename);

		return pdfFile;
	}

	/**
	 * Loads the stored rows for the distinct non-blank ids in the request, used to check current
	 * statuses before any update.
	 */
	private List<ApplyBillPayWay> queryStoredPayWays(List<ApplyBillPayWay> applyBillPayWayList) {
		List<String> ids = applyBillPayWayList.stream().map(ApplyBillPayWay::getId).filter(StringUtils::isNotBlank).distinct().collect(Collectors.toList());
		Assert.isNotEmpty(ids, "计划的ID为空");
		ApplyBillPayWayExample example = new ApplyBillPayWayExample();
		example.createCriteria().andIdIn(ids);
		List<ApplyBillPayWay> stored = applyBillPayWayService.queryAllObjByExample(example);
		// Fails unless every distinct id matched a row: three ids with only two found rows throws,
		// while a duplicated id counts once. Enabled state is not filtered here.
		if (stored == null || stored.size() != ids.size()) {
			throw new CommonException("没有找到对应的付款计划,请检查！");
		}
		return stored;
	}

	/**
	 * Writes a zero-byte stream through the configured file manager to get a persisted FileData
	 * whose backing file the PDF generator then fills.
	 */
	private FileData createEmptyPDF(String projectId, String companyId, String filename) throws IOException {

		FileData pdfFile = new FileData();
		pdfFile.setProjectId(projectId);
		pdfFile.setCompanyId(companyId);
		pdfFile.setFileName(filename + ".pdf");
		pdfFile.setFileSuffix("pdf");
		pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
		// The file record is written with an expiry two days after creation.
		pdfFile.setExpiryDay(DateUtils.addDays(new Date(), 2));
		pdfFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), pdfFile);

		return pdfFile;
	}


	/**
	 * Returns one page of enabled plan rows; the optional wrapper adds filters on top of the fixed
	 * ones.
	 */
	@ApiOperation(value = "查询对账管理-付款申请单-支付方式", httpMethod = "POST")
	@ApiImplicitParams(value = {
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ApplyBillPayWay", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = {"service/findByPage"})
	@ResponseBody
	public ResponseResult<PageView<ApplyBillPayWay>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

		ApplyBillPayWayExample example = new ApplyBillPayWayExample();
		example.setPageView(new PageView(pageNo, pageSize));
		ApplyBillPayWayExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		// Rows whose bill was not approved (CAN_NOT_PAY) are hidden from both listing endpoints.
		criteria.andPlanStatusNotEqualTo(PlanStatusEnum.CAN_NOT_PAY.getCode());
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}

		PageView<ApplyBillPayWay> pageData = applyBillPayWayService.queryObjByPage(example);

		return ResponseResult.success(pageData);
	}
	

	/**
	 * Same filter as findByPage, but ordered and converted to view objects that carry supplier and
	 * bill data.
	 */
	@ApiOperation(value = "查询对账管理-付款申请单-支付方式(添加供应商信息)", httpMethod = "POST")
	@ApiImplicitParams(value = {
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ApplyBillPayWay", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = {"service/findByPageSup"})
	@ResponseBody
	public ResponseResult<PageView<ApplyBillPayWaySupVo>> findByPageSup(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

		ApplyBillPayWayExample example = new ApplyBillPayWayExample();
		example.setPageView(new PageView(pageNo, pageSize));
		ApplyBillPayWayExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		criteria.andPlanStatusNotEqualTo(PlanStatusEnum.CAN_NOT_PAY.getCode());
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// Newest bill numbers come first; this ordering is kept because transform builds the VO
		// list in the page's own order.
		example.setOrderByClause("APPLY_BILL_NO DESC");
		PageView<ApplyBillPayWay> payWayPageDate = applyBillPayWayService.queryObjByPage(example);

		return ResponseResult.success(transform(payWayPageDate));
	}

	/**
	 * Copies a page of plan rows into supplier view objects, keeping paging numbers and row count,
	 * and fills the bill fields from one batch query of the parent bills.
	 */
	private PageView<ApplyBillPayWaySupVo> transform(PageView<ApplyBillPayWay> payWayPageDate) {

		if (payWayPageDate == null) {
			return null;
		}

		PageView<ApplyBillPayWaySupVo> pageData = new PageView(payWayPageDate.getPageNo(), payWayPageDate.getPageSize());
		pageData.setRowCount(payWayPageDate.getRowCount());
		// Distinct non-blank bill ids; when none exist the bill query is skipped and every VO
		// keeps only the copied plan fields.
		List<String> billIdList = payWayPageDate.getQueryResult().stream().map(ApplyBillPayWay::getApplyBillId).filter(StringUtils::isNotBlank).distinct().collect(Collectors.toList());
		List<ApplyBill> applyBillList = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(billIdList)) {
			ApplyBillExample applyBillExample = new ApplyBillExample();
			applyBillExample.createCriteria().andIdIn(billIdList);
			applyBillExample.setOrderByClause("CREATE_BILL_TIME DESC");
			applyBillList = applyBillService.queryAllObjByExample(applyBillExample);
		}
		// The VO is added before it is filled, so a row whose bill is missing still appears with
		// only its own fields.
		List<ApplyBillPayWaySupVo> applyBillPayWaySupVoList = new ArrayList<>(payWayPageDate.getQueryResult().size());
		for (ApplyBillPayWay applyBillPayWay : payWayPageDate.getQueryResult()
		) {
			ApplyBillPayWaySupVo applyBillPayWaySupVo = new ApplyBillPayWaySupVo();
			applyBillPayWaySupVoList.add(applyBillPayWaySupVo);
			BeanUtils.copyProperties(applyBillPayWay, applyBillPayWaySupVo);
			// Linear search over the loaded bills for each row; at most one bill is used per row.
			applyBillList.stream().filter(applyBill -> applyBill.getId().equals(applyBillPayWay.getApplyBillId())).findAny().ifPresent(applyBill -> {
				applyBillPayWaySupVo.setSupCompanySrmCode(applyBill.getSupCompanySrmCode());
				applyBillPayWaySupVo.setSupCompanyName(applyBill.getSupCompanyName());
				applyBillPayWaySupVo.setSupCompanySapCode(applyBill.getSupCompanySapCode());
							applyBillPayWaySupVo.setCreateBillTime(applyBill.getCreateBillTime());
				applyBillPayWaySupVo.setPostStartTime(applyBill.getPostStartTime());
				applyBillPayWaySupVo.setPostEndTime(applyBill.getPostEndTime());
				applyBillPayWaySupVo.setUnit(applyBill.getUnit());
				if (applyBill.getAmountPayable() != null
						&& applyBillPayWay.getPayRatio() != null
						&& applyBillPayWay.getTaxAmountPayable() == null) {
					// Only when the row has no stored amount, it is derived from the bill amount
					// and the payment percentage: 1000.00 × 30 / 100 = 300.00, rounded half up to
					// 2 places.
					BigDecimal taxAmountPayable = applyBill.getAmountPayable().multiply(applyBillPayWay.getPayRatio()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);

					applyBillPayWaySupVo.setTaxAmountPayable(taxAmountPayable);
				}
			});
		}
		pageData.setQueryResult(applyBillPayWaySupVoList);
		return pageData;
	}

	/**
	 * Moves UN_ADD plan rows to ADD and records the current user as planner.
	 */
	@ApiOperation(value = "把付款申请单添加到付款计划", httpMethod = "POST")
	@RequestMapping(value = {"service/addToPlan"})
	@ResponseBody
	public ResponseResult<String> addToPlan(@RequestBody List<ApplyBillPayWay> applyBillPayWayList) {
		Assert.isNotEmpty(applyBillPayWayList, "数据不能为空");
		// Only the first element's planned payment date is checked and used, and it is applied to
		// every row in the request.
		Assert.isNotNull(applyBillPayWayList.get(0).getPayPlanDate(), "计划付款时间不能为空");
		List<ApplyBillPayWay> storedPayWays = queryStoredPayWays(applyBillPayWayList);
		// Unapproved rows are reported first; they would also fail the UN_ADD check below, but
		// with a less precise message.
		String unApproveBillNoList =
				storedPayWays.stream().filter(payWay -> PlanStatusEnum.CAN_NOT_PAY.getCode().equals(payWay.getPlanStatus())).map(ApplyBillPayWay::getApplyBillNo)
						.collect(Collectors.joining(","));
		if (StringUtils.isNotBlank(unApproveBillNoList)) {
			throw new CommonException(String.format("以下单据由于未审核通过，无法添加到付款计划。单号：%s", unApproveBillNoList));
		}
		
		// Any status other than UN_ADD means the row is already in a plan or beyond, so re-adding
		// is refused.
		String paidBillNoList =
				storedPayWays.stream().filter(bill -> !PlanStatusEnum.UN_ADD.getCode().equals(bill.getPlanStatus())).map(ApplyBillPayWay::getApplyBillNo).collect(Collectors.joining(","));
		if (StringUtils.isNotBlank(paidBillNoList)) {
			throw new CommonException(String.format("以下单据由于已加入到计划，无法重复添加到付款计划。单号：%s", paidBillNoList));
		}
		 

		// The update is keyed by the request ids, which the stored-row check has already matched.
		List<String> idList = applyBillPayWayList.stream().map(ApplyBillPayWay::getId).collect(Collectors.toList());
		Assert.isNotEmpty(idList, "计划的ID为空");
		ApplyBillPayWayExample example = new ApplyBillPayWayExample();
		example.createCriteria().andIdIn(idList);

		// The update object carries only the new status, planner and planned date for every
		// matched row.
		ApplyBillPayWay payWay = new ApplyBillPayWay();
		payWay.setPlanStatus(PlanStatusEnum.ADD.getCode());
		payWay.setPurPlanerId(SpringSecurityUtils.getLoginUserId());
		payWay.setPurPlanerName(SpringSecurityUtils.getLoginUser().getNickName());
		payWay.setPayPlanDate(applyBillPayWayList.get(0).getPayPlanDate());
		applyBillPayWayService.modifyByExample(payWay, example);
		return ResponseResult.success();
	}

	@ApiOperation(value = "审批付款计划", httpMethod = "POST")
	@RequestMapping(value = {"service/approval"})
	@ResponseBody
	public ResponseResult<String> approval(int approval, @RequestBody List<ApplyBillPayWay> applyBillPayWayList) {

		Assert.isNotEmpty(applyBillPayWayList, "数据不能为空");

		List<ApplyBillPayWay> storedPayWays = queryStoredPayWays(applyBillPayWayList);
		// groupingBy needs a non-null plan status on every stored row; a null status throws a
		// NullPointerException.
		Map<Integer, List<ApplyBillPayWay>> statusMap =
				storedPayWays.stream().collect(Collectors.groupingBy(ApplyBillPayWay::getPlanStatus));
		if (CollectionUtils.isNotEmpty(statusMap.get(PlanStatusEnum.CAN_NOT_PAY.getCode()))) {
			String unApproveBillNoList = statusMap.get(PlanStatusEnum.CAN_NOT_PAY.getCode()).stream().map(ApplyBillPayWay::getApplyBillNo).collect(Collectors.joining(","));
			throw new CommonException(String.format("以下单据由于未审核通过，无法进行确认或拒绝。单号：%s", unApproveBillNoList));
		}
		if (CollectionUtils.isNotEmpty(statusMap.get(PlanStatusEnum.UN_ADD.getCode()))) {
			String unApproveBillNoList = statusMap.get(PlanStatusEnum.UN_ADD.getCode()).stream().map(ApplyBillPayWay::getApplyBillNo).collect(Collectors.joining(","));
			throw new CommonException(String.format("以下单据由于未加入到计划，无法进行确认或拒绝。单号：%s", unApproveBillNoList));
		}
		// Confirmed and paid rows are reported together in one message, built from the stored list
		// in its own order.
		if (CollectionUtils.isNotEmpty(statusMap.get(PlanStatusEnum.CONFIRM.getCode()))
				|| CollectionUtils.isNotEmpty(statusMap.get(PlanStatusEnum.PAID.getCode()))) {
			String unApproveBillNoList =
					storedPayWays.stream().filter(payWay -> PlanStatusEnum.CONFIRM.getCode().equals(payWay.getPlanStatus())
							|| PlanStatusEnum.PAID.getCode().equals(payWay.getPlanStatus()))
							.map(ApplyBillPayWay::getApplyBillNo).collect(Collectors.joining(","));
			throw new CommonException(String.format("以下单据由已经确认过，无法进行确认或拒绝。单号：%s", unApproveBillNoList));
		}

		List<String> idList = applyBillPayWayList.stream().map(ApplyBillPayWay::getId).collect(Collectors.toList());
		Assert.isNotEmpty(idList, "计划的ID为空");
		ApplyBillPayWayExample example = new ApplyBillPayWayExample();
		example.createCriteria().andIdIn(idList);

		ApplyBillPayWay payWay = new ApplyBillPayWay();
		// The approver is recorded on both confirmation and rejection.
		payWay.setPurApproveUserId(SpringSecurityUtils.getLoginUserId());
		payWay.setPurApproveUserName(SpringSecurityUtils.getLoginUser().getNickName());
		//确认
		if (Constant.YES_INT.equals(approval)) {
			payWay.setPlanStatus(PlanStatusEnum.CONFIRM.getCode());
		} else {
			payWay.setPlanStatus(PlanStatusEnum.UN_ADD.getCode());
		}

		applyBillPayWayService.modifyByExample(payWay, example);

		return ResponseResult.success();
	}

	@ApiOperation(value = "按计划支付或者拒绝", httpMethod = "POST")
	@RequestMapping(value = {"service/payOrRefuse"})
	@ResponseBody
	public ResponseResult<String> payOrRefuse(int payOrRefuse, @RequestBody List<ApplyBillPayWay> applyBillPayWayList) {

		Assert.isNotEmpty(applyBillPayWayList, "数据不能为空");

		// The parent bill id is required here, unlike in the other endpoints, and the request list
		// is passed unchanged to the payment service.
		for (ApplyBillPayWay abw : applyBillPayWayList) {
			Assert.isNotBlank(abw.getId(), "id 不能为空");
			Assert.isNotBlank(abw.getApplyBillId(), "付款申请单id 不能为空");
		}
		List<ApplyBillPayWay> storedPayWays = queryStoredPayWays(applyBillPayWayList);
		Map<Integer, List<ApplyBillPayWay>> statusMap =
				storedPayWays.stream().collect(Collectors.groupingBy(ApplyBillPayWay::getPlanStatus));

		if (CollectionUtils.isNotEmpty(statusMap.get(PlanStatusEnum.CAN_NOT_PAY.getCode()))) {
			String unApproveBillNoList = statusMap.get(PlanStatusEnum.CAN_NOT_PAY.getCode()).stream().map(ApplyBillPayWay::getApplyBillNo).collect(Collectors.joining(","));
			throw new CommonException(String.format("以下单据由于未审核通过，无法进行付款或退回。单号：%s", unApproveBillNoList));
		}
		if (CollectionUtils.isNotEmpty(statusMap.get(PlanStatusEnum.UN_ADD.getCode()))) {
			String unApproveBillNoList = statusMap.get(PlanStatusEnum.UN_ADD.getCode()).stream().map(ApplyBillPayWay::getApplyBillNo).collect(Collectors.joining(","));
			throw new CommonException(String.format("以下单据由于未加入到计划，无法进行付款或退回。单号：%s", unApproveBillNoList));
		}
		// ADD rows have not been confirmed by the purchasing manager, so they can be neither paid
		// nor refused.
		if (CollectionUtils.isNotEmpty(statusMap.get(PlanStatusEnum.ADD.getCode()))) {
			String unApproveBillNoList = statusMap.get(PlanStatusEnum.ADD.getCode()).stream().map(ApplyBillPayWay::getApplyBillNo).collect(Collectors.joining(","));
			throw new CommonException(String.format("以下单据由于采购主管未确认，无法进行付款或退回。单号：%s", unApproveBillNoList));
		}
		if (CollectionUtils.isNotEmpty(statusMap.get(PlanStatusEnum.PAID.getCode()))) {
			String unApproveBillNoList = statusMap.get(PlanStatusEnum.PAID.getCode()).stream().map(ApplyBillPayWay::getApplyBillNo).collect(Collectors.joining(","));
			throw new CommonException(String.format("以下单据由于已经付款，无法进行付款或退回。单号：%s", unApproveBillNoList));
		}

		List<String> idList = applyBillPayWayList.stream().map(ApplyBillPayWay::getId).collect(Collectors.toList());
		Assert.isNotEmpty(idList, "计划的ID为空");

		//不通过
		if (!Constant.YES_INT.equals(payOrRefuse)) {
			ApplyBillPayWayExample example = new ApplyBillPayWayExample();
			example.createCriteria().andIdIn(idList);

			ApplyBillPayWay payWay = new ApplyBillPayWay();
			payWay.setPurPaidUserId(SpringSecurityUtils.getLoginUserId());
			payWay.setPurPaidUserName(SpringSecurityUtils.getLoginUser().getNickName());
			payWay.setPlanStatus(PlanStatusEnum.UN_ADD.getCode());

			applyBillPayWayService.modifyByExample(payWay, example);
		} else {
			// The payment path passes the client's list, not the stored rows, so any status change
			// on payment is done inside the service.
			applyBillPayWayService.payAppliyBill(applyBillPayWayList);
		}

		return ResponseResult.success();
	}

}
