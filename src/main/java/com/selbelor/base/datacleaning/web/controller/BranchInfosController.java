/*
 * Exposes HTTP endpoints for branch code records under branchInfos/service: create, edit, delete
 * by branchid, paged search, and two batch jobs. Each handler checks its input where needed, then
 * either builds a BranchInfosExample or passes values straight to BranchInfosService, and wraps
 * the outcome in ResponseResult. The cleaning job and the full sync both take the current company
 * from CompanyUtils. Full sync also needs the logged-in user's name.
 */
package com.selbelor.base.datacleaning.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.datacleaning.entity.BranchInfos;
import com.selbelor.base.datacleaning.entity.BranchInfosExample;
import com.selbelor.base.datacleaning.service.BranchInfosService;
import com.selbelor.base.datacleaning.web.vo.DateVo;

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
 * BranchInfosController：机构代码表
 */
@Api(tags = "机构代码表")
@Controller
@RequestMapping("branchInfos")
public class BranchInfosController {

    @Resource
    protected BranchInfosService branchInfosService;

    /**
     * 创建机构代码表
     * @param branchInfos
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "创建机构代码表")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody BranchInfos branchInfos) {
        branchInfosService.addObj(branchInfos);
        // The branchid is read from the same object after addObj, so the caller gets whatever key
        // the object holds once the service returns.
        return ResponseResult.success(branchInfos.getBranchid());
    }

    /**
     * 编辑机构代码表
     * @param branchInfos
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "编辑机构代码表")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody BranchInfos branchInfos) {
        // A null branchid stops the edit before modifyObj runs. Other fields are passed on as
        // sent, nulls included.
        Assert.isNotNull(branchInfos.getBranchid(), "id 为空，保存失败");
        branchInfosService.modifyObj(branchInfos);
        return ResponseResult.success();
    }

    /**
     * 根据id做删除
     * @param ids
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "删除机构代码表")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty or missing list is refused here, so deleteByExample is never called with an
        // empty IN list. A list such as ["A","B"] deletes the rows whose branchid is A or B.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        BranchInfosExample example = new BranchInfosExample();
        example.createCriteria().andBranchidIn(ids);
        branchInfosService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 根据查询条件做分页
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "查询机构代码表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BranchInfos", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BranchInfos>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                            @RequestParam(defaultValue = "10") int pageSize,
                                                            @RequestBody(required = false) QueryParamWapper wapper) {
        BranchInfosExample example = new BranchInfosExample();
        // Paging defaults to page 0 with 10 rows when the query parameters are absent.
        example.setPageView(new PageView(pageNo, pageSize));
        example.createCriteria();
        // Without a body the search has no filters and pages over every record.
        if(wapper != null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<BranchInfos> pageData = branchInfosService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
    /**
     * 清洗机构信息
     * @return
     */
    @ApiOperation(httpMethod = "GET", value = "清理机构信息")
    @RequestMapping(value = "service/branchDataCleaning")
    @ResponseBody
    public ResponseResult<String> branchDataCleaning(@RequestBody(required = false) DateVo dateVo) {
        // A missing body becomes an empty DateVo, so the start and end times passed on are
        // whatever a new DateVo holds.
        if (dateVo == null) {
            dateVo = new DateVo();
        }
        branchInfosService.branchDataCleaning(CompanyUtils.currentCompanyId(),dateVo.getStartTime(),dateVo.getEndTime());
        return ResponseResult.success();
    }
    
    /**
     * 全量同步部门层级关系
     * @return
     */
    @ApiOperation(httpMethod = "GET", value = "全量同步部门层级关系")
    @RequestMapping(value = "service/fullVolumeSynchronization")
    @ResponseBody
    public ResponseResult<String> fullVolumeSynchronization() {
        // If currentCompany() returns null, this line throws NullPointerException before the
        // service runs.
        branchInfosService.fullVolumeSynchronization(SpringSecurityUtils.getLoginUserName(), CompanyUtils.currentCompany().getId());
        return ResponseResult.success();
    }
}
