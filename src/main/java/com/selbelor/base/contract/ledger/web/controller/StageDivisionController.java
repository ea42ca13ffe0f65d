/*
 * Serves stage division records over HTTP through create, edit, delete by id list, paged and
 * unpaged queries, plus an endpoint that runs the service's contract warning routine on demand.
 * Every endpoint is a thin pass-through to StageDivisionService. Queries build a fresh
 * StageDivisionExample per call and fill it from the request's optional QueryParamWapper through
 * CriteriaUtils. Deletes build an example whose only condition is a list of ids. No state besides
 * the injected service is held, so requests do not depend on call order. The mappings list no HTTP
 * method, so any method reaches them despite the POST shown in Swagger.
 */
package com.selbelor.base.contract.ledger.web.controller;

import com.selbelor.base.contract.ledger.entity.StageDivision;
import com.selbelor.base.contract.ledger.entity.StageDivisionExample;
import com.selbelor.base.contract.ledger.service.StageDivisionService;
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
 * 阶段划分表Controller类
 *
 */
@Api(tags = {"阶段划分表"})
@Controller
@RequestMapping("stageDivision")
public class StageDivisionController {

    // Injected by the container, by field name first and then by type; it is the only collaborator
    // of this controller.
    @Resource
    protected StageDivisionService stageDivisionService;

    /**
     * 创建阶段划分表
     *
     * @param stageDivision 阶段划分表
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "创建阶段划分表")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody StageDivision stageDivision) {
        // addObj receives the same object that is returned from, so an id it assigns during the
        // insert is what the response carries.
        stageDivisionService.addObj(stageDivision);
        return ResponseResult.success(stageDivision.getId());
    }

    /**
     * 编辑阶段划分表
     *
     * @param stageDivision 阶段划分表
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "编辑阶段划分表")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody StageDivision stageDivision) {
        // edit needs an id, so a null or blank one stops the request here with the given message,
        // before the service is called.
        Assert.isNotBlank(stageDivision.getId(), "id 为空，保存失败");
        stageDivisionService.modifyObj(stageDivision);
        return ResponseResult.success();
    }

    /**
     * 删除阶段划分表
     *
     * @param ids id集合
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "删除阶段划分表")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty JSON array binds without error despite required = true, so this assertion is
        // what keeps an empty id list out of the delete.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        StageDivisionExample example = new StageDivisionExample();
        // The only condition is id IN the list; for example, ["x"] targets the single row with id
        // x.
        example.createCriteria().andIdIn(ids);
        stageDivisionService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 查询阶段划分表
     *
     * @param pageNo   所在页
     * @param pageSize 每页数量
     * @param wapper   查询条件,属性名请参考 StageDivision
     * @return ResponseResult<PageView   <   StageDivision>>
     */
    @ApiOperation(httpMethod = "POST", value = "查询阶段划分表")
    @ApiImplicitParams({
            // These annotations only document parameters for Swagger; the real defaults and types
            // come from the method's @RequestParam declarations.
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StageDivision", paramType = "body", dataType = "QueryParamWapper"),
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<StageDivision>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                              @RequestParam(defaultValue = "10") int pageSize,
                                                              @RequestBody(required = false) QueryParamWapper wapper) {
        StageDivisionExample example = new StageDivisionExample();
        // When no query parameters are sent this is PageView(0, 10); values that cannot convert to
        // int are rejected before the method runs.
        example.setPageView(new PageView(pageNo, pageSize));
        // The criteria is created up front, so the example holds one whether or not a wrapper
        // arrives.
        example.createCriteria();
        // A request without a body gives a null wrapper, and the query then runs with paging only.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // The example carries both the filters and the page settings into the service.
        PageView<StageDivision> pageData = stageDivisionService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 查询阶段划分表(不分页)
     *
     * @param wapper 查询条件,属性名请参考 StageDivision
     * @return ResponseResult<List<StageDivision>>
     */
    @ApiOperation(httpMethod = "POST", value = "查询阶段划分表(不分页)")
    @RequestMapping({"service/find", "service/findAll"})
    @ResponseBody
    public ResponseResult<List<StageDivision>> find(@RequestBody(required = false) QueryParamWapper wapper) {
        // Same flow as findByPage without a PageView, so all matching rows return in one list; two
        // paths map to this method.
        StageDivisionExample example = new StageDivisionExample();
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // With no body, the criteria stays empty and the service is asked for rows with no filter
        // applied.
        List<StageDivision> stageDivisions = stageDivisionService.queryAllObjByExample(example);
        return ResponseResult.success(stageDivisions);
    }

    //测试预警接口
    @ApiOperation(httpMethod = "POST", value = "测试预警")
    @RequestMapping("service/warn")
    @ResponseBody
    public ResponseResult<String> find() {
        // This is an overload of find with no parameters, mapped to its own path. It passes
        // nothing to contractWarn and returns an empty success that says nothing about what the
        // routine did.
        stageDivisionService.contractWarn();
        return ResponseResult.success();
    }

}
