/*
 * HTTP endpoints under mouldAdjustHis for creating, editing, deleting and paging MouldAdjustHis
 * records, each returning a ResponseResult wrapper. Request data is handed to
 * MouldAdjustHisService, which does the database work and the cache clearing. findByPage builds
 * the query example itself before calling the service.
 */
package com.selbelor.base.mould.his.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.his.entity.MouldAdjustHis;
import com.selbelor.base.mould.his.entity.MouldAdjustHisExample;
import com.selbelor.base.mould.his.service.MouldAdjustHisService;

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

/**   
 * @Description: 资产管理-模具调整履历报表 控制类
 */
@Api("资产管理-模具调整履历报表")
@Controller
@RequestMapping("mouldAdjustHis")
public class MouldAdjustHisController {

	@Resource
	protected MouldAdjustHisService mouldAdjustHisService;

	@ApiOperation(httpMethod = "POST", value = "创建资产管理-模具调整履历报表")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody MouldAdjustHis mouldAdjustHis) {
		// No id is assigned here; the object is inserted selectively as received.
		mouldAdjustHisService.addObj(mouldAdjustHis);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑资产管理-模具调整履历报表")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody MouldAdjustHis mouldAdjustHis) {
		// Checked here as well as in modifyObj, so a blank id fails through Assert before it
		// reaches the service.
		Assert.isNotBlank(mouldAdjustHis.getId(), "id 为空，保存失败");
		mouldAdjustHisService.modifyObj(mouldAdjustHis);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除资产管理-模具调整履历报表")
	@RequestMapping(value = "service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		Assert.isNotBlank(id, "删除失败,id不能为空");
		mouldAdjustHisService.deleteObjById(id);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询资产管理-模具调整履历报表")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldAdjustHis", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MouldAdjustHis>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		// Builds the example in order: page view, a fixed newest-first sort on HIS_UPDATE_TIME,
		// then one empty criteria group that CriteriaUtils can fill from the wrapper. For example,
		// a call with no body and no parameters asks for pageNo 0 and pageSize 10 over all
		// records, newest first.
		MouldAdjustHisExample example = new MouldAdjustHisExample();
		example.setPageView(new PageView<MouldAdjustHis>(pageNo, pageSize));
		example.setOrderByClause("HIS_UPDATE_TIME DESC");
		// Creates the criteria group before any conditions are added, so the query still has a
		// group when no wrapper is sent.
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// The result may be served from the mouldAdjustHis cache until a write through the service
		// clears it.
		PageView<MouldAdjustHis> pageData = mouldAdjustHisService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

}
