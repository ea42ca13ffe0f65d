/*
 * HTTP endpoints under "followItem/service/" for creating, editing, deleting and paging follow
 * item rows. Each endpoint passes its work to FollowItemService and wraps the outcome in a
 * ResponseResult. Delete and page requests are turned into a FollowItemExample first, so all
 * filtering goes through the service's example-based methods. Swagger annotations describe the
 * endpoints and their paging parameters.
 */
package com.selbelor.base.followitem.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.followitem.entity.FollowItem;
import com.selbelor.base.followitem.entity.FollowItemExample;
import com.selbelor.base.followitem.service.FollowItemService;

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
 * @description 订单生产计划跟踪表行Controller
 */
@Api("订单生产计划跟踪表行")
@Controller
@RequestMapping("followItem")
public class FollowItemController {

    @Resource
    protected FollowItemService followItemService;

    @ApiOperation(httpMethod = "POST", value = "创建订单生产计划跟踪表行")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody FollowItem obj) {
        // The body is passed to the service as is. No fields are checked here.
        followItemService.addObj(obj);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "编辑订单生产计划跟踪表行")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody FollowItem obj) {
        // A blank id is rejected here, before the service runs its own id check.
        Assert.isNotBlank(obj.getId(), "id 为空，保存失败");
        followItemService.modifyObj(obj);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除订单生产计划跟踪表行")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // This check keeps the IN list from being empty. Through andIdIn, the id list becomes the
        // example's only criteria group, so the service's no-criteria guard passes.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        FollowItemExample example = new FollowItemExample();
        example.createCriteria().andIdIn(ids);
        followItemService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询订单生产计划跟踪表行")
    @ApiImplicitParams({
            // The documented defaults match the @RequestParam defaults: page 0 with 10 rows.
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 FollowItem", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<FollowItem>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        FollowItemExample example = new FollowItemExample();
        // The service's paged query needs the PageView set on the example.
        example.setPageView(new PageView<>(pageNo, pageSize));
        // The first criteria group is created even when no wrapper is sent. With no filter, the
        // page then covers all rows.
        example.createCriteria();
        if (wapper != null ){
            // The wrapper's query conditions are added to the example only when a body was sent.
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<FollowItem> pageData = followItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
