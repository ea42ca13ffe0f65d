/*
 * Exposes HTTP endpoints under followPlan for FollowPlan rows. Plan rows and templates share the
 * FollowPlan entity and are told apart by followId and followItemId: the listing endpoint selects
 * rows where both are set, and the template endpoints select rows where both are null. Direct
 * create, edit and delete go through FollowPlanService. createForTemplate instead wraps the body
 * in a CreatePlanCommand and hands it to FollowInvorker.
 */
package com.selbelor.base.followplan.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.followplan.command.CreatePlanCommand;
import com.selbelor.base.followplan.entity.FollowPlan;
import com.selbelor.base.followplan.entity.FollowPlanExample;
import com.selbelor.base.followplan.service.FollowPlanService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * api 操作跟踪表行web层，对外提供restful服务
 */

@Api("订单生产计划跟踪表行")
@Controller
@RequestMapping("followPlan")
public class FollowPlanController {

    /**
     * Used for direct create, edit and delete and for all queries; its writes clear the followPlan
     * cache.
     */
    @Resource
    protected FollowPlanService followPlanService;

    /**
     * Runs the commands built by createForTemplate.
     */
    @Resource
    private FollowInvorker invoker;

    /**
     * 添加订单生产计划跟踪表行
     *
     * @param followPlan
     * @return 操作结果
     */
    @ApiOperation(httpMethod = "POST", value = "创建订单生产计划跟踪表行")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody FollowPlan followPlan) {
        // Passes the body straight to the service with no validation here; the service evicts the
        // followPlan cache.
        followPlanService.addObj(followPlan);
        // Returns plain success without the stored id.
        return ResponseResult.success();
    }

    /**
     * 创建订单生产计划跟踪模板
     *
     * @param followPlan
     * @return 操作结果
     */
    @ApiOperation(httpMethod = "POST", value = "创建订单生产计划跟踪模板")
    @RequestMapping("service/createForTemplate")
    @ResponseBody
    public ResponseResult<String> createForTemplate(@RequestBody FollowPlan followPlan) {
        // The command wraps the posted FollowPlan and gets values from ProjectUtils.getProject,
        // CompanyUtils.getPurCompanyOfCurrentCompany and SpringSecurityUtils.getLoginUser before
        // the invoker runs it. What gets stored is decided by the command, not by this controller.
        CreatePlanCommand createCommand = new CreatePlanCommand(followPlan);
        createCommand.setProject(ProjectUtils.getProject());
        createCommand.setPurCompany(CompanyUtils.getPurCompanyOfCurrentCompany());
        createCommand.setPurUser(SpringSecurityUtils.getLoginUser());
        invoker.invoke(createCommand);
        return ResponseResult.success();
    }

    /**
     * 修改订单生产计划跟踪表行
     *
     * @param followPlan
     * @return 操作结果
     */
    @ApiOperation(httpMethod = "POST", value = "编辑订单生产计划跟踪表行")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody FollowPlan followPlan) {
        // Checked here so the caller gets this message; modifyObj repeats the check.
        Assert.isNotBlank(followPlan.getId(), "id 为空，保存失败");
        followPlanService.modifyObj(followPlan);
        return ResponseResult.success();
    }

    /**
     * 通过id列表批量删除订单生产计划跟踪表行
     *
     * @param ids 要删除的id列表
     * @return 操作结果
     */
    @ApiOperation(httpMethod = "POST", value = "删除订单生产计划跟踪表行")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(
            @RequestBody(required = true) List<String> ids) {
        // A non-empty id list makes the IN condition below a real one, so the example passes the
        // service's no-criteria check. For example, ["a","b"] deletes the rows whose id is a or b.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        FollowPlanExample example = new FollowPlanExample();
        example.createCriteria().andIdIn(ids);
        followPlanService.deleteByExample(example);
        return ResponseResult.success();

    }

    /**
     * 根据条件分页查询数据
     *
     * @param pageNo   页码
     * @param pageSize 页大小
     * @param wapper   过滤条件
     * @return 分页数据
     */
    @ApiOperation(httpMethod = "POST", value = "查询订单生产计划跟踪表行")
    @ApiImplicitParams({
            // These annotations only document the parameters; the defaults actually used come from
            // @RequestParam below.
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 "
                    + "FollowPlan", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<FollowPlan>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                           @RequestParam(defaultValue = "10") int pageSize,
                                                           @RequestBody(required = false) QueryParamWapper wapper) {
        // With pageNo and pageSize omitted, the PageView is built as PageView(0, 10).
        FollowPlanExample example = new FollowPlanExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Sorts by SORT_NO ascending, with ties broken by newest CREATE_TIME first.
        example.setOrderByClause("SORT_NO ASC,CREATE_TIME DESC");
        FollowPlanExample.Criteria criteria = example.createCriteria();
        // Only rows with both followItemId and followId set are listed. Rows with both null are
        // the templates served by findTemplateByPage.
        criteria.andFollowItemIdIsNotNull().andFollowIdIsNotNull();
        if (wapper != null) {
            // CriteriaUtils merges client filters into the same example; with no body, only the
            // fixed condition applies.
            CriteriaUtils.addExample(example, wapper);
        }
        // The result may come from the followPlan cache until a write through the service evicts
        // it.
        PageView<FollowPlan> pageData = followPlanService.queryObjByPage(example);
        return ResponseResult.success(pageData);

    }

    /**
     * 根据条件分页查询模板数据
     *
     * @param pageNo   页码
     * @param pageSize 页大小
     * @param wapper   过滤条件
     * @return 分页数据
     */
    @ApiOperation(httpMethod = "POST", value = "查询订单生产计划跟踪表模板")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 "
                    + "FollowPlan", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/findTemplateByPage")
    @ResponseBody
    public ResponseResult<PageView<FollowPlan>> findTemplateByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                   @RequestParam(defaultValue = "10") int pageSize,
                                                                   @RequestBody(required = false) QueryParamWapper wapper) {
        FollowPlanExample example = new FollowPlanExample();
        // pageNo and pageSize default to 0 and 10, as in findByPage.
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("SORT_NO ASC,CREATE_TIME DESC");
        FollowPlanExample.Criteria criteria = example.createCriteria();
        // Templates are the rows where followId and followItemId are both null.
        criteria.andFollowIdIsNull().andFollowItemIdIsNull();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // Paging and ordering match findByPage; only the null-ness condition differs.
        PageView<FollowPlan> pageData = followPlanService.queryObjByPage(example);
        return ResponseResult.success(pageData);

    }

    /**
     * 根据条件查询全部的模板
     *
     * @param wapper 过滤条件
     * @return 全部模板数据
     */
    @ApiOperation(httpMethod = "POST", value = "查询订单生产计划跟踪表全部的模板")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 "
                    + "FollowPlan", paramType = "body", dataType = "QueryParamWapper")})

    @RequestMapping("service/findAllTemplate")
    @ResponseBody
    public ResponseResult<List<FollowPlan>> findAllTemplate(
            @RequestBody(required = false) QueryParamWapper wapper) {
        FollowPlanExample example = new FollowPlanExample();
        // No PageView is set, so every matching template is returned in one list.
        example.setOrderByClause("SORT_NO ASC,CREATE_TIME DESC");
        FollowPlanExample.Criteria criteria = example.createCriteria();
        // Uses the same template condition as findTemplateByPage.
        criteria.andFollowIdIsNull().andFollowItemIdIsNull();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // Goes through the cached example query rather than the paged one.
        List<FollowPlan> pageData = followPlanService.queryAllObjByExample(example);
        return ResponseResult.success(pageData);

    }
}
