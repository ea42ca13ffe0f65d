/*
 * Exposes the HTTP endpoints under purchaseProduct/service/ for purchase products: importing goods
 * from external source tables, approval, publishing, shelving, creating and editing with child
 * rows, deleting, and paged queries scoped by role. Most handlers check input with Assert, build
 * an Example criteria object keyed by ids or product ids, and pass it to the matching injected
 * service. Imports and approval are packed into command objects and run through the shared
 * ICommandInvoker. Specs, attributes and inventory rows carry an isEnable flag: edits disable the
 * enabled rows and insert new ones, and reads load only enabled rows. createForSpec inserts the
 * product before its children, because each child copies purchaseProduct.getId() once addObj has
 * returned.
 */
package com.selbelor.base.product.web.controller;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueHead;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueHeadExample;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueItem;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueItemExample;
import com.selbelor.base.catalogue.service.PurchaseCatalogueHeadService;
import com.selbelor.base.catalogue.service.PurchaseCatalogueItemService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.dto.AcountSetAndDepartmentDto;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.utils.ApproveStatusEnum;
import com.selbelor.base.product.command.JiDongToSmProductCmd;
import com.selbelor.base.product.command.JingDongGoodsBookToProductCmd;
import com.selbelor.base.product.command.ProductApproveCmd;
import com.selbelor.base.product.command.QixinToProductCmd;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductAttribute;
import com.selbelor.base.product.entity.PurchaseProductAttributeExample;
import com.selbelor.base.product.entity.PurchaseProductCatalog;
import com.selbelor.base.product.entity.PurchaseProductCatalogExample;
import com.selbelor.base.product.entity.PurchaseProductExample;
import com.selbelor.base.product.entity.PurchaseProductImage;
import com.selbelor.base.product.entity.PurchaseProductImageExample;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseProductInventoryExample;
import com.selbelor.base.product.entity.PurchaseProductSpec;
import com.selbelor.base.product.entity.PurchaseProductSpecExample;
import com.selbelor.base.product.entity.PurchaseUserCartExample;
import com.selbelor.base.product.service.PurchaseMaterialService;
import com.selbelor.base.product.service.PurchaseProductAttributeService;
import com.selbelor.base.product.service.PurchaseProductCatalogService;
import com.selbelor.base.product.service.PurchaseProductImageService;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.service.PurchaseProductSpecService;
import com.selbelor.base.product.service.PurchaseUserCartService;
import com.selbelor.base.product.event.PutwayEvent;
import com.selbelor.base.product.vo.AssignProduct;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.product.vo.ProductVO;
import com.selbelor.base.product.vo.PutwayVO;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.comix.entity.QixinBaseGoodsInfo;
import com.selbelor.comix.entity.QixinBaseGoodsInfoExample;
import com.selbelor.comix.service.QixinBaseGoodsInfoService;
import com.selbelor.jd.entity.JingdongGoodsBookInfo;
import com.selbelor.jd.entity.JingdongGoodsBookInfoExample;
import com.selbelor.jd.entity.JingdongGoodsEntityInfo;
import com.selbelor.jd.entity.JingdongGoodsEntityInfoExample;
import com.selbelor.jd.service.JingdongGoodsBookInfoService;
import com.selbelor.jd.service.JingdongGoodsEntityInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* Controller
 */
@Api(tags = {"商品管理"})
@Controller
@RequestMapping("purchaseProduct")
public class PurchaseProductController {

    // Main product service, used for paged and list queries, selective bulk updates, deletes, the
    // two price refreshes and the material-code lookups near the end.
    @Resource
    protected PurchaseProductService purchaseProductService;

    // Runs the import and approval commands; this controller only builds each command, sets its
    // data and calls invoke.
    @Resource
    protected ICommandInvoker invoker;

    // Supplies the product code for createForSpec from the "PURCHASE_PRODUCT" sequence.
    @Resource
    protected GenerateCodeService generateCodeService;
    
    // Catalogue heads; findByProductCatalog keeps only heads whose purchaseCatalogStatus equals
    // Constant.YES_INT.
    @Resource
    protected PurchaseCatalogueHeadService purchaseCatalogueHeadService;
    
    // Product-to-catalogue link rows, read by product id for detail and listing, and by catalogue
    // id to resolve which products a catalogue holds.
    @Resource
    protected PurchaseProductCatalogService purchaseProductCatalogService;
    
    // Catalogue items, which tie catalogues to department ids in findByProductCatalog.
    @Resource
    protected PurchaseCatalogueItemService purchaseCatalogueItemService;
    
    // Product images, which editForInventorySpec deletes and re-inserts on every edit.
    @Resource
    protected PurchaseProductImageService purchaseProductImageService;
    // Source goods rows for qixinToProduct, read together with their BLOB columns.
    @Resource
    protected QixinBaseGoodsInfoService qixinBaseGoodsInfoService;

    // Material categories, used to validate and copy category data in assign and to expand a
    // category into its children in findByUser.
    @Resource
    protected MaterialCategoryService materialCategoryService;
    
    @Resource
    protected MaterialService materialService;

    // Source goods rows read by jidongToSmProduct, also with BLOB columns.
    @Resource
    protected JingdongGoodsEntityInfoService jingdongGoodsEntityInfoService;

    // Source book rows read by jingdongGoodsBookToProduct.
    @Resource
    protected JingdongGoodsBookInfoService jingdongGoodsBookInfoService;
    
    // Cart rows, deleted by product id when products are taken off the shelf in putway.
    @Resource
    protected PurchaseUserCartService purchaseUserCartService;

    // Product attribute rows, soft-versioned through isEnable.
    @Resource
    protected PurchaseProductAttributeService purchaseProductAttributeService;

    // Product spec rows, soft-versioned through isEnable.
    @Resource
    protected PurchaseProductSpecService purchaseProductSpecService;

    // Product inventory rows, soft-versioned through isEnable and required when a product is
    // created.
    @Resource
    protected PurchaseProductInventoryService purchaseProductInventoryService;

    @Resource
    protected PurchaseMaterialService purchaseMaterialService;

    // Starts the service's price refresh with no input; the response carries no data, so the
    // caller only learns that no exception escaped.
    @ApiOperation(httpMethod = "POST", value = "更新京东价格")
    @RequestMapping(value = "service/updateJDGoodsPrice")
    @ResponseBody
    public ResponseResult<String> updateJDGoodsPrice() {
        purchaseProductService.updateJDGoodsPrice();
        return ResponseResult.success();
    }

    // Sets one material category on many products in a single update; the category must exist, and
    // its code and name are copied onto every listed product.
    @ApiOperation(httpMethod = "POST", value = "给物料指定物料分类")
    @RequestMapping(value = "service/assign")
    @ResponseBody
    public ResponseResult<String> assign(@RequestBody(required = true) AssignProduct assignProduct) {
        String categoryId = assignProduct.getCategoryId();
        List<String> productIds = assignProduct.getProductIds();
        // Both checks run before any lookup, so a blank category id or an empty id list fails
        // without a database call.
        Assert.isNotBlank(categoryId,"请指定分类！");
        Assert.isNotEmpty(productIds,"请指定产品！");
        // A missing category makes the next Assert fail, so products are never given a category id
        // that does not exist.
        MaterialCategory materialCategory = materialCategoryService.queryObjById(categoryId);
        Assert.isNotNull(materialCategory,"物料分类不存在，请检查！");
        // This instance serves only as the update template: a selective update writes just its
        // non-null fields, so only the category id, code and name change and every other column
        // keeps its value.
        PurchaseProduct product = new PurchaseProduct();
        product.setProductCategoryId(categoryId);
        product.setProductCategoryCode(materialCategory.getCategoryCode());
        product.setProductCategoryName(materialCategory.getCategoryName());
        PurchaseProductExample example = new PurchaseProductExample();
        // Ids that match no row are simply not updated; only the category lookup can make the
        // request fail.
        example.createCriteria().andIdIn(productIds);
        purchaseProductService.updateByExampleSelective(product,example);
        return ResponseResult.success();
    }



    // Loads the chosen source rows, fails only when none of the ids exist, and hands the loaded
    // rows with the current user to QixinToProductCmd. If ids [a, b] are posted and only a exists,
    // one row is converted and no error is raised.
    @ApiOperation(httpMethod = "POST", value = "齐心商城商品转商城商品")
    @RequestMapping(value = "service/qixinToProduct")
    @ResponseBody
    public ResponseResult<String> qixinToProduct(@RequestBody List<String> ids) {
        // 如果沒有选对应的商品则返回
        Assert.isNotEmpty(ids,"请选择对应的商品，请检查！");
        QixinBaseGoodsInfoExample example = new QixinBaseGoodsInfoExample();
        example.createCriteria().andIdIn(ids);
        // The BLOB-aware select also loads the large-object columns of each row, so the command
        // receives complete records.
        List<QixinBaseGoodsInfo> qixinBaseGoodsInfos = qixinBaseGoodsInfoService.selectByExampleWithBLOBs(example);
        // 如果沒有选对应的商品则返回
        Assert.isNotEmpty(qixinBaseGoodsInfos,"不存在对应的商品，请检查！");
        // The command gets the user through a setter, which is called before invoke so the user is
        // present when the command runs.
        User loginUser = SpringSecurityUtils.getLoginUser();
        QixinToProductCmd cmd = new QixinToProductCmd(qixinBaseGoodsInfos);
        cmd.setLoginUser(loginUser);
        this.invoker.invoke(cmd);
        return ResponseResult.success();
    }

    // Same flow as qixinToProduct, using JingdongGoodsEntityInfo rows and JiDongToSmProductCmd:
    // selected ids, loaded rows with BLOB columns, current user, invoke.
    @ApiOperation(httpMethod = "POST", value = "京东商城实物商品转商城商品")
    @RequestMapping(value = "service/jidongToSmProduct")
    @ResponseBody
    public ResponseResult<String> jidongToSmProduct(@RequestBody List<String> ids) {
        // 如果沒有选对应的商品则返回
        Assert.isNotEmpty(ids, "请选择对应的商品，请检查！");
        JingdongGoodsEntityInfoExample example = new JingdongGoodsEntityInfoExample();
        example.createCriteria().andIdIn(ids);
        List<JingdongGoodsEntityInfo> jingdongGoodsEntityInfo = jingdongGoodsEntityInfoService.selectByExampleWithBLOBs(example);
        // 如果沒有选对应的商品则返回
        Assert.isNotEmpty(jingdongGoodsEntityInfo, "不存在对应的商品，请检查！");
        User loginUser = SpringSecurityUtils.getLoginUser();
        JiDongToSmProductCmd cmd = new JiDongToSmProductCmd(jingdongGoodsEntityInfo);
        cmd.setLoginUser(loginUser);
        this.invoker.invoke(cmd);
        return ResponseResult.success();
    }

    // Same flow for JingdongGoodsBookInfo rows, which are read with queryAllObjByExample instead
    // of a BLOB-aware select before they go to JingDongGoodsBookToProductCmd.
    @ApiOperation(httpMethod = "POST", value = "京东商城图书转商城商品")
    @RequestMapping(value = "service/jingdongGoodsBookToProduct")
    @ResponseBody
    public ResponseResult<String> jingdongGoodsBookToProduct(@RequestBody List<String> ids) {
        // 如果沒有选对应的商品则返回
        Assert.isNotEmpty(ids, "请选择对应的商品，请检查！");
        JingdongGoodsBookInfoExample example = new JingdongGoodsBookInfoExample();
        example.createCriteria().andIdIn(ids);
        List<JingdongGoodsBookInfo> jingdongGoodsBookInfos = jingdongGoodsBookInfoService.queryAllObjByExample(example);
        // 如果沒有选对应的商品则返回
        Assert.isNotEmpty(jingdongGoodsBookInfos, "不存在对应的商品，请检查！");

        User loginUser = SpringSecurityUtils.getLoginUser();
        JingDongGoodsBookToProductCmd cmd = new JingDongGoodsBookToProductCmd(jingdongGoodsBookInfos);
        cmd.setLoginUser(loginUser);
        this.invoker.invoke(cmd);
        return ResponseResult.success();
    }

    // Passes the posted list as it arrived to ProductApproveCmd; this method itself checks neither
    // the list nor its entries.
    @ApiOperation(httpMethod = "POST", value = "批量提交商品审批")
    @RequestMapping(value = "service/approves")
    @ResponseBody
    public ResponseResult<String> approve(@RequestBody List<PurchaseProduct> purchaseProducts) {
        ProductApproveCmd cmd = new ProductApproveCmd();
        cmd.setPurchaseProducts(purchaseProducts);
        this.invoker.invoke(cmd);
        return ResponseResult.success();
    }

    // Wraps one product in a one-element list so it follows the same ProductApproveCmd path as the
    // batch endpoint; the two approve overloads differ only in mapping and body type.
    @ApiOperation(httpMethod = "POST", value = "提交商品审批")
    @RequestMapping(value = "service/approve")
    @ResponseBody
    public ResponseResult<String> approve(@RequestBody PurchaseProduct purchaseProduct) {
        List<PurchaseProduct> purchaseProducts = new ArrayList<PurchaseProduct>();
        purchaseProducts.add(purchaseProduct);
        ProductApproveCmd cmd = new ProductApproveCmd();
        cmd.setPurchaseProducts(purchaseProducts);
        this.invoker.invoke(cmd);
        return ResponseResult.success();
    }

    // Sets one publish status and the current time on every listed product in a single selective
    // update. For ids [a, b] with publicStatus 1, both rows get publicStatus 1 and the same
    // publicTime, and no other column changes.
    @ApiOperation(httpMethod = "POST", value = "供应商发布商品")
    @RequestMapping(value = "service/publicProduct")
    @ResponseBody
    public ResponseResult<String> publicProduct(@RequestBody ProductVO productVO) {
        Assert.isNotNull(productVO, "发布信息不能为空！");
        Integer publicStarus = productVO.getPublicStatus();
        List<String> ids = productVO.getIds();
        // The status must be present because a null field would be skipped by the selective
        // update, which would leave only the time to be written.
        Assert.isNotNull(publicStarus, "发布状态不能为空！");
        Assert.isNotEmpty(ids, "请选择一条商品！");
        PurchaseProductExample example = new PurchaseProductExample();
        example.createCriteria().andIdIn(ids);
        PurchaseProduct purchaseProduct = new PurchaseProduct();
        purchaseProduct.setPublicStatus(productVO.getPublicStatus());
        // The Date is created once per request, so every row in the batch gets the same timestamp.
        purchaseProduct.setPublicTime(new Date());

        purchaseProductService.updateByExampleSelective(purchaseProduct, example);
        return ResponseResult.success();
    }

    // Puts products on or off the shelf in one update, removes off-shelf products from carts, and
    // then publishes a PutwayEvent with the request.
    @ApiOperation(httpMethod = "POST", value = "上,下架供应商产品")
    @RequestMapping(value = "service/putway")
    @ResponseBody
    public ResponseResult<String> putway(@RequestBody PutwayVO putwayVO) {
        Assert.isNotNull(putwayVO, "上下架信息不能为空！");
        Integer putwayStarus = putwayVO.getPutwayStarus();
        List<String> ids = putwayVO.getIds();
        Assert.isNotNull(putwayStarus, "上下架状态不能为空！");
        Assert.isNotEmpty(ids, "请选择一条商品上架或者下架！");

        // check runs before any write, so a batch in which even one product lacks a category code
        // is refused as a whole and no status, cart row or event is touched.
        check(ids);

        PurchaseProductExample example = new PurchaseProductExample();
        example.createCriteria().andIdIn(ids);
        PurchaseProduct purchaseProduct = new PurchaseProduct();
        purchaseProduct.setPutwayStatus(putwayVO.getPutwayStarus());
        purchaseProduct.setPutwayTime(new Date());
        // The status and a single timestamp go to all listed rows at once; other columns are left
        // alone by the selective update.
        purchaseProductService.updateByExampleSelective(purchaseProduct, example);
        //如果是下架需要将购物车的这个商品删除
        if (Constant.NO_INT.equals(putwayStarus)) {
            PurchaseUserCartExample cartExample = new PurchaseUserCartExample();
            cartExample.createCriteria().andProductIdIn(ids);
            purchaseUserCartService.deleteByExample(cartExample);
        }
        //添加商品到商城物料表
        SpringContextHolder.getApplicationContext().publishEvent(new PutwayEvent(putwayVO));
        return ResponseResult.success();
    }

    // Counts the listed products whose productCategoryCode is null and throws CommonException if
    // the count is above zero. For ids [a, b, c] where only b has no category code, the count is 1
    // and the whole putway request stops. The code field is checked rather than the category id,
    // and assign sets both.
    private void check(List<String> ids) {
        PurchaseProductExample example = new PurchaseProductExample();
        example.createCriteria().andIdIn(ids).andProductCategoryCodeIsNull();
        int i = purchaseProductService.countByExample(example);
        if(i>0){
            throw  new CommonException("请选择分类，谢谢");
        }
    }

    // Creates a supplier product together with its images, attributes, specs and inventory. Values
    // the server controls replace whatever the client sent, and the new product id is returned as
    // the response data.
    @ApiOperation(httpMethod = "POST", value = "供应商创建商品，带上规格，库存")
    @RequestMapping(value = "service/createForSpec")
    @ResponseBody
    public ResponseResult<String> createForSpec(@RequestBody PurchaseProduct purchaseProduct) {
        // The code comes from the generator, not the request body, so each product gets the next
        // value in the PURCHASE_PRODUCT sequence.
        String nextCode = generateCodeService.getNextCode("PURCHASE_PRODUCT");
        purchaseProduct.setCreateTime(new Date());
        purchaseProduct.setProductCode(nextCode);
        // A new product always starts off the shelf, unpublished, in NEW approval state, with
        // productFlag "N", whatever the body said.
        purchaseProduct.setPutwayStatus(Constant.NO_INT);
        purchaseProduct.setApproveStatus(ApproveStatusEnum.NEW.getValue());
        purchaseProduct.setPublicStatus(Constant.NO_INT);
        purchaseProduct.setProductFlag("N");
        purchaseProduct.setCreateUserId(SpringSecurityUtils.getLoginUserId());
        purchaseProduct.setCreateUserName(SpringSecurityUtils.getLoginUserName());
        // Supplier id, code and full name come from the caller's current company, so a supplier
        // cannot create products under another company; a null company would fail on the next
        // line.
        Company company = CompanyUtils.currentCompany();
        purchaseProduct.setSupCompanyId(company.getId());
        purchaseProduct.setSupCompanyCode(company.getCompanyCode());
        purchaseProduct.setSupCompanyName(company.getCompanyFullName());
        // The origin is fixed to SUP, which marks the product as created by a supplier rather than
        // imported by one of the command endpoints.
        purchaseProduct.setProductOrigin(ProductOriginEnum.SUP.getValue());
        // The product must be inserted first: each save helper below copies
        // purchaseProduct.getId() into its child rows, and the same id is returned at the end.
        purchaseProductService.addObj(purchaseProduct);
        // Images, attributes and specs are optional and are skipped when their lists are empty.
        // Inventory comes last and is the only required list, so its Assert fails only after the
        // earlier inserts have been issued.
        this.savenImageList(purchaseProduct);
        this.savePurchaseProductAttribute(purchaseProduct);
        this.savePurchaseProductSpec(purchaseProduct);
        this.savePurchaseProductInventory(purchaseProduct);
        return ResponseResult.success(purchaseProduct.getId());
    }

    // Requires a non-empty inventory list. Each row gets a new UUID, the enabled flag, a creation
    // time and the product id, so ids sent by the client are replaced, and then the whole list is
    // inserted in one addAll call.
    private void savePurchaseProductInventory(@RequestBody PurchaseProduct purchaseProduct) {
        List<PurchaseProductInventory> purchaseProductInventoryList = purchaseProduct.getPurchaseProductInventoryList();
        Assert.isNotEmpty(purchaseProductInventoryList, "商品库存列表不能为空，请检查！");
        for (PurchaseProductInventory purchaseProductInventory : purchaseProductInventoryList) {
            purchaseProductInventory.setId(UUIDGenerator.generateUUID());
            purchaseProductInventory.setIsEnable(Constant.YES_INT);
            purchaseProductInventory.setCreateTime(new Date());
            purchaseProductInventory.setProductId(purchaseProduct.getId());
        }
        this.purchaseProductInventoryService.addAll(purchaseProductInventoryList);
    }

    // Like the inventory helper, but optional: a null or empty spec list inserts nothing.
    // Otherwise each spec gets a new UUID, the enabled flag, a creation time and the product id
    // before one bulk insert.
    private void savePurchaseProductSpec(@RequestBody PurchaseProduct purchaseProduct) {
        List<PurchaseProductSpec> purchaseProductSpecList = purchaseProduct.getPurchaseProductSpecList();
        if (CollectionUtils.isNotEmpty(purchaseProductSpecList)) {
            for (PurchaseProductSpec purchaseProductSpec : purchaseProductSpecList) {
                purchaseProductSpec.setId(UUIDGenerator.generateUUID());
                purchaseProductSpec.setIsEnable(Constant.YES_INT);
                purchaseProductSpec.setCreateTime(new Date());
                purchaseProductSpec.setProductId(purchaseProduct.getId());
            }
            this.purchaseProductSpecService.addAll(purchaseProductSpecList);
        }
    }

    // Optional like specs; each attribute also gets the current company id as supCompanyId, looked
    // up once per row, before one bulk insert.
    private void savePurchaseProductAttribute(@RequestBody PurchaseProduct purchaseProduct) {
        List<PurchaseProductAttribute> productAttributeList = purchaseProduct.getProductAttributeList();
        if (CollectionUtils.isNotEmpty(productAttributeList)) {
            for (PurchaseProductAttribute purchaseProductAttribute : productAttributeList) {
                purchaseProductAttribute.setId(UUIDGenerator.generateUUID());
                purchaseProductAttribute.setIsEnable(Constant.YES_INT);
                purchaseProductAttribute.setCreateTime(new Date());
                purchaseProductAttribute.setProductId(purchaseProduct.getId());
                purchaseProductAttribute.setSupCompanyId(CompanyUtils.currentCompanyId());
            }
            this.purchaseProductAttributeService.addAll(productAttributeList);
        }
    }

    // Only the creation time and product id are set on each image; unlike the other helpers, this
    // method assigns no id and no enabled flag, and an empty or null list inserts nothing.
    private void savenImageList(@RequestBody PurchaseProduct purchaseProduct) {
        List<PurchaseProductImage> productImageList = purchaseProduct.getProductImageList();
        if (CollectionUtils.isNotEmpty(productImageList)) {
            for (PurchaseProductImage purchaseProductImage : productImageList) {
                purchaseProductImage.setCreateTime(new Date());
                purchaseProductImage.setProductId(purchaseProduct.getId());
            }
            purchaseProductImageService.addAll(productImageList);
        }
    }

    // Builds the detail view: the product row, all of its images, only the enabled specs,
    // inventory rows and attributes, and its catalogue link when there is one. Rows that
    // editForInventorySpec has disabled are therefore left out of the result.
    @ApiOperation(httpMethod = "GET", value = "查询商品详情")
    @RequestMapping(value = "service/findById")
    @ResponseBody
    public ResponseResult<PurchaseProduct> findById(@RequestParam String id) {
        Assert.isNotBlank(id, "id 为空，查询失败");
        PurchaseProduct purchaseProduct = purchaseProductService.queryObjById(id);
        Assert.isNotNull(purchaseProduct, "商品不存在，请检查！");
        PurchaseProductImageExample example = new PurchaseProductImageExample();
        // Images are not filtered by isEnable, because edits delete and re-insert them instead of
        // disabling them.
        example.createCriteria().andProductIdEqualTo(purchaseProduct.getId());
        List<PurchaseProductImage> purchaseProductImages = purchaseProductImageService.queryAllObjByExample(example);
        purchaseProduct.setProductImageList(purchaseProductImages);

        PurchaseProductSpecExample example2 = new PurchaseProductSpecExample();
        // The isEnable filter hides the older spec versions that edits keep in the table.
        example2.createCriteria().andProductIdEqualTo(purchaseProduct.getId()).andIsEnableEqualTo(Constant.YES_INT);
        List<PurchaseProductSpec> purchaseProductSpecs = purchaseProductSpecService.queryAllObjByExample(example2);
        if (CollectionUtils.isEmpty(purchaseProductSpecs)) {
            new ArrayList<>();
        }
        purchaseProduct.setPurchaseProductSpecList(purchaseProductSpecs);


        PurchaseProductInventoryExample example3 = new PurchaseProductInventoryExample();
        // Same enabled-only filter for inventory rows, so only the latest saved inventory set is
        // returned.
        example3.createCriteria().andProductIdEqualTo(purchaseProduct.getId()).andIsEnableEqualTo(Constant.YES_INT);
        List<PurchaseProductInventory> purchaseProductInventories = purchaseProductInventoryService.queryAllObjByExample(example3);
        if (CollectionUtils.isEmpty(purchaseProductInventories)) {
            new ArrayList<>();
        }
        purchaseProduct.setPurchaseProductInventoryList(purchaseProductInventories);

        PurchaseProductAttributeExample example1 = new PurchaseProductAttributeExample();
        // Same enabled-only filter for attributes.
        example1.createCriteria().andProductIdEqualTo(purchaseProduct.getId()).andIsEnableEqualTo(Constant.YES_INT);
        List<PurchaseProductAttribute> purchaseProductAttributes = purchaseProductAttributeService.queryAllObjByExample(example1);
        if (CollectionUtils.isEmpty(purchaseProductAttributes)) {
            new ArrayList<>();
        }
        purchaseProduct.setProductAttributeList(purchaseProductAttributes);

        //获取目录信息
        PurchaseProductCatalog purchaseProductCatalog = purchaseProductCatalogService.findByProductId(purchaseProduct.getId());
        // When no catalogue link exists, the catalogue field is left as queryObjById returned it.
        if(null != purchaseProductCatalog){
            purchaseProduct.setPurchaseProductCatalog(purchaseProductCatalog);
        }

        return ResponseResult.success(purchaseProduct);
    }

    // Updates a supplier product. Images are always replaced, while attributes, specs and
    // inventory are replaced only when the body brings a non-empty list. Replaced child rows are
    // disabled, not deleted.
    @ApiOperation(httpMethod = "POST", value = "供应商编辑商品")
    @RequestMapping(value = "service/editForInventorySpec")
    @ResponseBody
    public ResponseResult<String> editForInventorySpec(@RequestBody PurchaseProduct purchaseProduct) {
        // Without an id there is no row for modifyObj to target and no product id to tie the child
        // rows to, so the request is refused first.
        Assert.isNotBlank(purchaseProduct.getId(), "id 为空，保存失败");
        purchaseProduct.setUpdateTime(new Date());
        purchaseProduct.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
        purchaseProduct.setUpdateUserName(SpringSecurityUtils.getLoginUserName());
        // The supplier fields are set again from the caller's current company on every edit,
        // overwriting any values in the body.
        Company company = CompanyUtils.currentCompany();
        purchaseProduct.setSupCompanyId(company.getId());
        purchaseProduct.setSupCompanyCode(company.getCompanyCode());
        purchaseProduct.setSupCompanyName(company.getCompanyFullName());
        purchaseProductService.modifyObj(purchaseProduct);

        //先区删除
        PurchaseProductImageExample example = new PurchaseProductImageExample();
        example.createCriteria().andProductIdEqualTo(purchaseProduct.getId());
        purchaseProductImageService.deleteByExample(example);
        //再添加
        this.savenImageList(purchaseProduct);

        List<PurchaseProductAttribute> productAttributeList = purchaseProduct.getProductAttributeList();
        // A null or empty attribute list skips this block entirely, so the enabled attributes
        // already stored stay as they are.
        if (CollectionUtils.isNotEmpty(productAttributeList)) {
            //属性由于无ID，所以先进行删除，再添加吧
            PurchaseProductAttribute purchaseProductAttribute = new PurchaseProductAttribute();
            purchaseProductAttribute.setProductId(purchaseProduct.getId());
            purchaseProductAttribute.setIsEnable(Constant.NO_INT);
            PurchaseProductAttributeExample purchaseProductAttributeExample = new PurchaseProductAttributeExample();
            purchaseProductAttributeExample.createCriteria().andProductIdEqualTo(purchaseProduct.getId()).andIsEnableEqualTo(Constant.YES_INT);
            purchaseProductAttributeService.updateByExampleSelective(purchaseProductAttribute, purchaseProductAttributeExample);

            // Each new attribute gets a fresh UUID and the enabled flag, so after this loop the
            // only enabled rows are the ones in this request.
            for (PurchaseProductAttribute productAttribute : productAttributeList) {
                productAttribute.setId(UUIDGenerator.generateUUID());
                productAttribute.setIsEnable(Constant.YES_INT);
                productAttribute.setCreateTime(new Date());
                productAttribute.setProductId(purchaseProduct.getId());
                productAttribute.setSupCompanyId(CompanyUtils.currentCompanyId());
            }
            this.purchaseProductAttributeService.addAll(productAttributeList);
        }

        List<PurchaseProductSpec> purchaseProductSpecList = purchaseProduct.getPurchaseProductSpecList();
        // Specs follow the same pattern: disable this product's enabled rows, then insert the
        // posted specs as new enabled rows with fresh UUIDs.
        if (CollectionUtils.isNotEmpty(purchaseProductSpecList)) {
            PurchaseProductSpecExample purchaseProductSpecExample = new PurchaseProductSpecExample();
            purchaseProductSpecExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andProductIdEqualTo(purchaseProduct.getId());
            PurchaseProductSpec purchaseProductSpec = new PurchaseProductSpec();
            purchaseProductSpec.setProductId(purchaseProduct.getId());
            purchaseProductSpec.setIsEnable(Constant.NO_INT);
            purchaseProductSpecService.updateByExampleSelective(purchaseProductSpec, purchaseProductSpecExample);
            for (PurchaseProductSpec productSpec : purchaseProductSpecList) {
                productSpec.setId(UUIDGenerator.generateUUID());
                productSpec.setIsEnable(Constant.YES_INT);
                productSpec.setCreateTime(new Date());
                productSpec.setProductId(purchaseProduct.getId());
            }
            purchaseProductSpecService.addAll(purchaseProductSpecList);
        }

        List<PurchaseProductInventory> purchaseProductInventoryList = purchaseProduct.getPurchaseProductInventoryList();
        // ObjectUtils.isEmpty is true for a null or empty collection, so this has the same effect
        // as the CollectionUtils checks above.
        if (!ObjectUtils.isEmpty(purchaseProductInventoryList)) {
            PurchaseProductInventory pp = new PurchaseProductInventory();
            pp.setProductId(purchaseProduct.getId());
            pp.setIsEnable(Constant.NO_INT);
            PurchaseProductInventoryExample purchaseProductInventoryExample = new PurchaseProductInventoryExample();
            purchaseProductInventoryExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andProductIdEqualTo(purchaseProduct.getId());
            // Disables the current inventory set before the new one is inserted; with two sets
            // enabled, findById and findByUser would return both.
            purchaseProductInventoryService.updateByExampleSelective(pp, purchaseProductInventoryExample);
            for (PurchaseProductInventory purchaseProductInventory : purchaseProductInventoryList) {
                purchaseProductInventory.setId(UUIDGenerator.generateUUID());
                purchaseProductInventory.setIsEnable(Constant.YES_INT);
                purchaseProductInventory.setCreateTime(new Date());
                purchaseProductInventory.setProductId(purchaseProduct.getId());
            }
            purchaseProductInventoryService.addAll(purchaseProductInventoryList);
        }

        return ResponseResult.success();
    }

    // Hard-deletes the listed products, then deletes their images by product id; unlike edits,
    // nothing here is soft-disabled.
    @ApiOperation(httpMethod = "POST", value = "删除商品")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        PurchaseProductExample example = new PurchaseProductExample();
        example.createCriteria().andIdIn(ids);
        purchaseProductService.deleteByExample(example);
        PurchaseProductImageExample example1 = new PurchaseProductImageExample();
        example1.createCriteria().andProductIdIn(ids);
        purchaseProductImageService.deleteByExample(example1);
        return ResponseResult.success();
    }

    // Paged query whose only conditions come from the optional wrapper; with no body it pages
    // through every product. pageNo defaults to 0 and pageSize to 10.
    @ApiOperation(httpMethod = "POST", value = "超级管理员查询分页供应商产品")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseProduct", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PurchaseProduct>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                @RequestParam(defaultValue = "10") int pageSize,
                                                                @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseProductExample example = new PurchaseProductExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        example.createCriteria();
        if (wapper != null) {
            // CriteriaUtils turns the wrapper's conditions into criteria on the example; property
            // names follow PurchaseProduct, as the parameter description states.
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<PurchaseProduct> pageData = purchaseProductService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }



    // Paged query for catalogue staff that adds a fixed published-only condition to the wrapper's
    // conditions.
    @ApiOperation(httpMethod = "POST", value = "商品目录岗位查询供应商产品")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseProduct", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/pur/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PurchaseProduct>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
                                                                @RequestParam(defaultValue = "10") int pageSize,
                                                                @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseProductExample example = new PurchaseProductExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        PurchaseProductExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        //商品已发布
        criteria.andPublicStatusEqualTo(Constant.YES_INT);

        PageView<PurchaseProduct> pageData = purchaseProductService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    // Paged query for suppliers, sorted by PRODUCT_ORDER ascending and then newest first, always
    // limited to the caller's own company.
    @ApiOperation(httpMethod = "POST", value = "供应商查询商品页面")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseProduct", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/sup/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PurchaseProduct>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
                                                                      @RequestParam(defaultValue = "10") int pageSize,
                                                                      @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseProductExample example = new PurchaseProductExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        example.setOrderByClause("PRODUCT_ORDER ASC,CREATE_TIME DESC");
        PurchaseProductExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // The company filter is added after the wrapper, so the criteria object created above
        // keeps it whatever the client sends.
        criteria.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        PageView<PurchaseProduct> pageData = purchaseProductService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    // Unpaged query with no fixed filter; with no body it returns every product row in a single
    // list.
    @ApiOperation(httpMethod = "POST", value = "查询全部供应商产品")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseProduct", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findAll")
    @ResponseBody
    public ResponseResult<List<PurchaseProduct>> findAll(@RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseProductExample example = new PurchaseProductExample();
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        List<PurchaseProduct> pageData = purchaseProductService.queryAllObjByExample(example);
        return ResponseResult.success(pageData);
    }

    // Paged catalogue for buyers: only products that are published, approved and on the shelf,
    // optionally narrowed to the children of a category, with enabled inventory and the catalogue
    // link attached to each result.
    @ApiOperation(httpMethod = "POST", value = "登陆人查询到，已发布，审批通过，已上架的商品信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "productCategoryId", required = false, value = "商品分类ID，会查询该分类下全部物料分类编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseProduct", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/user/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PurchaseProduct>> findByUser(@RequestParam(defaultValue = "0") int pageNo,
                                                                @RequestParam(defaultValue = "10") int pageSize,@RequestParam(required = false) String productCategoryId,
                                                                @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseProductExample example = new PurchaseProductExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        PurchaseProductExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        //已发布、审批通过、已上架
        criteria.andPublicStatusEqualTo(Constant.YES_INT)
                .andApproveStatusEqualTo(ApproveStatusEnum.APPROVE_PASS.getValue())
                .andPutwayStatusEqualTo(Constant.YES_INT);
        // The id is trimmed and expanded through findChildrenById into an IN filter on
        // productCategoryId. For category C with children [C1, C2], only products in C1 or C2 are
        // returned, and C itself only if the service includes it. If the lookup returns nothing,
        // no category filter is added and all visible products are listed.
        if(StringUtils.isNotEmpty(productCategoryId)){
            productCategoryId = productCategoryId.trim();
            List<MaterialCategory> childrenById = materialCategoryService.findChildrenById(productCategoryId);
            if(CollectionUtils.isNotEmpty(childrenById)){
                List<String> collect = childrenById.stream().map(MaterialCategory::getId).collect(Collectors.toList());
                criteria.andProductCategoryIdIn(collect);
            }
        }
        PageView<PurchaseProduct> pageData = purchaseProductService.queryObjByPage(example);
        List<PurchaseProduct> queryResult = pageData.getQueryResult();
        if(CollectionUtils.isNotEmpty(queryResult)){
            // Each product on the page triggers two more lookups, one for inventory and one for
            // the catalogue link, so a page of 10 costs 1 paged query plus 20 service calls.
            for (PurchaseProduct purchaseProduct : queryResult) {
                PurchaseProductInventoryExample example1 = new PurchaseProductInventoryExample();
                example1.createCriteria().andProductIdEqualTo(purchaseProduct.getId()).andIsEnableEqualTo(Constant.YES_INT);
                List<PurchaseProductInventory> productInventories = purchaseProductInventoryService.queryAllObjByExample(example1);
                // Only enabled inventory is attached, matching what findById returns for the same
                // product.
                purchaseProduct.setPurchaseProductInventoryList(productInventories);

                //获取目录信息
                PurchaseProductCatalog purchaseProductCatalog = purchaseProductCatalogService.findByProductId(purchaseProduct.getId());
                if(null != purchaseProductCatalog){
                    purchaseProduct.setPurchaseProductCatalog(purchaseProductCatalog);
                }
            }
        }
        return ResponseResult.success(pageData);
    }

    // Lists the products the caller's departments may buy, found by chaining departments,
    // catalogue items, active catalogue heads, product-catalogue links and product ids. Whenever
    // one step finds nothing, an empty PageView with the requested page number and size is
    // returned.
    @ApiOperation(httpMethod = "POST", value = "登陆人查询对应的采购目录能购买到的商品信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseProduct", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/user/findByProductCatalog")
    @ResponseBody
    public ResponseResult<PageView<PurchaseProduct>> findByProductCatalog(@RequestParam(defaultValue = "0") int pageNo,
                                                                          @RequestParam(defaultValue = "10") int pageSize,
                                                                          @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseProductExample example = new PurchaseProductExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        PurchaseProductExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // The department lookup is called with null; each returned dto contributes a list of ids.
        List<AcountSetAndDepartmentDto> list = CompanyUtils.getDepartmentIds(null);
        List<String> ids = new ArrayList<>();
        if(CollectionUtils.isEmpty(list)){
            return ResponseResult.success(new PageView(pageNo,pageSize));
        }
        // The ids of all dtos are merged into one list; duplicates are kept, which an IN filter
        // tolerates.
        list.forEach(dto -> ids.addAll(dto.getIds()));
        PurchaseCatalogueItemExample purchaseCatalogueItemExample = new PurchaseCatalogueItemExample();
        purchaseCatalogueItemExample.createCriteria().andDepartIdIn(ids);
        // Catalogue items link department ids to catalogue ids; catalogue ids that appear more
        // than once are kept as they are in collect.
        List<PurchaseCatalogueItem> purchaseCatalogueItems = purchaseCatalogueItemService.queryAllObjByExample(purchaseCatalogueItemExample);
        if(CollectionUtils.isEmpty(purchaseCatalogueItems)){
            return ResponseResult.success(new PageView(pageNo,pageSize));
        }
        List<String> collect = purchaseCatalogueItems.stream().map(PurchaseCatalogueItem::getCatalogId).collect(Collectors.toList());
        PurchaseCatalogueHeadExample example1 = new PurchaseCatalogueHeadExample();
        // Only heads whose status is Constant.YES_INT remain, so products in inactive catalogues
        // are not offered. If departments D1 and D2 map to catalogues K1 and K2 and only K1 is
        // active, only K1's products can appear.
        PurchaseCatalogueHeadExample.Criteria criteria11 = example1.createCriteria().andPurchaseCatalogStatusEqualTo(Constant.YES_INT);
        criteria11.andIdIn(collect);
        List<PurchaseCatalogueHead> purchaseCatalogueHeads = purchaseCatalogueHeadService.queryAllObjByExample(example1);
        if(CollectionUtils.isEmpty(purchaseCatalogueHeads)){
            return ResponseResult.success(new PageView(pageNo,pageSize));
        }
        List<String> purchaseCatalogueHeadIds = purchaseCatalogueHeads.stream().map(PurchaseCatalogueHead::getId).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(purchaseCatalogueHeadIds)){
            return ResponseResult.success(new PageView(pageNo,pageSize));
        }
        PurchaseProductCatalogExample purchaseProductCatalogExample = new PurchaseProductCatalogExample();
        purchaseProductCatalogExample.createCriteria().andPurchaseCatalogIdIn(purchaseCatalogueHeadIds);
        // The link rows turn the active catalogue ids into product ids; a product in several
        // active catalogues appears more than once in productIds.
        List<PurchaseProductCatalog> purchaseProductCatalogs = purchaseProductCatalogService.queryAllObjByExample(purchaseProductCatalogExample);
        if(CollectionUtils.isEmpty(purchaseProductCatalogs)){
            return ResponseResult.success(new PageView(pageNo,pageSize));
        }
        List<String> productIds = purchaseProductCatalogs.stream().map(PurchaseProductCatalog::getProductId).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(productIds)){
            return ResponseResult.success(new PageView(pageNo,pageSize));
        }
        // The final IN filter is added to the same criteria as the wrapper's conditions, so the
        // wrapper can only narrow the set of allowed products. With K1 linking P1 and P3, the page
        // query is limited to ids P1 and P3.
        criteria.andIdIn(productIds);
        PageView<PurchaseProduct> pageData = purchaseProductService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    // Starts the service's product price refresh with no input and returns an empty success.
    @ApiOperation(httpMethod = "POST", value = "齐心商城商品转商城商品")
    @RequestMapping(value = "service/updateProductPrice")
    @ResponseBody
    public ResponseResult<String> updateProductPrice() {
        purchaseProductService.updateProductPrice();
        return ResponseResult.success();
    }

    // materialCode has no annotation, so Spring binds it as an optional request parameter of the
    // same name and it may be null; the service's string answer is returned as the data.
    @ApiOperation(value = "判断是否是商城商品")
    @RequestMapping(value = "service/isMallProduct")
    @ResponseBody
    public ResponseResult isMallProduct(String materialCode){
        String mallProduct = purchaseProductService.isMallProduct(materialCode);
        return ResponseResult.success(mallProduct);
    }


    // Checks whether the caller may buy a material: it finds the catalogue name for the material's
    // first product code and allows the purchase if there is no such name or if a role name of the
    // caller contains it. Both outcomes are success responses, and a refusal shows only as the
    // message string in the data.
    @ApiOperation(value = "统采采购权限限制")
    @RequestMapping(value = "service/queryProductCode")
    @ResponseBody
    public ResponseResult queryProductCode(@RequestParam @ApiParam("物料编码")String materialCode){
        List<String> productCode = purchaseProductService.getProductCode(materialCode);
        String productCode1 = null;
        // Each pass assigns element 0, so after the loop productCode1 holds the first code, or
        // stays null when the list is empty.
        for (int i = 0; i < productCode.size(); i++) {
            productCode1 = productCode.get(0);
        }
        String purchaseCatalogName = purchaseProductService.getPurchaseCatalogName(productCode1);
        // A null catalogue name means the product is not restricted, so the check passes at once.
        if(purchaseCatalogName == null){
            return ResponseResult.success();
        }
        User loginUser = SpringSecurityUtils.getLoginUser();
        Map<String, Serializable> extInfo = loginUser.getExtInfo();
        List list = new ArrayList();
        //对象强转
        List<Role> mapList = new ArrayList<>();
        // The "roleList" entry of the user's extInfo is cast unchecked to List<Role>, so any wrong
        // element type shows up only when the loop reads that element.
        mapList = (List<Role>) extInfo.get("roleList");
        for (Role role : mapList) {
            list.add(role.getRoleName());
        }
        for (int i = 0; i < list.size(); i++) {
            // Matching is by substring, not equality: for catalogue name "Office", the role name
            // "East Office Buyer" passes and the role name "Buyer" does not.
            boolean falg = list.get(i).toString().contains(purchaseCatalogName);
            if(falg){
                return ResponseResult.success();
            }
        }
        return ResponseResult.success("用户无采购权限，请重新选择商品");
    }

}
