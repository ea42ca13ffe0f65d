/*
 * Exposes HTTP endpoints under branchLevelSet/service for branch level settings: create, edit,
 * delete by finBranchCode, and paged search. Each one delegates to BranchLevelSetService and wraps
 * the result in ResponseResult. Unlike the branch and department controllers, create returns no
 * key, and edit makes no key check before calling the service.
 */
package com.selbelor.base.datacleaning.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.datacleaning.entity.BranchLevelSet;
import com.selbelor.base.datacleaning.entity.BranchLevelSetExample;
import com.selbelor.base.datacleaning.service.BranchLevelSetService;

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
 * BranchLevelSetController：机构级别设置表
 */
@Api(value = "机构级别设置表")
@Controller
@RequestMapping("branchLevelSet")
public class BranchLevelSetController {

    @Resource
    protected BranchLevelSetService branchLevelSetService;

    /**
     * 创建机构级别设置表
     * @param branchLevelSet
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "创建机构级别设置表")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody BranchLevelSet branchLevelSet) {
        // The response carries no data, so the caller learns nothing about the saved record's key
        // from it.
        branchLevelSetService.addObj(branchLevelSet);
        return ResponseResult.success();
    }

    /**
     * 编辑机构级别设置表
     * @param branchLevelSet
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "编辑机构级别设置表")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody BranchLevelSet branchLevelSet) {
        // The whole object goes to modifyObj as received, and no key is checked here.
        branchLevelSetService.modifyObj(branchLevelSet);
        return ResponseResult.success();
    }

    /**
     * 根据id做删除
     * @param ids
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "删除机构级别设置表")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // The ids are finBranchCode values. An empty or missing list is refused before any delete
        // is attempted, so the IN list is never empty.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        BranchLevelSetExample example = new BranchLevelSetExample();
        example.createCriteria().andFinBranchCodeIn(ids);
        branchLevelSetService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 根据查询条件做分页
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "查询机构级别设置表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BranchLevelSet", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BranchLevelSet>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                               @RequestParam(defaultValue = "10") int pageSize,
                                                               @RequestBody(required = false) QueryParamWapper wapper) {
        BranchLevelSetExample example = new BranchLevelSetExample();
        // Paging defaults to page 0 with 10 rows when the query parameters are absent.
        example.setPageView(new PageView(pageNo, pageSize));
        // Unlike the other paged searches, no criteria is created before filters are added. With
        // no body, the example holds only paging, so every record is paged.
        if(wapper != null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<BranchLevelSet> pageData = branchLevelSetService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
