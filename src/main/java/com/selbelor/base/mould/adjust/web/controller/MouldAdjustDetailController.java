/*
 * Plain create, edit, delete and paged listing endpoints for single adjustment detail lines, each
 * delegating straight to MouldAdjustDetailService. Each endpoint works on one detail row by
 * itself: the owning sheet is neither read nor checked, unlike MouldAdjustController.edit, which
 * checks send status for whole sheets. The paging query is built like the sheet listing, but
 * without its fixed enabled filter or its ordering.
 */
package com.selbelor.base.mould.adjust.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetail;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetailExample;
import com.selbelor.base.mould.adjust.service.MouldAdjustDetailService;
import com.selbelor.base.mould.adjust.service.MouldAdjustMaterialService;
import com.selbelor.base.mould.common.MouldInvorker;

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
 * 模具寿命明细表Controller
*/

@Api(value = "资产管理-模具寿命明细表")
@Controller
@RequestMapping("mouldAdjustDetail")
public class MouldAdjustDetailController{
	
	@Resource
	private MouldInvorker Invoker;
	
    @Resource
    private MouldAdjustMaterialService mouldAdjustMaterialService;
	
	
	/** 模具寿命明细表Service */
	@Resource
    protected MouldAdjustDetailService mouldAdjustDetailService;
	/**
	 * 创建模具寿命明细
	 * @param mouldAdjustDetail 模具寿命明细对象
	 */
	@ApiOperation(httpMethod = "POST",value = "创建资产管理-模具寿命明细表")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody MouldAdjustDetail mouldAdjustDetail) {
		// The posted line goes to addObj as received, with no id check here; how ids and defaults
		// get filled is up to the service.
		mouldAdjustDetailService.addObj(mouldAdjustDetail);
		return ResponseResult.success();
	}
	
	/**
	 * 编辑模具寿命明细
	 * @param mouldAdjustDetail 模具寿命明细对象
	 */
	@ApiOperation(httpMethod = "POST",value = "编辑资产管理-模具寿命明细表")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody MouldAdjustDetail mouldAdjustDetail) {
		// An id is required so the update targets an existing line; a blank one fails before the
		// service is called.
		Assert.isNotBlank(mouldAdjustDetail.getId(), "id 为空，保存失败");
		mouldAdjustDetailService.modifyObj(mouldAdjustDetail);
		return ResponseResult.success();
	}
	
	/**
	 * 根据主键ID，删除单条数据
	 * @param id 模具寿命明细主键
	 */
	@ApiOperation(httpMethod = "POST",value = "删除资产管理-模具寿命明细表")
	@RequestMapping("service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(
			@RequestParam(required = true) String id) {
		// required = true rejects a missing parameter, but an empty value such as id= still binds
		// as an empty string; this check turns that into the delete-failed message.
		Assert.isNotBlank(id, "删除失败,id不能为空");
		mouldAdjustDetailService.deleteObjById(id);
		return ResponseResult.success();
	}
		
	/**
	 * 根据条件搜索分页显示模具寿命明细信息
	 * @param pageNo 当前页
	 * @param pageSize 每页显示条数
	 * @param wapper 查询条件
	 */
	@ApiOperation(httpMethod = "POST",value = "查询资产管理-模具寿命明细表")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldAdjustDetail", paramType = "body", dataType = "QueryParamWapper")
			})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MouldAdjustDetail>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		MouldAdjustDetailExample example = new MouldAdjustDetailExample();
		// With no parameters this gives page 0 with 10 rows.
		example.setPageView(new PageView(pageNo, pageSize));
		// No enabled filter or sort order is set here, so without a body every detail row is a
		// candidate and no order is requested.
		if(wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<MouldAdjustDetail> pageData = mouldAdjustDetailService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
