/*
 * Exposes HTTP endpoints that create, edit, delete and page through welding-information detail
 * records, handing all storage to the injected service. Create and edit take a JSON list and
 * process items one at a time in list order, rejecting a null or empty list before any write. Edit
 * turns each item's file list into JSON for the attachment field. It clears that field again when
 * there are no files or welding is flagged as not needed. It then marks the item confirmed and
 * updates it by primary key. Both paged queries carry page number and size in an example object;
 * only the supplier query filters by the current company's code.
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
import com.selbelor.base.sample.entity.SampleComfirmWeld;
import com.selbelor.base.sample.entity.SampleComfirmWeldExample;
import com.selbelor.base.sample.service.SampleComfirmWeldService;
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

@Api("明细-焊接信息")
@Controller
@RequestMapping("sampleComfirmWeld")
public class SampleComfirmWeldController {

	/**
	 * One service instance shared by every handler in this controller.
	 */
	@Resource
	protected SampleComfirmWeldService sampleComfirmWeldService;

	@ApiOperation(httpMethod = "POST", value = "创建明细-焊接信息")
	@RequestMapping(value = "service/create" )
	public @ResponseBody ResponseResult<String> create(@RequestBody List<SampleComfirmWeld> sampleComfirmWeldList) {
		// Checked before the loop, so an empty body adds nothing.
		if(CollectionUtils.isEmpty(sampleComfirmWeldList)) {
			throw new CommonException("缺少参数。");
		}
		for(SampleComfirmWeld sampleComfirmWeld : sampleComfirmWeldList) {
			sampleComfirmWeldService.addObj(sampleComfirmWeld);
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑明细-焊接信息")
	@RequestMapping(value = "service/edit" )
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody List<SampleComfirmWeld> sampleComfirmWeldList) throws JsonProcessingException {
		if(CollectionUtils.isEmpty(sampleComfirmWeldList)) {
			throw new CommonException("缺少参数。");
		}
		for(SampleComfirmWeld sampleComfirmWeld : sampleComfirmWeldList) {
			List<FileData> fileDateList = sampleComfirmWeld.getFileDateList();
			// Only a non-empty file list is serialized; for two files the attachment becomes JSON
			// text with two entries.
			if(CollectionUtils.isNotEmpty(fileDateList)) {
				String writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
				sampleComfirmWeld.setAttachment(writeValueAsString);
			}
			// Short-circuit order matters: the weld flag is read only when the file list is
			// non-empty. An empty list clears the attachment rather than keeping the sent value. A
			// flag of 0 discards JSON just written, e.g. two files with flag 0 save a null
			// attachment.
			if(CollectionUtils.isEmpty(sampleComfirmWeld.getFileDateList()) || sampleComfirmWeld.getIsNeedWeld().intValue() == 0) {
				sampleComfirmWeld.setAttachment(null);
			}
			// Every edited item is marked confirmed regardless of content.
			sampleComfirmWeld.setConfirmStatus(Constant.YES_INT);
			// Items are matched by primary key, so each must carry its key.
			sampleComfirmWeldService.updateByPrimaryKey(sampleComfirmWeld);
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除明细-焊接信息")
	@RequestMapping(value = "service/deleteById" )
	public @ResponseBody ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		// Whitespace-only ids count as blank and are rejected.
		if(StringUtils.isBlank(id)) {
			throw new CommonException("删除失败,id不能为空");
		}
		sampleComfirmWeldService.deleteObjById(id);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "采购方查询明细-焊接信息")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmWeld", paramType = "body", dataType = "QueryParamWapper")
	})	
	@RequestMapping(value = "service/findByPage" )
	public @ResponseBody ResponseResult<PageView<SampleComfirmWeld>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
																				@RequestParam(defaultValue = "10") int pageSize,
																				@RequestBody(required = false) QueryParamWapper wapper) {
		SampleComfirmWeldExample example = new SampleComfirmWeldExample();
		// Newest order numbers first, then supplier code ascending.
		example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
		// Page number and size default to 0 and 10 when absent from the query string.
		example.setPageView(new PageView(pageNo, pageSize));
		// Criteria are created only when a body is sent; with no body the example has no
		// conditions and every record is paged.
		if(wapper != null){
			SampleComfirmWeldExample.Criteria criteria = example.createCriteria();
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		PageView<SampleComfirmWeld> pageData = sampleComfirmWeldService.queryObjByPage(example);
		List<SampleComfirmWeld> data = pageData.getQueryResult();
		// The loop condition guards against a null or empty result list before size() is called.
		for(int i = 0; CollectionUtils.isNotEmpty(data) && i < data.size(); i++){
			// Rows are adjusted in place before being returned; the supplier query does not do
			// this.
			data.get(i).disablePropertiesIfNotSent();			
		}
		return ResponseResult.success(pageData);
	}
	
	@ApiOperation(httpMethod = "POST", value = "供应商查询明细-焊接信息")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmWeld", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPageBySupplier" )
	public @ResponseBody ResponseResult<PageView<SampleComfirmWeld>> findByPageBySupplier(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		SampleComfirmWeldExample example = new SampleComfirmWeldExample();
		SampleComfirmWeldExample.Criteria criteria = example.createCriteria();
		// The company filter is added first and stays in place with or without caller conditions.
		criteria.andSupplierSrmCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode());
		// No ordering clause is set in the supplier query.
		example.setPageView(new PageView(pageNo, pageSize));
		if(wapper != null){
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		PageView<SampleComfirmWeld> pageData = sampleComfirmWeldService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
