/*
 * REST controller for material report records under "sampleMaterialReport/service/...", returning
 * each result wrapped in ResponseResult. Create, edit and delete pass the entity or id to
 * SampleMaterialReportService; edit and delete first refuse a blank id. findByPage builds a
 * SampleMaterialReportExample with paging, a fixed sort order and optional filters from the
 * request body. It then asks the service for one page of records.
 */
package com.selbelor.base.kn.sample.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.kn.sample.entity.SampleMaterialReport;
import com.selbelor.base.kn.sample.entity.SampleMaterialReportExample;
import com.selbelor.base.kn.sample.service.SampleMaterialReportService;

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

@Api("材质报告")
@Controller
@RequestMapping("sampleMaterialReport")
public class SampleMaterialReportController {

    /**
     * Injected by Spring; each endpoint here delegates to it.
     */
    @Resource
    protected SampleMaterialReportService sampleMaterialReportService;

    /**
     * Binds the JSON body to the entity and passes it on without checking any id.
     */
    @ApiOperation(httpMethod = "POST", value = "创建材质报告")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody SampleMaterialReport sampleMaterialReport) {
        sampleMaterialReportService.addObj(sampleMaterialReport);
        return ResponseResult.success();
    }

    /**
     * An edit targets an existing record by id, so a blank id is refused before the service is
     * called.
     */
    @ApiOperation(httpMethod = "POST", value = "编辑材质报告")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody SampleMaterialReport sampleMaterialReport) {
        Assert.isNotBlank(sampleMaterialReport.getId(), "id 为空，保存失败");
        sampleMaterialReportService.modifyObj(sampleMaterialReport);
        return ResponseResult.success();
    }

    /**
     * The id is a required request parameter; the blank check also rejects one that is present but
     * empty or whitespace.
     */
    @ApiOperation(httpMethod = "POST", value = "删除材质报告")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        Assert.isNotBlank(id, "删除失败,id不能为空");
        sampleMaterialReportService.deleteObjById(id);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询材质报告")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleMaterialReport", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<SampleMaterialReport>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // The criteria object is assembled here and handed to the service, which runs the query.
        SampleMaterialReportExample example = new SampleMaterialReportExample();
        // pageNo and pageSize default to 0 and 10, so a request without them asks for page 0 with
        // 10 rows.
        example.setPageView(new PageView(pageNo, pageSize));
        // The order is fixed as ORDER_NO descending, then SUPPLIER_SRM_CODE ascending; callers
        // cannot change it.
        example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
        // The criteria group is created before any body conditions are applied to the example.
        example.createCriteria();
        // The body may be absent; then only the paging and the fixed ordering shape the query.
        if(wapper!=null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<SampleMaterialReport> pageData = sampleMaterialReportService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
