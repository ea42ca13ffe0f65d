/*
 * Exposes the template file-name maintenance records as POST endpoints under
 * fileNameMaintain/service, each delegating to FileNameMaintainService and wrapping the outcome in
 * ResponseResult. create reads the project id and logged-in user from the request context and
 * hands them to batchAdd, so one call can both insert and update rows. Both query endpoints start
 * from an example that keeps only enabled rows ordered by SORT_NO ascending, then let an optional
 * QueryParamWapper add further conditions through CriteriaUtils.
 */
package com.selbelor.base.certification.maintain.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.maintain.entity.FileNameMaintain;
import com.selbelor.base.certification.maintain.entity.FileNameMaintainExample;
import com.selbelor.base.certification.maintain.service.FileNameMaintainService;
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

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * * 控制器: 供应商准入-模版文件名称及必填项维护 --> Controller
 *
 */

@Api("供应商准入-模版文件名称及必填项维护")
@Controller
@RequestMapping("fileNameMaintain")
public class FileNameMaintainController {

    @Resource
    protected FileNameMaintainService fileNameMaintainService;

    @ApiOperation(httpMethod = "POST", value = "创建供应商准入-模版文件名称及必填项维护")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody List<FileNameMaintain> fileNameMaintainList) {
        // Rows in the body without an id are inserted under the current project and user, while
        // rows with an id are updated, so the client decides per row.
        Assert.isNotEmpty(fileNameMaintainList, "数据为空，保存失败");
        String projectId = ProjectUtils.getProjectId();
        User user = SpringSecurityUtils.getLoginUser();
        fileNameMaintainService.batchAdd(fileNameMaintainList,user,projectId);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "编辑供应商准入-模版文件名称及必填项维护")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody FileNameMaintain fileNameMaintain) {
        // The id is checked here and again in modifyObj; only non-null fields of the body are
        // written and no update time is set, unlike updates made through create.
        Assert.isNotBlank(fileNameMaintain.getId(), "id 为空，保存失败");
        fileNameMaintainService.modifyObj(fileNameMaintain);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除供应商准入-模版文件名称及必填项维护")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        FileNameMaintainExample example = new FileNameMaintainExample();
        // The ids become one IN condition, which also meets the service's rule that a delete by
        // example must carry criteria.
        example.createCriteria().andIdIn(ids);
        fileNameMaintainService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "作废供应商准入-模版文件名称及必填项维护")
    @RequestMapping("service/invalidById")
    @ResponseBody
    public ResponseResult<String> invalidById(@RequestParam String id) {
        Assert.isNotBlank(id, "作废失败,id不能为空");
        // Calling this twice on the same id restores the first isEffective value, since the
        // service toggles it each time.
        fileNameMaintainService.invalid(id);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "分页查询供应商准入-模版文件名称及必填项维护")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 FileNameMaintain", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<FileNameMaintain>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                 @RequestParam(defaultValue = "10") int pageSize,
                                                                 @RequestBody(required = false) QueryParamWapper wapper) {
        FileNameMaintainExample example = new FileNameMaintainExample();
        // pageNo and pageSize default to 0 and 10 when absent, so a bare call asks for PageView(0,
        // 10).
        example.setPageView(new PageView<FileNameMaintain>(pageNo, pageSize));
        example.setOrderByClause("SORT_NO ASC");
        FileNameMaintainExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<FileNameMaintain> pageData = fileNameMaintainService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "查询供应商准入-模版文件名称及必填项维护")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 FileNameMaintain", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findFileNameMaintainList")
    @ResponseBody
    public ResponseResult<List<FileNameMaintain>> findFileNameMaintainList(@RequestBody(required = false) QueryParamWapper wapper, @RequestParam String type) {
        FileNameMaintainExample example = new FileNameMaintainExample();
        example.setOrderByClause("SORT_NO ASC");
        FileNameMaintainExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        // type is a required request parameter but may be blank: type="" returns all enabled rows,
        // while type="X" keeps only rows whose fileOwnership is X.
        if (StringUtils.isNotBlank(type)) {
            criteria.andFileOwnershipEqualTo(type);
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // The result may come from the fileNameMaintain cache for a repeated query, until a write
        // through the service evicts all entries.
        List<FileNameMaintain> list = fileNameMaintainService.queryAllObjByExample(example);
        return ResponseResult.success(list);
    }
}
