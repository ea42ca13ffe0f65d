/*
 * Exposes HTTP endpoints that create, edit, delete and page through specification-sheet detail
 * records, handing all storage to the injected service. Create and edit take a JSON list and
 * handle its items one at a time, in list order. Both reject a null or empty list before anything
 * is written. Edit stores each item's file list as JSON text in the attachment field and marks the
 * item confirmed before updating it by primary key. The two paged queries build an example object
 * carrying page number and size. The first sorts and post-processes rows, while the supplier query
 * limits rows to the current company's code.
 */
package com.selbelor.base.sample.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.sample.entity.SampleComfirmSpec;
import com.selbelor.base.sample.entity.SampleComfirmSpecExample;
import com.selbelor.base.sample.service.SampleComfirmSpecService;
import com.selbelor.base.utils.json.JsonUtils;
import com.fasterxml.jackson.core.JsonProcessingException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("明细-规格书")
@Controller
@RequestMapping("sampleComfirmSpec")
public class SampleComfirmSpecController {

	/**
	 * One service instance shared by every handler in this controller; all reads and writes go
	 * through it.
	 */
	@Resource
	protected SampleComfirmSpecService sampleComfirmSpecService;

	@ApiOperation(httpMethod = "POST", value = "创建明细-规格书")
	@RequestMapping(value = "service/create" )
	public @ResponseBody ResponseResult<String> create(@RequestBody List<SampleComfirmSpec> sampleComfirmSpecList) {
		// The check runs before the loop, so an empty or missing body adds nothing and reports an
		// error instead of success.
		if(CollectionUtils.isEmpty(sampleComfirmSpecList)) {
			throw new CommonException("缺少参数。");
		}
		for(SampleComfirmSpec sampleComfirmSpec : sampleComfirmSpecList) {
			sampleComfirmSpecService.addObj(sampleComfirmSpec);
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑明细-规格书")
	@RequestMapping(value = "service/edit" )
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody List<SampleComfirmSpec> sampleComfirmSpecList) throws JsonProcessingException {
		if(CollectionUtils.isEmpty(sampleComfirmSpecList)) {
			throw new CommonException("缺少参数。");
		}
		for(SampleComfirmSpec sampleComfirmSpec : sampleComfirmSpecList) {
			// The attachment is rebuilt only from a non-empty file list; with an empty or null
			// list the attachment keeps whatever value the request carried.
			List<FileData> fileDateList = sampleComfirmSpec.getFileDateList();
			if(CollectionUtils.isNotEmpty(fileDateList)) {
				// For a list of two files this produces JSON text holding two entries, which
				// replaces the previous attachment text.
				String writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
				sampleComfirmSpec.setAttachment(writeValueAsString);
			}
			// Every edited item is marked confirmed, whatever fields were changed.
			sampleComfirmSpec.setConfirmStatus(Constant.YES_INT);
			// Updating by primary key means each item in the request must carry its key.
			sampleComfirmSpecService.updateByPrimaryKey(sampleComfirmSpec);
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除明细-规格书")
	@RequestMapping(value = "service/deleteById" )
	public @ResponseBody ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		// Blank also covers whitespace-only ids such as "  ", which are rejected like an empty
		// one.
		if(StringUtils.isBlank(id)) {
			throw new CommonException("删除失败,id不能为空");
		}
		sampleComfirmSpecService.deleteObjById(id);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "采购方查询明细-规格书")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmSpec", paramType = "body", dataType = "QueryParamWapper")
	})	
	@RequestMapping(value = "service/findByPage" )
	public @ResponseBody ResponseResult<PageView<SampleComfirmSpec>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
																			@RequestParam(defaultValue = "10") int pageSize,
																			@RequestBody(required = false) QueryParamWapper wapper) {
		SampleComfirmSpecExample example = new SampleComfirmSpecExample();
		// Raw column names: newest order numbers first, then supplier code ascending within the
		// same order number.
		example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
		// Page number and size come straight from the query string, defaulting to 0 and 10 when
		// absent.
		example.setPageView(new PageView(pageNo, pageSize));
		SampleComfirmSpecExample.Criteria criteria = example.createCriteria();
		// Without a body the criteria stays empty, so every record is paged.
		if(wapper != null){
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		PageView<SampleComfirmSpec> pageData = sampleComfirmSpecService.queryObjByPage(example);
		List<SampleComfirmSpec> data = pageData.getQueryResult();
		// The emptiness test sits in the loop condition, so a null or empty result list skips the
		// loop instead of failing on size().
		for(int i = 0; CollectionUtils.isNotEmpty(data) && i < data.size(); i++){
			// Each returned row is adjusted in place before the page is sent back; the supplier
			// query below does not do this.
			data.get(i).disablePropertiesIfNotSent();			
		}
		return ResponseResult.success(pageData);
	}
	
	@ApiOperation(httpMethod = "POST", value = "供应商查询明细-规格书")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmSpec", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPageBySupplier" )
	public @ResponseBody ResponseResult<PageView<SampleComfirmSpec>> findByPageBySupplier(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		SampleComfirmSpecExample example = new SampleComfirmSpecExample();
		SampleComfirmSpecExample.Criteria criteria = example.createCriteria();
		// The company filter goes into the criteria before any caller conditions, so it is present
		// even when no body is sent.
		criteria.andSupplierSrmCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode());
		// No ordering clause is set here, so row order is left to the query.
		example.setPageView(new PageView(pageNo, pageSize));
		if(wapper != null){
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		PageView<SampleComfirmSpec> pageData = sampleComfirmSpecService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
