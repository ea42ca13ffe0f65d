/*
 * Exposes HTTP endpoints for order production plan tracking records to both purchaser and supplier
 * companies. Paging, single reads and deleteByIds call FollowService directly, with a
 * FollowExample scoped to the caller's company. Create, edit, send, confirm, fill-data and
 * batch-delete actions wrap their input in a command, add the login user, project and company
 * where needed, and hand it to the invoker. Single-record reads pass their result through owned,
 * so a record from another company comes back as null.
 */
package com.selbelor.base.follow.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.follow.command.ConfirmCommand;
import com.selbelor.base.follow.command.CreateCommand;
import com.selbelor.base.follow.command.DeleteCommand;
import com.selbelor.base.follow.command.FillDataCommand;
import com.selbelor.base.follow.command.SendCommand;
import com.selbelor.base.follow.command.UpdateCommand;
import com.selbelor.base.follow.command.ViewDetailCommand;
import com.selbelor.base.follow.entity.Follow;
import com.selbelor.base.follow.entity.FollowExample;
import com.selbelor.base.follow.service.FollowService;
import com.selbelor.base.followplan.entity.FollowPlan;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "订单生产计划跟踪表")
@Controller
@RequestMapping("follow")
public class FollowController {

    @Resource
    protected FollowService followService;
    
    /**
     * Runs the command objects built by the workflow endpoints; invoke returns the command's
     * result, which viewDetail and supplierFillData send back.
     */
    @Resource
	private FollowInvorker invoker;

    // 增加订单生产计划跟踪表 接口
    @ApiOperation(httpMethod = "POST", value = "创建订单生产计划跟踪表")
    @RequestMapping(value = "/service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody Follow follow) {
        // Inserts the body as given, with no login user or company attached and no id generated
        // here.
        followService.addObj(follow);
        return ResponseResult.success();
    }

    // 编辑采购方编辑订单生产计划跟踪表
    @ApiOperation(httpMethod = "POST", value = "采购方编辑订单生产计划跟踪表")
    @RequestMapping(value = "/service/pur/edit")
    @ResponseBody
    public ResponseResult<String> purEdit(@RequestBody Follow follow) {
    	// The command gets the login user, the current project and the purchaser company of the
    	// current company before it is invoked.
    	UpdateCommand cmd = new UpdateCommand(follow);
    	cmd.setPurUser(SpringSecurityUtils.getLoginUser());
    	cmd.setProject(ProjectUtils.getProject());
    	cmd.setPurCompany(CompanyUtils.getPurCompanyOfCurrentCompany());
    	invoker.invoke(cmd);
        return ResponseResult.success();
    }

    // 删除订单生产计划跟踪表 接口
    @ApiOperation(httpMethod = "POST", value = "删除订单生产计划跟踪表")
    @RequestMapping(value = "/service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty or missing id list is rejected before any query is built.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        FollowExample example = new FollowExample();
        // The ids are also matched against the caller's purchaser company id, so ids of other
        // companies' records are left untouched; the service then requires the example to hold
        // criteria.
        FollowExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(ids)
        		.andPurCompanyIdEqualTo(ProjectUtils.getCompanyId());
        followService.deleteByExample(example);
        return ResponseResult.success();
    }

    // 根据id查询订单生产计划跟踪表
    @ApiOperation(httpMethod = "POST", value = "根据订单生产计划跟踪表ID查询详情")
    @RequestMapping(value = "/service/findById")
    @ResponseBody
    public ResponseResult<Follow> findById(@RequestParam(required = true) String id) {
        Assert.isNotBlank(id, "查询失败,id不能为空");
        // A missing record and one filtered out by owned both yield a null payload, so callers
        // cannot tell the two apart.
        return ResponseResult.success(owned(followService.queryObjById(id)));
    }

    // 只返回本公司(采购方或供应商)的订单生产计划跟踪表
    private Follow owned(Follow follow) {
        // A record passes if either side matches: its purchaser company equals the project company
        // id, or its supplier company equals the current company id. Example: purCompanyId A,
        // supCompanyId B, project company C, current company B gives A≠C but B=B, so the record is
        // returned. With current company D both differ, and null comes back. A null input falls
        // through and is returned as null.
        if (follow != null
        		&& !Objects.equals(follow.getPurCompanyId(), ProjectUtils.getCompanyId())
        		&& !Objects.equals(follow.getSupCompanyId(), CompanyUtils.currentCompanyId())) {
        	return null;
        }
        return follow;
    }

    // 查询订单生产计划跟踪表 接口
    @ApiOperation(httpMethod = "POST", value = "查询订单生产计划跟踪表")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"), @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"), @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Follow", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping(value = "/service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<Follow>> findByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // pageNo and pageSize default to 1 and 10 and go into the PageView that queryObjByPage
        // fills with rows, newest CREATE_TIME first.
        FollowExample example = new FollowExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        // The default conditions limit results to enabled records of the caller's purchaser
        // company and are set before any request conditions.
        FollowExample.Criteria criteria = example.createCriteria();
        
        //增加默认条件
        criteria.andIsEnableEqualTo(Constant.YES_INT)
        		.andPurCompanyIdEqualTo(ProjectUtils.getCompanyId())
        		.andIsEnableEqualTo(Constant.YES_INT);
        
        if (wapper != null) {
            // Conditions from the request body are merged into the same example after the
            // defaults; without a body only the defaults apply.
            CriteriaUtils.addExample(example, wapper);
        }
        // The service caches this page, so an identical query is served from the cache until the
        // next write clears it.
        PageView<Follow> pageData = followService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
    // 创建订单生产计划跟踪表 接口
    @ApiOperation(httpMethod = "POST", value = "创建订单生产计划跟踪表")
    @RequestMapping(value = "/service/createFollow")
    @ResponseBody
    public ResponseResult<String> createFollow(@RequestBody Follow follow) {
    	// Unlike purEdit, the purchaser company here is the current company itself, not its
    	// purchaser company.
    	CreateCommand cmd = new CreateCommand(follow);
    	cmd.setPurUser(SpringSecurityUtils.getLoginUser());
    	cmd.setPurCompany(CompanyUtils.currentCompany());
    	cmd.setProject(ProjectUtils.getProject());
    	invoker.invoke(cmd);
        return ResponseResult.success();
    }
    
    // 查询详情
    @ApiOperation(httpMethod = "POST", value = "查看详情")
    @RequestMapping(value = "/service/viewDetail")
    @ResponseBody
    public ResponseResult<Follow> viewDetail(@RequestParam String id){
    	ViewDetailCommand cmd = new ViewDetailCommand(id);
    	// The command's result goes through the same company check as findById.
    	return ResponseResult.success(owned(invoker.invoke(cmd)));
    }
    
    // 批量删除
    @ApiOperation(httpMethod = "POST", value = "批量删除订单生产计划跟踪表")
    @RequestMapping(value = "/service/batchDelete")
    @ResponseBody
    public ResponseResult<String> batchDelete(@RequestBody List<String> ids){
    	// The command receives only the ids, with no user or company set here.
    	DeleteCommand cmd = new DeleteCommand(ids);
    	invoker.invoke(cmd);
    	return ResponseResult.success();
    }
    
    // 批量发送
    @ApiOperation(httpMethod = "POST", value = "批量发送订单生产计划跟踪表")
    @RequestMapping(value = "/service/batchSend")
    @ResponseBody
    public ResponseResult<String> batchSend(@RequestBody List<String> ids){
    	// As with batchDelete, no user or company is set on the command.
    	SendCommand cmd = new SendCommand(ids);
    	invoker.invoke(cmd);
    	return ResponseResult.success();
    }
    
    // 供应商查询订单生产计划跟踪表 接口
    @ApiOperation(httpMethod = "POST", value = "查询订单生产计划跟踪表")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"), @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"), @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Follow", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping(value = "/service/supplierFindByPage")
    @ResponseBody
    public ResponseResult<PageView<Follow>> supplierFindByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        FollowExample example = new FollowExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        // Suppliers see only enabled records addressed to their current company whose send status
        // is YES; records with any other send status stay hidden.
        FollowExample.Criteria criteria = example.createCriteria();
        
        //增加默认条件
        criteria.andIsEnableEqualTo(Constant.YES_INT)
        		.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
        		.andSendStatusEqualTo(Constant.YES_INT);
        
        // Request conditions are merged after these defaults, as in findByPage.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<Follow> pageData = followService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
    /**
     * Supplier-side batch confirm: the ids alone make up the ConfirmCommand, with no company added
     * here.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商批量确认订单生产计划跟踪表")
    @RequestMapping(value = "/service/supplierBatchConfirm")
    @ResponseBody
    public ResponseResult<String> supplierBatchConfirm(@RequestBody List<String> ids){
    	ConfirmCommand cmd = new ConfirmCommand(ids);
    	invoker.invoke(cmd);
    	return ResponseResult.success();
    }
    
    // 供应商填写进度和计划
    @ApiOperation(httpMethod = "POST", value = "供应商填写进度和计划")
    @RequestMapping(value = "/service/supplierFillData")
    @ResponseBody
    public ResponseResult<Follow> supplierFillData(@RequestBody FollowPlan followPlan){
    	// The submitted FollowPlan becomes the command, and the Follow that invoke returns is sent
    	// back as the response data.
    	FillDataCommand cmd = new FillDataCommand(followPlan);
    	return ResponseResult.success(invoker.invoke(cmd));
    }
    
}
