/*
 * Exposes HTTP endpoints for dealing records: one starts an import over a date range through
 * SapBillService, one exports matching rows to an Excel file, and two return paged lists. Each
 * query is a BillDealingsExample limited to enabled rows and to the current company. For the
 * purchasing side the company comes from ProjectUtils, and for a supplier company it comes from
 * CompanyUtils. The query is then combined with caller-supplied filters before BillDealingsService
 * runs it, and results are wrapped in ResponseResult.
 */
package com.selbelor.base.dealings.controller;

import com.selbelor.base.common.ExcelFileData;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.dealings.entity.BillDealings;
import com.selbelor.base.dealings.entity.BillDealingsExample;
import com.selbelor.base.dealings.service.BillDealingsService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.finance.service.SapBillService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;
import java.util.ArrayList;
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

@Api(tags = "往来账")
@Controller
@RequestMapping("billDealings")
public class BillDealingsController {
    
    @Resource
    protected BillDealingsService billDealingsService;
    @Resource
    protected SapBillService sapBillService;

    @ApiOperation(httpMethod = "POST", value = "获取往来账")
    @RequestMapping("service/importByDealings")
    @ResponseBody
    public ResponseResult<String> importByDealings(String startTime, String endTime) throws ParseException {
        // Both dates must be in yyyy-MM-dd form. A mismatch raises ParseException and a missing
        // parameter makes commons-lang DateUtils throw IllegalArgumentException, so the import is
        // never started with a partial range.
        sapBillService.importByDealings(DateUtils.parseDate(startTime,new String[]{"yyyy-MM-dd"}),DateUtils.parseDate(endTime,new String[]{"yyyy-MM-dd"}));
        return ResponseResult.success();
    }
    
    @ApiOperation(value = "导出Excel", httpMethod = "POST")
    @RequestMapping("service/downloadExcelForSupCompanyVer")
    @ResponseBody
    public ResponseResult<FileData> exportForPurCompanyVerDownload(@RequestBody(required = false) List<String> ids,
                                                                   String queryParams) throws Exception {
        // Export rows are limited to enabled records. When queryParams is present, it is a JSON
        // QueryParamWapper whose conditions are added to this same criteria, so they are ANDed
        // with the fixed ones.
        BillDealingsExample example = new BillDealingsExample();
        BillDealingsExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (StringUtils.isNotEmpty(queryParams)) {
            QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addCriterion(criteria, queryParamWapper);
        }
        List<BillDealings> details = null;
        // A supplier company sees rows for any of its SAP codes, while any other company is
        // matched by its purchasing company id.
        if (CompanyUtils.isSupCompany()) {
            criteria.andSupCompanySapCodeIn(CompanyUtils.currentCompany().getCompanySapCodeList());
        } else {
            criteria.andPurCompanyIdEqualTo(ProjectUtils.getCompanyId());
        }
        // A non-empty id list from the body narrows the export to those selected rows; a null or
        // empty list exports everything that matches the filters.
        if (CollectionUtils.isNotEmpty(ids)) {
            criteria.andIdIn(ids);
        }
        details = billDealingsService.queryAllObjByExample(example);
        // projectId is reused as the display field for the clearing-mark column. An empty
        // clearingMark (null or "") gives 未清账 (not cleared), and anything else gives 已清账
        // (cleared); for example, a row with clearingMark "X" exports as 已清账.
        for (BillDealings billDealings : details) {
            if(StringUtils.isEmpty(billDealings.getClearingMark())) {
                billDealings.setProjectId("未清账");
            }else{
                billDealings.setProjectId("已清账");
            }
        }
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        // Builds the workbook from the header list and the relabelled rows, passing 往来账明细 as both
        // titles, and returns the resulting file data to the client.
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, details, "往来账明细", "往来账明细", 0);
        return ResponseResult.success(fileData);
    }

    /**
     * Each entry pairs a header title with the BillDealings property whose value fills that
     * column. The clearing-mark column reads projectId, which the export loop fills with the
     * clearing status rather than a project id.
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("清账标识", "projectId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司代码", "companyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司名称", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商sap编码", "supCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanySapName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("过账日期", "postingDate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("凭证类型", "voucherType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("会计科目", "subject"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("会计科目描述", "subjectRemark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("凭证编号", "voucherNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("借贷方向", "direction"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("本币金额", "localCurrencyPrice"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("本币", "localCurrency"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        return titleAndModelKeys;
    }

    @ApiOperation(httpMethod = "POST", value = "查询往来账")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue="0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue="10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BillDealings", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BillDealings>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        BillDealingsExample example = new BillDealingsExample();
        // The defaults give page 0 with 10 rows, newest first by CREATE_TIME. Rows are restricted
        // to enabled records of the current purchasing company before any body filters are merged.
        example.setPageView(new PageView<>(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        BillDealingsExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo(Constant.YES_INT).andPurCompanyIdEqualTo(ProjectUtils.getCompanyId());
        // The optional body is merged through CriteriaUtils.addExample on the whole example,
        // unlike the export, which adds its query params to the criteria only.
        if (wapper != null)
            CriteriaUtils.addExample(example, wapper);
        PageView<BillDealings> pageData = billDealingsService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "查询往来账")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue="0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue="10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BillDealings", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/sup/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BillDealings>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        BillDealingsExample example = new BillDealingsExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        BillDealingsExample.Criteria criteria = example.createCriteria();
        // Uses the same paging and ordering as findByPage, but is scoped to the single SAP code of
        // the current company instead of the purchasing company id. The export endpoint matches
        // the company's whole SAP code list instead.
        criteria.andIsEnableEqualTo(Constant.YES_INT).andSupCompanySapCodeEqualTo(CompanyUtils.currentCompany().getCompanySapCode());
        if (wapper != null)
            CriteriaUtils.addExample(example, wapper);
        PageView<BillDealings> pageData = billDealingsService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
