/*
 * Converts a batch of imported source goods records into purchase products, each with its images,
 * specifications and inventory rows. execute first runs check, which rejects an empty batch or any
 * SKU that already has a purchase product. process then walks the batch in order and reserves one
 * serial code per record. For each record it flags the source as converted, fills the product
 * fields, then saves images, specs and inventory through their services and attaches each saved
 * list to the product. The products themselves are stored in one addAll call after the loop, so
 * child rows are written before their parent product rows.
 */
package com.selbelor.base.product.command;

import com.alibaba.fastjson.JSON;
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
import com.selbelor.base.product.entity.PurchaseProductExample;
import com.selbelor.base.product.entity.PurchaseProductImage;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseProductSpec;
import com.selbelor.base.product.service.PurchaseProductImageService;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.service.PurchaseProductSpecService;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.jd.entity.JdGoodsEntityImage;
import com.selbelor.jd.entity.JdGoodsEntityImageExample;
import com.selbelor.jd.entity.JingdongGoodsEntityInfo;
import com.selbelor.jd.service.JdApiService;
import com.selbelor.jd.service.JdGoodsEntityImageService;
import com.selbelor.jd.service.JingdongGoodsEntityInfoService;
import com.selbelor.jd.util.JdProperties;
import com.selbelor.jd.vo.JdSellPriceResultVO;
import com.selbelor.jd.vo.SaleAttr;
import com.selbelor.jd.vo.SimilarProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.transaction.event.TransactionalEventListener;
import org.springframework.util.ObjectUtils;

/**
 * Command carrying the goods batch and the user recorded as creator; it is run through execute
 * with a command invoker and returns null.
 */
public class JiDongToSmProductCmd extends BaseCommand<String> {

	/**
	 * Name and value of the single spec, and spec value of the single inventory row, used when a
	 * goods record has no sale-attribute dimensions.
	 */
	final String specInvtory = "默认";

	/**
	 * Services are looked up from the Spring context when the command is constructed, so the
	 * context must be running before any instance is created with new.
	 */
	private GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
	private MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);
	private PurchaseProductService purchaseProductService = SpringContextHolder.getOneBean(PurchaseProductService.class);
	private PurchaseProductImageService purchaseProductImageService = SpringContextHolder.getOneBean(PurchaseProductImageService.class);
	private JdGoodsEntityImageService jdGoodsEntityImageService = SpringContextHolder.getOneBean(JdGoodsEntityImageService.class);
	private JingdongGoodsEntityInfoService jingdongGoodsEntityInfoService = SpringContextHolder.getOneBean(JingdongGoodsEntityInfoService.class);
	private PurchaseProductSpecService purchaseProductSpecService = SpringContextHolder.getOneBean(PurchaseProductSpecService.class);
	private JdApiService jdApiService=SpringContextHolder.getOneBean(JdApiService.class);
	private PurchaseProductInventoryService purchaseProductInventoryService = SpringContextHolder.getOneBean(PurchaseProductInventoryService.class);
	private JdProperties jdProperties = SpringContextHolder.getOneBean(JdProperties.class);

	private List<JingdongGoodsEntityInfo> jingdongGoodsEntityInfos;
	/**
	 * Source of the creator and updater id and nickname on every product; setPurchaseProduct
	 * dereferences it, so it must be set when the one-argument constructor is used.
	 */
	private User loginUser;

	public JiDongToSmProductCmd(List<JingdongGoodsEntityInfo> jingdongGoodsEntityInfo) {
		this.jingdongGoodsEntityInfos = jingdongGoodsEntityInfo;
	}

	public JiDongToSmProductCmd(List<JingdongGoodsEntityInfo> jingdongGoodsEntityInfo,User loginUser) {
		this.jingdongGoodsEntityInfos = jingdongGoodsEntityInfo;
		this.loginUser = loginUser;
	}

	public List<JingdongGoodsEntityInfo> getJiDongBaseGoodsInfoList() {
		return jingdongGoodsEntityInfos;
	}

	public void setQixinBaseGoodsInfoList(List<JingdongGoodsEntityInfo> jingdongGoodsEntityInfo) {
		this.jingdongGoodsEntityInfos = jingdongGoodsEntityInfo;
	}

	public User getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(User loginUser) {
		this.loginUser = loginUser;
	}

	@Override
	@TransactionalEventListener
	public String execute(ICommandInvoker iCommandInvoker) {
		// check runs before any write, so a duplicate SKU anywhere in the batch stops the command
		// before the first record is flagged or saved.
		check(jingdongGoodsEntityInfos);
		fill(jingdongGoodsEntityInfos);
		process(jingdongGoodsEntityInfos);
		return null;
	}

	private void process(List<JingdongGoodsEntityInfo> jingdongGoodsEntityInfos1) {
		List<PurchaseProduct> purchaseProducts = new ArrayList<>();
		// Reserves one serial product code per record in a single call; code i goes to record i,
		// so the returned list must hold at least as many codes as the batch has records.
		List<String> nextCodes = generateCodeService.getNextCodes("PURCHASE_PRODUCT", jingdongGoodsEntityInfos1.size());
		Assert.isNotEmpty(nextCodes, "流水号生成失败，请检查");
		for (int i = 0; i < jingdongGoodsEntityInfos1.size(); i++) {
			JingdongGoodsEntityInfo jingdongGoodsEntityInfo = jingdongGoodsEntityInfos1.get(i);
			// A record marked not-for-sale aborts the whole command with an exception; records
			// earlier in the loop have already been flagged and had their images, specs and
			// inventory saved by then.
			if (Constant.NO_INT.equals(jingdongGoodsEntityInfo.getSaleState())) {
				throw new CommonException("不可售商品不允许转采购");
			}
			// Marks the source record as converted before its product is built.
			jingdongGoodsEntityInfo.setIsToProduct(Constant.YES_INT);
			jingdongGoodsEntityInfoService.updateIsToProduct(jingdongGoodsEntityInfo);
			//增加产品
			PurchaseProduct purchaseProduct = new PurchaseProduct();
			purchaseProduct.setId(UUIDGenerator.generateUUID());
			purchaseProduct.setProductCode(nextCodes.get(i));
			// Display order follows batch position, starting at 1.
			purchaseProduct.setProductOrder(i + 1);
			// Fields must be filled before saveProductImage, which copies the product name into
			// each image name.
			setPurchaseProduct(jingdongGoodsEntityInfo, purchaseProduct);
			saveProductImage(purchaseProduct,jingdongGoodsEntityInfo);
			//增加产品规格以及库存
			saveSpecList(jingdongGoodsEntityInfo, purchaseProduct);
			purchaseProducts.add(purchaseProduct);
		}
		purchaseProductService.addAll(purchaseProducts);
	}

	private void saveSpecList(JingdongGoodsEntityInfo jingdongGoodsEntityInfo, PurchaseProduct purchaseProduct) {
		// Specs and inventory are built only when the record carries a similar-SKU JSON string;
		// with a null or empty string neither is saved and the product gets no spec or inventory
		// list.
		if(StringUtils.isNotEmpty(jingdongGoodsEntityInfo.getSimilarSku())){
			String similarSku = jingdongGoodsEntityInfo.getSimilarSku();
			// The JSON is an array of dimensions, each with a sale name and its sale attribute
			// values; each value becomes one spec row named after its dimension, so two dimensions
			// with 2 and 3 values give 5 spec rows.
			List<SimilarProduct> similarSkus = JSON.parseArray(similarSku, SimilarProduct.class);
			List<PurchaseProductSpec> specs = new ArrayList<>();
			if(CollectionUtils.isNotEmpty(similarSkus)){
				for(SimilarProduct similarProduct:similarSkus){
					List<SaleAttr> saleAttrList = similarProduct.getSaleAttrList();
					if(CollectionUtils.isNotEmpty(saleAttrList)){
						saleAttrList.forEach(color -> {
							PurchaseProductSpec purchaseProductSpec1 = new PurchaseProductSpec();
							purchaseProductSpec1.setId(UUIDGenerator.generateUUID());
							purchaseProductSpec1.setProductId(purchaseProduct.getId());
							purchaseProductSpec1.setSpecificationName(similarProduct.getSaleName());
							purchaseProductSpec1.setSpecificationValues(color.getSaleValue());
							purchaseProductSpec1.setCreateTime(new Date());
							purchaseProductSpec1.setIsEnable(Constant.YES_INT);
							// Only a non-blank image path is turned into a URL, by prefixing the
							// fixed image host.
							if(StringUtils.isNoneBlank(color.getImagePath())){
								purchaseProductSpec1.setProductUrl("http://img20.360buyimg.com/vc/"+color.getImagePath());
							}
							specs.add(purchaseProductSpec1);
						});
					}
				}
			}else{
				// An empty parsed array falls back to one default spec whose name and value are
				// both specInvtory.
				PurchaseProductSpec purchaseProductSpec = new PurchaseProductSpec();
				purchaseProductSpec.setId(UUIDGenerator.generateUUID());
				purchaseProductSpec.setProductId(purchaseProduct.getId());
				purchaseProductSpec.setSpecificationName(specInvtory);
				purchaseProductSpec.setSpecificationValues(specInvtory);
				purchaseProductSpec.setCreateTime(new Date());
				purchaseProductSpec.setIsEnable(Constant.YES_INT);
				specs.add(purchaseProductSpec);
			}
			purchaseProduct.setPurchaseProductSpecList(specs);
			purchaseProductSpecService.addAll(specs);
			// Inventory is built from the same parsed list, so the spec and inventory branches
			// choose empty versus non-empty the same way.
			saveInventory(similarSkus,purchaseProduct,jingdongGoodsEntityInfo);
		}
	}

	private void saveInventory(List<SimilarProduct> similarSkus, PurchaseProduct purchaseProduct, JingdongGoodsEntityInfo jingdongGoodsEntityInfo) {
		List<PurchaseProductInventory> inventories = new ArrayList<>();
		if(CollectionUtils.isEmpty(similarSkus)){
			// No dimensions: one inventory row for the record's own SKU, with price fields from a
			// single sell-price lookup.
			JdSellPriceResultVO productSellPrice = jdApiService.getProductSellPrice(jingdongGoodsEntityInfo.getSku());
			PurchaseProductInventory newInventory = new PurchaseProductInventory();
			newInventory.setId(UUIDGenerator.generateUUID());
			newInventory.setProductId(purchaseProduct.getId());
			// Selling price comes from the record's own price, and only when the lookup returned a
			// non-empty result and that price is non-null.
			if(!ObjectUtils.isEmpty(productSellPrice)&&null!=jingdongGoodsEntityInfo.getPrice()){
				newInventory.setProductPrice(jingdongGoodsEntityInfo.getPrice());
			}
			// Every inventory row gets a fixed quantity of 100000.
			newInventory.setProductNumber(BigDecimal.valueOf(100000L));
			newInventory.setProductCodeWx(jingdongGoodsEntityInfo.getSku());
			newInventory.setSpecValues(specInvtory);
			newInventory.setCreateTime(new Date());
			newInventory.setIsEnable(Constant.YES_INT);
			if(productSellPrice != null){
				newInventory.setMktPrice(productSellPrice.getMarketPrice());
				newInventory.setNakedPrice(productSellPrice.getNakedPrice());
				newInventory.setTaxPrice(productSellPrice.getTaxPrice());
				newInventory.setTaxRate(productSellPrice.getTax());
			}
			inventories.add(newInventory);
		}else{
			//查询商品价格
			Set<String> skuidsSet = new HashSet<>();
			// Collects every SKU id under every value of every dimension; the set drops ids shared
			// between dimensions, so each is priced once in one comma-joined batch request.
			for(SimilarProduct similarSku:similarSkus){
				List<SaleAttr> saleAttrList = similarSku.getSaleAttrList();
				saleAttrList.forEach(saleAttr -> {
					skuidsSet.addAll(saleAttr.getSkuIds());
				});
			}
			List<JdSellPriceResultVO> skuJdSellPriceResultVOs = jdApiService.getSellPriceBatch(StringUtils.join(skuidsSet, ","));
			// Prices keyed by SKU id; a later entry with the same id replaces an earlier one.
			Map<String, JdSellPriceResultVO> skuIdgroupMap = new HashMap<>();
			if(CollectionUtils.isNotEmpty(skuJdSellPriceResultVOs)){
				skuJdSellPriceResultVOs.forEach(shellPrice->{
					skuIdgroupMap.put(shellPrice.getSkuId(),shellPrice);
				});
			}
			// With two or more dimensions only the first two are combined: for each SKU id under a
			// first-dimension value, every second-dimension value listing the same id yields one
			// row. Example: red {1,2}, blue {3,4} with S {1,3}, M {2,4} give rows red,S for 1,
			// red,M for 2, blue,S for 3 and blue,M for 4.
			if(similarSkus.size()>1){
				List<SaleAttr> saleAttrList = similarSkus.get(0).getSaleAttrList();
				List<SaleAttr> saleAttrList1 = similarSkus.get(1).getSaleAttrList();
				for(SaleAttr saleAttr:saleAttrList){
					List<String> skuIds = saleAttr.getSkuIds();
					for(String skuId:skuIds){
						saleAttrList1.forEach(action -> {
							List<String> skuIds2 = action.getSkuIds();
							for(String ids:skuIds2){
								if (skuId.equals(ids)) {
									PurchaseProductInventory newInventory = new PurchaseProductInventory();
									newInventory.setId(UUIDGenerator.generateUUID());
									newInventory.setProductId(purchaseProduct.getId());
									// Price fields are copied only when the batch map holds the
									// first SKU id listed under the matching second-dimension
									// value; otherwise they stay unset.
									if(!ObjectUtils.isEmpty(skuIdgroupMap.get(action.getSkuIds().get(0)))){
										JdSellPriceResultVO jdSellPriceResultVO = skuIdgroupMap.get(action.getSkuIds().get(0));
										newInventory.setProductPrice(jdSellPriceResultVO.getPrice());
										newInventory.setMktPrice(jdSellPriceResultVO.getMarketPrice());
										newInventory.setNakedPrice(jdSellPriceResultVO.getNakedPrice());
										newInventory.setTaxPrice(jdSellPriceResultVO.getTaxPrice());
										newInventory.setTaxRate(jdSellPriceResultVO.getTax());
									}
									StringBuilder specValue = new StringBuilder();
									specValue.append(saleAttr.getSaleValue()).append(",").append(action.getSaleValue());
									if(StringUtils.isNoneBlank(saleAttr.getImagePath())){
										// The row image comes from the first-dimension value.
										newInventory.setProductUrl("http://img20.360buyimg.com/vc/"+saleAttr.getImagePath());
									}
									newInventory.setProductNumber(BigDecimal.valueOf(100000L));
									newInventory.setProductCodeWx(skuId);//京东的sku唯一
									newInventory.setSpecValues(specValue.toString());
									newInventory.setCreateTime(new Date());
									newInventory.setIsEnable(Constant.YES_INT);
									inventories.add(newInventory);
								}
							}
						});
					}
				}
			}else{
				// One dimension: one row per SKU id under each value, with that value alone as
				// spec value and price taken from the first SKU id of the value, so all ids of one
				// value share a price.
				List<SaleAttr> saleAttrList = similarSkus.get(0).getSaleAttrList();
				for(SaleAttr saleAttr:saleAttrList){
					List<String> skuIds = saleAttr.getSkuIds();
					skuIds.forEach(sku->{
						PurchaseProductInventory newInventory = new PurchaseProductInventory();
						newInventory.setId(UUIDGenerator.generateUUID());
						newInventory.setProductId(purchaseProduct.getId());
						if(!ObjectUtils.isEmpty(skuIdgroupMap.get(saleAttr.getSkuIds().get(0)))){
							JdSellPriceResultVO jdSellPriceResultVO = skuIdgroupMap.get(saleAttr.getSkuIds().get(0));
							newInventory.setProductPrice(jdSellPriceResultVO.getPrice());
							newInventory.setMktPrice(jdSellPriceResultVO.getMarketPrice());
							newInventory.setNakedPrice(jdSellPriceResultVO.getNakedPrice());
							newInventory.setTaxPrice(jdSellPriceResultVO.getTaxPrice());
							newInventory.setTaxRate(jdSellPriceResultVO.getTax());
						}
						if(StringUtils.isNoneBlank(saleAttr.getImagePath())){
							newInventory.setProductUrl("http://img20.360buyimg.com/vc/"+saleAttr.getImagePath());
						}
						newInventory.setProductNumber(BigDecimal.valueOf(100000L));
						newInventory.setProductCodeWx(sku);
						newInventory.setSpecValues(saleAttr.getSaleValue());
						newInventory.setCreateTime(new Date());
						newInventory.setIsEnable(Constant.YES_INT);
						inventories.add(newInventory);
					});
				}
			}
		}
		purchaseProduct.setPurchaseProductInventoryList(inventories);
		purchaseProductInventoryService.addAll(inventories);
	}

	private void setPurchaseProduct(JingdongGoodsEntityInfo jingdongGoodsEntityInfo,
									PurchaseProduct purchaseProduct) {
		purchaseProduct.setProductName(jingdongGoodsEntityInfo.getName());
		purchaseProduct.setProductCodeWx(jingdongGoodsEntityInfo.getSku());
		purchaseProduct.setProductSummary(jingdongGoodsEntityInfo.getWareQD());
		purchaseProduct.setProductImage(jingdongGoodsEntityInfo.getImagePath());
		purchaseProduct.setProductPrice(jingdongGoodsEntityInfo.getPrice());
		purchaseProduct.setProductOriginPrice(jingdongGoodsEntityInfo.getPrice());
		purchaseProduct.setMaterialSpecification("");
		// Blank weight becomes zero; any other text is parsed as a BigDecimal, which throws
		// NumberFormatException if it is not numeric.
		purchaseProduct.setWeight(StringUtils.isBlank(jingdongGoodsEntityInfo.getWeight())?BigDecimal.ZERO:new BigDecimal(jingdongGoodsEntityInfo.getWeight()));
		purchaseProduct.setBasicUnit(jingdongGoodsEntityInfo.getSaleUnit());
		purchaseProduct.setBrandName(jingdongGoodsEntityInfo.getBrandName());
		purchaseProduct.setMaterialColour(jingdongGoodsEntityInfo.getColour());
		purchaseProduct.setProductOrigin(ProductOriginEnum.JD.getValue());
		// Every product starts with the same fixed stock figure.
		purchaseProduct.setProductStock(BigDecimal.valueOf(10000000));
		// Same rule as weight: blank minimum purchase becomes zero, other text must parse as a
		// number.
		purchaseProduct.setMinimumPurchase(StringUtils.isBlank(jingdongGoodsEntityInfo.getLowestBuy())?BigDecimal.ZERO:new BigDecimal(jingdongGoodsEntityInfo.getLowestBuy()));
		// Every converted product is assigned the same fixed supplier id, name and code.
		purchaseProduct.setSupCompanyId("20200114102528-bad83762b9744a5ba");
		purchaseProduct.setSupCompanyName("广州晶东贸易有限公司");
		purchaseProduct.setSupCompanyCode("20200114102528702672");
		// Throws NullPointerException if no login user was set.
		User loginUser = this.getLoginUser();
		purchaseProduct.setCreateUserId(loginUser.getId());
		purchaseProduct.setCreateUserName(loginUser.getNickName());
		purchaseProduct.setCreateTime(new Date());
		purchaseProduct.setUpdateUserId(loginUser.getId());
		purchaseProduct.setUpdateUserName(loginUser.getNickName());
		purchaseProduct.setUpdateTime(new Date());
		// Products are created already approved and public but not put away, while put-away and
		// publish times are still stamped with the current time.
		purchaseProduct.setApproveStatus(ApproveStatusEnum.APPROVE_PASS.getValue());
		purchaseProduct.setPublicStatus(Constant.YES_INT);
		purchaseProduct.setPutwayStatus(Constant.NO_INT);
		purchaseProduct.setPutwayTime(new Date());
		purchaseProduct.setPublicTime(new Date());
		purchaseProduct.setMetaDescription(jingdongGoodsEntityInfo.getName());
		purchaseProduct.setMetaKeywords(jingdongGoodsEntityInfo.getName());
		purchaseProduct.setProductNumber(jingdongGoodsEntityInfo.getSku());
		purchaseProduct.setIsNew(Constant.NO_INT);
		purchaseProduct.setIsHot(Constant.NO_INT);
		purchaseProduct.setMarketPrice(jingdongGoodsEntityInfo.getMarketPrice());
		// Called last, after the name and other fields are set.
		purchaseProduct.setProductDesc(getProductDesc(purchaseProduct,jingdongGoodsEntityInfo));
	}

	private String getProductDesc(PurchaseProduct purchaseProduct, JingdongGoodsEntityInfo jingdongGoodsEntityInfo) {
		// Cleans the stored introduction text; a blank or null value is returned unchanged. strip
		// removes any run of the characters [, backslash, double quote and ] from both ends, then
		// remaining double quotes are deleted, so ["abc"] becomes abc.
		String wxnintroduction = jingdongGoodsEntityInfo.getWxnintroduction();
		if(StringUtils.isNoneBlank(wxnintroduction)){
			// When the text contains the mobile stylesheet path, everything up to and including
			// the first escaped img src opening with http: is dropped, so the result starts with
			// the rest of that image address; if that marker is absent, substringAfter returns an
			// empty string.
			if(wxnintroduction.contains("//sku-market-gw.jd.com/css/mobile")){
				wxnintroduction = StringUtils.strip(wxnintroduction.toString(), "[\\\"]");
				wxnintroduction = StringUtils.substringAfter(wxnintroduction, "<img src=\\\"http:");
				wxnintroduction = wxnintroduction.replace("\"", "");
			}else{
				wxnintroduction = StringUtils.strip(wxnintroduction.toString(), "[\\\"]").replace("\"", "");
			}
		}
		return wxnintroduction;
	}

	/**
	 * Images come from the stored image rows for the record's SKU, each keeping its path and sort
	 * order; when none exist, one image is made from the record's main image path with order 1.
	 */
	private void saveProductImage(PurchaseProduct purchaseProduct, JingdongGoodsEntityInfo jingdongGoodsEntityInfo) {
		List<PurchaseProductImage> productImageList = new ArrayList<>();
		JdGoodsEntityImageExample example = new JdGoodsEntityImageExample();
		example.createCriteria().andSkuIdEqualTo(jingdongGoodsEntityInfo.getSku());
		List<JdGoodsEntityImage> images = jdGoodsEntityImageService.queryAllObjByExample(example);
		if(CollectionUtils.isNotEmpty(images)){
			for(JdGoodsEntityImage jdGoodsEntityImage:images){
				PurchaseProductImage productImage = new PurchaseProductImage();
				productImage.setId(UUIDGenerator.generateUUID());
				productImage.setProductId(purchaseProduct.getId());
				productImage.setImageSrc(jdGoodsEntityImage.getPath());
				productImage.setOrderNumber(jdGoodsEntityImage.getOrderSort());
				productImage.setCreateTime(new Date());
				productImage.setImageName(purchaseProduct.getProductName());
				productImageList.add(productImage);
			}
		}else{
			PurchaseProductImage purchaseProductImage = new PurchaseProductImage();
			purchaseProductImage.setId(UUIDGenerator.generateUUID());
			purchaseProductImage.setProductId(purchaseProduct.getId());
			purchaseProductImage.setImageSrc(jingdongGoodsEntityInfo.getImagePath());
			purchaseProductImage.setOrderNumber(1);
			purchaseProductImage.setCreateTime(new Date());
			purchaseProductImage.setImageName(purchaseProduct.getProductName());
			productImageList.add(purchaseProductImage);
		}
		purchaseProduct.setProductImageList(productImageList);
		purchaseProductImageService.addAll(productImageList);
	}

	private void fill(List<JingdongGoodsEntityInfo> jingdongGoodsEntityInfos) {
	}

	/**
	 * Throws when the batch is null or empty, or when any record's SKU already appears as the
	 * source code of an existing purchase product; it only reads and writes nothing.
	 */
	private void check(List<JingdongGoodsEntityInfo> jingdongGoodsEntityInfos) {
		if (CollectionUtils.isEmpty(jingdongGoodsEntityInfos)) {
			throw new CommonException("请至少选择一个商品");
		}
		for (JingdongGoodsEntityInfo jingdongGoodsEntityInfo : jingdongGoodsEntityInfos) {
			//校验商品是否已转采购
			PurchaseProductExample example = new PurchaseProductExample();
			example.createCriteria().andProductCodeWxEqualTo(jingdongGoodsEntityInfo.getSku());
			int i = purchaseProductService.countByExample(example);
			if(i>0){
				throw new CommonException(jingdongGoodsEntityInfo.getSku() + "的商品已创建");
			}
		}
	}

}
