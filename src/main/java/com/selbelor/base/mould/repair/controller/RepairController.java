/*
 * Exposes HTTP endpoints for mould repair orders; every write endpoint checks that its body is
 * present and hands it, with the logged-in user, to RepairService, then returns an empty success
 * result. The two paged queries build a RepairExample scoped to the current company and add any
 * client filters on top. The purchaser scope holds enabled, sent orders that match its company
 * code. The supplier scope holds enabled orders that match its company id. The Excel export
 * applies the same scoping, can narrow to given ids, and rewrites three spare fields into readable
 * labels before building the sheet.
 */
package com.selbelor.base.mould.repair.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.utils.ExcelFileData;
import com.selbelor.base.mould.repair.entity.Repair;
import com.selbelor.base.mould.repair.entity.RepairExample;
import com.selbelor.base.mould.repair.service.RepairService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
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
 * 模具管理-模具维修单 Controller实现 
 *  
 */
@Api(tags = "模具管理-模具维修单")
@Controller
@RequestMapping("repair")
public class RepairController {

	@Resource
	protected RepairService repairService;
	@Resource
	protected MouldInvorker mouldInvorker;

	@ApiOperation(httpMethod = "POST",value = "创建模具管理-模具维修单")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create (@RequestBody Repair repair){
		// The null check runs before the service call, so the service is never handed a null
		// order.
		Assert.isNotNull(repair, "维修单信息不能为空");
		repairService.insert(repair, SpringSecurityUtils.getLoginUser());
		// The success result carries no data, so a caller must query again to see the stored
		// order.
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST",value = "创建模具管理-模具维修单预览数据")
	@RequestMapping("service/prepare")
	@ResponseBody
	public ResponseResult<Repair> prepareForPur(@RequestBody List<String> ids) {
		Assert.isNotEmpty(ids,"模具id不能为空!");
		Repair repair = repairService.prepareForPur(ids,CompanyUtils.currentCompany(),SpringSecurityUtils.getLoginUser());
		return ResponseResult.success(repair);
	}

	@ApiOperation(httpMethod = "POST",value = "供应商作废模具管理-模具维修单")
	@RequestMapping("service/abolishForSup")
	@ResponseBody
	public ResponseResult<String> abolishForSup(@RequestBody List<String> ids) {
		// The batch actions from here down share one shape: a null or empty id list is rejected,
		// then the whole list goes to a single service call along with the login user.
		Assert.isNotEmpty(ids,"id 为空，保存失败");
		repairService.abolishSup(ids,SpringSecurityUtils.getLoginUser());
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST",value = "供应商删除模具管理-模具维修单")
	@RequestMapping("service/deleteByids")
	@ResponseBody
	public ResponseResult<String> deleteByids(@RequestBody List<String> ids) {
		Assert.isNotEmpty(ids,"id 为空，保存失败");
		repairService.deleteByids(ids,SpringSecurityUtils.getLoginUser());
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST",value = "供应商发送模具管理-模具维修单")
	@RequestMapping("service/sendToPur")
	@ResponseBody
	public ResponseResult<String> sendToPur(@RequestBody List<String> ids) {
		Assert.isNotEmpty(ids,"id 为空，保存失败");
		repairService.sendToPur(ids,SpringSecurityUtils.getLoginUser());
		return ResponseResult.success();
	}


	@ApiOperation(httpMethod = "POST",value = "采购商确认模具管理-模具维修单")
	@RequestMapping("service/confirmForPur")
	@ResponseBody
	public ResponseResult<String> confirmForPur(@RequestBody List<String> ids) {
		// The purchaser-side actions (confirm, reject) take the same list form as the
		// supplier-side ones; which party may act is not checked in this controller.
		Assert.isNotEmpty(ids,"id 为空，保存失败");
		repairService.confirmForPur(ids,SpringSecurityUtils.getLoginUser());
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST",value = "采购商拒绝模具管理-模具维修单")
	@RequestMapping("service/rejectForPur")
	@ResponseBody
	public ResponseResult<String> rejectForPur(@RequestBody List<String> ids) {
		Assert.isNotEmpty(ids,"id 为空，保存失败");
		repairService.rejectForPur(ids,SpringSecurityUtils.getLoginUser());
		return ResponseResult.success();
	}



	@ApiOperation(httpMethod = "POST",value = "供应商完成模具管理-模具维修单")
	@RequestMapping("service/confirmForSup")
	@ResponseBody
	public ResponseResult<String> confirmForSup(@RequestBody List<String> ids) {
		Assert.isNotEmpty(ids,"id 为空，保存失败");
		repairService.confirmForSup(ids,SpringSecurityUtils.getLoginUser());
		return ResponseResult.success();
	}


	@ApiOperation(httpMethod = "POST",value = "采购商查询模具管理-模具维修单")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String",defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String",defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Repair", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPageForPur")
	@ResponseBody
	public ResponseResult<PageView<Repair>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
														  @RequestParam(defaultValue = "10") int pageSize,
														  @RequestBody(required = false) QueryParamWapper wapper) {
		RepairExample example = new RepairExample();
		// pageNo and pageSize go straight into PageView with defaults 0 and 10; whether page 0 is
		// the first page depends on PageView.
		example.setPageView(new PageView(pageNo, pageSize));
        // Newest sent first; every row in this list is sent, so SEND_TIME is the natural order.
        example.setOrderByClause("SEND_TIME DESC");
		RepairExample.Criteria criteria = example.createCriteria();
		// The purchaser scope matches on company code, while the supplier list matches on company
		// id; a purchaser never sees unsent drafts.
		criteria.andIsEnableEqualTo(Constant.YES_INT)
				.andSendStatusEqualTo(Constant.YES_INT)
				.andPurCompanySrmCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode());
		// The wrapper is optional; when it is present, CriteriaUtils.addExample adds its
		// conditions to the example after the fixed scope has been set.
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<Repair> pageData = repairService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST",value = "供应商查询模具管理-模具维修单")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String",defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String",defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Repair", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPageForSup")
	@ResponseBody
	public ResponseResult<PageView<Repair>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
														  @RequestParam(defaultValue = "10") int pageSize,
														  @RequestBody(required = false) QueryParamWapper wapper) {
		RepairExample example = new RepairExample();
		example.setPageView(new PageView(pageNo, pageSize));
        // The supplier list has no send-status filter, so it includes unsent orders and is sorted
        // by application time instead.
        example.setOrderByClause("APPLY_TIME DESC");
		RepairExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT).andConceiveSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId());
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<Repair> pageData = repairService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}




	@ApiOperation(value = "导出Excel",httpMethod = "POST")
	@RequestMapping("service/downloadExcelForPur")
	@ResponseBody
	public ResponseResult<FileData> exportForPurCompanyVerDownload(@RequestBody(required = false) List<String> ids,String queryParams)throws Exception {
		RepairExample example = new RepairExample();
		example.setOrderByClause("SEND_TIME DESC");
		RepairExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT);

		// Here the parsed filters go through CriteriaUtils.addCriterion onto this criteria, unlike
		// the paged queries, which use addExample on the whole example.
		if(StringUtils.isNotEmpty(queryParams)){
			QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
			CriteriaUtils.addCriterion(criteria,queryParamWapper);
		}
        List<Repair> repairs = null;
		// The two branches differ only by andIdIn(ids); a null or empty list exports every order
		// in the company's scope.
		if (CollectionUtils.isEmpty(ids)) {
		    // isPurCompany selects the scope: a purchaser gets sent orders of its company code,
		    // and any other company is matched as the holding supplier by id.
		    if(CompanyUtils.isPurCompany()){
                criteria.andSendStatusEqualTo(Constant.YES_INT)
                        .andPurCompanySrmCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode());
            }else{
                criteria.andConceiveSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId());
            }
            repairs = repairService.queryAllObjByExample(example);
            // An empty result stops the export here, which the code relies on below, because the
            // header step reads repairs.get(0).
            Assert.isNotEmpty(repairs,"导出的数据为空");

		} else {
            if(CompanyUtils.isPurCompany()){
                criteria.andSendStatusEqualTo(Constant.YES_INT)
                        .andPurCompanySrmCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode())
                        .andIdIn(ids);
            }else{
                criteria.andConceiveSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId()).andIdIn(ids);
            }
           repairs = repairService.queryAllObjByExample(example);
           Assert.isNotEmpty(repairs,"导出的数据为空");
		}
        // purRemark, purUserId and supUserId carry the status texts shown in the export columns
        for (Repair repair : repairs) {
		    // Status codes 0 to 4 map to labels; for example, repairStatus 2 puts "完成" into
		    // purRemark, shown under the 状态 column. Any other code leaves purRemark as loaded. The
		    // changes stay on these in-memory rows only.
		    if(repair.getRepairStatus().intValue()==0){
                repair.setPurRemark("未确认");
            }
            if(repair.getRepairStatus().intValue()==1){
                repair.setPurRemark("已确认");
            }
            if(repair.getRepairStatus().intValue()==2){
                repair.setPurRemark("完成");
            }
            if(repair.getRepairStatus().intValue()==3){
                repair.setPurRemark("作废");
            }
            if(repair.getRepairStatus().intValue()==4){
                repair.setPurRemark("关闭");
            }
            // sendStatus 1 or 0 becomes 已发送 or 未发送 in purUserId, which feeds the 发送状态 column.
            if(repair.getSendStatus().intValue()==1){
                repair.setPurUserId("已发送");
            }
            if(repair.getSendStatus().intValue()==0){
                repair.setPurUserId("未发送");
            }
            // repairWay 0 means self repair and 1 means return to the factory; the label goes into
            // supUserId for the 维修方式 column.
            if(repair.getRepairWay().intValue()==0) {
                repair.setSupUserId("自行维修");
            }
            if(repair.getRepairWay().intValue()==1){
                repair.setSupUserId("返厂维修");
            }
		}
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumnDown(repairs.get(0));
        // The rows and the column list go to ExcelFileData, which returns the FileData that is
        // sent back to the caller; the sheet name and the title are both 模具维修单.
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, repairs,
				"模具维修单", "模具维修单", 0);
        return ResponseResult.success(fileData);
	}


	/**
	 * Each entry pairs a header title with the Repair property it reads, and the order of the add
	 * calls is the column order in the sheet.
	 */
	private List<TitleAndModelKey> createExcelHeaderColumnDown(Repair repair) {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("维修单号", "repairNo"));
        // The 状态, 发送状态 and 维修方式 columns read purRemark, purUserId and supUserId, so they show
        // labels only because the export loop rewrote those fields first.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("状态", "purRemark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发送状态", "purUserId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具ID", "mouldId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具编号", "mouldNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具描述", "mouldDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具序号", "mouldNumber"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("持有供应商SAP编码", "conceiveSupCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("持有供应商全称", "conceiveSupCompanyFullName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("预计完成时间", "forecastCompleteTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("维修方式", "supUserId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("维修原因", "repairReason"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("申请人", "applyUserName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("申请日期", "applyTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("确认日期", "confirmTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("完成日期", "completedTime"));
        // The remark column shows the holding supplier's remark, because purRemark has already
        // been taken over for the status label.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "conceiveSupRemark"));

        return titleAndModelKeys;
	}

}
