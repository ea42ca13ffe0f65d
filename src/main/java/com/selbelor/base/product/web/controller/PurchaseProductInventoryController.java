/*
 * Serves HTTP endpoints under purchaseProductInventory that read, edit and bulk-repair inventory
 * rows, each wrapping its outcome in ResponseResult. fixProductInventory loads enabled rows that
 * have a ProductCodeWx, fetches prices for those codes from jdApiService in one comma-joined call,
 * and copies market price, naked price, tax price and tax rate onto the rows whose code matches.
 * fixPrice copies each QixinBaseGoodsInfo pxPrice onto every inventory row whose ProductCodeWx
 * equals that record's productNo. edit and editForInventorySpec load the stored row by id and
 * overwrite only its number, price, URL and update time. findById and findByPage only read.
 */
package com.selbelor.base.product.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseProductInventoryExample;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.comix.entity.QixinBaseGoodsInfo;
import com.selbelor.comix.entity.QixinBaseGoodsInfoExample;
import com.selbelor.comix.service.QixinBaseGoodsInfoService;
import com.selbelor.jd.service.JdApiService;
import com.selbelor.jd.vo.JdSellPriceResultVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "商品库存")
@Controller
@RequestMapping("purchaseProductInventory")
public class PurchaseProductInventoryController {

    /**
     * Only fixProductInventory writes to this logger, to record an empty row list or an empty
     * price result.
     */
    private static final Logger logger = LoggerFactory.getLogger(PurchaseProductInventoryController.class);

    @Resource
    protected PurchaseProductInventoryService purchaseProductInventoryService;

    @Resource
    protected QixinBaseGoodsInfoService qixinBaseGoodsInfoService;

    @Resource
    protected JdApiService jdApiService;

    @ApiOperation(httpMethod = "GET", value = "修正京东价格错误")
    @RequestMapping(value = "service/fixProductInventory")
    public @ResponseBody ResponseResult<String> fixProductInventory() {
        PurchaseProductInventoryExample example = new PurchaseProductInventoryExample();
        // The query keeps only rows whose isEnable equals Constant.YES_INT and whose ProductCodeWx
        // is non-null. Blank but non-null codes still pass here and are dropped at the next
        // filter.
        example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andProductCodeWxIsNotNull();
        List<PurchaseProductInventory> productInventories = purchaseProductInventoryService.queryAllObjByExample(example);
        // An empty result is logged as an error, but the caller still gets success, so the
        // response cannot tell "nothing to fix" apart from "fixed".
        if (CollectionUtils.isEmpty(productInventories)) {
            logger.error("批量查询商品为空，请检查");
            return ResponseResult.success();
        }
        // Collecting into a Set sends each code once. For example, rows with codes A, A and B give
        // the set {A, B} and the request string "A,B" (set order is not fixed).
        Set<String> collect = productInventories.stream().filter(x -> StringUtils.isNotBlank(x.getProductCodeWx())).map(PurchaseProductInventory::getProductCodeWx).collect(Collectors.toSet());
        // All distinct codes go out in one request, so the number of codes sent grows with the
        // number of enabled rows.
        List<JdSellPriceResultVO> sellPriceBatch = jdApiService.getSellPriceBatch(StringUtils.join(collect, ","));
        if (CollectionUtils.isEmpty(sellPriceBatch)) {
            logger.error("批量查询商品编码的价格为空，请检查");
            return ResponseResult.success();
        }
        // Every row is compared with every price result, case-insensitively, so the work is rows ×
        // results. getProductCodeWx cannot be null here because of the query filter. A row with no
        // matching skuId is left untouched. A row matching several results is saved once per
        // match, and the last match wins.
        for (PurchaseProductInventory productInventory : productInventories) {
            for (JdSellPriceResultVO productSellPrice : sellPriceBatch) {
                if (productInventory.getProductCodeWx().equalsIgnoreCase(productSellPrice.getSkuId())) {
                    productInventory.setMktPrice(productSellPrice.getMarketPrice());
                    productInventory.setNakedPrice(productSellPrice.getNakedPrice());
                    productInventory.setTaxPrice(productSellPrice.getTaxPrice());
                    productInventory.setTaxRate(productSellPrice.getTax());
                    // Each match is written as soon as it is found. Rows saved before any later
                    // failure keep their new prices.
                    purchaseProductInventoryService.modifyObj(productInventory);
                }
            }
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "GET", value = "修正齐心价格错误")
    @RequestMapping(value = "service/fixPrice")
    public @ResponseBody ResponseResult<String> fixPrice() {
        // An example with no criteria selects every QixinBaseGoodsInfo record.
        QixinBaseGoodsInfoExample qixinBaseGoodsInfoExample = new QixinBaseGoodsInfoExample();
        List<QixinBaseGoodsInfo> qixinBaseGoodsInfos = qixinBaseGoodsInfoService.queryAllObjByExample(qixinBaseGoodsInfoExample);
        if (CollectionUtils.isNotEmpty(qixinBaseGoodsInfos)) {
            for (QixinBaseGoodsInfo qixinBaseGoodsInfo : qixinBaseGoodsInfos) {
                BigDecimal pxPrice = qixinBaseGoodsInfo.getPxPrice();
                // The template carries only price and code. The example built next selects by
                // productNo, so one source record can update several inventory rows, and a
                // productNo with no inventory row updates nothing.
                PurchaseProductInventory purchaseProductInventory = new PurchaseProductInventory();
                purchaseProductInventory.setProductPrice(pxPrice);
                purchaseProductInventory.setProductCodeWx(qixinBaseGoodsInfo.getProductNo());
                PurchaseProductInventoryExample example = new PurchaseProductInventoryExample();
                example.createCriteria().andProductCodeWxEqualTo(qixinBaseGoodsInfo.getProductNo());
                purchaseProductInventoryService.updateByExampleSelective(purchaseProductInventory, example);
            }
        }
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "编辑商品库存")
    @RequestMapping(value = "service/edit")
    public @ResponseBody ResponseResult<String> edit(@RequestBody PurchaseProductInventory purchaseProductInventory) {
        // The stored row is loaded and only productNumber, productPrice, productUrl and a fresh
        // update time are copied onto it, so other fields in the request body never reach the
        // database. Number and price are checked for null, but productUrl is copied as sent, so a
        // missing URL overwrites the stored one with null.
        Assert.isNotBlank(purchaseProductInventory.getId(), "id 为空，保存失败");
        PurchaseProductInventory purchaseProductInventory1 = purchaseProductInventoryService.queryObjById(purchaseProductInventory.getId());
        Assert.isNotNull(purchaseProductInventory1, "库存信息不存在，请检查！");
        BigDecimal productNumber = purchaseProductInventory.getProductNumber();
        Assert.isNotNull(productNumber, "商品库存不能为空，请检查！");
        BigDecimal productPrice = purchaseProductInventory.getProductPrice();
        Assert.isNotNull(productPrice, "商品价格不能为空，请检查！");
        purchaseProductInventory1.setProductNumber(productNumber);
        purchaseProductInventory1.setProductPrice(productPrice);
        purchaseProductInventory1.setUpdateTime(new Date());
        purchaseProductInventory1.setProductUrl(purchaseProductInventory.getProductUrl());
        purchaseProductInventoryService.modifyObj(purchaseProductInventory1);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "批量编辑商品库存")
    @RequestMapping(value = "service/editForInventorySpec")
    public @ResponseBody ResponseResult<String> editForInventorySpec(@RequestBody PurchaseProduct purchaseProduct) {
        Assert.isNotNull(purchaseProduct, "商品信息不能为空");
        List<PurchaseProductInventory> purchaseProductInventoryList = purchaseProduct.getPurchaseProductInventoryList();
        Assert.isNotEmpty(purchaseProductInventoryList, "库存列表不能为空！");
        for (PurchaseProductInventory purchaseProductInventory : purchaseProductInventoryList) {
            Assert.isNotBlank(purchaseProductInventory.getId(), "id 为空，编辑失败");
            PurchaseProductInventory purchaseProductInventory1 = purchaseProductInventoryService.queryObjById(purchaseProductInventory.getId());
            // The item's specValues are placed before the not-found message so that the failing
            // spec can be identified in a batch.
            Assert.isNotNull(purchaseProductInventory1, purchaseProductInventory.getSpecValues() + "库存信息不存在，请检查！");
            BigDecimal productNumber = purchaseProductInventory.getProductNumber();
            Assert.isNotNull(productNumber, "商品库存不能为空，请检查！");
            BigDecimal productPrice = purchaseProductInventory.getProductPrice();
            Assert.isNotNull(productPrice, "商品价格不能为空，请检查！");
            purchaseProductInventory1.setProductNumber(productNumber);
            purchaseProductInventory1.setProductPrice(productPrice);
            purchaseProductInventory1.setUpdateTime(new Date());
            purchaseProductInventory1.setProductUrl(purchaseProductInventory.getProductUrl());
            purchaseProductInventoryService.modifyObj(purchaseProductInventory1);
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "GET", value = "查询库存详情")
    @RequestMapping(value = "service/findById")
    public @ResponseBody ResponseResult<PurchaseProductInventory> findById(@RequestParam String id) {
        // Only the id is checked. Unlike edit there is no existence check, so whatever the service
        // returns for an unknown id is passed back inside success.
        Assert.isNotBlank(id, "id 为空，保存失败");
        PurchaseProductInventory purchaseProductInventory = purchaseProductInventoryService.queryObjById(id);
        return ResponseResult.success(purchaseProductInventory);
    }

    @ApiOperation(httpMethod = "POST", value = "查询商品库存")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseProductInventory", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    public @ResponseBody ResponseResult<PageView<PurchaseProductInventory>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // pageNo and pageSize default to 0 and 10 and go into the PageView on the example.
        // createCriteria is called first so that conditions from the wrapper have a criteria to
        // join. Without a wrapper, the example keeps only the empty criteria and the page
        // settings.
        PurchaseProductInventoryExample example = new PurchaseProductInventoryExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.createCriteria();
        if (null != wapper) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<PurchaseProductInventory> pageData = purchaseProductInventoryService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


}
