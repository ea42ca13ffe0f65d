/*
 * Exposes QualificationsSM template records over Spring MVC under "qualificationsSM", with create,
 * edit, batch delete, paged query and single-record lookup, all handed to QualificationsSMService.
 * Create and edit share one validation path. A template code and supplier level must be present,
 * and the QualificationsSMFlie list must be non-empty with usable documentText on every entry.
 * Create stamps establishName from the logged-in user, and edit stamps updateTime. findByPage
 * pages enabled templates newest first, then attaches each one's enabled QualificationsSMFlie rows
 * through QualificationsSMFlieService.
 */
package com.selbelor.base.certification.qualificationssm.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSM;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMExample;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlie;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlieExample;
import com.selbelor.base.certification.qualificationssm.service.QualificationsSMFlieService;
import com.selbelor.base.certification.qualificationssm.service.QualificationsSMService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 资质审核与现场考察模版表 Controller
 */
@Api(tags = {"资质审核与现场考察模版表"})
@Controller
@RequestMapping("qualificationsSM")
public class QualificationsSMController {

    @Resource
    protected QualificationsSMService qualificationsSMService;
    // Used in this controller only by findByPage, to load the attached QualificationsSMFlie rows
    // for each returned template.
    @Resource
    protected QualificationsSMFlieService qualificationsSMFlieService;


    @ApiOperation(httpMethod = "POST", value = "创建资质审核与现场考察模版表")
    @RequestMapping("service/create")
    public @ResponseBody ResponseResult<String> create(@RequestBody QualificationsSM qualificationsSM) {
        // This check comes first because every later getter would dereference the body.
        Assert.isNotNull(qualificationsSM, "保存的数据不能为空");

        Assert.isNotBlank(qualificationsSM.getTemplatCode(), "模版编号不能为空");
        Assert.isNotBlank(qualificationsSM.getSupplierLevel(), "供应商分类不能为空");
        Assert.isNotEmpty(qualificationsSM.getQualificationsSMFlielist(),"模版附件信息不能为空");
        qualificationsSM.getQualificationsSMFlielist().forEach(
                qualificationsSMFlie -> {
                    // An entry fails if documentText is null, empty or whitespace-only, or is
                    // exactly "[]", an empty bracket pair that counts as nothing uploaded. For
                    // example, "" and "[]" both reject the save.
                    if (StringUtils.isBlank(qualificationsSMFlie.getDocumentText())||
                                "[]".equals(qualificationsSMFlie.getDocumentText())){
                        // Throwing inside forEach stops at the first bad entry, and because
                        // validation runs before addObj, nothing is persisted for a rejected
                        // request.
                        throw new CommonException("模版附件信息中有附件未上传，请上传后再执行保存操作，谢谢！");
                    }
                }
        );

        User user = SpringSecurityUtils.getLoginUser();
        // establishName comes from the session user, not the request body, so any client-supplied
        // value is overwritten.
        qualificationsSM.setEstablishName(user.getNickName());
        qualificationsSMService.addObj(qualificationsSM);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "编辑资质审核与现场考察模版表")
    @RequestMapping("service/edit")
    public @ResponseBody ResponseResult<String> edit(@RequestBody QualificationsSM qualificationsSM) {

        // The id selects the row to modify. Unlike create, no null check on the body comes before
        // these getters.
        Assert.isNotBlank(qualificationsSM.getId(), "id 为空，保存失败");
        Assert.isNotBlank(qualificationsSM.getTemplatCode(), "模版编号不能为空");
        Assert.isNotBlank(qualificationsSM.getSupplierLevel(), "供应商分类不能为空");
        Assert.isNotEmpty(qualificationsSM.getQualificationsSMFlielist(),"模版附件不能为空");
        // Same attachment rule as create: blank or "[]" documentText in any entry aborts the edit
        // before modifyObj runs.
        qualificationsSM.getQualificationsSMFlielist().forEach(
                qualificationsSMFlie -> {
                    if (StringUtils.isBlank(qualificationsSMFlie.getDocumentText())||
                            "[]".equals(qualificationsSMFlie.getDocumentText())){
                        throw new CommonException("模版附件信息中有附件未上传，请上传后再执行保存操作，谢谢！");
                    }
                }
        );
        // updateTime is set on the server, replacing any value sent by the client.
        qualificationsSM.setUpdateTime(new Date());
        qualificationsSMService.modifyObj(qualificationsSM);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "批量删除资质审核与现场考察模版表")
    @RequestMapping("service/deleteByIds")
    public @ResponseBody ResponseResult<String> deleteByIds(
            @RequestParam(required = true) String id) {

		// The raw id string goes to deleteObjByIds as received; this controller does not split or
		// parse it.
		Assert.isNotBlank(id, "删除失败，ID不能为空");
		qualificationsSMService.deleteObjByIds(id);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询资质审核与现场考察模版表")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 QualificationsSM", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    public @ResponseBody ResponseResult<PageView<QualificationsSM>> findByPage(
        @RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
        @RequestBody(required = false) QueryParamWapper wapper) {

        // The paging window comes from pageNo and pageSize, which default to 0 and 10 when
        // omitted.
        QualificationsSMExample example = new QualificationsSMExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        // This is a raw ordering clause, so the newest CREATE_TIME comes first.
        example.setOrderByClause("CREATE_TIME DESC");
        QualificationsSMExample.Criteria criteria = example.createCriteria();
        // The enabled filter is fixed on the first criteria before any wrapper conditions, so
        // callers cannot widen the result to disabled templates through this endpoint.
        criteria.andIsEnableEqualTo(1);
        if (wapper != null) {
            // Wrapper conditions are added on top of the base criteria by CriteriaUtils, and only
            // when a body is supplied.
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<QualificationsSM> pageData = qualificationsSMService.queryObjByPage(example);
        // An empty page skips the attachment loading entirely.
        if (CollectionUtils.isNotEmpty(pageData.getQueryResult())){
            for (QualificationsSM qualificationsSM : pageData.getQueryResult()) {
                QualificationsSMFlieExample qualificationsSMFlieExample = new QualificationsSMFlieExample();
                // One extra query runs per template, matching templatId to the template's id and
                // keeping only enabled rows. A full page of 10 therefore costs up to 11 queries.
                qualificationsSMFlieExample.createCriteria().andTemplatIdEqualTo(qualificationsSM.getId()).andIsEnableEqualTo(Constant.YES_INT);
                List<QualificationsSMFlie> qualificationsSMFlies = qualificationsSMFlieService.queryAllObjByExample(qualificationsSMFlieExample);
                // This replaces whatever list the page query returned with the freshly loaded
                // rows.
                qualificationsSM.setQualificationsSMFlielist(qualificationsSMFlies);
            }
        }
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "查看单条模版数据对应的附件")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "模版数据id", paramType = "query", dataType = "String"),
    })
    @RequestMapping("service/selectListAll")
    public @ResponseBody ResponseResult<QualificationsSM> selectListAll(String id) {
        // The id is bound as an optional request parameter, so it arrives null when absent and is
        // rejected here before the service is called.
        Assert.isNotBlank(id,"模版数据id不能为空");
        QualificationsSM data = qualificationsSMService.selectListAll(id);
        return ResponseResult.success(data);
    }

}
