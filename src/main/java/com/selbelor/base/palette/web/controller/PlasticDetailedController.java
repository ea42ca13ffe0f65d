/*
 * Exposes the HTTP endpoints for plastic part detail records: create, batch edit, delete by id,
 * and paged listings for purchasers and suppliers. Each handler checks its input and passes it to
 * PlasticDetailedService, then returns a ResponseResult. The supplier listing is always limited to
 * the current company id. The purchaser listing applies only the caller's filters and calls
 * queryObjByPageForPur.
 */
package com.selbelor.base.palette.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.palette.entity.PlasticDetailed;
import com.selbelor.base.palette.entity.PlasticDetailedExample;
import com.selbelor.base.palette.service.PlasticDetailedService;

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

@Api("塑胶件明细")
@Controller
@RequestMapping("plasticDetailed")
public class PlasticDetailedController{

	/**
	 * This is the only dependency, and it is injected by name.
	 */
	@Resource
	protected PlasticDetailedService plasticDetailedService;

	@ApiOperation(httpMethod = "POST", value = "创建塑胶件明细")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody PlasticDetailed plasticDetailed) {
		// The body is passed to addObj without any validation in this layer.
		plasticDetailedService.addObj(plasticDetailed);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="编辑塑胶件明细")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody List<PlasticDetailed> plasticDetailedList){
		// A null or empty list is rejected. Each element is then updated with its own modifyObj
		// call, in list order.
		if (CollectionUtils.isEmpty(plasticDetailedList)) {
			throw new CommonException("data 为空，保存失败");
		}
		for (int i = 0; i < plasticDetailedList.size(); i++) {
			PlasticDetailed plasticDetailed = plasticDetailedList.get(i);
			plasticDetailedService.modifyObj(plasticDetailed);
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="删除塑胶件明细")
	@RequestMapping(value = "service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required=true)  String id) {
		// Because the parameter has required=true, Spring rejects a request that omits it. An
		// empty or whitespace-only value still reaches this point and is rejected here.
		if (StringUtils.isBlank(id)) {
			throw new CommonException("删除失败,id不能为空");
		}
		plasticDetailedService.deleteObjById(id);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod="POST",value="查询塑胶件明细--采购商界面")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页",
					paramType = "query", dataType = "String",defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量",
					paramType = "query", dataType = "String",defaultValue = "10"),
			@ApiImplicitParam(name = "wapper",required = false, value = "查询条件,属性名请参考 PlasticDetailed",
					paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPageForPur")
	@ResponseBody
	public ResponseResult<PageView<PlasticDetailed>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
									  @RequestParam(defaultValue = "10") int pageSize,
									  @RequestBody(required = false) QueryParamWapper wapper) {
		PlasticDetailedExample example = new PlasticDetailedExample();
		example.setPageView(new PageView(pageNo, pageSize));
		// The criteria is created only when a wapper is present, so with no body the listing is
		// limited only by the page. Filters are added to the criteria through addCriterion,
		// whereas the palette listings call addExample on the example.
		if (wapper != null) {
			PlasticDetailedExample.Criteria criteria = example.createCriteria();
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		// The purchaser listing calls queryObjByPageForPur, while the supplier listing calls
		// queryObjByPage.
		PageView<PlasticDetailed> pageData = plasticDetailedService.queryObjByPageForPur(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod="POST",value="查询塑胶件明细--供应商界面")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页",
					paramType = "query", dataType = "String",defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量",
					paramType = "query", dataType = "String",defaultValue = "10"),
			@ApiImplicitParam(name = "wapper",required = false, value = "查询条件,属性名请参考 PlasticDetailed",
					paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPageForSup")
	@ResponseBody
	public ResponseResult<PageView<PlasticDetailed>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
																	 @RequestParam(defaultValue = "10") int pageSize,
																	 @RequestBody(required = false) QueryParamWapper wapper) {
		PlasticDetailedExample example = new PlasticDetailedExample();
		// The criteria is always created with the company-id condition. The caller's wapper
		// conditions are then added to this same criteria object, so the company restriction is
		// never dropped.
		PlasticDetailedExample.Criteria criteria = example.createCriteria();
		criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		example.setPageView(new PageView(pageNo, pageSize));
		if (wapper != null) {
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		PageView<PlasticDetailed> pageData = plasticDetailedService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

}
