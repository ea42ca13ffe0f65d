/*
 * Exposes the HTTP endpoints for payment application bills and delegates nearly all business work
 * to ApplyBillService. Each handler first checks its input with Assert, then reads the current
 * project, company and login user from static context helpers and passes them with the request
 * data to the service, wrapping the outcome in ResponseResult. The paged searches and Excel
 * exports build their own ApplyBillExample filters: a fixed scope for the caller's side (buyer or
 * supplier), then optional caller criteria. Paged reads then attach pay-way rows to each bill
 * through ApplyBillPayWayService, while exports turn the full result into an Excel FileData.
 * Beyond the injected services and the logger the controller holds no state, apart from the
 * instance lock that serializes the create and update calls.
 */
package com.selbelor.base.applybill.web.controller;

import com.selbelor.base.applybill.entity.ApplyBill;
import com.selbelor.base.applybill.entity.ApplyBillExample;
import com.selbelor.base.applybill.entity.ApplyBillPayWay;
import com.selbelor.base.applybill.service.ApplyBillPayWayService;
import com.selbelor.base.applybill.service.ApplyBillService;
import com.selbelor.base.applybill.vo.ApplyBillExportVO;
import com.selbelor.base.applybill.vo.ApplyBillVO;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.ExcelFileData;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.UserUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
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

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WriteException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("付款申请单头信息")
@Controller
@RequestMapping("applyBill")
public class ApplyBillController {

    /**
     * Shared static logger; in this class only print writes to it, logging entry and exit around
     * the service call.
     */
    public static Logger logger = LoggerFactory.getLogger(ApplyBillController.class);

    /**
     * Carries every business operation used here (validation of states, persistence, printing,
     * Excel header and row conversion); the controller only gathers context and forwards.
     */
    @Resource
    private ApplyBillService applyBillService;

    /**
     * Used to find the companies linked to the login user, whose codes scope the buyer-side search
     * and exports; it is always called with null as the second argument.
     */
    @Resource
    private CompanyPurRefService companyPurRefService;

    /**
     * Loads the pay-way rows of a bill by bill id; used to fill applyBillPayWayList on the detail
     * read and on every row of both paged reads.
     */
    @Resource
    private ApplyBillPayWayService applyBillPayWayService;

    @ApiOperation(httpMethod = "POST", value = "上传附件")
    @RequestMapping("service/uploadBillAttachment")
    @ResponseBody
    public ResponseResult<String> uploadBillAttachment( @RequestBody ApplyBill applyBill) {
        // Only the id is checked; the whole posted bill, including any other fields it carries, is
        // handed to modifyObj as is.
        Assert.isNotBlank(applyBill.getId(), "id 为空，保存失败");
        applyBillService.modifyObj(applyBill);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "根据id查询付款申请详情")
    @RequestMapping("service/findDetailById")
    @ResponseBody
    public ResponseResult<ApplyBill> findDetailById(@RequestParam(required = true) String id) {
        // Blank ids are rejected before any query runs.
        Assert.isNotBlank(id, "ID不能为空");
        ApplyBill applyBill = applyBillService.queryObjById(id);
        // A missing bill is not an error: the response is still success, with null data and no
        // pay-way lookup.
        if( applyBill != null ){
            // Pay ways are looked up by the id of the loaded bill, and the list is set on that
            // same object before it is returned.
            List<ApplyBillPayWay> applyBillPayWays = applyBillPayWayService.queryObjByApplyBillId(applyBill.getId());
            applyBill.setApplyBillPayWayList(applyBillPayWays);
        }
        return ResponseResult.success(applyBill);
    }

    @ApiOperation(httpMethod = "POST", value = "付款申请单--发送审核")
    @RequestMapping("service/sendApprove")
    @ResponseBody
    public ResponseResult<String> sendApprove(@RequestBody(required = true) List<ApplyBill> applyBillList) {
        // An empty list is rejected here; per-bill state checks, if any, belong to the service.
        Assert.isNotEmpty(applyBillList, "数据不能为空，操作失败！");
        // This call and create, advanceCreate, update, updateForPur and deleteObjByIds receive the
        // full project object from getProject, while the other service calls receive only
        // getProjectId.
        applyBillService.sendApprove(ProjectUtils.getProject(), CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), applyBillList);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "对账单管理-付款申请单。生成付款申请单预览数据：入参（对账单头id数组）")
    @ResponseBody
    @RequestMapping("service/prepare")
    public ResponseResult<ApplyBillVO> prepare(@ApiParam(name = "对账单ID列表") @RequestBody(required = true) List<String> ids) {

        // The ids are statement header ids, not bill ids.
        Assert.isNotEmpty(ids, "对账单id列表不能为空");

        // Returns whatever VO the service builds from the selected statements; the create endpoint
        // accepts the same ApplyBillVO type in its body.
        ApplyBillVO applyBillVO = applyBillService.prepare(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), ids);
        return ResponseResult.success(applyBillVO);
    }

    @ApiOperation(httpMethod = "POST", value = "预付款单管理-付款申请单。生成付款申请单预览数据：入参（预付款单头id数组）")
    @ResponseBody
    @RequestMapping("service/advancePrepare")
    public ResponseResult<ApplyBillVO> advancePrepare(@ApiParam(name = "预付款单ID列表") @RequestBody(required = true) List<String> ids) {

        // Same shape as prepare, but the ids are advance-payment bill header ids.
        Assert.isNotEmpty(ids, "预付款单id列表不能为空");

        // The VO built here is of the type that advanceCreate accepts.
        ApplyBillVO applyBillVO = applyBillService.advancePrepare(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), ids);
        return ResponseResult.success(applyBillVO);
    }

    @ApiOperation(httpMethod = "POST", value = "对账单-付款申请单-新建预付款")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@ApiParam(name = "付款申请单信息") @RequestBody ApplyBillVO applyBillVO) {
        // Spring already rejects a missing required body, so this mainly guards against a literal
        // null body.
        Assert.isNotNull(applyBillVO, "付款申请单信息不能为空");
        // The controller is a singleton Spring bean by default, so locking on this serializes
        // create, advanceCreate, update and updateForPur across all concurrent requests in this
        // process; the lock does not reach other processes running the same code.
        synchronized (this) {
            // The project, company and user are read inside the lock, each from the context of the
            // current request thread.
            applyBillService.create(ProjectUtils.getProject(),
                    CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), applyBillVO);
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "预付款单-付款申请单-新建预付款")
    @RequestMapping("service/advanceCreate")
    @ResponseBody
    public ResponseResult<String> advanceCreate(@ApiParam(name = "付款申请单信息") @RequestBody ApplyBillVO applyBillVO) {
        // Mirrors create, but for the advance-payment path; it shares the same lock.
        Assert.isNotNull(applyBillVO, "付款申请单信息不能为空");
        synchronized (this) {
            // Delegates to advanceCreate, which is distinct from create in the service.
            applyBillService.advanceCreate(ProjectUtils.getProject(),
                    CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), applyBillVO);
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "更新付款申请单信息")
    @RequestMapping("service/update")
    @ResponseBody
    public ResponseResult<String> updateForSup(@ApiParam(name = "付款申请单信息")@RequestBody ApplyBillVO applyBillVO) {
        // Mapped at service/update and calls the service's update; the buyer-side variant below
        // has its own path and service method, though both carry the same API label.
        Assert.isNotNull(applyBillVO, "付款申请单信息不能为空");
        // Shares the single instance lock with the create endpoints, so an update never runs at
        // the same time as a create in this process.
        synchronized (this) {
            applyBillService.update(ProjectUtils.getProject(),
                    CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), applyBillVO);
        }
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "更新付款申请单信息")
    @RequestMapping("service/pur/update")
    @ResponseBody
    public ResponseResult<String> updateForPur(@ApiParam(name = "付款申请单信息")@RequestBody ApplyBillVO applyBillVO) {
        // Buyer-side update at service/pur/update; it differs from updateForSup only in calling
        // updateForPur.
        Assert.isNotNull(applyBillVO, "付款申请单信息不能为空");
        // Held under the same instance lock as the other write endpoints.
        synchronized (this) {
            applyBillService.updateForPur(ProjectUtils.getProject(),
                    CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), applyBillVO);
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "请款单打印")
    @RequestMapping("service/print")
    @ResponseBody
    public ResponseResult<FileData> print(@ApiParam("付款申请单id列表")@RequestBody(required = true) List<String> ids) {
        // An empty id list is rejected before any logging or service work.
        Assert.isNotEmpty(ids, "付款申请单id列表不能为空！");
        logger.info("进入请款单打印");
        // The generated print file comes back from the service as FileData and is returned
        // unchanged in the success result.
        FileData fileData = applyBillService.print(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), ids);
        logger.info("进入请款单打印结束");
        return ResponseResult.success(fileData);
    }

    @ApiOperation(httpMethod = "POST", value = "把付款申请单发送给采购商")
    @RequestMapping("service/send")
    @ResponseBody
    public ResponseResult<String> send(@ApiParam(name = "付款申请单列表") @RequestBody List<ApplyBill> applyBillList) {
        // Takes full bill objects rather than ids; the service decides which fields of each it
        // uses.
        Assert.isNotEmpty(applyBillList, "付款申请单列表不能为空，操作失败！");
        // Passes the project id, current company and login user with the list to the service.
        applyBillService.send(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), applyBillList);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "对账单管理-付款申请单-采购方拒绝请款单")
    @RequestMapping("service/reject")
    @ResponseBody
    public ResponseResult<String> reject(@ApiParam(name = "请款单列表")@RequestBody List<ApplyBill> applyBillList) {
        // Rejection by the buyer side; like send, it takes bill objects and checks only that the
        // list is non-empty here.
        Assert.isNotEmpty(applyBillList, "付款申请单列表为空，操作失败");
        applyBillService.reject(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), applyBillList);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "供应商作废请款单")
    @RequestMapping("service/abolish")
    @ResponseBody
    public ResponseResult<String> abolish(@ApiParam(name = "请款单列表")@RequestBody List<ApplyBill> applyBillList) {
        // Abolish by the supplier side, taking bill objects; no state rule is checked in this
        // method.
        Assert.isNotEmpty(applyBillList, "付款申请单列表为空，操作失败");
        applyBillService.abolish(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), applyBillList);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "采购商作废请款单,只有审批驳回的才可以作废")
    @RequestMapping("service/abolishForPur")
    @ResponseBody
    public ResponseResult<String> abolishForPur(@ApiParam(name = "请款单列表")@RequestBody List<String> ids) {
        // Takes plain ids, unlike the supplier abolish; the state rule stated in the annotation is
        // not checked in this method.
        Assert.isNotEmpty(ids, "付款申请单列表为空，操作失败");
        applyBillService.abolishForPur(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), ids);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "采购商批量付款")
    @RequestMapping("service/pay")
    @ResponseBody
    public ResponseResult<String> pay(@ApiParam(name = "请款单IDs")@RequestBody List<String> ids) {
        // Batch payment by id list; the controller checks only that the list is non-empty.
        Assert.isNotEmpty(ids, "付款申请单列表为空，操作失败");
        applyBillService.pay(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), ids);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "批量删除请款单信息")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@ApiParam(required = true, value = "ids，请款单ID列表") @RequestBody(required = true) List<String> ids) {
        // Deletion goes through deleteObjByIds with the full project object, like the other calls
        // that change data.
        Assert.isNotEmpty(ids, "付款申请单列表为空，操作失败");
        applyBillService.deleteObjByIds(ProjectUtils.getProject(), CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), ids);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询请款单信息(采购方)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ApplyBill", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<ApplyBill>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                          @RequestBody(required = false) QueryParamWapper wapper) {

        // Companies linked to the login user; their company codes become the allowed supplier
        // codes for a non-leader.
        List<Company> companyList = companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(), null);
        // Stays empty when the user has no linked companies; unlike the buyer exports, no
        // placeholder code is added here.
        List<String> srmCompanyList = new ArrayList<>();
        ApplyBillExample example = new ApplyBillExample();
        // Newest bills come first by creation time.
        example.setOrderByClause("CREATE_BILL_TIME DESC");
        ApplyBillExample.Criteria criteria = example.createCriteria();
        if(!CollectionUtils.isEmpty(companyList)){
            for (Company c:companyList) {
                srmCompanyList.add(c.getCompanyCode());
            }
        }
        // Leaders of the login user skip the supplier-code restriction and see every matching bill
        // in the project; everyone else is limited to the codes gathered above.
        if (!UserUtils.isLeaderOfLoginUser()) {
            criteria.andSupCompanySrmCodeIn(srmCompanyList);
        }
        // Buyers only see bills whose send status and enable flag both equal YES_INT, within the
        // current project.
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSendStatusEqualTo(Constant.YES_INT)
                .andIsEnableEqualTo(Constant.YES_INT);

        // Paging travels on the example itself; pageNo defaults to 0 and pageSize to 10, and the
        // service applies them.
        example.setPageView(new PageView(pageNo, pageSize));
        if (wapper != null) {
            // Caller criteria are added to the same Criteria object, so they narrow the fixed
            // project, status and company filters and cannot widen them.
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<ApplyBill> pageData = applyBillService.queryObjByPage(example);

        List<ApplyBill> queryResult = pageData.getQueryResult();
        // Each bill on the page gets its pay-way list before the page is returned.
        List<ApplyBill> result = getApplyBillPayWayList(queryResult);
        // The page's result list is replaced with the returned list, which holds the same bill
        // objects.
        pageData.setQueryResult(result);

        return ResponseResult.success(pageData);
    }

    /**
     * Runs one pay-way query per bill, so a page of 10 bills costs 10 extra queries.
     */
    private List<ApplyBill> getApplyBillPayWayList(List<ApplyBill> result) {
        List<ApplyBill> resultTemp = new ArrayList<>();
        // A null or empty input yields a new empty list, so the page result is never null after
        // this call.
        if(CollectionUtils.isNotEmpty(result)) {
            for (ApplyBill applyBill : result) {
                List<ApplyBillPayWay> applyBillPayWays = applyBillPayWayService.queryObjByApplyBillId(applyBill.getId());
                // Mutates the bill in place; the returned list holds the same references in the
                // same order.
                applyBill.setApplyBillPayWayList(applyBillPayWays);
                resultTemp.add(applyBill);
            }
        }
        return resultTemp;
    }

    @ApiOperation(httpMethod = "POST", value = "查询请款单信息（供应商）")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ApplyBill", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPageForSupply")
    @ResponseBody
    public ResponseResult<PageView<ApplyBill>> findByPageForSupply(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                   @RequestBody(required = false) QueryParamWapper wapper) {
        // Works from the current company only; no user-to-company lookup is done on this side.
        Company company = CompanyUtils.currentCompany();
        // Without a company or a company code, an empty PageView is returned as success and no
        // query runs.
        if (null == company || StringUtils.isEmpty(company.getCompanyCode())) {
            return ResponseResult.success(new PageView());
        }
        ApplyBillExample example = new ApplyBillExample();
        example.setOrderByClause("CREATE_BILL_TIME DESC");
        ApplyBillExample.Criteria criteria = example.createCriteria();
        // Matched by supplier code only, and there is no send-status filter, so suppliers also see
        // bills not yet sent to the buyer.
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanySrmCodeEqualTo(company.getCompanyCode()).andIsEnableEqualTo(Constant.YES_INT);
        // Paging is carried on the example, as in the buyer search.
        example.setPageView(new PageView(pageNo, pageSize));
        if (wapper != null) {
            // Caller criteria narrow the filter further.
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<ApplyBill> pageData = applyBillService.queryObjByPage(example);
        List<ApplyBill> queryResult = pageData.getQueryResult();
        // Pay ways are attached with the same per-bill lookup the buyer search uses.
        List<ApplyBill> result = getApplyBillPayWayList(queryResult);
        pageData.setQueryResult(result);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "请款单导出Excel(供应商方)", httpMethod = "POST")
    @RequestMapping("service/downloadExcelForSup")
    @ResponseBody
    public ResponseResult<FileData> downloadExcelForSup(@RequestBody(required = false) QueryParamWapper queryParams,
                                                 HttpServletResponse response) throws ParseException, IOException,
            WriteException {
        // Export has no paging: every bill matching the filter becomes one row.
        Company company = CompanyUtils.currentCompany();
        // With no current company, a workbook with the header and zero data rows is returned as
        // success and no query runs.
        if (null == company) {
            return ResponseResult.success(ExcelFileData.createExcelFileOutputStream(applyBillService.createExcelHeaderForPur(),
                    new ArrayList<ApplyBillExportVO>(), "付款申请单", "付款申请单", 0));
        }
        // A null or empty code is turned into an empty string, so the equality filter below always
        // receives a non-null value.
        if (StringUtils.isEmpty(company.getCompanyCode())) {
            company.setCompanyCode("");
        }
        ApplyBillExample example = new ApplyBillExample();
        ApplyBillExample.Criteria criteria = example.createCriteria();

        example.setOrderByClause("CREATE_BILL_TIME DESC");
        // Stricter than the supplier search: it matches on both company id and company code, plus
        // project and enable flag.
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanyIdEqualTo(company.getId())
                .andSupCompanySrmCodeEqualTo(company.getCompanyCode())
                .andIsEnableEqualTo(Constant.YES_INT);
        if (queryParams != null) {
            // Optional caller criteria are added to the same Criteria, narrowing the result.
            CriteriaUtils.addCriterion(criteria, queryParams);
        }
        // Fetches all matching bills at once, ordered newest first.
        List<ApplyBill> billList = applyBillService.queryAllObjByExample(example);
        // Bills are converted into export rows whose properties match the keys of the header list
        // below.
        List<ApplyBillExportVO> applyBillPrintList = applyBillService.transToApplyBillVo(billList);

        // 1、创建Excel标题头
        List<TitleAndModelKey> titleAndModelKeys = applyBillService.createExcelHeaderForPur();
        // 2、创建返回值
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, applyBillPrintList, "付款申请单", "付款申请单", 0);

        return ResponseResult.success(fileData);
    }

    @ApiOperation(value = "请款单导出Excel(采购方)", httpMethod = "POST")
    @RequestMapping("service/downloadExcelForPur")
    @ResponseBody
    public ResponseResult<FileData> downloadExcelForPur(@RequestBody(required = false) QueryParamWapper queryParams,
                                                     HttpServletResponse response) throws ParseException, IOException,
            WriteException {
        // Uses the same user-to-company lookup as the buyer search, but here the leader check is
        // not applied.
        List<Company> companyList = companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(), null);
        List<String> srmCompanyList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(companyList)){
            for (Company c:companyList) {
                srmCompanyList.add(c.getCompanyCode());
            }
        } else {
            // With no linked companies a single empty string is added, so the IN list always has
            // at least one element.
            srmCompanyList.add("");
        }
        ApplyBillExample example = new ApplyBillExample();
        ApplyBillExample.Criteria criteria = example.createCriteria();
        // Same scope as the buyer search: project, allowed supplier codes, send status YES_INT and
        // enable flag YES_INT.
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanySrmCodeIn(srmCompanyList)
                .andSendStatusEqualTo(Constant.YES_INT)
                .andIsEnableEqualTo(Constant.YES_INT);
        if (queryParams != null) {
            // Caller criteria are optional and narrow the fixed scope.
            CriteriaUtils.addCriterion(criteria, queryParams);
        }
        // Unlike the buyer search, no ordering clause is set here, so row order is whatever the
        // query returns.
        List<ApplyBill> billList = applyBillService.queryAllObjByExample(example);
        // Converted into export rows before the header list is built.
        List<ApplyBillExportVO> applyBillPrintList = applyBillService.transToApplyBillVo(billList);

        // 1、创建Excel标题头
        List<TitleAndModelKey> titleAndModelKeys = applyBillService.createExcelHeaderForPur();
        // 2、创建返回值
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, applyBillPrintList, "付款申请单", "付款申请单", 0);

        return ResponseResult.success(fileData);
    }

    @ApiOperation(value = "待付款申请单导出Excel(供应商方)", httpMethod = "POST")
    @RequestMapping("service/downloadWatiPayBillExcelForSup")
    @ResponseBody
    public ResponseResult<FileData> downloadWatiPayBillExcelForSup(@RequestBody(required = false) QueryParamWapper queryParams,
                                                             HttpServletResponse response) throws ParseException, IOException,
            WriteException {

        // Supplier scope for the wait-pay export is taken from the current company code.
        Company company = CompanyUtils.currentCompany();
        ApplyBillExample example = new ApplyBillExample();

        example.setOrderByClause("CREATE_BILL_TIME DESC");
        ApplyBillExample.Criteria criteria = example.createCriteria();
        // No send-status filter, which matches the supplier search.
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanySrmCodeEqualTo(company.getCompanyCode())
                .andIsEnableEqualTo(Constant.YES_INT);
        if (queryParams != null) {
            // Optional caller criteria narrow the fixed scope.
            CriteriaUtils.addCriterion(criteria, queryParams);
        }
        // Raw ApplyBill objects are exported directly, without conversion, so each column key in
        // creatWaitApplyBillExcelData must be an ApplyBill property.
        List<ApplyBill> billList = applyBillService.queryAllObjByExample(example);

        // 1、创建Excel标题头
        List<TitleAndModelKey> titleAndModelKeys = creatWaitApplyBillExcelData();
        // 2、创建返回值
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, billList, "待付款申请单", "待付款申请单", 0);

        return ResponseResult.success(fileData);
    }

    @ApiOperation(value = "待付款申请单导出Excel(采购方)", httpMethod = "POST")
    @RequestMapping("service/downloadWatiPayBillExcelForPur")
    @ResponseBody
    public ResponseResult<FileData> downloadWatiPayBillExcelForPur(@RequestBody(required = false) QueryParamWapper queryParams,
                                                              HttpServletResponse response) throws ParseException, IOException,
            WriteException {

        // Buyer scope for the wait-pay export, built the same way as in downloadExcelForPur.
        List<Company> companyList = companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(), null);
        List<String> srmCompanyList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(companyList)){
            for (Company c:companyList) {
                srmCompanyList.add(c.getCompanyCode());
            }
        } else {
            // Keeps the IN list non-empty when the user has no linked companies.
            srmCompanyList.add("");
        }
        ApplyBillExample example = new ApplyBillExample();

        example.setOrderByClause("CREATE_BILL_TIME DESC");
        ApplyBillExample.Criteria criteria = example.createCriteria();
        // Buyers export only bills that are sent and enabled, within their allowed supplier codes.
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanySrmCodeIn(srmCompanyList)
                .andSendStatusEqualTo(Constant.YES_INT)
                .andIsEnableEqualTo(Constant.YES_INT);
        if (queryParams != null) {
            CriteriaUtils.addCriterion(criteria, queryParams);
        }
        // Raw bills again feed the export, rather than converted export rows.
        List<ApplyBill> billList = applyBillService.queryAllObjByExample(example);

        // 1、创建Excel标题头
        List<TitleAndModelKey> titleAndModelKeys = creatWaitApplyBillExcelData();
        // 2、创建返回值
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, billList, "待付款申请单", "待付款申请单", 0);

        return ResponseResult.success(fileData);
    }

    @ApiOperation(value = "待付款申请单导出Excel", httpMethod = "POST")
    @RequestMapping("service/downloadWatiPayBillExcelBySelect")
    @ResponseBody
    public ResponseResult<FileData> downloadWatiPayBillExcelBySelect(@RequestBody(required = false) List<String>  ids,
                                                                   HttpServletResponse response) throws ParseException, IOException,
            WriteException {

        // Selection export requires at least one id.
        Assert.isNotEmpty(ids, "选中的数据不能为空!");

        ApplyBillExample example = new ApplyBillExample();

        example.setOrderByClause("CREATE_BILL_TIME DESC");
        ApplyBillExample.Criteria criteria = example.createCriteria();
        // Exported rows are the selected ids that are also in the current project, sent and
        // enabled; ids that fail any of these conditions are left out silently.
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSendStatusEqualTo(Constant.YES_INT)
                .andIsEnableEqualTo(Constant.YES_INT)
                .andIdIn(ids);

        // Rows come out newest first by creation time.
        List<ApplyBill> billList = applyBillService.queryAllObjByExample(example);

        // 1、创建Excel标题头
        List<TitleAndModelKey> titleAndModelKeys = creatWaitApplyBillExcelData();
        // 2、创建返回值
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, billList, "待付款申请单", "待付款申请单", 0);

        return ResponseResult.success(fileData);
    }

    /**
     * Builds the ordered column list for the wait-pay exports; list order is column order, and
     * each entry pairs a header title with the bill property read for that column.
     */
    private List<TitleAndModelKey> creatWaitApplyBillExcelData() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        // The bill-number column comes first only for a buyer company, so supplier exports start
        // at the purchaser column.
        if(CompanyUtils.isPurCompany()) {
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款申请单号", "applyBillNo"));
        }
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购担当", "purchaser"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "supCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商简称", "supCompanyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "unit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款条件", "payConditionsDesc"));
        // One converter instance formats all five date columns at day precision, so the time of
        // day is dropped from those cells.
        DateConverter dateConverter = new DateConverter().setDateFormat("yyyy-MM-dd");
        TitleAndModelKey endTimeTitleAndModelKey = ExcelUtils.createTitleAndModelKey("贷款发生年月", "endTime");
        // Without a converter, this date column would be written through the default toString of
        // the value.
        endTimeTitleAndModelKey.setToStrConverter(dateConverter);
        titleAndModelKeys.add(endTimeTitleAndModelKey);
        TitleAndModelKey loanMaturityDateTitleAndModelKey = ExcelUtils.createTitleAndModelKey("贷款到期时间", "loanMaturityDate");
        loanMaturityDateTitleAndModelKey.setToStrConverter(dateConverter);
        titleAndModelKeys.add(loanMaturityDateTitleAndModelKey);
        TitleAndModelKey applyDateTitleAndModelKey = ExcelUtils.createTitleAndModelKey("申请提交时间", "applyDate");
        applyDateTitleAndModelKey.setToStrConverter(dateConverter);
        titleAndModelKeys.add(applyDateTitleAndModelKey);
        // Amount columns have no converter, so values go into cells as their default string form.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("对账单税价总金额", "applyBillTotalPayment"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("未付金额", "unPaidAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("应付款含税总金额", "amountPayable"));
        // Requested and actual payment dates reuse the shared converter and keep the same day
        // format.
        TitleAndModelKey requestedPaymentDateTitleAndModelKey = ExcelUtils.createTitleAndModelKey("要求付款日期", "requestedPaymentDate");
        requestedPaymentDateTitleAndModelKey.setToStrConverter(dateConverter);
        titleAndModelKeys.add(requestedPaymentDateTitleAndModelKey);
        TitleAndModelKey actualPaymentDateTitleAndModelKey = ExcelUtils.createTitleAndModelKey("实际付款日期", "actualPaymentDate");
        actualPaymentDateTitleAndModelKey.setToStrConverter(dateConverter);
        titleAndModelKeys.add(actualPaymentDateTitleAndModelKey);
        // Returns a new list on each call, so callers may change it freely.
        return titleAndModelKeys;
    }
}
