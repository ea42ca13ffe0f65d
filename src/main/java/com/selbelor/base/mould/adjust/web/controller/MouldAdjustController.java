/*
 * Exposes HTTP endpoints for mould life and mould-move adjustment sheets, serving both the issuing
 * company and its suppliers. Create and edit wrap the posted AdjustVo in a command, stamp it with
 * the current company and login user, and hand it to the MouldInvorker; edit first refuses sheets
 * that have already been sent to the supplier. findById rebuilds the nested view by reading the
 * header, then its detail lines, then each line's materials. The listing endpoints build a
 * MouldAdjustExample with paging, newest-first order and an enabled filter. Sending, confirming,
 * batch delete and line generation go straight to MouldAdjustService.
 */
package com.selbelor.base.mould.adjust.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.adjust.command.CreateMouldAdjustCmd;
import com.selbelor.base.mould.adjust.command.ModifyMouldAdjustCmd;
import com.selbelor.base.mould.adjust.entity.MouldAdjust;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetail;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetailExample;
import com.selbelor.base.mould.adjust.entity.MouldAdjustExample;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterial;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterialExample;
import com.selbelor.base.mould.adjust.service.MouldAdjustDetailService;
import com.selbelor.base.mould.adjust.service.MouldAdjustMaterialService;
import com.selbelor.base.mould.adjust.service.MouldAdjustService;
import com.selbelor.base.mould.adjust.vo.AdjustDetailVo;
import com.selbelor.base.mould.adjust.vo.AdjustVo;
import com.selbelor.base.mould.common.MouldInvorker;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 模具寿命/移模调整单Controller
 */
@Api(value = "资产管理-模具寿命/移模调整单")
@Controller
@RequestMapping("mouldAdjust")
public class MouldAdjustController{
	
	/**
	 * Runs the create and modify commands built in create and edit.
	 */
	@Resource
	private MouldInvorker Invoker;
	
	@Resource
	private MouldAdjustDetailService mouldAdjustDetailService;
    
	@Resource
    private MouldAdjustMaterialService mouldAdjustMaterialService;
	/** 模具寿命/移模调整单Service */
	@Resource
    protected MouldAdjustService mouldAdjustService;
	/**
	 * 创建模具寿命/移模调整单
	 * @param adjustVo 模具寿命/移模调整单对象
	 */
	@ApiOperation(httpMethod = "POST",value = "创建资产管理-模具寿命/移模调整单")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody AdjustVo adjustVo) {
		// The command is built from the whole nested view, so the header, detail lines and
		// materials all travel together; the company and user come from the current session rather
		// than the request body and are set before invoke runs the command.
		CreateMouldAdjustCmd cmd=new CreateMouldAdjustCmd(adjustVo);
		cmd.setPurCompany(CompanyUtils.currentCompany());
		cmd.setPurUser(SpringSecurityUtils.getLoginUser());
		Invoker.invoke(cmd);
		return ResponseResult.success();
	}
	
	/**
	 * 编辑模具寿命/移模调整单
	 * @param adjustVo 模具寿命/移模调整单对象
	 */
	@ApiOperation(httpMethod = "POST",value = "编辑资产管理-模具寿命/移模调整单")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody AdjustVo adjustVo) {
		// Edit needs the id of an existing sheet; a blank id fails here, before any query is made.
		Assert.isNotBlank(adjustVo.getId(), "id 为空，保存失败");
		MouldAdjustExample example=new MouldAdjustExample();
		// Looks for this id among sheets that are both sent and enabled, and a match means the
		// supplier already holds the sheet, so the edit is refused. Example: a sheet with
		// sendStatus YES and isEnable YES throws here, while an unsent sheet goes on to the modify
		// command.
		example.createCriteria().andIdEqualTo(adjustVo.getId())
			.andSendStatusEqualTo(Constant.YES_INT)
			.andIsEnableEqualTo(Constant.YES_INT);
		List<MouldAdjust> list=mouldAdjustService.queryAllObjByExample(example);
		if(CollectionUtils.isNotEmpty(list)){
			throw new CommonException("该单据已发送给供应商,无法修改数据!");
		}
		ModifyMouldAdjustCmd cmd=new ModifyMouldAdjustCmd(adjustVo);
		cmd.setPurCompany(CompanyUtils.currentCompany());
		cmd.setPurUser(SpringSecurityUtils.getLoginUser());
		Invoker.invoke(cmd);
		return ResponseResult.success();
	}
	
	/**
	 * Hands the whole id list to the service in a single call, so what an empty list or an unknown
	 * id does is decided there.
	 */
	@ApiOperation(httpMethod = "POST",value = "批量删除资产管理-模具寿命/移模调整单")
	@RequestMapping("service/deleteAdjusts")
	@ResponseBody
	public ResponseResult<String> deleteAdjusts(@RequestBody List<String> ids) {
		mouldAdjustService.deleteAdjusts(ids);
		return ResponseResult.success();
	}
	/**
	 * 根据主键ID，查询单条数据
	 * @param id 模具寿命/移模调整单主键
	 */
	@ApiOperation(httpMethod = "POST",value = "查看单据")
	@RequestMapping("service/findById")
	@ResponseBody
	public ResponseResult<AdjustVo> findById(
			@RequestParam(required = true) String id) {
		// Only null is rejected here; an empty string still reaches the lookup.
		Assert.isNotNull(id, "id不能为空");
		MouldAdjust adjust = mouldAdjustService.queryObjById(id);
		if(adjust==null){
			throw new CommonException("该单据为空");
		}
		AdjustVo adjustVo=new AdjustVo();
		// Copies the header properties whose names match into the view; the nested detail list is
		// filled separately below.
		BeanUtils.copyProperties(adjust, adjustVo);
		MouldAdjustDetailExample example=new MouldAdjustDetailExample();
		example.createCriteria().andAdjustIdEqualTo(id);
		List<MouldAdjustDetail> mouldAdjustDetails=mouldAdjustDetailService.queryAllObjByExample(example);
		// A sheet with no detail lines comes back with only its header fields, and its detail list
		// is never set in that case.
		if(CollectionUtils.isEmpty(mouldAdjustDetails)){
			return ResponseResult.success(adjustVo);
		}
		List<AdjustDetailVo> list=new ArrayList<>();
		// Each detail line costs a material query of its own. For a sheet with 5 lines this makes
		// 1 header query, 1 detail query and 5 material queries, 7 in all.
		for (MouldAdjustDetail mouldAdjustDetail : mouldAdjustDetails) {
			AdjustDetailVo detailVo=new AdjustDetailVo();
			BeanUtils.copyProperties(mouldAdjustDetail, detailVo);
			MouldAdjustMaterialExample adjustMaterialExample=new MouldAdjustMaterialExample();
			adjustMaterialExample.createCriteria().andAdjustDetailIdEqualTo(mouldAdjustDetail.getId());
			List<MouldAdjustMaterial> mouldAdjustMaterials=mouldAdjustMaterialService.queryAllObjByExample(adjustMaterialExample);
			// The material list is stored exactly as the service returns it, including when it is
			// empty.
			detailVo.setMouldAdjustMaterialList(mouldAdjustMaterials);
			list.add(detailVo);
		}
		adjustVo.setMouldAdjustDetailList(list);
		return ResponseResult.success(adjustVo);
	}
		
	/**
	 * 根据条件搜索分页显示模具寿命/移模调整单信息
	 * @param pageNo 当前页
	 * @param pageSize 每页显示条数
	 * @param wapper 查询条件
	 */
	@ApiOperation(httpMethod = "POST",value = "查询资产管理-模具寿命/移模调整单")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldAdjust", paramType = "body", dataType = "QueryParamWapper")
			})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MouldAdjust>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		MouldAdjustExample example = new MouldAdjustExample();
		// pageNo and pageSize default to 0 and 10 when they are absent, and PageView receives them
		// exactly as given.
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		MouldAdjustExample.Criteria criteria = example.createCriteria();
		// Disabled sheets are left out on every call; when a request body is present, its
		// conditions then go through CriteriaUtils.addExample.
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		if(wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<MouldAdjust> pageData = mouldAdjustService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
    
	
	
    /**
     * Supplier-side listing with the same paging and ordering as findByPage but a narrower fixed
     * filter.
     */
    @ApiOperation(httpMethod = "POST",value = "查询资产管理-模具寿命/移模调整单(供应商方)")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldAdjust", paramType = "body", dataType = "QueryParamWapper")
			})
	@RequestMapping("service/findByPageSup")
	@ResponseBody
	public ResponseResult<PageView<MouldAdjust>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		MouldAdjustExample example = new MouldAdjustExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		MouldAdjustExample.Criteria criteria = example.createCriteria();
		// Keeps enabled sheets whose send status is set and whose supplier company id equals the
		// current company's id, so a supplier's query only ever returns sheets addressed to its
		// own company.
		criteria.andIsEnableEqualTo(Constant.YES_INT)
		.andSendStatusEqualTo(Constant.YES_INT)
		.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		if(wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<MouldAdjust> pageData = mouldAdjustService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
    
    /**
     * The login user is passed along with the ids, and the state change itself happens inside
     * MouldAdjustService.
     */
    @ApiOperation(httpMethod = "POST",value = "资产管理-模具寿命/移模调整单--批量发送给供应商")
	@RequestMapping("service/send")
	@ResponseBody
	public ResponseResult<String> sendToSup(@RequestBody(required =true) List<String> ids){
    	mouldAdjustService.sendToSup(SpringSecurityUtils.getLoginUser(),ids);
    	return ResponseResult.success();
    }
    
	/**
	 * Same shape as sendToSup, used when the supplier confirms the sheets it has received.
	 */
	@ApiOperation(httpMethod = "POST",value = "资产管理-模具寿命/移模调整单--供应商确认单据")
	@RequestMapping("service/confirm")
	@ResponseBody
	public ResponseResult<String> confirm(@RequestBody(required =true) List<String> ids){
		mouldAdjustService.confirm(SpringSecurityUtils.getLoginUser(),ids);
		return ResponseResult.success();
	}
	    
	/**
	 * Returns the detail lines the service derives from the given mould ids. They are shaped as
	 * AdjustDetailVo so a client can place them in an AdjustVo's detail list.
	 */
	@ApiOperation(httpMethod = "POST",value = "根据模具id生成单据行信息")
	@RequestMapping("service/pur/generateAdjustByMouldId")
	@ResponseBody
	public ResponseResult<List<AdjustDetailVo>> generateNoticeItemByMouldId(@RequestBody List<String> mouldIds) {
		List<AdjustDetailVo> list = mouldAdjustService.generateAdjustByMouldId(mouldIds);
		return ResponseResult.success(list);
	}
}
