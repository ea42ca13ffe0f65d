/*
 * Serves HTTP endpoints under purchaseProductSpec that create, edit, bulk-delete and page through
 * PurchaseProductSpec records. Each endpoint hands its input straight to
 * purchaseProductSpecService and wraps the outcome in ResponseResult. Create and edit pass the
 * request body through unchanged, and only edit checks the id.
 */
package com.selbelor.base.product.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.product.entity.PurchaseProductSpec;
import com.selbelor.base.product.entity.PurchaseProductSpecExample;
import com.selbelor.base.product.service.PurchaseProductSpecService;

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

@Api(value = "商品规格")
@Controller
@RequestMapping("purchaseProductSpec")
public class PurchaseProductSpecController {

    @Resource
    protected PurchaseProductSpecService purchaseProductSpecService;

    @ApiOperation(httpMethod = "POST", value = "创建商品规格")
    @RequestMapping(value = "service/create")
    public @ResponseBody ResponseResult<String> create(@RequestBody PurchaseProductSpec purchaseProductSpec) {
        // The id in the response is read from the same object after addObj returns, so it is
        // whatever id that object holds once the service is done with it.
        purchaseProductSpecService.addObj(purchaseProductSpec);
        return ResponseResult.success(purchaseProductSpec.getId());
    }

    @ApiOperation(httpMethod = "POST", value = "编辑商品规格")
    @RequestMapping(value = "service/edit")
    public @ResponseBody ResponseResult<String> edit(@RequestBody PurchaseProductSpec purchaseProductSpec) {
        // Unlike the inventory edit, the whole request body is passed to modifyObj without first
        // loading the stored row, so the client decides every field sent.
        Assert.isNotBlank(purchaseProductSpec.getId(), "id 为空，保存失败");
        purchaseProductSpecService.modifyObj(purchaseProductSpec);
        return ResponseResult.success();
    }
    @ApiOperation(httpMethod = "POST", value = "删除商品规格")
    @RequestMapping(value = "service/deleteByIds")
    public @ResponseBody ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty list is rejected before the IN condition is built. Otherwise every row whose id
        // is in the list is removed in a single deleteByExample call, and a repeated id simply
        // appears twice in the IN values.
        Assert.isNotEmpty(ids,"删除失败,id不能为空");
        PurchaseProductSpecExample example = new PurchaseProductSpecExample();
        example.createCriteria().andIdIn(ids);
        purchaseProductSpecService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询商品规格")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String" ,defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseProductSpec", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    public @ResponseBody ResponseResult<PageView<PurchaseProductSpec>> findByPage(@RequestParam(defaultValue="0") int pageNo, @RequestParam(defaultValue="10") int pageSize ,@RequestBody(required=false) QueryParamWapper wapper){
        // Paging follows the same pattern as the inventory query: the defaults are page 0 and size
        // 10, and an empty criteria is created before any wrapper conditions are added.
        PurchaseProductSpecExample example = new PurchaseProductSpecExample();
	    example.setPageView(new PageView(pageNo,pageSize));
	    example.createCriteria();
        if(null != wapper ){
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<PurchaseProductSpec> pageData = purchaseProductSpecService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }



}
