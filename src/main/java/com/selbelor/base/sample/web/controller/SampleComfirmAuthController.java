/*
 * Exposes sample-detail certification records over HTTP: batch create and edit from JSON lists,
 * delete by id, and two paged queries. Create and edit call the service once per item. Edit first
 * stores the attachment list as JSON and marks each record confirmed. The buyer query sorts its
 * results, applies optional criteria and masks fields on records not yet sent. The supplier query
 * is limited to the current company's code and returns rows without masking. Each endpoint wraps
 * its outcome in ResponseResult.success.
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
import com.selbelor.base.sample.entity.SampleComfirmAuth;
import com.selbelor.base.sample.entity.SampleComfirmAuthExample;
import com.selbelor.base.sample.service.SampleComfirmAuthService;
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

/**
 * 样件明细认证信息的Controller类
 */
@Api("明细-认证信息")
@Controller
@RequestMapping("sampleComfirmAuth")
public class SampleComfirmAuthController {
	
	/**
	 * 明细-认证信息service接口
	 */
	@Resource
	protected SampleComfirmAuthService sampleComfirmAuthService;
	
	/**
	 * 创建明细-认证信息
	 * @param sampleComfirmAuthList 待创建对象
	 * @return 创建结果
	 */
	@ApiOperation(httpMethod = "POST",value = "创建明细-认证信息")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody List<SampleComfirmAuth> sampleComfirmAuthList) {
		// A null or empty body fails with a CommonException before any record is written.
		if (CollectionUtils.isEmpty(sampleComfirmAuthList)) {
			throw new CommonException("缺少参数。");
		}
		for (SampleComfirmAuth sampleComfirmAuth : sampleComfirmAuthList) {
			// Items are added one at a time in list order. An exception on one item stops the
			// loop, and the items after it are not processed.
			sampleComfirmAuthService.addObj(sampleComfirmAuth);
		}
		return ResponseResult.success();
	}
	
	/**
	 * 编辑明细-认证信息
	 * @param sampleComfirmAuthList 待编辑对象
	 * @return 修改结果
	 * @throws JsonProcessingException 附件列表转换JSON失败
	 */
	@ApiOperation(httpMethod = "POST",value = "编辑明细-认证信息")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody List<SampleComfirmAuth> sampleComfirmAuthList) throws JsonProcessingException {
		if (CollectionUtils.isEmpty(sampleComfirmAuthList)) {
			throw new CommonException("缺少参数。");
		}
		for (SampleComfirmAuth sampleComfirmAuth : sampleComfirmAuthList) {
			// 附件列表转为JSON保存
			List<FileData> fileDateList = sampleComfirmAuth.getFileDateList();
			// The attachment JSON is set only when the list has entries; an absent or empty list
			// leaves bomAttachment as it came in the request body.
			if (CollectionUtils.isNotEmpty(fileDateList)) {
				String writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
				sampleComfirmAuth.setBomAttachment(writeValueAsString);
			}
			// 确认状态字段
			sampleComfirmAuth.setConfirmStatus(Constant.YES_INT);
			// Goes through the service's non-selective update by key rather than modifyObj.
			sampleComfirmAuthService.updateByPrimaryKey(sampleComfirmAuth);
		}
		return ResponseResult.success();
	}
	
	/**
	 * 删除明细-认证信息
	 * @param id 待删除对象的主键
	 * @return 删除结果
	 */
	@ApiOperation(httpMethod = "POST",value = "删除明细-认证信息")
	@RequestMapping("service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		// required=true only checks that the parameter is present. An empty or whitespace value
		// still reaches this point and is rejected here.
		if (StringUtils.isBlank(id)) {
			throw new CommonException("删除失败,id不能为空");
		}
		sampleComfirmAuthService.deleteObjById(id);
		return ResponseResult.success();
	}
	
	/**
	 * 采购方查询明细-认证信息
	 * @param pageNo 所在页
	 * @param pageSize 每页数量
	 * @param wapper 查询条件
	 * @return 分页对象和数据
	 */
	@ApiOperation(httpMethod = "POST",value = "采购方查询明细-认证信息")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmAuth",paramType = "body",dataType="QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<SampleComfirmAuth>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper){
		SampleComfirmAuthExample example = new SampleComfirmAuthExample();
		// Fixed sort: descending order number, then supplier code ascending within each order
		// number.
		example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");//排序字段
		// pageNo and pageSize (defaults 0 and 10) are passed to PageView unchanged, with no bounds
		// check here.
		example.setPageView(new PageView(pageNo, pageSize));
		// Without a body no criteria group is created, so no filter is added to the query.
		if (wapper != null) {
			SampleComfirmAuthExample.Criteria criteria = example.createCriteria();
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		PageView<SampleComfirmAuth> pageData = sampleComfirmAuthService.queryObjByPage(example);
		List<SampleComfirmAuth> data = pageData.getQueryResult();
		// 未发放的数据屏蔽部分字段
		for (int i = 0; CollectionUtils.isNotEmpty(data) && i< data.size(); i++) {
			data.get(i).disablePropertiesIfNotSent();
		}
		return ResponseResult.success(pageData);
	}
	
	/**
	 * 供应商查询明细-认证信息
	 * @param pageNo 所在页
	 * @param pageSize 每页数量
	 * @param wapper 查询条件
	 * @return 分页对象和数据
	 */
	@ApiOperation(httpMethod = "POST",value = "供应商查询明细-认证信息")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmAuth",paramType = "body",dataType="QueryParamWapper")
	})
	@RequestMapping("service/findByPageBySupplier")
	@ResponseBody
	public ResponseResult<PageView<SampleComfirmAuth>> findByPageBySupplier(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		SampleComfirmAuthExample example = new SampleComfirmAuthExample();
		SampleComfirmAuthExample.Criteria criteria = example.createCriteria();
        // The supplier code comes from the current company, not from the request. It is added
        // first to the same criteria group that the optional conditions later join.
        criteria.andSupplierSrmCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode());
		example.setPageView(new PageView(pageNo, pageSize));
		if (wapper != null) {
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		// Unlike findByPage, this sets no sort order and masks no fields on the returned rows.
		PageView<SampleComfirmAuth> pageData = sampleComfirmAuthService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
}
