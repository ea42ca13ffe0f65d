/*
 * Exposes CRUD endpoints under reimbursementFile for reimbursement attachments, in the same shape
 * as the header controller. Requests are bound from JSON or query parameters, checked lightly,
 * passed to ReimbursementFileService and wrapped in ResponseResult. Delete and search build a
 * ReimbursementFileExample that describes which rows are affected or returned.
 */
package com.selbelor.base.bill.controller;

import com.selbelor.base.bill.entity.ReimbursementFile;
import com.selbelor.base.bill.entity.ReimbursementFileExample;
import com.selbelor.base.bill.service.ReimbursementFileService;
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

@Api(value = "报销单附件")
@Controller
@RequestMapping("reimbursementFile")
public class ReimbursementFileController {

    /**
     * Container-injected service that performs every persistence call made here.
     */
    @Resource
    protected ReimbursementFileService reimbursementFileService;

    /**
     * Mapped for any HTTP method, since only the Swagger annotation states POST.
     */
    @ApiOperation(value = "创建报销单附件", httpMethod = "POST")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody ReimbursementFile obj) {
        reimbursementFileService.addObj(obj);
        // Returns the id read from obj after addObj, which reflects whatever id the service stored
        // on the object.
        return ResponseResult.success(obj.getId());
    }

    @ApiOperation(value = "编辑报销单附件", httpMethod = "POST")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody ReimbursementFile obj) {
        // An attachment edit is keyed by its id, so a blank id is tested before modifyObj is
        // called.
        Assert.isNotBlank(obj.getId(), "id 为空，保存失败");
        reimbursementFileService.modifyObj(obj);
        return ResponseResult.success();
    }

    @ApiOperation(value = "删除报销单附件", httpMethod = "POST")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        ReimbursementFileExample example = new ReimbursementFileExample();
        // All listed ids go into one IN criterion, so several attachments are deleted in a single
        // service call.
        example.createCriteria().andIdIn(ids);
        reimbursementFileService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询报销单附件", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ReimbursementFile", paramType = "body", dataType = "QueryParamWapper")}
    )
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<ReimbursementFile>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                  @RequestParam(defaultValue = "10") int pageSize,
                                                                  @RequestBody(required = false) QueryParamWapper wapper) {
        ReimbursementFileExample example = new ReimbursementFileExample();
        // Defaults of 0 and 10 yield PageView(0, 10) when the client sends no paging parameters.
        example.setPageView(new PageView(pageNo, pageSize));
        example.createCriteria();
        // The wrapper body is optional; without it the example carries only paging, and with it
        // CriteriaUtils turns the wrapper's conditions into example criteria.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<ReimbursementFile> pageData = reimbursementFileService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
