/*
 * Converts a batch of Qixin goods records into purchase products, together with their image, spec,
 * inventory and attribute rows. execute runs check, fill and process in that order. check rejects
 * an empty batch, and it rejects any item whose product number already appears as productCodeWx on
 * an existing product, so nothing is written unless every item passes. process reserves one
 * product code per item in a single call. For each item it flags the source record as converted
 * and inserts the product and its extra images. If spec parameters exist for that product number,
 * it also inserts one spec row, one inventory row and one attribute row per parameter. The login
 * user supplies the creator and updater fields.
 */
package com.selbelor.base.product.command;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.utils.ApproveStatusEnum;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductAttribute;
import com.selbelor.base.product.entity.PurchaseProductExample;
import com.selbelor.base.product.entity.PurchaseProductImage;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseProductSpec;
import com.selbelor.base.product.service.PurchaseProductAttributeService;
import com.selbelor.base.product.service.PurchaseProductImageService;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.service.PurchaseProductSpecService;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.comix.entity.QixinBaseGoodsInfo;
import com.selbelor.comix.entity.QixinSpecParamList;
import com.selbelor.comix.entity.QixinSpecParamListExample;
import com.selbelor.comix.service.QixinBaseGoodsInfoService;
import com.selbelor.comix.service.QixinSpecParamListService;
import com.selbelor.comix.util.ComixProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class QixinToProductCmd extends BaseCommand<String> {

    /**
     * Each service is looked up from the Spring context when the command is constructed, so an
     * instance can only be built while that context is running.
     */
    private GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
    private MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);
    private PurchaseProductService purchaseProductService = SpringContextHolder.getOneBean(PurchaseProductService.class);
    private PurchaseProductImageService purchaseProductImageService = SpringContextHolder.getOneBean(PurchaseProductImageService.class);
    private QixinBaseGoodsInfoService qixinBaseGoodsInfoService = SpringContextHolder.getOneBean(QixinBaseGoodsInfoService.class);
    private PurchaseProductSpecService purchaseProductSpecService = SpringContextHolder.getOneBean(PurchaseProductSpecService.class);
    private PurchaseProductInventoryService purchaseProductInventoryService = SpringContextHolder.getOneBean(PurchaseProductInventoryService.class);
    private QixinSpecParamListService qixinSpecParamListService = SpringContextHolder.getOneBean(QixinSpecParamListService.class);
    private PurchaseProductAttributeService purchaseProductAttributeService = SpringContextHolder.getOneBean(PurchaseProductAttributeService.class);
    private ComixProperties comixProperties = SpringContextHolder.getOneBean(ComixProperties.class);

    private List<QixinBaseGoodsInfo> qixinBaseGoodsInfoList;
    /**
     * Source of the create and update user fields; setPurchaseProduct reads its id and nick name,
     * so it must be non-null by the time execute runs.
     */
    private User loginUser;

    /**
     * Leaves loginUser null, so setLoginUser has to be called before execute.
     */
    public QixinToProductCmd(List<QixinBaseGoodsInfo> qixinBaseGoodsInfoList) {
        this.qixinBaseGoodsInfoList = qixinBaseGoodsInfoList;
    }

    public QixinToProductCmd(List<QixinBaseGoodsInfo> qixinBaseGoodsInfoList, User loginUser) {
        this.qixinBaseGoodsInfoList = qixinBaseGoodsInfoList;
        this.loginUser = loginUser;
    }

    public List<QixinBaseGoodsInfo> getQixinBaseGoodsInfoList() {
        return qixinBaseGoodsInfoList;
    }

    public void setQixinBaseGoodsInfoList(List<QixinBaseGoodsInfo> qixinBaseGoodsInfoList) {
        this.qixinBaseGoodsInfoList = qixinBaseGoodsInfoList;
    }

    public User getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(User loginUser) {
        this.loginUser = loginUser;
    }

    /**
     * Returns null; the result is the set of database writes done by process, and check runs first
     * so that a duplicate stops the batch before any record is changed.
     */
    @Transactional
    @Override
    public String execute(ICommandInvoker iCommandInvoker) {
        // check、validate、precondition
        check(qixinBaseGoodsInfoList);
        // fill、padding

        fill(qixinBaseGoodsInfoList);
        // process、invokeTarget、template method
        process(qixinBaseGoodsInfoList);
        return null;
    }

    private void process(List<QixinBaseGoodsInfo> qixinBaseGoodsInfoList) {
        // Codes are requested in one batch sized to the item count and used by index, so code i
        // goes to item i; the assert checks that the returned list is not empty.
        List<String> nextCodes = generateCodeService.getNextCodes("PURCHASE_PRODUCT", qixinBaseGoodsInfoList.size());
        Assert.isNotEmpty(nextCodes, "流水号生成失败，请检查");
        for (int i = 0; i < qixinBaseGoodsInfoList.size(); i++) {
            QixinBaseGoodsInfo qixinBaseGoodsInfo = qixinBaseGoodsInfoList.get(i);
            // The source record is marked as converted and saved within the same loop iteration
            // that creates its product.
            qixinBaseGoodsInfo.setIsToProduct(Constant.YES_INT);
            qixinBaseGoodsInfoService.modifyObj(qixinBaseGoodsInfo);
            PurchaseProduct purchaseProduct = new PurchaseProduct();
            // 设置产品ID
            String productId = UUIDGenerator.generateUUID();
            purchaseProduct.setId(productId);
            // 设置产品编码
            purchaseProduct.setProductCode(nextCodes.get(i));
            // 设置产品序号
            purchaseProduct.setProductOrder(i + 1);
            // 设置产品基本信息
            setPurchaseProduct(qixinBaseGoodsInfo, purchaseProduct);
            // 保存图片
            saveImageList(qixinBaseGoodsInfo, purchaseProduct);
            // 保存规格
            saveSpecList(qixinBaseGoodsInfo, productId);
        }
    }

    /**
     * Copies the goods fields onto the product and inserts it; the product must already carry its
     * id, code and order from process, because addObj runs at the end of this method.
     */
    private void setPurchaseProduct(QixinBaseGoodsInfo qixinBaseGoodsInfo, PurchaseProduct purchaseProduct) {
        // 商品名称
        purchaseProduct.setProductName(qixinBaseGoodsInfo.getProductName());
        // 商品代码
        purchaseProduct.setProductCodeWx(qixinBaseGoodsInfo.getProductNo());
        // 商品摘要
        purchaseProduct.setProductSummary(qixinBaseGoodsInfo.getProductName());
        // 商品描述
        purchaseProduct.setProductDesc(qixinBaseGoodsInfo.getIntroduction());
        // 图片地址
        purchaseProduct.setProductImage(qixinBaseGoodsInfo.getImagePath());
        // 商品价格
        purchaseProduct.setProductPrice(qixinBaseGoodsInfo.getPxPrice());
        // 商品原价
        purchaseProduct.setProductOriginPrice(qixinBaseGoodsInfo.getUnitPrice());
        // 商品单位重量
        purchaseProduct.setWeight(qixinBaseGoodsInfo.getWeight());
        // 商品单位
        purchaseProduct.setBasicUnit(qixinBaseGoodsInfo.getSaleUnit());
        // 商品品牌
        purchaseProduct.setBrandName(qixinBaseGoodsInfo.getBrand());
        // 商品来源
        purchaseProduct.setProductOrigin(ProductOriginEnum.QI_XIN.getValue());
        // 库存量
        purchaseProduct.setProductStock(qixinBaseGoodsInfo.getStore());
        // The supplier id, name and code are fixed values, so every product created by this
        // command gets the same supplier.
        purchaseProduct.setSupCompanyId("20200114105957-eb0395f0ca7446398");
        purchaseProduct.setSupCompanyName("深圳齐心集团股份有限公司");
        purchaseProduct.setSupCompanyCode("20200114105957306983");
        User loginUser = getLoginUser();
        purchaseProduct.setCreateUserId(loginUser.getId());
        purchaseProduct.setCreateUserName(loginUser.getNickName());
        purchaseProduct.setCreateTime(new Date());
        purchaseProduct.setUpdateUserId(loginUser.getId());
        purchaseProduct.setUpdateUserName(loginUser.getNickName());
        purchaseProduct.setUpdateTime(new Date());
        // Products are created already approved and published but with putway status set to no;
        // the putway and publish times are both stamped with the current time.
        purchaseProduct.setApproveStatus(ApproveStatusEnum.APPROVE_PASS.getValue());
        purchaseProduct.setPublicStatus(Constant.YES_INT);
        purchaseProduct.setPutwayStatus(Constant.NO_INT);
        purchaseProduct.setPutwayTime(new Date());
        purchaseProduct.setPublicTime(new Date());
        purchaseProduct.setIsHot(Constant.NO_INT);
        purchaseProduct.setIsNew(Constant.NO_INT);
        // productNumber repeats the supplier product number, and the meta description and keywords
        // repeat the product name, as the summary does.
        purchaseProduct.setProductNumber(qixinBaseGoodsInfo.getProductNo());
        purchaseProduct.setMetaDescription(qixinBaseGoodsInfo.getProductName());
        purchaseProduct.setMetaKeywords(qixinBaseGoodsInfo.getProductName());

        purchaseProductService.addObj(purchaseProduct);
    }

    /**
     * Looks up spec parameters by the supplier product number; when none are found, no spec,
     * inventory or attribute row is written for that product.
     */
    private void saveSpecList(QixinBaseGoodsInfo qixinBaseGoodsInfo, String productId) {
        QixinSpecParamListExample example = new QixinSpecParamListExample();
        example.createCriteria().andGoodNoEqualTo(qixinBaseGoodsInfo.getProductNo());
        List<QixinSpecParamList> specParamListList = qixinSpecParamListService.queryAllObjByExample(example);
        if (CollectionUtils.isNotEmpty(specParamListList)) {
            PurchaseProductSpec purchaseProductSpec = new PurchaseProductSpec();
            purchaseProductSpec.setId(UUIDGenerator.generateUUID());
            purchaseProductSpec.setProductId(productId);
            purchaseProductSpec.setCreateTime(new Date());
            purchaseProductSpec.setUpdateTime(new Date());
            purchaseProductSpec.setIsEnable(Constant.YES_INT);
            purchaseProductSpec.setProductUrl(qixinBaseGoodsInfo.getImagePath());
            PurchaseProductInventory purchaseProductInventory = new PurchaseProductInventory();
            purchaseProductInventory.setId(UUIDGenerator.generateUUID());
            purchaseProductInventory.setProductId(productId);
            purchaseProductInventory.setCreateTime(new Date());
            purchaseProductInventory.setUpdateTime(new Date());
            purchaseProductInventory.setIsEnable(Constant.YES_INT);
            purchaseProductInventory.setProductUrl(qixinBaseGoodsInfo.getImagePath());
            purchaseProductInventory.setProductCodeWx(qixinBaseGoodsInfo.getProductNo());
            // Names and values are each joined with a space after every entry, e.g. parameters
            // (color, red) and (size, A4) give the name "color size " and the values "red A4 ";
            // the values string goes to both the spec row and the inventory row.
            StringBuilder specName = new StringBuilder();
            StringBuilder specValue = new StringBuilder();
            List<PurchaseProductAttribute> purchaseProductAttributeList = new ArrayList<>();
            for (QixinSpecParamList qixinSpecParamList : specParamListList) {
                specName.append(qixinSpecParamList.getSpecName()).append(" ");
                specValue.append(qixinSpecParamList.getSpecValue()).append(" ");
                // One attribute row per parameter keeps each name and value pair separate,
                // alongside the joined strings.
                PurchaseProductAttribute purchaseProductAttribute = new PurchaseProductAttribute();
                purchaseProductAttribute.setId(UUIDGenerator.generateUUID());
                purchaseProductAttribute.setCreateTime(new Date());
                purchaseProductAttribute.setAttributeName(qixinSpecParamList.getSpecName());
                purchaseProductAttribute.setAttributeValues(qixinSpecParamList.getSpecValue());
                purchaseProductAttribute.setProductId(productId);
                purchaseProductAttributeList.add(purchaseProductAttribute);
            }
            if (CollectionUtils.isNotEmpty(purchaseProductAttributeList)) {
                purchaseProductAttributeService.addAll(purchaseProductAttributeList);
            }
            purchaseProductSpec.setSpecificationName(specName.toString());
            purchaseProductSpec.setSpecificationValues(specValue.toString());
            purchaseProductSpecService.addObj(purchaseProductSpec);
            purchaseProductInventory.setSpecValues(specValue.toString());
            purchaseProductInventory.setProductPrice(qixinBaseGoodsInfo.getPxPrice());
            // The inventory quantity is the goods store count, the same value used as productStock
            // on the product.
            purchaseProductInventory.setProductNumber(qixinBaseGoodsInfo.getStore());
            purchaseProductInventoryService.addObj(purchaseProductInventory);
        }
    }

    /**
     * Builds image rows only from the comma-separated otherImage field; the main imagePath is
     * stored on the product itself.
     */
    private void saveImageList(QixinBaseGoodsInfo qixinBaseGoodsInfo, PurchaseProduct purchaseProduct) {
        List<PurchaseProductImage> productImageList = new ArrayList<>();
        String otherImage = qixinBaseGoodsInfo.getOtherImage();
        if (!StringUtils.isEmpty(otherImage)) {
            if (otherImage.contains(",")) {
                // StringUtils.split drops empty tokens, so "a.jpg,,b.jpg" gives two images with
                // order numbers 1 and 2, and an input of just "," gives none.
                String[] split = StringUtils.split(otherImage, ",");
                if (!ArrayUtils.isEmpty(split)) {
                    for (int j = 0; j < split.length; j++) {
                        String s = split[j];
                        PurchaseProductImage productImage = new PurchaseProductImage();
                        productImage.setId(UUIDGenerator.generateUUID());
                        productImage.setProductId(purchaseProduct.getId());
                        productImage.setImageSrc(s);
                        productImage.setOrderNumber(j + 1);
                        productImage.setCreateTime(new Date());
                        productImage.setImageName(purchaseProduct.getProductName());
                        productImageList.add(productImage);
                    }
                }
            } else {
                // A value without a comma is stored whole as a single image with order number 1.
                PurchaseProductImage purchaseProductImage = new PurchaseProductImage();
                purchaseProductImage.setId(UUIDGenerator.generateUUID());
                purchaseProductImage.setProductId(purchaseProduct.getId());
                purchaseProductImage.setImageSrc(otherImage);
                purchaseProductImage.setOrderNumber(1);
                purchaseProductImage.setCreateTime(new Date());
                purchaseProductImage.setImageName(purchaseProduct.getProductName());
                productImageList.add(purchaseProductImage);
            }
        }
        // The product was already inserted by setPurchaseProduct, so this attaches the list to the
        // in-memory object; the image rows themselves are written by addAll below, which is
        // skipped when the list is empty.
        purchaseProduct.setProductImageList(productImageList);
        if (CollectionUtils.isNotEmpty(productImageList)) {
            purchaseProductImageService.addAll(productImageList);
        }
    }

    private void fill(List<QixinBaseGoodsInfo> qixinBaseGoodsInfoList) {
    }

    /**
     * Each item costs one count query on productCodeWx, and any existing match throws with that
     * product number before process changes any record.
     */
    private void check(List<QixinBaseGoodsInfo> qixinBaseGoodsInfoList) {
        if (CollectionUtils.isEmpty(qixinBaseGoodsInfoList)) {
            throw new CommonException("请至少选择一个商品");
        }
        for (QixinBaseGoodsInfo qixinBaseGoodsInfo : qixinBaseGoodsInfoList) {
            PurchaseProductExample example = new PurchaseProductExample();
            example.createCriteria().andProductCodeWxEqualTo(qixinBaseGoodsInfo.getProductNo());
            int i = purchaseProductService.countByExample(example);
            if (i > 0) {
                throw new CommonException(qixinBaseGoodsInfo.getProductNo() + "的商品已创建");
            }
        }
    }
}
