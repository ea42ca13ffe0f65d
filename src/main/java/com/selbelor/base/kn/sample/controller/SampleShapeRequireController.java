/*
 * Exposes create, edit, delete and paged search for SampleShapeRequire records over HTTP under the
 * sampleShapeRequire path. Each endpoint hands its work to the injected SampleShapeRequireService
 * and wraps the outcome in a ResponseResult. Edit and delete check the id first, while create
 * passes the JSON body straight through. Search builds a SampleShapeRequireExample with paging, a
 * fixed sort and optional filters from a QueryParamWapper, then asks the service for one page.
 */
package com.selbelor.base.kn.sample.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.kn.sample.entity.SampleShapeRequire;
import com.selbelor.base.kn.sample.entity.SampleShapeRequireExample;
import com.selbelor.base.kn.sample.service.SampleShapeRequireService;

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

@Api(value = "型式实验要求")
@Controller
@RequestMapping("sampleShapeRequire")
public class SampleShapeRequireController {
	
    @Resource
    protected SampleShapeRequireService sampleShapeRequireService;

    
    @ApiOperation(value = "创建型式实验要求", httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(
    		@RequestBody
    			SampleShapeRequire sampleShapeRequire){
    	
        sampleShapeRequireService.addObj(sampleShapeRequire);
        return ResponseResult.success();
    }

    @ApiOperation(value = "编辑型式实验要求", httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(
    		@RequestBody
    			SampleShapeRequire sampleShapeRequire){
    	
        // modifyObj identifies the record by this id, so the check is placed before the service
        // call and a body lacking an id never reaches it.
        Assert.isNotBlank(sampleShapeRequire.getId(), "id 为空，保存失败");
        sampleShapeRequireService.modifyObj(sampleShapeRequire);
        return ResponseResult.success();
    }
    
    @ApiOperation(value = "删除型式实验要求", httpMethod = "POST")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(
    		@RequestParam(required = true)
    			String id){
    	
    	// required = true only rejects a missing parameter; a request such as id= still binds an
    	// empty string, which is the case this check covers.
    	Assert.isNotBlank(id, "删除失败,id不能为空");
    	sampleShapeRequireService.deleteObjById(id);
        return ResponseResult.success();
    }
    
    @ApiOperation(value = "查询型式实验要求", httpMethod = "POST")
    @ApiImplicitParams({
             @ApiImplicitParam(name = "pageNo", value = "所在页", paramType = "query", dataType = "String", defaultValue="0", required = false),
             @ApiImplicitParam(name = "pageSize", value = "每页数量", paramType = "query", dataType = "String", defaultValue="10", required = false),
             @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 SampleShapeRequire", paramType = "body", dataType = "QueryParamWapper", required = false)
   })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<SampleShapeRequire>> findByPage(
    		@RequestParam(defaultValue = "0")
    			int pageNo,
			@RequestParam(defaultValue = "10")
				int pageSize,
    		@RequestBody(required = false)
    			QueryParamWapper wapper) {
    	
    	SampleShapeRequireExample example = new SampleShapeRequireExample();
    	// With no query parameters this becomes PageView(0, 10); how pageNo maps to a row offset
    	// is left to PageView and the service.
    	example.setPageView(new PageView(pageNo, pageSize));
    	// Raw SQL column names: highest ORDER_NO first, with ties ordered by SUPPLIER_SRM_CODE
    	// ascending, and the same order is set on every call.
    	example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
    	example.createCriteria();
    	
    	// The body is optional, so wapper is null when none is sent; then no filter is added and
    	// the search pages through all rows.
    	if(wapper != null) {
    		CriteriaUtils.addExample(example, wapper);
    	}
    	
    	PageView<SampleShapeRequire> pageData = sampleShapeRequireService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
