/*
 * Exposes POST endpoints under qualificationTemplate to create, edit, invalidate, delete, page and
 * fetch qualification templates. Each endpoint checks its input with Assert and then makes one
 * call on QualificationTemplateService. A template carries a file list. Create and edit require
 * that list to be non-empty, and findById rebuilds it through QualificationTemplateFileService
 * from the files whose template id matches. The paged query lists only enabled templates, sorted
 * by template code descending. Every endpoint answers with a ResponseResult.
 */
package com.selbelor.base.certification.qualificationssm.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplate;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateExample;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFile;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFileExample;
import com.selbelor.base.certification.qualificationssm.service.QualificationTemplateFileService;
import com.selbelor.base.certification.qualificationssm.service.QualificationTemplateService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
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
 * 供应商准入-资质模版表
 */
@Api("供应商准入-资质模版表")
@Controller
@RequestMapping("qualificationTemplate")
public class QualificationTemplateController {

    /**
     * Handles the templates themselves. All write endpoints and both lookups go through it.
     */
    @Resource
    protected QualificationTemplateService qualificationTemplateService;

    /**
     * Used here only to load a template's files in findById.
     */
    @Resource
    protected QualificationTemplateFileService qualificationTemplateFileService;

    /**
     * 创建对象
     */
    @ApiOperation(httpMethod = "POST", value = "创建供应商准入-资质模版表")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(
            @RequestBody QualificationTemplate qualificationTemplate) {
        // 验证信息
        Assert.isNotNull(qualificationTemplate, "新建数据不能为空");
        // A template with no files stops here with this message before anything is written.
        Assert.isNotEmpty(qualificationTemplate.getFileList(), "文件信息不能为空");
        // The current login user and project id go to insertObj along with the template. Edit does
        // not pass either of them.
        User loginUser = SpringSecurityUtils.getLoginUser();
        String projectId = ProjectUtils.getProjectId();
        // 添加对象
        qualificationTemplateService.insertObj(qualificationTemplate, loginUser, projectId);
        return ResponseResult.success();
    }

    /**
     * 修改对象
     */
    @ApiOperation(httpMethod = "POST", value = "编辑供应商准入-资质模版表")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(
            @RequestBody QualificationTemplate qualificationTemplate) {
        // 基础校验
        Assert.isNotNull(qualificationTemplate, "编辑后的信息不能为空");
        Assert.isNotEmpty(qualificationTemplate.getFileList(),
                "编辑后的文件信息不能为空");
        // The file-list check runs before this one, so a body with neither files nor an id fails
        // with the file message.
        Assert.isNotBlank(qualificationTemplate.getId(), "id 为空，保存失败");
        qualificationTemplateService.modifyObj(qualificationTemplate);
        return ResponseResult.success();
    }

    /**
     * 失效对象
     */
    @ApiOperation(httpMethod = "POST", value = "失效供应商准入-资质模版表")
    @RequestMapping("service/invalidByIds")
    @ResponseBody
    public ResponseResult<String> invalidByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "操作失败,id不能为空");
        // Invalidation is a separate service call from deleteByIds below. Both take the same
        // non-empty id list.
        qualificationTemplateService.invalid(ids);
        return ResponseResult.success();
    }

    /**
     * 删除对象
     */
    @ApiOperation(httpMethod = "POST", value = "删除供应商准入-资质模版表")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        qualificationTemplateService.deleteByIds(ids);
        return ResponseResult.success();
    }


    /**
     * 查询对象列表
     */
    @ApiOperation(httpMethod = "POST", value = "查询供应商准入-资质模版表")
    @ApiImplicitParams({
        // These documented defaults match the @RequestParam defaults below, so omitting both
        // parameters gives page 0 with 10 rows.
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",
                dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query",
                dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 QualificationTemplate", paramType = "body",
            dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<QualificationTemplate>> findByPage(@RequestParam(defaultValue="0") int pageNo,
                                                                      @RequestParam(defaultValue="10") int pageSize,
                                                                      @RequestBody(required = false) QueryParamWapper wapper) {
        QualificationTemplateExample example = new QualificationTemplateExample();
        // Results are sorted by template code descending, whatever the caller sends.
        example.setOrderByClause("TEMPLAT_CODE DESC");
        example.setPageView(new PageView(pageNo, pageSize));
        // The criteria is created before the wrapper is merged, so the fixed enabled condition
        // below has a criteria to attach to even when no body is sent.
        QualificationTemplateExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // Only templates whose enable flag equals Constant.YES_INT are listed. This condition is
        // added whether or not a wrapper was sent.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        PageView<QualificationTemplate> pageData = qualificationTemplateService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 通过Id获取资质模版信息 以及对应的文件信息
     */
    @ApiOperation(httpMethod = "POST", value = "查询详情供应商准入-资质模版表")
    @RequestMapping("service/findById")
    @ResponseBody
    public ResponseResult<QualificationTemplate> findById(@RequestParam String id) {
        // A blank id is rejected before any lookup runs.
        Assert.isNotBlank(id, "id为空，查询失败");
        QualificationTemplate qualificationTemplate = qualificationTemplateService.queryObjById(id);
        QualificationTemplateFileExample fileExample = new QualificationTemplateFileExample();
        // Files are matched on this template id and returned in ascending SORT_NO order. For sort
        // numbers 3, 1 and 2, the list comes back as 1, 2, 3.
        fileExample.setOrderByClause("SORT_NO ASC");
        fileExample.createCriteria().andTemplatIdEqualTo(id);
        List<QualificationTemplateFile> fileList = qualificationTemplateFileService.queryAllObjByExample(fileExample);
        // The queried list replaces whatever file list the loaded template held.
        qualificationTemplate.setFileList(fileList);
        return ResponseResult.success(qualificationTemplate);
    }

}
