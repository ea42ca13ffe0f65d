/*
 * REST controller for packing requirement records under "samplePackingRequire/service/...",
 * returning each result wrapped in ResponseResult. Create, edit and delete pass the entity or id
 * to SamplePackingRequireService; edit and delete first refuse a blank id. findByPage builds a
 * SamplePackingRequireExample with paging, a fixed sort order and optional filters from the
 * request body. It then asks the service for one page of records.
 */
package com.selbelor.base.kn.sample.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.kn.sample.entity.SamplePackingRequire;
import com.selbelor.base.kn.sample.entity.SamplePackingRequireExample;
import com.selbelor.base.kn.sample.service.SamplePackingRequireService;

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

@Api("包装要求")
@Controller
@RequestMapping("samplePackingRequire")
public class SamplePackingRequireController {

    /**
     * Injected by Spring; each endpoint here delegates to it.
     */
    @Resource
    protected SamplePackingRequireService samplePackingRequireService;

    /**
     * Binds the JSON body to the entity and hands it on; no id is checked.
     */
    @ApiOperation(httpMethod = "POST", value = "创建包装要求")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody SamplePackingRequire samplePackingRequire) {
        samplePackingRequireService.addObj(samplePackingRequire);
        return ResponseResult.success();
    }

    /**
     * An edit must name an existing record, so a blank id stops the request before the service is
     * reached.
     */
    @ApiOperation(httpMethod = "POST", value = "编辑包装要求")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody SamplePackingRequire samplePackingRequire) {
        Assert.isNotBlank(samplePackingRequire.getId(), "id 为空，保存失败");
        samplePackingRequireService.modifyObj(samplePackingRequire);
        return ResponseResult.success();
    }

    /**
     * The id is a required request parameter; the blank check also refuses a value that is present
     * but empty or whitespace.
     */
    @ApiOperation(httpMethod = "POST", value = "删除包装要求")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        Assert.isNotBlank(id, "删除失败,id不能为空");
        samplePackingRequireService.deleteObjById(id);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询包装要求")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SamplePackingRequire", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<SamplePackingRequire>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // The example assembled here carries the paging, the ordering and the filters to the
        // service.
        SamplePackingRequireExample example = new SamplePackingRequireExample();
        // Without the pageNo and pageSize parameters the defaults of 0 and 10 apply, giving page 0
        // with 10 rows.
        example.setPageView(new PageView(pageNo, pageSize));
        // The sort is fixed as ORDER_NO descending, then SUPPLIER_SRM_CODE ascending, whatever the
        // request contains.
        example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
        // The criteria group is created first, before any conditions from the body are added to
        // the example.
        example.createCriteria();
        // A missing body is allowed; the query is then shaped only by the paging and the fixed
        // ordering.
        if(wapper!=null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<SamplePackingRequire> pageData = samplePackingRequireService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
