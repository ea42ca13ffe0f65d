/*
 * Exposes HTTP endpoints under reimbursement for the reimbursement header. Each handler binds the
 * request, applies a light argument check, delegates to ReimbursementService and wraps the outcome
 * in a ResponseResult. Loading details and sending a reimbursement use dedicated service methods
 * rather than the generic CRUD ones.
 */
package com.selbelor.base.bill.controller;

import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.entity.ReimbursementExample;
import com.selbelor.base.bill.service.ReimbursementService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "报销单头信息")
@Controller
@RequestMapping("reimbursement")
public class ReimbursementController {

    /**
     * Injected by the container; every handler depends on it, and the controller keeps no other
     * state between calls.
     */
    @Resource
    protected ReimbursementService reimbursementService;

    @ApiOperation(value = "创建报销单头信息", httpMethod = "POST")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody Reimbursement obj) {
        // The id is read only after addObj returns, so any id the service assigns to obj is what
        // the caller receives.
        reimbursementService.addObj(obj);
        return ResponseResult.success(obj.getId());
    }

    @ApiOperation(value = "编辑报销单头信息", httpMethod = "POST")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody Reimbursement obj) {
        // Edit needs the primary key in the body to know which row to change, so the id is checked
        // ahead of modifyObj.
        Assert.isNotBlank(obj.getId(), "id 为空，保存失败");
        reimbursementService.modifyObj(obj);
        return ResponseResult.success();
    }

    @ApiOperation(value = "删除报销单头信息", httpMethod = "POST")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // The ids become a single id IN (...) criterion, so one request removes all matching rows;
        // this check keeps an empty list from reaching that criterion.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        ReimbursementExample example = new ReimbursementExample();
        example.createCriteria().andIdIn(ids);
        reimbursementService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询报销单头信息", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Reimbursement", paramType = "body", dataType = "QueryParamWapper")}
    )
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<Reimbursement>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                              @RequestParam(defaultValue = "10") int pageSize,
                                                              @RequestBody(required = false) QueryParamWapper wapper) {
        ReimbursementExample example = new ReimbursementExample();
        // Paging is attached before any criteria; with the defaults, a request with no parameters
        // builds PageView(0, 10).
        example.setPageView(new PageView(pageNo, pageSize));
        // Called whether or not a wrapper arrives, so unfiltered and filtered searches start from
        // the same example state.
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<Reimbursement> pageData = reimbursementService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "加载报销单详情", httpMethod = "GET")
    @GetMapping("getReimbursementById")
    @ResponseBody
    public ResponseResult<Reimbursement> getReimbursementById(@RequestParam String id){

        Assert.isNotNull(id, "主键id不能为空");

        // Details come from getReimbursementInfo rather than the paged query, which returns a
        // single record for the given key.
        return ResponseResult.success(reimbursementService.getReimbursementInfo(id));

    }

    @ApiOperation(value = "发起报销", httpMethod = "POST")
    @RequestMapping("service/sendReimbursement")
    @ResponseBody
    public ResponseResult<String> sendReimbursement(@RequestBody Reimbursement obj) {

        // The whole posted reimbursement is handed to the service's send step; only a missing body
        // is checked here, not its fields.
        Assert.isNotNull(obj, "数据为空，发起失败");

        reimbursementService.sendReimbursement(obj);

        return ResponseResult.success();

    }

}
