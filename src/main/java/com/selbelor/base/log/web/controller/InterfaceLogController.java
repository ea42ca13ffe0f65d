/*
 * Exposes interface log operations as endpoints under "interfaceLog/service/". Each handler
 * delegates to InterfaceLogService and wraps the outcome in a ResponseResult. Ids arrive either as
 * a query parameter or as a JSON body list. The paged query builds an InterfaceLogExample from
 * page numbers and optional filter conditions, sorted newest first.
 */
package com.selbelor.base.log.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.log.entity.InterfaceLog;
import com.selbelor.base.log.entity.InterfaceLogExample;
import com.selbelor.base.log.service.InterfaceLogService;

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
 * 接口日志中间表接口层
 *
 */
@Api(value = "接口日志中间表")
@Controller
@RequestMapping("interfaceLog")
public class InterfaceLogController {

    @Resource
    protected InterfaceLogService interfaceLogService;

    /**
     * httpMethod only documents POST. The RequestMapping sets no method, so Spring routes every
     * HTTP method to these handlers.
     */
    @ApiOperation(value = "创建接口日志中间表", httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody InterfaceLog interfaceLog) {
        interfaceLogService.addObj(interfaceLog);
        // The id is read from the object after the insert. addObj itself assigns none, so it is
        // whatever the request or the insert left on it.
        return ResponseResult.success(interfaceLog.getId());
    }

    @ApiOperation(value = "编辑接口日志中间表", httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody InterfaceLog interfaceLog) {
        Assert.isNotBlank(interfaceLog.getId(), "id 为空，保存失败");
        interfaceLogService.modifyObj(interfaceLog);
        return ResponseResult.success();
    }

    @ApiOperation(value = "删除接口日志中间表", httpMethod = "POST")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty list is rejected here.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        InterfaceLogExample example = new InterfaceLogExample();
        // The IN condition gives the example a criteria group, which deleteByExample requires
        // before it deletes anything.
        example.createCriteria().andIdIn(ids);
        interfaceLogService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(value = "删除接口日志中间表", httpMethod = "POST")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        Assert.isNotBlank(id, "删除失败,id不能为空");
        interfaceLogService.deleteObjById(id);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询接口日志中间表", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", value = "所在页", paramType = "query", required = false, dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", paramType = "query", required = false, dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 InterfaceLog", paramType = "body", required = false, dataType = "QueryParamWapper"),
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<InterfaceLog>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        InterfaceLogExample example = new InterfaceLogExample();
        // With the defaults, pageNo 0 and pageSize 10 request the first ten rows. The service
        // fills this PageView with results.
        example.setPageView(new PageView(pageNo, pageSize));
        // This creates the first criteria group before any filters from the wrapper are applied.
        example.createCriteria();
        if (null != wapper) {
            CriteriaUtils.addExample(example, wapper);
        }
        // Newest first by CREATE_TIME, the field that save stamps on each record.
        example.setOrderByClause("CREATE_TIME DESC");
        PageView<InterfaceLog> pageData = interfaceLogService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "查询单个接口日志对象", httpMethod = "POST")
    @RequestMapping(value = "service/findById")
    @ResponseBody
    public ResponseResult<InterfaceLog> findById(@RequestParam(required = true) String id) {
        // The record may come from the service's cache rather than a fresh select.
        return ResponseResult.success(interfaceLogService.queryObjById(id));
    }
}
