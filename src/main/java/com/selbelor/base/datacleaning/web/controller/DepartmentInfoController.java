/*
 * Exposes HTTP endpoints under departmentInfo/service for OA department records: create, edit,
 * delete by deptNo, paged search, and a cleaning job. Create, edit, delete and search follow the
 * same shape as the branch controller, keyed on deptNo. They delegate to DepartmentInfoService and
 * wrap results in ResponseResult. The cleaning job differs from branch cleaning: it passes only
 * the optional time window, with no company or user.
 */
package com.selbelor.base.datacleaning.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.datacleaning.entity.DepartmentInfo;
import com.selbelor.base.datacleaning.entity.DepartmentInfoExample;
import com.selbelor.base.datacleaning.service.DepartmentInfoService;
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
 * DepartmentInfoController：OA部门信息
 */
@Api(tags = "OA部门信息")
@Controller
@RequestMapping("departmentInfo")
public class DepartmentInfoController {

    @Resource
    protected DepartmentInfoService departmentInfoService;

    /**
     * 创建OA部门信息
     * @param departmentInfo
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "创建OA部门信息")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody DepartmentInfo departmentInfo) {
        departmentInfoService.addObj(departmentInfo);
        // Returns the deptNo read back from the object after addObj, so the caller gets the key
        // the object holds once the service returns.
        return ResponseResult.success(departmentInfo.getDeptNo());
    }

    /**
     * 编辑OA部门信息
     * @param departmentInfo
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "编辑OA部门信息")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody DepartmentInfo departmentInfo) {
        // A null deptNo stops the edit before modifyObj is reached, because deptNo is the key this
        // controller uses for records.
        Assert.isNotNull(departmentInfo.getDeptNo(), "id 为空，保存失败");
        departmentInfoService.modifyObj(departmentInfo);
        return ResponseResult.success();
    }

    /**
     * 根据id做删除
     * @param ids
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "删除OA部门信息")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty or missing list is refused, so the delete never runs with an empty IN list. For
        // example, ["D1","D2"] removes the departments whose deptNo is D1 or D2.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        DepartmentInfoExample example = new DepartmentInfoExample();
        example.createCriteria().andDeptNoIn(ids);
        departmentInfoService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 根据查询条件做分页
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "查询OA部门信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 DepartmentInfo", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<DepartmentInfo>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                               @RequestParam(defaultValue = "10") int pageSize,
                                                               @RequestBody(required = false) QueryParamWapper wapper) {
        DepartmentInfoExample example = new DepartmentInfoExample();
        // Defaults of page 0 and size 10 apply when the query parameters are missing.
        example.setPageView(new PageView(pageNo, pageSize));
        // A criteria is created even with no body, as in BranchInfosController. Filters from the
        // wrapper are then added by CriteriaUtils.
        example.createCriteria();
        if(wapper != null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<DepartmentInfo> pageData = departmentInfoService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    
    /**
     * 清洗部门信息
     * @return
     */
    @ApiOperation(httpMethod = "GET", value = "清洗部门信息")
    @RequestMapping(value = "service/branchDataCleaningDepartment")
    @ResponseBody
    public ResponseResult<String> branchDataCleaningDepartment(@RequestBody(required = false) DateVo dateVo) {
        // A missing body becomes an empty DateVo so its getters can be called. The times passed on
        // are whatever a new DateVo holds.
        if (dateVo == null) {
            dateVo = new DateVo();
        }
        // Only the time window is passed. Unlike branch and user cleaning, no company or user is
        // taken from the request context.
        departmentInfoService.branchDataCleaningDepartment(dateVo.getStartTime(),dateVo.getEndTime());
        return ResponseResult.success();
    }
}
