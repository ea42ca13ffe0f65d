/*
 * Exposes the branch code table over HTTP under branchInfo/service/, turning JSON request bodies
 * into BranchInfo objects or BranchInfoExample filters for BranchInfoService and wrapping results
 * in ResponseResult. Create and edit pass the entity straight through. Delete builds an IN
 * condition on the posted branch ids. The paged query builds a PageView from the query parameters
 * and adds optional filter conditions from a QueryParamWapper body.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.company.entity.BranchInfo;
import com.selbelor.base.company.entity.BranchInfoExample;
import com.selbelor.base.company.service.BranchInfoService;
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
 * 机构代码表 前端控制器
 */
@Api(tags = "机构代码表")
@Controller
@RequestMapping("branchInfo")
public class BranchInfoController {

    @Resource
    protected BranchInfoService branchInfoService;

    @ApiOperation(httpMethod = "POST", value = "创建机构代码表")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody BranchInfo branchInfo) {
        branchInfoService.addObj(branchInfo);
        // Replies with the branchid held by the posted object once the insert has run.
        return ResponseResult.success(branchInfo.getBranchid());
    }

    @ApiOperation(httpMethod = "POST", value = "编辑机构代码表")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody BranchInfo branchInfo) {
        // This check also runs here, ahead of the service's own check, so a body without a
        // branchid fails with this save-specific message.
        Assert.isNotNull(branchInfo.getBranchid(), "id 为空，保存失败");
        branchInfoService.modifyObj(branchInfo);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除机构代码表")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty list is refused before any example is built. The posted branch ids then go into
        // a single IN condition, so every listed row is removed in one service call.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        BranchInfoExample example = new BranchInfoExample();
        example.createCriteria().andBranchidIn(ids);
        branchInfoService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询机构代码表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BranchInfo", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BranchInfo>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                           @RequestParam(defaultValue = "10") int pageSize,
                                                           @RequestBody(required = false) QueryParamWapper wapper) {
        // With no query parameters, the page is PageView(0, 10). For example, pageNo=2&pageSize=20
        // gives PageView(2, 20), and the service fills that object with the matching rows.
        BranchInfoExample example = new BranchInfoExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        // A criteria is started even when no wapper body is sent. CriteriaUtils then adds the
        // wapper's conditions to this same example.
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<BranchInfo> pageData = branchInfoService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
