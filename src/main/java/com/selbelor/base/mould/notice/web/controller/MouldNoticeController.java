/*
 * Serves HTTP endpoints under mouldNotice for mould-opening change notices, with separate
 * purchaser (pur) and supplier (sup) paths. Creation and edits build a command object from the
 * request body, stamp it with the current company and login user, and run it through the invoker.
 * Sending, confirming, deleting and attachment updates call the notice service directly. Reads
 * return paged notice lists and a detail view built from the header, its items, each item's plans
 * pivoted by TransFormUtils, and its materials. Failed checks raise CommonException or an Assert
 * failure; otherwise every handler answers with ResponseResult.success.
 */
package com.selbelor.base.mould.notice.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.notice.common.CreateMouldNoticeCmd;
import com.selbelor.base.mould.notice.common.PurModifyMouldNoticeCmd;
import com.selbelor.base.mould.notice.common.SupModifyMouldNoticeCmd;
import com.selbelor.base.mould.notice.entity.MouldNotice;
import com.selbelor.base.mould.notice.entity.MouldNoticeExample;
import com.selbelor.base.mould.notice.entity.MouldNoticeItem;
import com.selbelor.base.mould.notice.entity.MouldNoticeItemExample;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterial;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterialExample;
import com.selbelor.base.mould.notice.entity.MouldNoticePlan;
import com.selbelor.base.mould.notice.entity.MouldNoticePlanExample;
import com.selbelor.base.mould.notice.service.MouldNoticeItemService;
import com.selbelor.base.mould.notice.service.MouldNoticeMaterialService;
import com.selbelor.base.mould.notice.service.MouldNoticePlanService;
import com.selbelor.base.mould.notice.service.MouldNoticeService;
import com.selbelor.base.mould.notice.utils.TransFormUtils;
import com.selbelor.base.mould.notice.vo.MouldNoticeColumnData;
import com.selbelor.base.mould.notice.vo.MouldNoticeItemVO;
import com.selbelor.base.mould.notice.vo.MouldNoticeVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "资产管理-开模变更通知单")
@Controller
@RequestMapping("mouldNotice")
public class MouldNoticeController {

 
    /**
     * Runs the create and modify command objects built by the handlers below.
     */
    @Resource
    private MouldInvorker invoker;
    @Resource
    private MouldNoticeService mouldNoticeService;
    @Resource
    private MouldNoticeItemService mouldNoticeItemService;
    @Resource
    private MouldNoticePlanService mouldNoticePlanService;
    @Resource
    private MouldNoticeMaterialService mouldNoticeMaterialService;
    
    /**
     * Builds the create command from the body. The purchaser company and user are set from the
     * current session after construction and before the invoker runs it.
     */
    @ApiOperation(httpMethod = "POST", value = "创建资产管理-开模变更通知单")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody MouldNoticeVO vo) {
    	CreateMouldNoticeCmd cmd = new CreateMouldNoticeCmd(vo);
    	cmd.setPurCompany(CompanyUtils.currentCompany());//采购方
    	cmd.setPurUser(SpringSecurityUtils.getLoginUser());
		invoker.invoke(cmd);
		return ResponseResult.success();
	}
    
    /**
     * Purchaser edit, allowed only while the notice has not been sent.
     */
    @ApiOperation(httpMethod = "POST", value = "编辑通知单(采购方)")
 	@RequestMapping("service/pur/modifyData")
 	@ResponseBody
 	public ResponseResult<String> modifyDataForPur(@RequestBody MouldNoticeVO vo) {
     	Assert.isNotBlank(vo.getId(), "id为空,修改单据失败!");
     	MouldNoticeExample example = new MouldNoticeExample();
     	// Matches a notice with this id that is both sent and enabled, and any hit blocks the
     	// edit. No hit lets the edit through, which also covers an id that matches no notice or a
     	// notice that is disabled.
     	example.createCriteria().andIdEqualTo(vo.getId())
     		.andSendStatusEqualTo(Constant.YES_INT)
     		.andIsEnableEqualTo(Constant.YES_INT);
     	List<MouldNotice> list = mouldNoticeService.queryAllObjByExample(example);
     	if(CollectionUtils.isNotEmpty(list)){
     		throw new CommonException("该单据已发送给供应商,无法修改数据!");
     	}
     	PurModifyMouldNoticeCmd cmd = new PurModifyMouldNoticeCmd(vo);
     	cmd.setPurCompany(CompanyUtils.currentCompany());//采购方
     	cmd.setPurUser(SpringSecurityUtils.getLoginUser());
    	invoker.invoke(cmd);
    	return ResponseResult.success();
 	}
    
    /**
     * Supplier edit: the notice must belong to the caller's company as supplier, and its send
     * status is not checked here. The supplier user and company come from the session.
     */
    @ApiOperation(httpMethod = "POST", value = "编辑通知单(供应商方)")
  	@RequestMapping("service/sup/modifyData")
  	@ResponseBody
  	public ResponseResult<String> modifyDataForSup(@RequestBody MouldNoticeVO vo) {
      	Assert.isNotBlank(vo.getId(), "id为空,修改单据失败!");
      	assertSupNotice(vo.getId());
      	SupModifyMouldNoticeCmd cmd = new SupModifyMouldNoticeCmd(vo);
      	cmd.setSupUser(SpringSecurityUtils.getLoginUser());
      	cmd.setSupCompany(CompanyUtils.currentCompany());
      	invoker.invoke(cmd);
    	return ResponseResult.success();
  	}
    
    /**
     * After the same ownership check, the body is handed to modifyObj as is, so which fields get
     * written is decided by that service method.
     */
    @ApiOperation(httpMethod = "POST", value = "更新供应商附件(供应商方)")
    @RequestMapping("service/sup/uploadSupAttachment")
    @ResponseBody
    public ResponseResult<String> uploadSupAttachment(@RequestBody MouldNotice notice) {
        Assert.isNotBlank(notice.getId(), "id为空,修改单据失败!");
        assertSupNotice(notice.getId());
        mouldNoticeService.modifyObj(notice);
        return ResponseResult.success();
    }

    /**
     * Looks up the notice by id, restricted to the current company as supplier. A missing notice
     * and another company's notice both end in the same CommonException, so the caller can't tell
     * them apart.
     */
    private void assertSupNotice(String id) {
        MouldNoticeExample example = new MouldNoticeExample();
        example.createCriteria().andIdEqualTo(id)
            .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        if (CollectionUtils.isEmpty(mouldNoticeService.queryAllObjByExample(example))) {
            throw new CommonException("单据不存在或无权修改!");
        }
    }

    
    /**
     * Passes the ids and the login user straight to the service; this handler makes no check on
     * the list.
     */
    @ApiOperation(httpMethod = "POST", value = "批量发送通知单")
  	@RequestMapping("service/pur/sendToSup")
  	@ResponseBody
  	public ResponseResult<String> sendToSup(@RequestBody List<String> ids) {
      	mouldNoticeService.sendToSup(ids,SpringSecurityUtils.getLoginUser());
    	return ResponseResult.success();
  	}
    
    /**
     * Supplier confirmation; like sendToSup, the list goes to the service unchecked together with
     * the login user.
     */
    @ApiOperation(httpMethod = "POST", value = "批量确认通知单")
  	@RequestMapping("service/sup/confirmMouldNotices")
  	@ResponseBody
  	public ResponseResult<String> confirmMouldNotices(@RequestBody List<String> ids) {
      	mouldNoticeService.confirmMouldNotices(ids,SpringSecurityUtils.getLoginUser());
    	return ResponseResult.success();
  	}
	
    @ApiOperation(httpMethod = "POST", value = "批量删除资产管理-开模变更通知单")
  	@RequestMapping("service/deleteMouldNotices")
  	@ResponseBody
  	public ResponseResult<String> deleteMouldNotices(@RequestBody List<String> ids) {
		// Only the list's nullness is asserted here; an empty list is not checked before the
		// service call.
		Assert.isNotNull(ids, "删除失败,id不能为空");
      	mouldNoticeService.deleteMouldNotices(ids);
    	return ResponseResult.success();
  	}
  	 
  	/**
  	 * Asks the service to build item views for the given mould ids and returns them in the
  	 * response.
  	 */
  	@ApiOperation(httpMethod = "POST", value = "根据模具id生成单据行信息")
  	@RequestMapping("service/pur/generateNoticeItemByMouldId")
  	@ResponseBody
  	public ResponseResult<List<MouldNoticeItemVO>> generateNoticeItemByMouldId(@RequestBody List<String> mouldIds) {
  		List<MouldNoticeItemVO> list =mouldNoticeService.generateNoticeItemByMouldId(mouldIds);
    	return ResponseResult.success(list);
  	}
  	
  	/**
  	 * Assembles the full notice: the header, then each item's plans and materials. A notice with
  	 * no items comes back with itemVoList left null rather than empty. Each item costs two
  	 * queries, so 3 items take 1 header + 1 item + 3 plan + 3 material queries = 8.
  	 */
  	@ApiOperation(httpMethod = "POST", value = "查看单据明细")
  	@RequestMapping("service/findDetailById")
  	@ResponseBody
  	public ResponseResult<MouldNoticeVO> findDetailById(@RequestParam String id) {
  		Assert.isNotBlank(id, "id不能为空!");
  		MouldNotice mouldNotice = mouldNoticeService.queryObjById(id);
  		if (null == mouldNotice) {
  			throw new CommonException("查到的单据信息为空!");
  		} 
  		MouldNoticeVO vo = new MouldNoticeVO();
  		// BeanUtils.copyProperties copies each property with a matching name and type from the
  		// entity into the view.
  		BeanUtils.copyProperties(mouldNotice, vo);
  		
  		MouldNoticeItemExample itemExample = new MouldNoticeItemExample();
  		itemExample.createCriteria().andMouldNoticeIdEqualTo(id);
  		List<MouldNoticeItem> noticeItemList = mouldNoticeItemService.queryAllObjByExample(itemExample);
  		if(CollectionUtils.isEmpty(noticeItemList)){
  	    	return ResponseResult.success(vo);
  		}
		List<MouldNoticeItemVO> itemVoList = new ArrayList<MouldNoticeItemVO>();
		for (MouldNoticeItem item : noticeItemList) {
			MouldNoticeItemVO itemVo = new MouldNoticeItemVO();
			BeanUtils.copyProperties(item, itemVo);
			// 按照planIndex正序排序
			MouldNoticePlanExample planExample = new MouldNoticePlanExample();
			// Sorting by PLAN_INDEX orders the rows handed to transform. Its output maps are
			// HashMaps, though, so a client has to order cells by their index key.
			planExample.setOrderByClause("PLAN_INDEX ASC");
			planExample.createCriteria().andNoticeItemIdEqualTo(item.getId());
			List<MouldNoticePlan> noticePlanList = mouldNoticePlanService.queryAllObjByExample(planExample);
			List<Map<String, MouldNoticeColumnData>> planList = TransFormUtils.transform(noticePlanList);
			itemVo.setPlanList(planList);
			// 半成品
			MouldNoticeMaterialExample materialExample = new MouldNoticeMaterialExample();
			materialExample.createCriteria().andNoticeItemIdEqualTo(item.getId());
			List<MouldNoticeMaterial> materialList = mouldNoticeMaterialService.queryAllObjByExample(materialExample);
			itemVo.setMaterialList(materialList);
			itemVoList.add(itemVo);
		}
		vo.setItemVoList(itemVoList);
  	    return ResponseResult.success(vo);
  	}
  	
  	
    
    /**
     * Purchaser list, newest first, limited to enabled notices; pageNo defaults to 0 and pageSize
     * to 10.
     */
    @ApiOperation(httpMethod = "POST", value = "查询资产管理-开模变更通知单(采购方)")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldNotice", paramType = "body", dataType = "QueryParamWapper")
	})
    @RequestMapping("service/pur/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MouldNotice>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        MouldNoticeExample example = new MouldNoticeExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        MouldNoticeExample.Criteria criteria = example.createCriteria();
        		criteria.andIsEnableEqualTo(Constant.YES_INT);
        // Extra conditions from the optional body are added by CriteriaUtils after the enabled
        // filter; a missing body leaves only that filter.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldNotice> pageData = mouldNoticeService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
    
    /**
     * Supplier list: besides the enabled filter, it returns only notices already sent whose
     * supplier company is the caller's. Unsent notices never appear in this list.
     */
    @ApiOperation(httpMethod = "POST", value = "查询资产管理-开模变更通知单(采购方)")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldNotice", paramType = "body", dataType = "QueryParamWapper")
	})
    @RequestMapping("service/sup/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MouldNotice>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        MouldNoticeExample example = new MouldNoticeExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        MouldNoticeExample.Criteria criteria = example.createCriteria();
        		criteria.andIsEnableEqualTo(Constant.YES_INT)
        		.andSendStatusEqualTo(Constant.YES_INT)
        		.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        // The body's conditions are added through CriteriaUtils after these three filters; a
        // missing body leaves just them.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldNotice> pageData = mouldNoticeService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
	
	
}
