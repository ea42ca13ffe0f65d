/*
 * Exposes HTTP endpoints under "inquiryReadLog" for view records of inquiry and quotation
 * documents, and passes every request to InquiryReadLogService. The create endpoint fills in the
 * company and the logged-in user from the server-side context before saving. The other endpoints
 * edit by id, delete by a list of ids, and look records up by id, order number or order id. A
 * paged query can be narrowed by optional conditions. Every result goes back wrapped in
 * ResponseResult, and the class holds no state beyond the injected service.
 */
package com.selbelor.base.inquiry.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.inquiry.entity.InquiryReadLog;
import com.selbelor.base.inquiry.entity.InquiryReadLogExample;
import com.selbelor.base.inquiry.service.InquiryReadLogService;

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
 * @description 询报价浏览记录 Controller
 *
 */
@Api(value = "询报价浏览记录")
@Controller
@RequestMapping("inquiryReadLog")
public class InquiryReadLogController {

    /**
     * Injected service that every endpoint delegates to for persistence and queries.
     */
    @Resource
    protected InquiryReadLogService inquiryReadLogService;

    /**
     * Overwrites the company id, name and code, both timestamps, and the user id and name, so any
     * values the client sent for these fields are replaced. The response carries the id read from
     * the same object after addObj, which therefore relies on addObj setting the id on the passed
     * instance.
     */
    @ApiOperation(httpMethod = "POST", value = "创建询报价浏览记录")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody InquiryReadLog inquiryReadLog) {
        inquiryReadLog.setCompanyId(CompanyUtils.currentCompanyId());
        inquiryReadLog.setCompanyName(CompanyUtils.currentCompany().getCompanyName());
        inquiryReadLog.setCompanySrmCode(CompanyUtils.currentCompany().getCompanyCode());
        // The two timestamps come from separate Date instances, so they can differ by a few
        // milliseconds.
        inquiryReadLog.setCreateTime(new Date());
        inquiryReadLog.setUpdateTime(new Date());
        inquiryReadLog.setUserId(SpringSecurityUtils.getLoginUserId());
        inquiryReadLog.setUserName(SpringSecurityUtils.getLoginUser().getNickName());
        inquiryReadLogService.addObj(inquiryReadLog);
        return ResponseResult.success(inquiryReadLog.getId());
    }


    /**
     * Passes the body to modifyObj as received; unlike create, it does not restamp the company,
     * the user or updateTime.
     */
    @ApiOperation(httpMethod = "POST", value = "编辑询报价浏览记录")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody InquiryReadLog inquiryReadLog) {
        Assert.isNotBlank(inquiryReadLog.getId(), "id 为空，保存失败");
        inquiryReadLogService.modifyObj(inquiryReadLog);
        return ResponseResult.success();
    }


    /**
     * Builds a single IN condition on id, so ["a","b"] targets the records whose id is a or b in
     * one deleteByExample call.
     */
    @ApiOperation(httpMethod = "POST", value = "删除询报价浏览记录")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids,"删除失败,id不能为空");
        InquiryReadLogExample example = new InquiryReadLogExample();
        example.createCriteria().andIdIn(ids);
        inquiryReadLogService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * Returns whatever queryObjById yields for the id, wrapped as a success result.
     */
    @ApiOperation(httpMethod = "POST", value = "根据id询报价浏览记录")
    @RequestMapping("service/findById")
    @ResponseBody
    public ResponseResult<InquiryReadLog> findById(@RequestParam(required = true) String id) {
        Assert.isNotBlank(id,"查询失败,id不能为空");
        InquiryReadLog inquiryReadLog = inquiryReadLogService.queryObjById(id);
        return ResponseResult.success(inquiryReadLog);
    }

    /**
     * Returns every record with exactly this order number, with no paging applied.
     */
    @ApiOperation(httpMethod = "POST", value = "根据单据编号查询浏览记录")
    @RequestMapping("service/findByOrderNo")
    @ResponseBody
    public ResponseResult<List<InquiryReadLog>> findByOrderNo(@RequestParam(required = true) String orderNo) {
        Assert.isNotBlank(orderNo,"查询失败,单号不能为空");
        InquiryReadLogExample example = new InquiryReadLogExample();
        example.createCriteria().andOrderNoEqualTo(orderNo);
        List<InquiryReadLog> inquiryReadLogs = inquiryReadLogService.queryAllObjByExample(example);

        return ResponseResult.success(inquiryReadLogs);
    }

    /**
     * Same as findByOrderNo, but matches on the order id instead of the order number.
     */
    @ApiOperation(httpMethod = "POST", value = "根据单据ID查询浏览记录")
    @RequestMapping("service/findByOrderId")
    @ResponseBody
    public ResponseResult<List<InquiryReadLog>> findByOrderId(@RequestParam(required = true) String orderId) {
        Assert.isNotBlank(orderId,"查询失败,单据ID不能为空");
        InquiryReadLogExample example = new InquiryReadLogExample();
        example.createCriteria().andOrderIdEqualTo(orderId);
        List<InquiryReadLog> inquiryReadLogs = inquiryReadLogService.queryAllObjByExample(example);

        return ResponseResult.success(inquiryReadLogs);
    }

    /**
     * Pages through the records. pageNo and pageSize default to 0 and 10 when absent, and the
     * optional body adds filter conditions.
     */
    @ApiOperation(httpMethod = "POST", value = "查询询报价浏览记录")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 InquiryReadLog", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<InquiryReadLog>> findByPage(@RequestParam(defaultValue = "0")int pageNo, @RequestParam(defaultValue = "10")int pageSize,
                                                               @RequestBody(required = false)QueryParamWapper wapper) {
        InquiryReadLogExample example = new InquiryReadLogExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // The criteria is created before any filter is added. Without a body, no conditions are
        // added, and only the page window limits the result.
        example.createCriteria();
        if(wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        PageView<InquiryReadLog> pageData = inquiryReadLogService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
