/*
 * REST controller for CBC response records under "sampleCbcResponse/service/...", returning every
 * result wrapped in ResponseResult. Create, edit and delete pass the entity or id to
 * SampleCbcResponseService; edit and delete first reject a blank id. findByPage builds a
 * SampleCbcResponseExample with paging, a fixed sort order and optional filters taken from the
 * request body. It then asks the service for one page.
 */
package com.selbelor.base.kn.sample.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.kn.sample.entity.SampleCbcResponse;
import com.selbelor.base.kn.sample.entity.SampleCbcResponseExample;
import com.selbelor.base.kn.sample.service.SampleCbcResponseService;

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

@Api("CBC响应")
@Controller
@RequestMapping("sampleCbcResponse")
public class SampleCbcResponseController {

    /**
     * Injected by Spring; each endpoint delegates to it.
     */
    @Resource
    protected SampleCbcResponseService sampleCbcResponseService;

    /**
     * Binds the JSON body to the entity and hands it on without any id check.
     */
    @ApiOperation(httpMethod = "POST", value = "创建CBC响应")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody SampleCbcResponse sampleCbcResponse) {
        sampleCbcResponseService.addObj(sampleCbcResponse);
        return ResponseResult.success();
    }

    /**
     * Editing needs the id of an existing record, so a blank id is refused before the service
     * runs.
     */
    @ApiOperation(httpMethod = "POST", value = "编辑CBC响应")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody SampleCbcResponse sampleCbcResponse) {
        Assert.isNotBlank(sampleCbcResponse.getId(), "id 为空，保存失败");
        sampleCbcResponseService.modifyObj(sampleCbcResponse);
        return ResponseResult.success();
    }

    /**
     * The id comes from a required request parameter; the blank check also catches an empty value
     * that is present but empty.
     */
    @ApiOperation(httpMethod = "POST", value = "删除CBC响应")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        Assert.isNotBlank(id, "删除失败,id不能为空");
        sampleCbcResponseService.deleteObjById(id);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询CBC响应")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleCbcResponse", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<SampleCbcResponse>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // The criteria object is built here and given to the service, which runs the query.
        SampleCbcResponseExample example = new SampleCbcResponseExample();
        // pageNo and pageSize default to 0 and 10 when they are absent, so a bare request asks for
        // page 0 of 10 rows.
        example.setPageView(new PageView(pageNo, pageSize));
        // Always sorts by ORDER_NO descending, then SUPPLIER_SRM_CODE ascending; the request
        // cannot change this order.
        example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
        // Creates the criteria group before any filter conditions from the body are applied.
        example.createCriteria();
        // The body is optional; without it only the paging and the ordering apply.
        if(wapper!=null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<SampleCbcResponse> pageData = sampleCbcResponseService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
