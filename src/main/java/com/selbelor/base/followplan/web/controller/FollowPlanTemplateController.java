/*
 * Serves HTTP endpoints under followPlanTemplate/service/ that create, edit, delete and query
 * follow-plan templates. Creation wraps the posted template in a command, attaches the current
 * project, purchasing company and logged-in user, and hands it to the injected invoker. Edit,
 * delete and the two queries call the template service directly. Both queries build an example
 * object, give it a fixed ordering, and let CriteriaUtils add conditions from an optional
 * request-body wrapper.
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
import com.selbelor.base.followplan.command.CreateCommand;
import com.selbelor.base.followplan.entity.FollowPlanTemplate;
import com.selbelor.base.followplan.entity.FollowPlanTemplateExample;
import com.selbelor.base.followplan.service.FollowPlanTemplateService;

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
 * FollowPlanTemplate Controller定义
 */

@Api("计划跟踪表模板")
@Controller
@RequestMapping("followPlanTemplate")
public class FollowPlanTemplateController{

    /**
     * Command runner, used only by create; every other endpoint goes straight to the template
     * service.
     */
    @Resource
    private FollowInvorker invoker;

    @Resource
    protected FollowPlanTemplateService followPlanTemplateService;


    @ApiOperation(httpMethod = "POST",value = "创建计划跟踪表模板")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody FollowPlanTemplate followPlanTemplate) {
        // The project, company and user are read from the current request context and set before
        // invoke, so the command has them when it runs.
        CreateCommand createCommand = new CreateCommand(followPlanTemplate);
        createCommand.setProject(ProjectUtils.getProject());
        createCommand.setPurCompany(CompanyUtils.getPurCompanyOfCurrentCompany());
        createCommand.setPurUser(SpringSecurityUtils.getLoginUser());
        invoker.invoke(createCommand);
        // Whatever invoke produces is discarded, so the caller gets a bare success with no id for
        // the new template.
        return ResponseResult.success();
    }

    /**
     * 描述　：修改 计划跟踪表模板
     */
    @ApiOperation(httpMethod = "POST",value = "编辑计划跟踪表模板")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody FollowPlanTemplate followPlanTemplate) {
        // A blank id fails the check before modifyObj runs, so an update is never issued without a
        // key to match on.
        Assert.isNotBlank(followPlanTemplate.getId(),"id 为空，保存失败");
        followPlanTemplateService.modifyObj(followPlanTemplate);
        return ResponseResult.success();
    }

    /**
     * 描述　：删除 计划跟踪表模板
     */
    @ApiOperation(httpMethod = "POST",value = "删除计划跟踪表模板")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // required = true only rejects a missing body, and an empty JSON array still binds as an
        // empty list, so this check is what turns away an empty request.
        Assert.isNotEmpty(ids,"删除失败,id不能为空");
        FollowPlanTemplateExample example = new FollowPlanTemplateExample();
        // Every template whose id is in the list is deleted in one call; ids that match no row add
        // nothing to the delete.
        example.createCriteria().andIdIn(ids);
        followPlanTemplateService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 描述　：查询 计划跟踪表模板
     */
    @ApiOperation(httpMethod = "POST",value = "查询计划跟踪表模板")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String",defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String",defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 FollowPlanTemplate", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<FollowPlanTemplate>> findByPage(@RequestParam(defaultValue = "0")int pageNo,@RequestParam(defaultValue = "10")int pageSize, @RequestBody(required=false) QueryParamWapper wapper) {
        FollowPlanTemplateExample example = new FollowPlanTemplateExample();
        // pageNo and pageSize default to 0 and 10 when absent, so a request with no parameters
        // gets the first page of ten rows.
        example.setPageView(new PageView(pageNo,pageSize));
        example.createCriteria();
        // Newest templates come first; any conditions added from the wrapper narrow the rows but
        // keep this ordering.
        example.setOrderByClause("CREATE_TIME DESC");
        // With no body the criteria stay empty, so the page is drawn from all templates.
        if(wapper != null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<FollowPlanTemplate> pageData = followPlanTemplateService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST",value = "查询生产计划跟踪表全部的模板")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 FollowPlanTemplate", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findAll")
    @ResponseBody
    public ResponseResult<List<FollowPlanTemplate>> findAll(@RequestBody(required=false) QueryParamWapper wapper) {
        FollowPlanTemplateExample example = new FollowPlanTemplateExample();
        // Orders by SORT_NO first and breaks ties newest first; for example, two templates with
        // SORT_NO 1 come out by descending CREATE_TIME, ahead of any with SORT_NO 2.
        example.setOrderByClause("SORT_NO ASC,CREATE_TIME DESC");
        example.createCriteria();
        if(wapper != null){
            CriteriaUtils.addExample(example,wapper);
        }
        // No page view is set on this example, so every matching template is returned in one list.
        List<FollowPlanTemplate> pageData = followPlanTemplateService.queryAllObjByExample(example);
        return ResponseResult.success(pageData);
    }

}
