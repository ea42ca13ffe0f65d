/*
 * Manages invoice collector records over HTTP by passing request bodies and query conditions to
 * TicketCollectorService. Creation stamps the record with the current company and the logged-in
 * user, while editing passes only the user. The paged listing builds a TicketCollectorExample
 * restricted to enabled rows and to the organization IDs of the logged-in user's departments, then
 * appends the caller's wapper conditions. The institution lookup keeps the enabled filter and the
 * wapper conditions but applies no department restriction and no paging.
 */
package com.selbelor.base.delivery.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.web.vo.DepartmentExcelVO;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.delivery.entity.TicketCollector;
import com.selbelor.base.delivery.entity.TicketCollectorExample;
import com.selbelor.base.delivery.service.TicketCollectorService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "发票收票人信息")
@Controller
@RequestMapping("ticketCollector")
public class TicketCollectorController {

    @Resource
    protected TicketCollectorService ticketCollectorService;
    @Resource
    protected DepartmentService departmentService;

    @ApiOperation(value = "创建发票收票人信息", httpMethod = "POST")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody TicketCollector ticketCollector) {
        // A null body is rejected before the service is called.
        Assert.isNotNull(ticketCollector,"数据为空，保存失败");
        ticketCollectorService.insertObj(ticketCollector,CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser());
        return ResponseResult.success(ticketCollector.getId());
    }

    @ApiOperation(value = "编辑发票收票人信息", httpMethod = "POST")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody TicketCollector ticketCollector) {
        Assert.isNotBlank(ticketCollector.getId(),"id 为空，保存失败");
        // Only the login user is passed on edit; the company is not re-stamped.
        ticketCollectorService.updateObj(ticketCollector,SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(value = "删除发票收票人信息", httpMethod = "POST")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids,"删除失败,id不能为空");
        TicketCollectorExample example = new TicketCollectorExample();
        example.createCriteria().andIdIn(ids);
        ticketCollectorService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询发票收票人信息", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", value = "所在页", required = false, paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", required = false, paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 TicketCollector", required = false, dataType = "QueryParamWapper", paramType = "body") })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<TicketCollector>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        TicketCollectorExample example = new TicketCollectorExample();
        example.setPageView(new PageView(pageNo, pageSize));
        TicketCollectorExample.Criteria criteria = example.createCriteria();
        // Only rows whose enabled flag equals Constant.YES_INT are listed.
        criteria.andIsEnbleEqualTo(Constant.YES_INT);
        User loginUser = SpringSecurityUtils.getLoginUser();
        // The department lookup needs a logged-in user, because loginUser.getId() is called with
        // no null check.
        List<DepartmentExcelVO> departList  = departmentService.getDepartmentByUserId(loginUser.getId());
        // If the user belongs to no departments, no institution filter is added, and every enabled
        // row can match. Two departments in the same organization collapse to one ID through
        // distinct().
        if (CollectionUtils.isNotEmpty(departList)){
            // 过滤重复的机构ID
            List<String> ids = departList.stream()
                    .map(DepartmentExcelVO::getInTheOrganizationId)
                    .distinct()
                    .collect(Collectors.toList());
            criteria.andInstitutionsIdIn(ids);
        }
        // The caller's wapper conditions are added to the same example after the enabled and
        // institution filters.
        if (null != wapper){
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<TicketCollector> pageData = ticketCollectorService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "根据机构ID查询发票收票人信息", httpMethod = "POST")
    @RequestMapping("service/findByInstitutionsId")
    @ResponseBody
    public ResponseResult<List<TicketCollector>> findByDepartId(@RequestBody(required = true)QueryParamWapper wapper) {
        // Unlike findByPage, this lookup requires a body, returns every match without paging and
        // does not restrict results to the user's departments.
        TicketCollectorExample example = new TicketCollectorExample();
        example.createCriteria().andIsEnbleEqualTo(Constant.YES_INT);
        if (null != wapper){
            CriteriaUtils.addExample(example, wapper);
        }
        List<TicketCollector> list = ticketCollectorService.queryAllObjByExample(example);
        return ResponseResult.success(list);
    }

}
