/*
 * Exposes HTTP endpoints that create, edit, delete and page templates, turning each request body
 * into a WebsiteTemplate or example and handing it to WebsiteTemplateService. Create and edit
 * stamp audit fields before the service call, while delete and paging first build a
 * WebsiteTemplateExample. The Assert checks run before the service is called, and every endpoint
 * wraps its outcome in a ResponseResult.
 */
package com.selbelor.base.websitemsg.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.websitemsg.entity.WebsiteTemplate;
import com.selbelor.base.websitemsg.entity.WebsiteTemplateExample;
import com.selbelor.base.websitemsg.service.WebsiteTemplateService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * WebsiteTemplate 控制层
 */
@Api(tags = {"站内信消息模板"})
@Controller
@RequestMapping("websiteTemplate")
public class WebsiteTemplateController {

    @Resource
    protected WebsiteTemplateService websiteTemplateService;

    /**
     * 创建
     * @param websiteTemplate
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "创建站内信消息模板")    
    @RequestMapping(value = "service/create")
    @ResponseBody 
    public ResponseResult<String> create(@RequestBody WebsiteTemplate websiteTemplate){
        // Creation and modification dates are both set to now, and the creator comes from
        // SpringSecurityUtils.getLoginUserName, overwriting whatever the body sent for these
        // fields.
        websiteTemplate.setCreateDate(new Date());
        websiteTemplate.setCreateUser(SpringSecurityUtils.getLoginUserName());
        websiteTemplate.setModifyDate(new Date());
        websiteTemplateService.addObj(websiteTemplate);
        // The response carries whatever id the object holds after addObj returns; create itself
        // never assigns one.
        return ResponseResult.success(websiteTemplate.getId());
    }
    /**
     * 修改
     * @param websiteTemplate
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "编辑站内信消息模板")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody WebsiteTemplate websiteTemplate){
        Assert.isNotBlank(websiteTemplate.getId(), "id 为空，保存失败");
        // Only modifyDate is restamped here; the creator and creation date stay as the body gave
        // them.
        websiteTemplate.setModifyDate(new Date());
        websiteTemplateService.modifyObj(websiteTemplate);
        return ResponseResult.success();
    }
    

    /**
     * 批量删除
     * @param ids
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "删除站内信消息模板")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids){
        // The list must hold at least one id; for example [a, b] builds one criteria group
        // matching id in (a, b), which also meets the service's check that the example has
        // criteria.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        WebsiteTemplateExample example = new WebsiteTemplateExample();
        example.createCriteria().andIdIn(ids);
        websiteTemplateService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 分页
     * @param pageNo
     * @param pageSize
     * @param wapper
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "查询站内信消息模板")
    @ApiImplicitParams({
            // These annotations only document the parameters for Swagger; the defaults that take
            // effect come from the @RequestParam declarations.
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 WebsiteTemplate", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<WebsiteTemplate>> findByPage(@RequestParam (defaultValue = "0") int pageNo, @RequestParam (defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper){       
        WebsiteTemplateExample example = new WebsiteTemplateExample();
        // With no query parameters this becomes PageView(0, 10).
        example.setPageView(new PageView(pageNo, pageSize));
        // A criteria group is created up front, so the example has one even when no wrapper is
        // sent.
        example.createCriteria();
        if(wapper != null){
            //根据条件参数
            CriteriaUtils.addExample(example, wapper);
        }
        // The page may come from the service's cache, which every write through the service
        // clears.
        PageView<WebsiteTemplate> pageData = websiteTemplateService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
