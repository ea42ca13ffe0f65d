/*
 * Provides create, edit, delete and paged query endpoints for SampleTestReport records under the
 * sampleTestReport path. The controller holds no state of its own: each handler passes the request
 * to SampleTestReportService and wraps the result in ResponseResult. Edit and delete first check
 * that an id is present. Query builds a SampleTestReportExample with paging, a fixed sort and
 * optional conditions from a QueryParamWapper, then returns the page the service produces.
 */
package com.selbelor.base.kn.sample.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.kn.sample.entity.SampleTestReport;
import com.selbelor.base.kn.sample.entity.SampleTestReportExample;
import com.selbelor.base.kn.sample.service.SampleTestReportService;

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

@Api(value = "表面处理要求(实验报告)")
@Controller
@RequestMapping("sampleTestReport")
public class SampleTestReportController {
	
    @Resource
    protected SampleTestReportService sampleTestReportService;

    
    @ApiOperation(value = "创建表面处理要求(实验报告)", httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(
    		@RequestBody
    			SampleTestReport sampleTestReport){
    	
        sampleTestReportService.addObj(sampleTestReport);
        return ResponseResult.success();
    }

    @ApiOperation(value = "编辑表面处理要求(实验报告)", httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(
    		@RequestBody
    			SampleTestReport sampleTestReport){
    	
        // Without an id, modifyObj has no way to tell which record to update, so the blank check
        // runs before the service is called.
        Assert.isNotBlank(sampleTestReport.getId(), "id 为空，保存失败");
        sampleTestReportService.modifyObj(sampleTestReport);
        return ResponseResult.success();
    }
    
    @ApiOperation(value = "删除表面处理要求(实验报告)", httpMethod = "POST")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(
    		@RequestParam(required = true)
    			String id){
    	
    	// required = true rejects only an absent parameter, while this catches an empty or blank
    	// value that Spring still binds.
    	Assert.isNotBlank(id, "删除失败,id不能为空");
    	sampleTestReportService.deleteObjById(id);
        return ResponseResult.success();
    }
    
    @ApiOperation(value = "查询表面处理要求(实验报告)", httpMethod = "POST")
    @ApiImplicitParams({
             @ApiImplicitParam(name = "pageNo", value = "所在页", paramType = "query", dataType = "String", defaultValue="0", required = false),
             @ApiImplicitParam(name = "pageSize", value = "每页数量", paramType = "query", dataType = "String", defaultValue="10", required = false),
             @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 SampleTestReport", paramType = "body", dataType = "QueryParamWapper", required = false)
   })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<SampleTestReport>> findByPage(
    		@RequestParam(defaultValue = "0")
    			int pageNo,
			@RequestParam(defaultValue = "10")
				int pageSize,
    		@RequestBody(required = false)
    			QueryParamWapper wapper) {
    	
    	SampleTestReportExample example = new SampleTestReportExample();
    	// pageNo and pageSize fall back to 0 and 10 when omitted, so a bare request builds
    	// PageView(0, 10).
    	example.setPageView(new PageView(pageNo, pageSize));
    	// A literal SQL order: descending ORDER_NO, then ascending SUPPLIER_SRM_CODE for rows that
    	// share an ORDER_NO.
    	example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
    	// Creates the criteria group on the example before CriteriaUtils may add conditions to it
    	// from the wrapper.
    	example.createCriteria();
    	
    	// With no request body, wapper is null and the query runs unfiltered, still paged and
    	// sorted.
    	if(wapper != null) {
    		CriteriaUtils.addExample(example, wapper);
    	}
    	
    	PageView<SampleTestReport> pageData = sampleTestReportService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
