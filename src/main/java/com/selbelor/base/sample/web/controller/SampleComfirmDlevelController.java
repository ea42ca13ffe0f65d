/*
 * Spring MVC controller for device-level detail records. It handles list create, list edit, delete
 * by id, a purchaser paged query and a supplier paged query, each calling
 * SampleComfirmDlevelService. Edit turns a record's uploaded file list into attachment JSON and
 * sets confirmStatus to Constant.YES_INT before updating by primary key. The purchaser query calls
 * disablePropertiesIfNotSent on every row it returns. The supplier query always limits rows to the
 * current company's code.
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
import com.selbelor.base.sample.entity.SampleComfirmDlevel;
import com.selbelor.base.sample.entity.SampleComfirmDlevelExample;
import com.selbelor.base.sample.service.SampleComfirmDlevelService;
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

@SuppressWarnings("unused")
@Api(value= "明细- 器件等级")
@Controller
@RequestMapping(value = "sampleComfirmDlevel")
public class SampleComfirmDlevelController {

    @Resource
    protected SampleComfirmDlevelService sampleComfirmDlevelService;
    
    @ApiOperation(httpMethod = "POST",value = "创建明细- 器件等级")
    @RequestMapping(value = {"service/create"})
    @ResponseBody
	public ResponseResult<String> create(@RequestBody List<SampleComfirmDlevel> sampleComfirmDlevelList){
    	// A null or empty list is refused. Each element is added on its own, so a failure stops
    	// the loop and leaves later elements unprocessed.
    	if(CollectionUtils.isEmpty(sampleComfirmDlevelList)) {
    		throw new CommonException("缺少参数。");
    	}
    	for(SampleComfirmDlevel sampleComfirmDlevel:sampleComfirmDlevelList) {
    		sampleComfirmDlevelService.addObj(sampleComfirmDlevel);
    	}
		return ResponseResult.success();
	}

    @ApiOperation(httpMethod = "POST",value = "编辑明细- 器件等级")
    @RequestMapping(value = {"service/edit"})
    @ResponseBody
	public ResponseResult<String> edit(@RequestBody List<SampleComfirmDlevel> sampleComfirmDlevelList) throws JsonProcessingException{
    	if(CollectionUtils.isEmpty(sampleComfirmDlevelList)) {
    		throw new CommonException("缺少参数。");
    	}
    	for(SampleComfirmDlevel sampleComfirmDlevel:sampleComfirmDlevelList) {
    		// Attachment is replaced only when fileDateList has entries. A null or empty list
    		// keeps the attachment value sent in the body.
    		List<FileData> fileDateList = sampleComfirmDlevel.getFileDateList();
    		if(CollectionUtils.isNotEmpty(fileDateList)) {
    			String writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
    			sampleComfirmDlevel.setAttachment(writeValueAsString);
    		}
    		// Every edited record is marked confirmed, whatever confirmStatus the client sent.
    		sampleComfirmDlevel.setConfirmStatus(Constant.YES_INT);
    		sampleComfirmDlevelService.updateByPrimaryKey(sampleComfirmDlevel);
    	}
		return ResponseResult.success();
	}
    
    @ApiOperation(httpMethod = "POST",value = "删除明细- 器件等级")
    @RequestMapping(value = {"service/deleteById"})
    @ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required=true) String id){
    	// Apart from presence, isBlank also refuses an empty or whitespace-only id.
    	if(StringUtils.isBlank(id)){
    		throw new CommonException("删除失败,id不能为空");
    	}
    	sampleComfirmDlevelService.deleteObjById(id);
		return ResponseResult.success();
	}
    

    @ApiOperation(httpMethod = "POST",value = "采购方查询明细- 器件等级")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType ="query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType ="query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmDlevel", paramType ="body", dataType = "QueryParamWapper") })
    @RequestMapping(value = {"service/findByPage"})
    @ResponseBody
	public ResponseResult<PageView<SampleComfirmDlevel>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,@RequestBody(required = false) QueryParamWapper wapper){
    	SampleComfirmDlevelExample example = new SampleComfirmDlevelExample();
		// Orders by order number, highest first, then by supplier code, lowest first, within one
		// order number.
		example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
    	example.setPageView(new PageView(pageNo, pageSize));
    	// A criteria is created only when a wapper is given, so a null body pages over every
    	// record.
    	if(wapper != null) {
    		SampleComfirmDlevelExample.Criteria criteria = example.createCriteria();
		    CriteriaUtils.addCriterion(criteria,  wapper);
    	}
		PageView<SampleComfirmDlevel> pageData = sampleComfirmDlevelService.queryObjByPage(example);
		List<SampleComfirmDlevel> data = pageData.getQueryResult();
		// The emptiness check is in the loop condition, so a null or empty result skips the loop.
		// Every row is passed through disablePropertiesIfNotSent before being returned.
		for(int i=0;CollectionUtils.isNotEmpty(data)&&i<data.size();i++) {
			data.get(i).disablePropertiesIfNotSent();
		}
		return ResponseResult.success(pageData);
	}
    
    @ApiOperation(httpMethod = "POST",value = "供应商查询明细- 器件等级")
  	@ApiImplicitParams({
  		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType ="query", dataType = "String", defaultValue = "0"),
  		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType ="query", dataType = "String", defaultValue = "10"),
  		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmDlevel", paramType ="body", dataType = "QueryParamWapper") })
      @RequestMapping(value = {"service/findByPageBySupplier"})
      @ResponseBody
  	public ResponseResult<PageView<SampleComfirmDlevel>> findByPageBySupplier(@RequestParam(defaultValue = "0") int pageNo,
              @RequestParam(defaultValue = "10") int pageSize,@RequestBody(required = false) QueryParamWapper wapper){
      	SampleComfirmDlevelExample example = new SampleComfirmDlevelExample();
      	SampleComfirmDlevelExample.Criteria criteria = example.createCriteria();
      	// Set before any wapper filters, which go onto the same criteria and so are combined by
      	// AND and cannot widen it. This query sets no order clause and does not call
      	// disablePropertiesIfNotSent.
      	criteria.andSupplierSrmCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode());
      	example.setPageView(new PageView(pageNo, pageSize));
      	if(wapper != null) {
  		    CriteriaUtils.addCriterion(criteria,  wapper);
      	}
  		PageView<SampleComfirmDlevel> pageData = sampleComfirmDlevelService.queryObjByPage(example);
  		return ResponseResult.success(pageData);
  	}
}
