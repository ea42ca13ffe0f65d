/*
 * Exposes POST endpoints to create, edit, delete and page through PurchaseProductImage records,
 * each handing the work straight to PurchaseProductImageService. Create answers with the id the
 * entity holds after the insert, edit requires an id, delete matches a list of ids, and the paged
 * query applies optional filters from a QueryParamWapper body.
 */
package com.selbelor.base.product.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.product.entity.PurchaseProductImage;
import com.selbelor.base.product.entity.PurchaseProductImageExample;
import com.selbelor.base.product.service.PurchaseProductImageService;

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

@Api(tags = "产品图片")
@Controller
@RequestMapping("purchaseProductImage")
public class PurchaseProductImageController {

    /**
     * Single data access point shared by all four endpoints.
     */
    @Resource
    protected PurchaseProductImageService purchaseProductImageService;

    @ApiOperation(httpMethod = "POST", value = "创建产品图片")
    @RequestMapping(value = {"service/create"})
    @ResponseBody
    public ResponseResult<String> create(@RequestBody PurchaseProductImage purchaseProductImage) {
        // No checks run before the insert; the response carries whatever id the passed entity
        // holds once addObj returns.
        purchaseProductImageService.addObj(purchaseProductImage);
        return ResponseResult.success(purchaseProductImage.getId());
    }

    @ApiOperation(httpMethod = "POST", value = "编辑产品图片")
    @RequestMapping(value = {"service/edit"})
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody PurchaseProductImage purchaseProductImage) {
        // Only the id is checked here; which other columns get written is left to modifyObj.
        Assert.isNotBlank(purchaseProductImage.getId(), "id 为空，保存失败");
        purchaseProductImageService.modifyObj(purchaseProductImage);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除产品图片")
    @RequestMapping(value = {"service/deleteByIds"})
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {

        // An empty list is checked before the IN criterion on image ids is built, so a request
        // naming no ids is stopped before deleteByExample is reached.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");

        PurchaseProductImageExample example = new PurchaseProductImageExample();
        example.createCriteria().andIdIn(ids);

        purchaseProductImageService.deleteByExample(example);

        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询产品图片")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseProductImage", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = {"service/findByPage"})
    @ResponseBody
    public ResponseResult<PageView<PurchaseProductImage>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseProductImageExample example = new PurchaseProductImageExample();
        // Same pattern as the catalogue link query: paging from query parameters defaulting to
        // page 0 of size 10, filters only when a wapper body is sent.
        example.setPageView(new PageView(pageNo, pageSize));
        example.createCriteria();

        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        // The page goes back exactly as the service returns it, with no per-row lookups.
        PageView<PurchaseProductImage> pageData = purchaseProductImageService.queryObjByPage(example);

        return ResponseResult.success(pageData);
    }

}
