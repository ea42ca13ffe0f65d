/*
 * Exposes HTTP endpoints under mouldNoticePlan for updating a single named field of one plan row
 * and for reading plan rows a page at a time. modifyPlanData checks the posted
 * MouldNoticeColumnData and hands it to the service's modifyPlanData. findByPage builds a
 * MouldNoticePlanExample with paging, a fixed sort and optional criteria, then passes it to
 * queryObjByPage. Unlike the material edit endpoint, this one declares no transaction of its own.
 */
package com.selbelor.base.mould.notice.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.notice.entity.MouldNoticePlan;
import com.selbelor.base.mould.notice.entity.MouldNoticePlanExample;
import com.selbelor.base.mould.notice.service.MouldNoticePlanService;
import com.selbelor.base.mould.notice.vo.MouldNoticeColumnData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "资产管理-开模变更通知单-计划")
@Controller
@RequestMapping("mouldNoticePlan")
public class MouldNoticePlanController {

    @Resource
    protected MouldNoticePlanService mouldNoticePlanService;

    @ApiOperation(value = "编辑资产管理-开模变更通知单-计划", httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> modifyPlanData(@RequestBody MouldNoticeColumnData data) {
        Assert.isNotBlank(data.getId(), "id 为空，保存失败");
        Assert.isNotBlank(data.getField(), "字段名为空,提交失败");
        // The checked data object goes to the service as is, and the service decides how field and
        // value are applied.
        mouldNoticePlanService.modifyPlanData(data);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询资产管理-开模变更通知单-计划", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", value = "所在页", required = false, paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", required = false, paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 MouldNoticePlan", paramType = "body", dataType = "QueryParamWapper", required = false)
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MouldNoticePlan>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                    @RequestParam(defaultValue = "10") int pageSize,
                                                                    @RequestBody(required = false) QueryParamWapper wapper) {
        MouldNoticePlanExample example = new MouldNoticePlanExample();
        // If the request omits them, pageNo and pageSize default to 0 and 10, giving PageView(0,
        // 10).
        example.setPageView(new PageView(pageNo, pageSize));
        // The newest rows by CREATE_TIME come first, even when filters are supplied.
        example.setOrderByClause("CREATE_TIME DESC");
        // Filters are added only when a body is posted, and a missing body still yields a plain
        // paged list.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldNoticePlan> pageData = mouldNoticePlanService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
