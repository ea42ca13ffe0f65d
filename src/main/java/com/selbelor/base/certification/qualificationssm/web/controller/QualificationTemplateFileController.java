/*
 * Exposes create, edit, delete and paging endpoints for qualification template files under
 * qualificationTemplateFile, passing request bodies to QualificationTemplateFileService with
 * little checking. Unlike the template controller, it sets no enabled filter, no sort order and no
 * login or project context. Create passes the body on as is, edit requires only an id, and delete
 * builds an id IN example instead of calling a deleteByIds method.
 */
package com.selbelor.base.certification.qualificationssm.web.controller;

import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFile;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFileExample;
import com.selbelor.base.certification.qualificationssm.service.QualificationTemplateFileService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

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
 * 供应商准入-资质模版文件表
 */
@Api("供应商准入-资质模版文件表")
@Controller
@RequestMapping("qualificationTemplateFile")
public class QualificationTemplateFileController {

    /**
     * The only collaborator. Every endpoint here makes a single call on it.
     */
    @Resource
    protected QualificationTemplateFileService qualificationTemplateFileService;

    /**
     * 创建对象
     */
    @ApiOperation(httpMethod = "POST", value = "创建供应商准入-资质模版文件表")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(
            @RequestBody QualificationTemplateFile qualificationTemplateFile) {
        // No checks run before addObj, so any required-field rules are left to the service.
        qualificationTemplateFileService.addObj(qualificationTemplateFile);
        return ResponseResult.success();
    }

    /**
     * 修改对象
     */
    @ApiOperation(httpMethod = "POST", value = "编辑供应商准入-资质模版文件表")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(
            @RequestBody QualificationTemplateFile qualificationTemplateFile) {
        // 基础校验
        Assert.isNotBlank(qualificationTemplateFile.getId(), "id 为空，保存失败");
        // Only the id is checked. The rest of the body goes to modifyObj unchanged.
        qualificationTemplateFileService.modifyObj(qualificationTemplateFile);
        return ResponseResult.success();
    }

    /**
     * 删除对象
     */
    @ApiOperation(httpMethod = "POST", value = "删除供应商准入-资质模版文件表")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(
            @RequestBody(required = true) List<String> ids) {
        // This check runs before the example is built, so the delete runs only with at least one
        // id in its condition.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        QualificationTemplateFileExample example = new QualificationTemplateFileExample();
        // For ids a and b, the example selects the rows whose id is a or b.
        example.createCriteria().andIdIn(ids);
        qualificationTemplateFileService.deleteByExample(example);
        return ResponseResult.success();
    }


    /**
     * 查询对象列表
     */
    @ApiOperation(httpMethod = "POST", value = "查询供应商准入-资质模版文件表")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",
                dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query",
                dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 QualificationTemplateFile", paramType = "body",
            dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<QualificationTemplateFile>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        QualificationTemplateFileExample example = new QualificationTemplateFileExample();
        // By default this is page 0 with 10 rows. No order clause is set, unlike the template
        // listing.
        example.setPageView(new PageView(pageNo, pageSize));
        // The result is not kept. The call only ensures the example has a criteria before the
        // wrapper's conditions are merged, even when no body is sent.
        example.createCriteria();
        if (wapper != null) {
            // Without a wrapper, the page covers all file rows with no filter.
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<QualificationTemplateFile> pageData =
                qualificationTemplateFileService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
