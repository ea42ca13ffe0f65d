/*
 * Exposes HTTP endpoints for plastic-part sample summaries and the detail rows linked to them by
 * SAP order number. Create, edit, delete, the buyer query and both import endpoints hand their
 * input to PlasticSummaryService. The supplier query first selects detail rows sent to the current
 * company, then pages the summaries whose order numbers appear among those rows and attaches the
 * rows to them. The supplier workflow endpoints run a batch check on PlasticDetailedService before
 * changing any order, and call changeHeadStatus for each order after its details change. The
 * current company and user are read from CompanyUtils and SpringSecurityUtils on every call rather
 * than stored.
 */
package com.selbelor.base.palette.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.palette.entity.PlasticDetailed;
import com.selbelor.base.palette.entity.PlasticDetailedExample;
import com.selbelor.base.palette.entity.PlasticSummary;
import com.selbelor.base.palette.entity.PlasticSummaryExample;
import com.selbelor.base.palette.enums.PaletteDetailedStatus;
import com.selbelor.base.palette.service.PlasticDetailedService;
import com.selbelor.base.palette.service.PlasticSummaryService;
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

/**
 * Every endpoint is mapped under plasticSummary and returns a ResponseResult; failed input checks
 * are thrown as CommonException rather than returned as a result.
 */
@Api("塑胶件打样汇总")
@Controller
@RequestMapping("plasticSummary")
public class PlasticSummaryController{

    /**
     * Handles summary (head) records and is also called to refresh a head's status after its
     * detail rows change.
     */
    @Resource
    protected PlasticSummaryService plasticSummaryService;

    /**
     * The supplier query and the confirmation endpoints read and update these detail rows rather
     * than the summaries.
     */
    @Resource
    private PlasticDetailedService plasticDetailedService;

    @ApiOperation(httpMethod = "POST",value = "创建塑胶件打样汇总")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody PlasticSummary plasticSummary) {
        plasticSummaryService.addObj(plasticSummary);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value = "编辑塑胶件打样汇总")
    @RequestMapping(value = "service/edit")
    @ResponseBody 
    public ResponseResult<String> edit(@RequestBody PlasticSummary plasticSummary) {
        // Without an id the update cannot tell which row to change, so the request is rejected
        // before the service is called.
        if (StringUtils.isBlank(plasticSummary.getId())) {
            throw new CommonException("id 为空，保存失败");
        }
        plasticSummaryService.modifyObj(plasticSummary);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value = "删除塑胶件打样汇总")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody 
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        // required = true only rejects a missing parameter; this check also rejects an empty or
        // whitespace-only id.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("删除失败,id不能为空");
        }
        plasticSummaryService.deleteObjById(id);
        return ResponseResult.success();
    }

    /**
     * Buyer-side paging: only the filters in the optional wrapper narrow the result, and pageNo 0
     * with pageSize 10 are the defaults.
     */
    @ApiOperation(httpMethod = "POST",value = "查询塑胶件打样汇总--采购商界面")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PlasticSummary", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping(value = "service/findByPageForPur")
    @ResponseBody 
    public ResponseResult<PageView<PlasticSummary>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        PlasticSummaryExample example = new PlasticSummaryExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        // The criteria object is created even when no wrapper is sent, so the example always has
        // one before any filters are added.
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<PlasticSummary> pageData = plasticSummaryService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST",value = "查询塑胶件打样汇总--供应商界面")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PlasticSummary", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping(value = "service/findByPageForSup")
    @ResponseBody 
    public ResponseResult<PageView<PlasticSummary>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // the confirmStatus condition applies to the detail rows, so it is taken out of the summary query
        String[] split = null;
        // Only the first confirmStatus parameter is taken, because the loop breaks there; a null
        // wrapper or an empty parameter list skips the loop entirely.
        QueryParam confirgStatus = null;
        for (int i = 0; wapper != null && CollectionUtils.isNotEmpty(wapper.getQueryParams()) && i < wapper.getQueryParams().size(); i++) {
            if (wapper.getQueryParams().get(i).getProperty().equals("confirmStatus")) {
                confirgStatus = wapper.getQueryParams().get(i);
                String value = String.valueOf(confirgStatus.getValue());
                // The value is turned into text, its square brackets are stripped and it is split
                // on commas, so a value that prints as [1,3] gives the tokens 1 and 3.
                String b = value.replaceAll("[\\[\\]]", "");
                split = b.split(",");
                break;
            }
        }
        if (confirgStatus != null) {
            // Removing it keeps the later CriteriaUtils.addExample call on the summary example
            // from receiving a property that is filtered on the detail rows instead.
            wapper.getQueryParams().remove(confirgStatus);
        }
        // Tokens map 1 to UNCOMFIRMED, 2 to COMFIRMED and 3 to SUPNOTCOMFIRMED, and any other
        // token is ignored; if none match, no status filter is added and details of every status
        // are returned.
        List<Integer> detailedStatus = new ArrayList<>();
        if (split != null) {
            for (String string : split) {
                if (string.equals("1")) {
                    detailedStatus.add(PaletteDetailedStatus.UNCOMFIRMED.getValue());
                } else if (string.equals("2")) {
                    detailedStatus.add(PaletteDetailedStatus.COMFIRMED.getValue());
                } else if (string.equals("3")) {
                    detailedStatus.add(PaletteDetailedStatus.SUPNOTCOMFIRMED.getValue());
                }
            }
        }
        PlasticDetailedExample plasticDetailedExample = new PlasticDetailedExample();
        PlasticDetailedExample.Criteria detaCriteria = plasticDetailedExample.createCriteria();
        // Details are limited to the current company and to rows flagged as sent to the supplier.
        detaCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                .andIsSendToSupEqualTo(Constant.YES_INT);
        if (CollectionUtils.isNotEmpty(detailedStatus)) {
            detaCriteria.andStatusIn(detailedStatus);
        }
        List<PlasticDetailed> plasticDetailedList = plasticDetailedService.queryAllObjByExample(plasticDetailedExample);
        // With no matching details no summary can match either, so an empty page with the
        // requested numbers is returned without querying summaries.
        if (CollectionUtils.isEmpty(plasticDetailedList)) {
            return ResponseResult.success(new PageView<>(pageNo, pageSize));
        }
        // One entry is added per detail row, so an order with several detail rows appears in the
        // list more than once.
        List<String> sapOrderNoList = new ArrayList<>();
        for (PlasticDetailed plasticDetailed : plasticDetailedList) {
            sapOrderNoList.add(plasticDetailed.getSapOrderNo());
        }

        PlasticSummaryExample psExample = new PlasticSummaryExample();
        PlasticSummaryExample.Criteria psCriteria = psExample.createCriteria();
        psCriteria.andSapOrderNoIn(sapOrderNoList);
        // The remaining wrapper filters are added on top of the order-number restriction.
        if (wapper != null) {
            CriteriaUtils.addExample(psExample, wapper);
        }

        PageView<PlasticSummary> pageView = new PageView<>(pageNo, pageSize);
        psExample.setPageView(pageView);
        // The PageView returned by the service replaces the local one and holds the page of
        // summaries.
        pageView = plasticSummaryService.queryObjByPage(psExample);
        // attach the matching detail rows to each summary on the page
        for (PlasticSummary plasticSummary : pageView.getQueryResult()) {
            List<PlasticDetailed> detailedList = plasticSummary.getPlasticDetailedList();
            // Each summary on the page is compared with the whole detail list, so the work grows
            // with page size times detail count; matches go into the list that the summary already
            // holds.
            for (PlasticDetailed plasticDetailed : plasticDetailedList) {
                if (plasticSummary.getSapOrderNo().equals(plasticDetailed.getSapOrderNo())) {
                    detailedList.add(plasticDetailed);
                }
            }
        }
        return ResponseResult.success(pageView);
    }

    @ApiOperation(httpMethod = "POST", value = "从PLM系统导入塑胶件打样数据")
    @RequestMapping(value = "front/plasticSummary/importFromPlm/{accessToken}")
    @ResponseBody 
    public ResponseResult<String> importFromPlm(@PathVariable("accessToken") String accessToken,
                                                @RequestBody List<PlasticSummary> list){
        // The posted list and the current login user are passed to the service import.
        plasticSummaryService.importFromPlm(list, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "创建塑胶件打样单据")
    @RequestMapping(value = "service/addBuild")
    @ResponseBody 
    public ResponseResult<String> addBuild(@RequestBody List<PlasticSummary> list){
        // Uses the same service import as importFromPlm, so documents created here go through the
        // same logic as PLM data.
        plasticSummaryService.importFromPlm(list, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "塑胶件打样批量发送")
    @RequestMapping(value = "service/purSendToSupCompany")
    @ResponseBody 
    public ResponseResult<String> purSendToSupCompany(@RequestBody List<PlasticSummary> plasticSummaryList){
        // An empty or missing list is rejected before the current company is looked up.
        if (CollectionUtils.isEmpty(plasticSummaryList)) {
            throw new CommonException("plasticSummaryList data can not be null");
        }
        // The company and user id are read once and passed for the whole batch.
        Company currentCompany = CompanyUtils.currentCompany();
        plasticSummaryService.purSendToSupCompany(plasticSummaryList,currentCompany,SpringSecurityUtils.getLoginUserId());
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "塑胶件打样供应商批量确认或拒绝(确认：2 拒绝：3)")
    @RequestMapping(value = "service/supCompanyConfirmOrRefuse")
    @ResponseBody
    public ResponseResult<String> supCompanyConfirmOrRefuse(@RequestBody List<ConfirmVo> confirmList) {
        if (CollectionUtils.isEmpty(confirmList)) {
            throw new CommonException("data can not be null");
        }
        // The whole batch is checked against the current company before any detail row is updated.
        plasticDetailedService.judgeIsConfirmStatus(confirmList,CompanyUtils.currentCompanyId());
        for (ConfirmVo confirmVo : confirmList) {
            // Only the confirm (COMFIRMED) and refuse (SUPNOTCOMFIRMED) codes update detail rows;
            // any other isConfirm value skips the update, but changeHeadStatus still runs for that
            // order.
            if (confirmVo.getIsConfirm() == PaletteDetailedStatus.COMFIRMED.getValue()) {
                plasticDetailedService.supCompanyConfirmOrRefuse(confirmVo.getSapOrderNo(),confirmVo.getIsConfirm(),CompanyUtils.currentCompany(),SpringSecurityUtils.getLoginUserId());
            }else if (confirmVo.getIsConfirm() == PaletteDetailedStatus.SUPNOTCOMFIRMED.getValue()) {
                plasticDetailedService.supCompanyConfirmOrRefuse(confirmVo.getSapOrderNo(),confirmVo.getIsConfirm(),CompanyUtils.currentCompany(),SpringSecurityUtils.getLoginUserId());
            }
            // Called per order after its details change, so the summary status follows its detail
            // rows.
            plasticSummaryService.changeHeadStatus(confirmVo.getSapOrderNo());
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "塑胶件打样供应商发送至美工")
    @RequestMapping(value = "service/supSendToColorer")
    @ResponseBody
    public ResponseResult<String> supSendToColorer(@RequestBody List<String> sapOrderNoList) {
        // An empty or missing list returns success and changes nothing, unlike the confirmation
        // endpoints, which reject it.
        if (CollectionUtils.isNotEmpty(sapOrderNoList)) {
            // Every order in the list is checked before the loop sends any of them.
            plasticDetailedService.judgeIsColorStatus(sapOrderNoList,CompanyUtils.currentCompanyId());
            for (String sapOrderNo : sapOrderNoList) {
                plasticDetailedService.supSendToColorer(sapOrderNo,CompanyUtils.currentCompany(),SpringSecurityUtils.getLoginUserId());
                plasticSummaryService.changeHeadStatus(sapOrderNo);
            }
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "美工批量认定供应商(确认：2 拒绝：3)")
    @RequestMapping(value = "service/colorerConfirmOrRefuse")
    @ResponseBody
    public ResponseResult<String> colorerConfirmOrRefuse(@RequestBody List<ConfirmVo> confirmList) {
        if (CollectionUtils.isEmpty(confirmList)) {
            throw new CommonException("data can not be null");
        }
        // The colorer step's checks and updates are all left to the service; this endpoint does
        // not call changeHeadStatus itself.
        plasticDetailedService.colorerConfirmOrRefuse(confirmList,CompanyUtils.currentCompany(),SpringSecurityUtils.getLoginUserId());
        return ResponseResult.success();
    }


}
