/*
 * Exposes HTTP endpoints for transfer order lines: bulk delete by ids, confirmation by the
 * receiving supplier, confirmation by the sending supplier, and paged search. Each endpoint checks
 * its input, delegates to AllotItemService and wraps the outcome in a ResponseResult. The two
 * confirm endpoints also pass along the logged-in user taken from SpringSecurityUtils.
 */
package com.selbelor.base.mould.allot.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.allot.entity.AllotItem;
import com.selbelor.base.mould.allot.entity.AllotItemExample;
import com.selbelor.base.mould.allot.service.AllotItemService;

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
 * 调拨单行 控制类
 **/
@Api(tags = "模具管理-模具调拨单行")
@Controller
@RequestMapping(value = "allotItem")
public class AllotItemController{

    /**
     * All persistence and state changes go through this injected service; the controller keeps no
     * state of its own.
     */
    @Resource
    protected AllotItemService allotItemService;

    @ApiOperation(httpMethod = "POST", value = "删除模具管理-模具调拨单行")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty id list is rejected with this message before the service is called.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        allotItemService.deleteByIds(ids);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "接收供应商确认模具管理-模具调拨单行")
    @RequestMapping(value = "service/confirmForMouSup")
    @ResponseBody
    public ResponseResult<String> confirmForMouSup(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "确认失败,id不能为空");
        // The current user is read from the security context on each request and handed to the
        // service together with the ids.
        allotItemService.confirmForMouSup(ids, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "调出供应商确认模具管理-模具调拨单行")
    @RequestMapping(value = "service/confirmForConSup")
    @ResponseBody
    public ResponseResult<String> confirmForConSup(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "确认失败,id不能为空");
        // Same flow as confirmForMouSup, but this endpoint records the sending supplier's
        // confirmation.
        allotItemService.confirmForConSup(ids, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询模具管理-模具调拨单行")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", dataType = "String", paramType = "query", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", dataType = "String", paramType = "query", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 AllotItem", dataType = "QueryParamWapper", paramType = "body")})
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<AllotItem>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                          @RequestParam(defaultValue = "10") int pageSize,
                                                          @RequestBody(required = false) QueryParamWapper wapper) {
        // Builds the query in three steps: paging from the request parameters (defaults pageNo 0
        // and pageSize 10), an enabled-only condition, and then any extra conditions from the
        // body.
        AllotItemExample example = new AllotItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        AllotItemExample.Criteria criteria = example.createCriteria();
        // Keeps only lines whose isEnable equals YES_INT, the same value the modify command sets
        // on lines it reinserts.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        // The body is optional; without it, only paging and the enabled condition apply.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // The page of matching lines is returned inside a success result.
        PageView<AllotItem> pageData = allotItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
