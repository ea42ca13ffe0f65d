/*
 * Provides HTTP endpoints for stage payment records: create, edit, delete by id list, paged and
 * unpaged queries, and a trigger for the service's stage payment warning routine. Each endpoint
 * forwards to StagePaymentService. Queries assemble a new StagePaymentExample per request,
 * optionally filled from a QueryParamWapper by CriteriaUtils, and deletion assembles one limited
 * to an id list. Apart from the injected service, the controller shares no state between calls.
 * Because no HTTP method is set on the mappings, Spring accepts any method on these paths,
 * whatever the Swagger annotations declare.
 */
package com.selbelor.base.contract.ledger.web.controller;

import com.selbelor.base.contract.ledger.entity.StagePayment;
import com.selbelor.base.contract.ledger.entity.StagePaymentExample;
import com.selbelor.base.contract.ledger.service.StagePaymentService;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 阶段付款表Controller类
 *
 */
@Api(tags = {"阶段付款表"})
@Controller
@RequestMapping("stagePayment")
public class StagePaymentController {
 
    // The container injects this by field name, falling back to type; all endpoints call through
    // it.
    @Resource
    protected StagePaymentService stagePaymentService;

    /**
     *  创建阶段付款表
     *
     * @param stagePayment 阶段付款表
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "创建阶段付款表")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody StagePayment stagePayment) {
        // The body object itself goes to addObj, so any id the service sets on it is visible when
        // the next line reads it.
        stagePaymentService.addObj(stagePayment);
        return ResponseResult.success(stagePayment.getId());
    }

    /**
     * 编辑阶段付款表
     *
     * @param stagePayment 阶段付款表
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "编辑阶段付款表")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody StagePayment stagePayment) {
        // Rejects a null or blank id with the given message, so modifyObj is never called without
        // one.
        Assert.isNotBlank(stagePayment.getId(), "id 为空，保存失败");
        stagePaymentService.modifyObj(stagePayment);
        return ResponseResult.success();
    }

    /**
     * 删除阶段付款表
     *
     * @param ids id集合
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "删除阶段付款表")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // required = true stops a missing body but not an empty array, so this check guards
        // against an empty id list.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        StagePaymentExample example = new StagePaymentExample();
        // Deletion is limited to id IN the list; for example, ["p1","p2"] covers exactly the rows
        // with those two ids.
        example.createCriteria().andIdIn(ids);
        stagePaymentService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 查询阶段付款表
     *
     * @param pageNo 所在页
     * @param pageSize 每页数量
     * @param wapper 查询条件,属性名请参考 StagePayment
     * @return ResponseResult<PageView < StagePayment>>
     */
    @ApiOperation(httpMethod = "POST", value = "查询阶段付款表")
    @ApiImplicitParams({
            // Only Swagger documentation; the actual parameter binding and the defaults of 0 and
            // 10 come from @RequestParam on the method.
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StagePayment", paramType = "body", dataType = "QueryParamWapper"),
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<StagePayment>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                             @RequestParam(defaultValue = "10") int pageSize,
                                                             @RequestBody(required = false) QueryParamWapper wapper) {
        StagePaymentExample example = new StagePaymentExample();
        // No query parameters gives PageView(0, 10); a pageNo such as "abc" fails int conversion
        // before this code runs.
        example.setPageView(new PageView(pageNo, pageSize));
        // The criteria exists before the wrapper is applied, so the example has one even when the
        // body is absent.
        example.createCriteria();
        // Without a body the wrapper is null, and only paging applies.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // A single example carries both the page window and the filters into the service.
        PageView<StagePayment> pageData = stagePaymentService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 查询阶段付款表(不分页)
     *
     * @param wapper 查询条件,属性名请参考 StagePayment
     * @return ResponseResult<List<StagePayment>>
     */
    @ApiOperation(httpMethod = "POST", value = "查询阶段付款表(不分页)")
    @RequestMapping({"service/find", "service/findAll"})
    @ResponseBody
    public ResponseResult<List<StagePayment>> find(@RequestBody(required = false) QueryParamWapper wapper) {
        // The same as findByPage minus paging, so every match is returned at once; both mapped
        // paths lead here.
        StagePaymentExample example = new StagePaymentExample();
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // With a null wrapper, nothing narrows the criteria, so the service gets an unfiltered
        // example.
        List<StagePayment> stagePaymentList = stagePaymentService.queryAllObjByExample(example);
        return ResponseResult.success(stagePaymentList);
    }

    //测试预警接口
    @ApiOperation(httpMethod = "POST", value = "测试预警")
    @RequestMapping("service/contractStagePaymentWarn")
    @ResponseBody
    public ResponseResult<String> find(){
        // This overloads find with no parameters on a separate path. It invokes
        // contractStagePaymentWarn with no input and replies with a bare success regardless of
        // what the routine found.
        stagePaymentService.contractStagePaymentWarn();
        return ResponseResult.success();
    }

}
