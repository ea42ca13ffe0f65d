/*
 * Exposes HTTP endpoints to create, edit, delete and page SafetyBom records. Each handler reads a
 * JSON body or query parameters, hands the work to SafetyBomService, and wraps the outcome in
 * ResponseResult. The delete and page handlers first build a SafetyBomExample as the criteria that
 * the service passes to the mapper.
 */
package com.selbelor.base.stock.bom.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.stock.bom.entity.SafetyBom;
import com.selbelor.base.stock.bom.entity.SafetyBomExample;
import com.selbelor.base.stock.bom.service.SafetyBomService;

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

@Api(tags = "安全库存-BOM")
@Controller
@RequestMapping("safetyBom")
public class SafetyBomController {

    /**
     * All reads and writes go through this service, so its cache eviction applies to every change
     * made here.
     */
    @Resource
    protected SafetyBomService safetyBomService;

    @ApiOperation(httpMethod = "POST", value = "创建安全库存-BOM")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody SafetyBom safetyBom) {
        // The id read back is the one addObj left on the entity; a blank id gets a new UUID there.
        safetyBomService.addObj(safetyBom);
        return ResponseResult.success(safetyBom.getId());
    }

    @ApiOperation(httpMethod = "POST", value = "编辑安全库存-BOM")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody SafetyBom safetyBom) {
        // The id is checked here so the caller gets the save-failure message; modifyObj makes the
        // same check with its own message.
        Assert.isNotBlank(safetyBom.getId(), "id 为空，保存失败");
        safetyBomService.modifyObj(safetyBom);
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "删除安全库存-BOM")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // A null or empty id list is rejected before any criteria are built.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        SafetyBomExample example = new SafetyBomExample();
        // Removes every row whose id is in the list. The affected count is not checked, so ids
        // that match no row raise no error.
        example.createCriteria().andIdIn(ids);
        safetyBomService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询安全库存-BOM")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SafetyBom", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<SafetyBom>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        SafetyBomExample example = new SafetyBomExample();
        // The paging values travel on the example so that queryObjByPage can read this PageView
        // back and fill it. With no query parameters the defaults are page 0 and size 10.
        example.setPageView(new PageView(pageNo, pageSize));
        // An empty criteria exists even when no wrapper arrives; CriteriaUtils adds the wrapper's
        // conditions to the example only when one is sent.
        example.createCriteria();

        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // The PageView returned is the one set on the example above, now holding the query result.
        PageView<SafetyBom> pageData = safetyBomService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
