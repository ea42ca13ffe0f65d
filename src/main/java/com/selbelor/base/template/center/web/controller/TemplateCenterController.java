/*
 * HTTP endpoints under templateCenter/service for creating, editing, deleting, reading and paging
 * template center records. Writes stamp audit fields from the logged-in user before calling the
 * service. Template numbers are kept unique by counting existing records before each create or
 * edit. Every handler returns a ResponseResult, and failed checks surface as Assert or
 * CommonException errors.
 */
package com.selbelor.base.template.center.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.template.center.entity.TemplateCenter;
import com.selbelor.base.template.center.entity.TemplateCenterExample;
import com.selbelor.base.template.center.service.TemplateCenterService;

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

@Api(tags = "模板中心")
@Controller
@RequestMapping("templateCenter")
public class TemplateCenterController {

    @Resource
    protected TemplateCenterService templateCenterService;

    @Resource
    protected GenerateCodeService generateCodeService;

    /**
     * New records are always enabled and stamped with the current time and creator. Any existing
     * record with the same template number blocks creation, whether it is enabled or not. The
     * response carries the id as held on the record after the insert.
     */
    @ApiOperation(httpMethod = "POST", value = "创建模板中心")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody TemplateCenter templateCenter) {
        templateCenter.setIsEnable(Constant.YES_INT);
        templateCenter.setCreateTime(new Date());
        User loginUser = SpringSecurityUtils.getLoginUser();
        templateCenter.setCreateUserId(loginUser.getId());
        templateCenter.setCreateUserName(loginUser.getLoginName());
        Assert.isNotBlank(templateCenter.getTemplateNo(),"模板编码不能为空！");
        TemplateCenterExample example = new TemplateCenterExample();
        example.createCriteria().andTemplateNoEqualTo(templateCenter.getTemplateNo());
        int i = templateCenterService.countByExample(example);
        if(i>0){
            throw new CommonException("模板编码已经被使用，请检查！");
        }
        templateCenterService.addObj(templateCenter);
        return ResponseResult.success(templateCenter.getId());
    }

    /**
     * Needs an id and stamps update time and user. A template number is checked only when one is
     * sent, excluding this record's own id, so saving a record with its unchanged number passes. A
     * null number skips the check and goes to the selective update.
     */
    @ApiOperation(httpMethod = "POST", value = "编辑模板中心")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody TemplateCenter templateCenter) {
        Assert.isNotBlank(templateCenter.getId(), "id 为空，保存失败");
        templateCenter.setUpdateTime(new Date());
        User loginUser = SpringSecurityUtils.getLoginUser();
        templateCenter.setUpdateUserId(loginUser.getId());
        templateCenter.setUpdateUserName(loginUser.getLoginName());
        if (templateCenter.getTemplateNo() != null) {
            TemplateCenterExample example = new TemplateCenterExample();
            example.createCriteria().andTemplateNoEqualTo(templateCenter.getTemplateNo())
                    .andIdNotEqualTo(templateCenter.getId());
            int i = templateCenterService.countByExample(example);
            if(i>0){
                throw new CommonException("模板编码已经被使用，请检查！");
            }
        }
        templateCenterService.modifyObj(templateCenter);
        return ResponseResult.success();
    }

    /**
     * An empty id list is refused here; otherwise the IN condition gives the example criteria, so
     * the service's full-table guard passes.
     */
    @ApiOperation(httpMethod = "POST", value = "删除模板中心")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        TemplateCenterExample example = new TemplateCenterExample();
        example.createCriteria().andIdIn(ids);
        templateCenterService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * Requires a non-blank id; the result passes through the service's cache.
     */
    @ApiOperation(httpMethod = "GET", value = "根据ID查询详情")
    @RequestMapping("service/findById")
    @ResponseBody
    public ResponseResult<TemplateCenter> findById(@RequestParam(required = true) String id) {
        Assert.isNotBlank(id, "查询失败,id不能为空");
        TemplateCenter templateCenter = templateCenterService.queryObjById(id);
        return ResponseResult.success(templateCenter);
    }

    /**
     * Page number defaults to 0 and page size to 10; the optional body adds filter conditions.
     */
    @ApiOperation(httpMethod = "POST", value = "查询模板中心")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 TemplateCenter", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<TemplateCenter>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        TemplateCenterExample example = new TemplateCenterExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // A criteria is created even when no filter body arrives, so the example always holds one
        // before any conditions are added.
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<TemplateCenter> pageData = templateCenterService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
