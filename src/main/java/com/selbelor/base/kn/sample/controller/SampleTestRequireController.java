/*
 * Handles HTTP requests under sampleTestRequire to create, edit, delete and page through
 * SampleTestRequire records. Each handler calls SampleTestRequireService and answers with a
 * ResponseResult, so the controller itself keeps no state. The id is checked before edit and
 * delete, while create hands the body to addObj as received. Paging builds a
 * SampleTestRequireExample from pageNo, pageSize, a fixed sort and an optional QueryParamWapper,
 * and returns the PageView the service fills.
 */
package com.selbelor.base.kn.sample.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.kn.sample.entity.SampleTestRequire;
import com.selbelor.base.kn.sample.entity.SampleTestRequireExample;
import com.selbelor.base.kn.sample.service.SampleTestRequireService;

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

@Api(value = "检验要求")
@Controller
@RequestMapping("sampleTestRequire")
public class SampleTestRequireController {
	
    @Resource
    protected SampleTestRequireService sampleTestRequireService;

    
    @ApiOperation(value = "创建检验要求", httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(
    		@RequestBody
    			SampleTestRequire sampleTestRequire){
    	
        sampleTestRequireService.addObj(sampleTestRequire);
        return ResponseResult.success();
    }

    @ApiOperation(value = "编辑检验要求", httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(
    		@RequestBody
    			SampleTestRequire sampleTestRequire){
    	
        // The check runs before modifyObj, because the update is keyed on this id and a blank one
        // names no record.
        Assert.isNotBlank(sampleTestRequire.getId(), "id 为空，保存失败");
        sampleTestRequireService.modifyObj(sampleTestRequire);
        return ResponseResult.success();
    }
    
    @ApiOperation(value = "删除检验要求", httpMethod = "POST")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(
    		@RequestParam(required = true)
    			String id){
    	
    	// An empty id such as id= still binds despite required = true, so the blank check is
    	// needed to stop it before deleteObjById.
    	Assert.isNotBlank(id, "删除失败,id不能为空");
    	sampleTestRequireService.deleteObjById(id);
        return ResponseResult.success();
    }
    
    @ApiOperation(value = "查询检验要求", httpMethod = "POST")
    @ApiImplicitParams({
             @ApiImplicitParam(name = "pageNo", value = "所在页", paramType = "query", dataType = "String", defaultValue="0", required = false),
             @ApiImplicitParam(name = "pageSize", value = "每页数量", paramType = "query", dataType = "String", defaultValue="10", required = false),
             @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 SampleTestRequire", paramType = "body", dataType = "QueryParamWapper", required = false)
   })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<SampleTestRequire>> findByPage(
    		@RequestParam(defaultValue = "0")
    			int pageNo,
			@RequestParam(defaultValue = "10")
				int pageSize,
    		@RequestBody(required = false)
    			QueryParamWapper wapper) {
    	
    	SampleTestRequireExample example = new SampleTestRequireExample();
    	// Omitted parameters give PageView(0, 10); explicit values, for example pageNo=2 and
    	// pageSize=5, give PageView(2, 5).
    	example.setPageView(new PageView(pageNo, pageSize));
    	// Fixed SQL ordering by column name, ORDER_NO descending then SUPPLIER_SRM_CODE ascending,
    	// applied whatever filters follow.
    	example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
    	example.createCriteria();
    	
    	// Conditions from the optional JSON body are merged into the example only when one was
    	// sent; a null wapper means no filtering.
    	if(wapper != null) {
    		CriteriaUtils.addExample(example, wapper);
    	}
    	
    	// The service runs the query for this one page and returns it as a PageView, which is sent
    	// back inside a success ResponseResult.
    	PageView<SampleTestRequire> pageData = sampleTestRequireService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
