/*
 * Exposes POST endpoints that maintain and query link rows between purchase products and purchase
 * catalogues. Each link is stored as a PurchaseProductCatalog record that carries copies of the
 * ids, codes and names of both sides. The two assign endpoints build one link per selected item,
 * then replace every existing link on the fixed side by deleting by catalogue id or product id
 * before inserting the new list. Three delete endpoints remove links by link id, catalogue id or
 * product id through criteria on a PurchaseProductCatalogExample. The paged query reads links and
 * then refreshes product details on each row from PurchaseProductService.
 */
package com.selbelor.base.product.web.controller;

import com.selbelor.base.catalogue.entity.PurchaseCatalogueHead;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductCatalog;
import com.selbelor.base.product.entity.PurchaseProductCatalogExample;
import com.selbelor.base.product.service.PurchaseProductCatalogService;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.vo.CatalogProductVO;
import com.selbelor.base.product.vo.ProductCatalogVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = "产品-采购目录关系")
@Controller
@RequestMapping("purchaseProductCatalog")
public class PurchaseProductCatalogController {

    /**
     * Reads and writes the link rows; every endpoint here goes through its deleteByExample, addAll
     * or queryObjByPage.
     */
    @Resource
    protected PurchaseProductCatalogService purchaseProductCatalogService;

    /**
     * Used only by findByPage to look up the current product behind each link row.
     */
    @Resource
    protected PurchaseProductService purchaseProductService;

    @ApiOperation(httpMethod = "POST", value = "给采购目录指定产品")
    @RequestMapping(value = {"service/assign/catalog"})
    @ResponseBody
    public ResponseResult<String> assignCatalog(@RequestBody CatalogProductVO catalogProductVO) {
        // These checks come before the delete below, so a request without a catalogue id or with
        // an empty product list is stopped before any existing link is touched.
        Assert.isNotNull(catalogProductVO, "指定信息不能为空，请检查!");

        PurchaseCatalogueHead purchaseCatalogueHead = catalogProductVO.getPurchaseCatalogueHead();
        Assert.isNotNull(purchaseCatalogueHead, "请选择采购目录！");
        Assert.isNotBlank(purchaseCatalogueHead.getId(), "采购目录ID不能为空");

        List<PurchaseProduct> purchaseProducts = catalogProductVO.getPurchaseProducts();
        Assert.isNotEmpty(purchaseProducts, "请选择至少一条产品！");

        List<PurchaseProductCatalog> list = new ArrayList<>();
        // One link per submitted product. Catalogue code, name and type are copied from the
        // request's head as sent, not reloaded by id, so the stored values are whatever the client
        // passed alongside the id.
        for (PurchaseProduct purchaseProduct : purchaseProducts) {
            PurchaseProductCatalog purchaseProductCatalog = new PurchaseProductCatalog();
            purchaseProductCatalog.setPurchaseCatalogId(purchaseCatalogueHead.getId());
            purchaseProductCatalog.setPurchaseCatalogCode(purchaseCatalogueHead.getPurchaseCatalogCode());
            purchaseProductCatalog.setPurchaseCatalogName(purchaseCatalogueHead.getPurchaseCatalogName());
            purchaseProductCatalog.setPurchaseCatalogType(purchaseCatalogueHead.getPurchaseCatalogType());

            purchaseProductCatalog.setProductId(purchaseProduct.getId());
            purchaseProductCatalog.setProductCode(purchaseProduct.getProductCode());
            purchaseProductCatalog.setProductName(purchaseProduct.getProductName());

            list.add(purchaseProductCatalog);
        }

        // Replace, not merge: every link of this catalogue is deleted before the new list is
        // inserted. Example: catalogue C linked to P1 and P2, request with only P3, leaves just
        // C–P3. A product listed twice in the request gives two link rows, since nothing here
        // filters duplicates.
        PurchaseProductCatalogExample example = new PurchaseProductCatalogExample();
        example.createCriteria().andPurchaseCatalogIdEqualTo(purchaseCatalogueHead.getId());
        purchaseProductCatalogService.deleteByExample(example);
        purchaseProductCatalogService.addAll(list);

        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "给产品指定采购目录")
    @RequestMapping(value = {"service/assign/product"})
    @ResponseBody
    public ResponseResult<String> assignProduct(@RequestBody ProductCatalogVO productCatalogVO) {
        Assert.isNotNull(productCatalogVO, "指定信息不能为空，请检查!");

        PurchaseProduct purchaseProduct = productCatalogVO.getPurchaseProduct();
        Assert.isNotNull(purchaseProduct, "请选择产品！");
        Assert.isNotBlank(purchaseProduct.getId(), "产品ID不能为空！");

        List<PurchaseCatalogueHead> purchaseCatalogueHeads = productCatalogVO.getPurchaseCatalogueHeads();
        Assert.isNotEmpty(purchaseCatalogueHeads, "请选择至少一条采购目录！");

        List<PurchaseProductCatalog> list = new ArrayList<>();
        // Mirror of assignCatalog with the sides swapped: product fields come once from the
        // request's product, catalogue fields from each selected head.
        for (PurchaseCatalogueHead purchaseCatalogueHead : purchaseCatalogueHeads) {
            PurchaseProductCatalog purchaseProductCatalog = new PurchaseProductCatalog();
            purchaseProductCatalog.setProductId(purchaseProduct.getId());
            purchaseProductCatalog.setProductName(purchaseProduct.getProductName());
            purchaseProductCatalog.setProductCode(purchaseProduct.getProductCode());
            purchaseProductCatalog.setPurchaseCatalogType(purchaseCatalogueHead.getPurchaseCatalogType());
            purchaseProductCatalog.setPurchaseCatalogId(purchaseCatalogueHead.getId());
            purchaseProductCatalog.setPurchaseCatalogCode(purchaseCatalogueHead.getPurchaseCatalogCode());
            purchaseProductCatalog.setPurchaseCatalogName(purchaseCatalogueHead.getPurchaseCatalogName());

            list.add(purchaseProductCatalog);
        }

        // All links of this product are removed first, so the submitted catalogue list becomes its
        // full set; links from other products to the same catalogues are not affected.
        PurchaseProductCatalogExample example = new PurchaseProductCatalogExample();
        example.createCriteria().andProductIdEqualTo(purchaseProduct.getId());
        purchaseProductCatalogService.deleteByExample(example);
        purchaseProductCatalogService.addAll(list);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除产品-采购目录关系")
    @RequestMapping(value = {"service/deleteByIds"})
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {

        // Matches on the link rows' own ids, not on product or catalogue ids; an id with no
        // matching row simply matches nothing in the IN criterion.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");

        PurchaseProductCatalogExample example = new PurchaseProductCatalogExample();
        example.createCriteria().andIdIn(ids);

        purchaseProductCatalogService.deleteByExample(example);

        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "根据采购目录id删除关系")
    @RequestMapping(value = {"service/deleteByCatalogIds"})
    @ResponseBody
    public ResponseResult<String> deleteByCatalogIds(@RequestBody(required = true) List<String> catalogIds) {

        Assert.isNotEmpty(catalogIds, "删除失败,id不能为空");

        PurchaseProductCatalogExample example = new PurchaseProductCatalogExample();
        // Removes every link of the given catalogues whatever product it points to;
        // deleteByProductIds below is the product-side counterpart.
        example.createCriteria().andPurchaseCatalogIdIn(catalogIds);

        purchaseProductCatalogService.deleteByExample(example);

        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "根据产品ID删除关系")
    @RequestMapping(value = {"service/deleteByProductIds"})
    @ResponseBody
    public ResponseResult<String> deleteByProductIds(@RequestBody(required = true) List<String> productIds) {

        Assert.isNotEmpty(productIds, "删除失败,id不能为空");

        PurchaseProductCatalogExample example = new PurchaseProductCatalogExample();
        example.createCriteria().andProductIdIn(productIds);

        purchaseProductCatalogService.deleteByExample(example);

        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询产品-采购目录关系")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseProductCatalog", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = {"service/findByPage"})
    @ResponseBody
    public ResponseResult<PageView<PurchaseProductCatalog>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseProductCatalogExample example = new PurchaseProductCatalogExample();
        // Paging rides on the example; pageNo defaults to 0 and pageSize to 10 when the query
        // parameters are absent.
        example.setPageView(new PageView(pageNo, pageSize));
        example.createCriteria();

        // Without a wapper body no filters are added and the page is taken over all link rows.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        PageView<PurchaseProductCatalog> pageData = purchaseProductCatalogService.queryObjByPage(example);

        if (CollectionUtils.isNotEmpty(pageData.getQueryResult())) {
            pageData.getQueryResult().forEach(purchaseProductCatalog -> {
                // Links with a blank product id keep their stored values. Every other row costs
                // one product lookup, so a page of 10 links means up to 10 extra queries; the
                // result overwrites the copied code and name and fills image, description and
                // summary.
                if (StringUtils.isNotBlank(purchaseProductCatalog.getProductId())) {
                    PurchaseProduct purchaseProduct = purchaseProductService.queryObjById(purchaseProductCatalog.getProductId());
                    // ObjectUtils.isEmpty on a plain entity is true only for null, so a link whose
                    // product is no longer found keeps its stored code and name and gets no image
                    // or text.
                    if (!ObjectUtils.isEmpty(purchaseProduct)) {
                        purchaseProductCatalog.setProductCode(purchaseProduct.getProductCode());
                        purchaseProductCatalog.setProductName(purchaseProduct.getProductName());
                        purchaseProductCatalog.setProductImage(purchaseProduct.getProductImage());
                        purchaseProductCatalog.setProductDesc(purchaseProduct.getProductDesc());
                        purchaseProductCatalog.setProductSummary(purchaseProduct.getProductSummary());
                    }
                }
            });
        }

        return ResponseResult.success(pageData);
    }

}
