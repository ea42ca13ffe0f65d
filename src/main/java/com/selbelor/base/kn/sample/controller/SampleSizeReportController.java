/*
 * Serves HTTP endpoints under sampleSizeReport to create, edit, delete and page through
 * SampleSizeReport records. Every handler forwards to SampleSizeReportService and returns a
 * ResponseResult, with no data on writes and a PageView on search. The id is checked before edit
 * and delete reach the service, and create forwards the request body unchecked. Search assembles a
 * SampleSizeReportExample from paging parameters, a fixed sort and an optional QueryParamWapper
 * before calling queryObjByPage.
 */
package com.selbelor.base.kn.sample.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.kn.sample.entity.SampleSizeReport;
import com.selbelor.base.kn.sample.entity.SampleSizeReportExample;
import com.selbelor.base.kn.sample.service.SampleSizeReportService;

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

@Api(value = "全尺寸报告")
@Controller
@RequestMapping("sampleSizeReport")
public class SampleSizeReportController {
	
    @Resource
    protected SampleSizeReportService sampleSizeReportService;

    
    @ApiOperation(value = "创建全尺寸报告", httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(
    		@RequestBody
    			SampleSizeReport sampleSizeReport){
    	
        // Unlike edit, create performs no check here, so any id or missing fields in the body are
        // left to addObj to handle.
        sampleSizeReportService.addObj(sampleSizeReport);
        return ResponseResult.success();
    }

    @ApiOperation(value = "编辑全尺寸报告", httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(
    		@RequestBody
    			SampleSizeReport sampleSizeReport){
    	
        // The id is what modifyObj uses to find the existing record; checking it first keeps a
        // request with a blank id away from the service.
        Assert.isNotBlank(sampleSizeReport.getId(), "id 为空，保存失败");
        sampleSizeReportService.modifyObj(sampleSizeReport);
        return ResponseResult.success();
    }
    
    @ApiOperation(value = "删除全尺寸报告", httpMethod = "POST")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(
    		@RequestParam(required = true)
    			String id){
    	
    	// An empty query value such as id= passes the required = true binding as an empty string,
    	// so this separate blank check is what catches it.
    	Assert.isNotBlank(id, "删除失败,id不能为空");
    	sampleSizeReportService.deleteObjById(id);
        return ResponseResult.success();
    }
    
    @ApiOperation(value = "查询全尺寸报告", httpMethod = "POST")
    @ApiImplicitParams({
             @ApiImplicitParam(name = "pageNo", value = "所在页", paramType = "query", dataType = "String", defaultValue="0", required = false),
             @ApiImplicitParam(name = "pageSize", value = "每页数量", paramType = "query", dataType = "String", defaultValue="10", required = false),
             @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 SampleSizeReport", paramType = "body", dataType = "QueryParamWapper", required = false)
   })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<SampleSizeReport>> findByPage(
    		@RequestParam(defaultValue = "0")
    			int pageNo,
			@RequestParam(defaultValue = "10")
				int pageSize,
    		@RequestBody(required = false)
    			QueryParamWapper wapper) {
    	
    	SampleSizeReportExample example = new SampleSizeReportExample();
    	// Default parameters give new PageView(0, 10); a caller asking for pageSize=20 gets
    	// PageView(0, 20) with the same ordering.
    	example.setPageView(new PageView(pageNo, pageSize));
    	example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
    	example.createCriteria();
    	
    	// Filters are added only when a JSON body is present; otherwise the example carries just
    	// paging and ordering.
    	if(wapper != null) {
    		CriteriaUtils.addExample(example, wapper);
    	}
    	
    	PageView<SampleSizeReport> pageData = sampleSizeReportService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
