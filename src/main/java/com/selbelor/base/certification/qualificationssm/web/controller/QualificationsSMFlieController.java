/*
 * Offers direct create, edit, delete and paged query for individual QualificationsSMFlie records
 * under "qualificationsSMFlie", passing each to QualificationsSMFlieService. Create and edit
 * require non-blank documentText, but unlike the template controller they accept "[]". Timestamps
 * are set on the server: create sets both, edit sets only updateTime. The paged query applies no
 * default filter or ordering, only what an optional wrapper adds.
 */
package com.selbelor.base.certification.qualificationssm.web.controller;

import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlie;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlieExample;
import com.selbelor.base.certification.qualificationssm.service.QualificationsSMFlieService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 资质审核与现场考察模版文件保存表 Controller
 */
@Api(tags = {"资质审核与现场考察模版文件保存表"})
@Controller
@RequestMapping("qualificationsSMFlie")
public class QualificationsSMFlieController {

    @Resource
    protected QualificationsSMFlieService qualificationsSMFlieService;

    @ApiOperation(httpMethod = "POST", value = "创建资质审核与现场考察模版文件保存表")
    @RequestMapping("service/create")
    public @ResponseBody ResponseResult<String> create(@RequestBody QualificationsSMFlie qualificationsSMFlie) {
        // The null check comes before documentText is read, which avoids dereferencing a missing
        // body.
        Assert.isNotNull(qualificationsSMFlie,"附件不能为空");
        Assert.isNotBlank(qualificationsSMFlie.getDocumentText(),"附件不能为空");
        // These are two separate Date instances, so createTime and updateTime can differ by a few
        // milliseconds.
        qualificationsSMFlie.setCreateTime(new Date());
        qualificationsSMFlie.setUpdateTime(new Date());
        qualificationsSMFlieService.addObj(qualificationsSMFlie);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "编辑资质审核与现场考察模版文件保存表")
    @RequestMapping("service/edit")
    public @ResponseBody ResponseResult<String> edit(@RequestBody QualificationsSMFlie qualificationsSMFlie) {
        Assert.isNotNull(qualificationsSMFlie,"附件不能为空");
        // The id identifies the row for modifyObj. Without it the edit is refused before any
        // timestamp is set.
        Assert.isNotBlank(qualificationsSMFlie.getId(), "id 为空，保存失败");
        Assert.isNotBlank(qualificationsSMFlie.getDocumentText(),"附件不能为空");
        // Only updateTime is refreshed, and createTime is left as sent in the body.
        qualificationsSMFlie.setUpdateTime(new Date());
        qualificationsSMFlieService.modifyObj(qualificationsSMFlie);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除资质审核与现场考察模版文件保存表")
    @RequestMapping("service/deleteById")
    public @ResponseBody ResponseResult<String> deleteById(
            @RequestParam(required = true) String id) {
		// This removes exactly one row, through deleteObjById rather than the batch method the
		// template controller uses.
		Assert.isNotBlank(id, "删除失败,id不能为空");
		qualificationsSMFlieService.deleteObjById(id);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询资质审核与现场考察模版文件保存表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 QualificationsSMFlie", paramType = "body", dataType = "QueryParamWapper"),
            @ApiImplicitParam(name = "templatId",  value = "以模版id查询文件", paramType = "query", dataType = "String"),
    })
    @RequestMapping("service/findByPage")
    public @ResponseBody ResponseResult<PageView<QualificationsSMFlie>> findByPage(
        @RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
        @RequestBody(required = false) QueryParamWapper wapper) {

        QualificationsSMFlieExample example = new QualificationsSMFlieExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        // The returned criteria is discarded. With no wrapper, the example carries only paging, so
        // no isEnable condition or sort order is added here, and disabled rows are not excluded by
        // this controller.
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // The page comes back without further processing, unlike the template query, which
        // enriches each row.
        PageView<QualificationsSMFlie> pageData = qualificationsSMFlieService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
