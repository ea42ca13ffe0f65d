/*
 * Serves the industry endpoints for a tree of industries, where each row points to its parent
 * through parentId and carries an isEnable flag. Create and edit check that name and code are
 * present before calling IndustryService. Edit also uses IndustryMapper.countByExample to reject a
 * changed code that an enabled row already uses. Delete removes a row and then runs the service's
 * cascaded delete for each direct child. The read handlers page through enabled industries, fetch
 * one by id, return top-level entries with their children attached, or list the level below a
 * given id.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.company.dao.IndustryMapper;
import com.selbelor.base.company.entity.Industry;
import com.selbelor.base.company.entity.IndustryExample;
import com.selbelor.base.company.service.IndustryService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = {"行业信息"})
@Controller
@RequestMapping("industry")
public class IndustryController {
	
	// Enabled value written by create and used by the uniqueness check and the top-level query.
	private static final Integer YES_INABLED = 1;// 是否有效--有效    
    
    @Resource
    protected IndustryService industryService;//IndustryService 处理类    
	
    @Resource
    protected IndustryMapper industryMapper;
    //IndustryMapper 处理类   
    

    @ApiOperation(httpMethod = "POST", value = "创建行业信息")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody Industry industry){
		//必须传的信息验证
		if(StringUtils.isEmpty(industry.getName())){//行业名称
			throw new CommonException("行业名称不能为空!");
		}
		if(StringUtils.isEmpty(industry.getCode())) {//编码
			throw new CommonException("编码不能为空");
		}
		//设置基础值
		//主键问题
		industry.setId(null);
		//是否有效
		industry.setIsEnable(YES_INABLED);
		// The id is cleared and isEnable is forced to enabled before the insert, so the client
		// sets neither of them.
		industryService.addObj(industry);
		
		return ResponseResult.success();
	}
    
    @ApiOperation(httpMethod = "POST", value = "编辑行业信息")
   	@RequestMapping("service/edit")
   	@ResponseBody
	public ResponseResult<String> edit(@RequestBody Industry industry){
		//必须传的信息验证
		if(StringUtils.isBlank(industry.getId())) {//id 不能为空！
			// Edit needs an id, name and code. A blank id fails first, with the id_is_blank key.
			throw new CommonException("Id为空","id_is_blank");
		}
		if(StringUtils.isEmpty(industry.getName())){//行业名称
			throw new CommonException("行业名称不能为空!");
		}
		if(StringUtils.isEmpty(industry.getCode())) {//编码
			throw new CommonException("编码不能为空");
		}
		//验证id是否存在 或者行业编码是否重复
		//1、表示行业编号修改过
		int flag = 0;
		//2、查询id对应的本地行业的信息
		Industry obj = industryService.queryObjById(industry.getId());
		if(null == obj) {//如果不存在
			throw new CommonException("该id查不到数据");
		}
		// The uniqueness check runs only when the stored code is non-blank and differs from the
		// new one. For example, stored "A01" and new "A02" triggers a count of enabled rows with
		// code "A02". Sending "A01" again, or having a blank stored code, skips the check.
		String code = obj.getCode();
		if(StringUtils.isNotBlank(code)) {//如果行业编码和之前的不同
			if(!code.equals(industry.getCode())){
				flag =1;
			}
		}
		//如果行业编号修改过，则查询是否存在已有的编码
		if(flag == 1) {
			IndustryExample example = new IndustryExample();
			example.createCriteria().andCodeEqualTo(industry.getCode()).andIsEnableEqualTo(YES_INABLED);
			// Only enabled rows count, so a disabled row with the same code does not block the
			// change.
			if(industryMapper.countByExample(example)>0) {
				//如果根据行业编码，有效查到数据量大于0，则提示用户
				throw new CommonException("该行业编码已经存在,无法修改!");
			}
		}
		// Only the update time is set here. The other fields go to modifyObj exactly as sent.
		industry.setUpdateTime(new Date());
		industryService.modifyObj(industry);
		
		return ResponseResult.success();
	}
    
    // When Spring applies this annotation, an exception from any child delete also rolls back the
    // parent delete above it.
    @Transactional
	@ApiOperation(httpMethod = "POST", value = "删除行业信息")
	@RequestMapping("service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id){
		if(StringUtils.isEmpty(id)){
			throw new CommonException("Id不能为空","id_is_blank");
		}
		// The parent is deleted first. Its direct children are still found afterwards, because
		// they are matched by parentId equal to the given id, not by reading the parent row.
		industryService.deleteObjById(id);
		//级联删除 parentId 等于当前 id 的子行业信息
		IndustryExample example = new IndustryExample();
		example.createCriteria().andParentIdEqualTo(id);
		// The count runs first, so the list query and loop are skipped when there are no children.
		if(industryMapper.countByExample(example)>0) {
			//查询父id 等于 当前id的数据list集合
			List<Industry> list = industryService.queryAllObjByExample(example);
			for (Industry industry : list) {
				// Only direct children are found here; each one is handed to
				// deleteCascadedIndustryInfo, which handles the levels below it.
				industryService.deleteCascadedIndustryInfo(industry.getId());
			}
		}
		return ResponseResult.success();
		
	}
    
    @ApiOperation(httpMethod = "GET", value = "查询行业信息")
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<Industry>> findByPage(@ApiParam(value = "所在页码", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
    		@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
    		@ApiParam(value = "查询条件") String sSearch) {
		//先得到IndustryExample
		IndustryExample example = new IndustryExample();
		//其次，设置分页
		example.setPageView(new PageView(pageNo,pageSize));
		//设置默认排序
		example.setOrderByClause("CREATE_TIME DESC");
		if(StringUtils.isNotBlank(sSearch)) {
		}
		// Only enabled rows are paged, newest first; this uses Constant.YES_INT rather than
		// YES_INABLED.
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		//最后，调用查询方法
		PageView<Industry> pageData = industryService.queryObjByPage(example);
		
		return ResponseResult.success(pageData);
		
	}
    
    @ApiOperation(httpMethod = "POST", value = "通过id查询行业信息")
	@RequestMapping("service/findIndustryById")
	@ResponseBody
	public ResponseResult<Industry> findIndustryById(@RequestParam(required = true) String id){
		if(StringUtils.isEmpty(id)) {
			throw new CommonException("Id不能为空","id_is_blank");
		}
		Industry i = industryService.queryObjById(id);
		return ResponseResult.success(i);
	}
    
    @ApiOperation(httpMethod = "POST", value = "查询所有的行业信息及关联的子行业信息")
   	@RequestMapping("service/findAllIndustryInfo")
	@ResponseBody
	public ResponseResult<List<Industry>> findAllIndustryInfo(){
    	
		IndustryExample example = new IndustryExample();
		example.setOrderByClause("CREATE_TIME DESC");
		// Top-level means enabled with no parent.
		example.createCriteria().andIsEnableEqualTo(YES_INABLED).andParentIdIsNull();
		List<Industry> industryList = industryService.queryAllObjByExample(example);
		
		for (Industry industry : industryList) {
			// Each top-level row costs one extra query, and its children list is whatever
			// queryByParentId returns for its id.
			List<Industry> list = industryService.queryByParentId(industry.getId());
			industry.setIndustryList(list);
		}
		
		return ResponseResult.success(industryList);
   	}
    
    @ApiOperation(httpMethod = "POST", value = "根据id查找下一级联的行业信息")
	@RequestMapping("service/findTheNextCascadedIndustryInfo")
	@ResponseBody
	public ResponseResult<List<Industry>> findTheNextCascadedIndustryInfo(@RequestParam(required = true) String id){
		if(StringUtils.isEmpty(id)) {
			throw new CommonException("Id不能为空","id_is_blank");
		}
		
		// Only the id is checked here. The lookup of the next level is done entirely by the
		// service.
		List<Industry> list = industryService.findTheNextCascadedIndustryInfo(id);
		return ResponseResult.success(list);
		
	}
}
