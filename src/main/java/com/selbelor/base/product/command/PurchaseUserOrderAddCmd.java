/*
 * Creates a purchase order from a user-submitted order object in one command run. It first
 * validates the order header and every line, and writes each line's stock deduction as it goes. It
 * then saves the order header, an optional extension record and the lines. While saving, each line
 * is filled from its product, inventory row and catalog entry, its price is replaced by the
 * inventory price, and the cart row whose id the line carried is updated. All steps share the
 * order object and change it in place, and its newly assigned id is the command's result.
 */
package com.selbelor.base.product.command;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductCatalog;
import com.selbelor.base.product.entity.PurchaseProductCatalogExample;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseUserCart;
import com.selbelor.base.product.entity.PurchaseUserOrder;
import com.selbelor.base.product.entity.PurchaseUserOrderItem;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExt;
import com.selbelor.base.product.service.PurchaseProductCatalogService;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.service.PurchaseUserCartService;
import com.selbelor.base.product.service.PurchaseUserOrderItemExtService;
import com.selbelor.base.product.service.PurchaseUserOrderItemService;
import com.selbelor.base.product.service.PurchaseUserOrderService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class PurchaseUserOrderAddCmd  extends BaseCommand<String> {
	/**
	 * The order supplied by the caller; process writes its id, order number and line data into
	 * this same object, so the caller sees them afterwards.
	 */
	private PurchaseUserOrder purchaseUserOrder;
	private PurchaseUserOrderService purchaseUserOrderService;
	private PurchaseUserOrderItemService purchaseUserOrderItemService;
	private GenerateCodeService generateCodeService;
	private PurchaseUserCartService purchaseUserCartService;
	private CompanyService companyService;
	private PurchaseProductCatalogService purchaseProductCatalogService;
	private PurchaseProductService purchaseProductService;
	private PurchaseUserOrderItemExtService purchaseUserOrderItemExtService;
	private PurchaseProductInventoryService purchaseProductInventoryService;
	private MaterialService materialService;
	
	/**
	 * Services are looked up from the Spring context at construction time, so the context must be
	 * ready before the command is created.
	 */
	public PurchaseUserOrderAddCmd(PurchaseUserOrder purchaseUserOrder) {
		this.purchaseUserOrder = purchaseUserOrder;
		this.purchaseUserOrderService = SpringContextHolder.getOneBean(PurchaseUserOrderService.class);
		this.purchaseUserOrderItemService = SpringContextHolder.getOneBean(PurchaseUserOrderItemService.class);
		this.generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
		this.purchaseUserCartService = SpringContextHolder.getOneBean(PurchaseUserCartService.class);
		this.companyService = SpringContextHolder.getOneBean(CompanyService.class);
		this.purchaseProductCatalogService=SpringContextHolder.getOneBean(PurchaseProductCatalogService.class);
		this.purchaseProductService = SpringContextHolder.getOneBean(PurchaseProductService.class);
		this.purchaseUserOrderItemExtService = SpringContextHolder.getOneBean(PurchaseUserOrderItemExtService.class);
		this.purchaseProductInventoryService = SpringContextHolder.getOneBean(PurchaseProductInventoryService.class);
		this.materialService = SpringContextHolder.getOneBean(MaterialService.class);
	}
	/**
	 * Runs check before process because check rejects bad lines and deducts stock; the id returned
	 * only exists once process has assigned it.
	 */
	@Override
	@Transactional
	public synchronized String execute(ICommandInvoker invoker) {
		check(purchaseUserOrder);
		fill(purchaseUserOrder);
		process(purchaseUserOrder);
		return purchaseUserOrder.getId();
	}
	
	/**
	 * Assumes check has passed. Assigns a fresh UUID and the next number from the
	 * PURCHASE_USER_ORDER sequence, saves the header, then the extension if present, and finally
	 * all lines in one batch.
	 */
	private void process(PurchaseUserOrder purchaseUserOrder) {
		Company userOrderCompany = purchaseUserOrder.getCompany();
		purchaseUserOrder.setId(UUIDGenerator.generateUUID());
		String nextCode = generateCodeService.getNextCode("PURCHASE_USER_ORDER");
		purchaseUserOrder.setOrderNo(nextCode);
		purchaseUserOrderService.addObj(purchaseUserOrder);
		PurchaseUserOrderItemExt purchaseUserOrderItemExt = purchaseUserOrder.getPurchaseUserOrderItemExt();
		// The extension is filled from the order's company, so the order must carry a company
		// whenever an extension is supplied; invoice content is always set to "01".
		if (purchaseUserOrderItemExt != null) {
			purchaseUserOrderItemExt.setOrderNo(nextCode);
			purchaseUserOrderItemExt.setCreateTime(new Date());
			purchaseUserOrderItemExt.setInvoiceTitle(userOrderCompany.getCompanyFullName());
			purchaseUserOrderItemExt.setInvoiceContent("01");
			purchaseUserOrderItemExt.setCreatorCompany(userOrderCompany.getCompanyFullName());
			purchaseUserOrderItemExt.setCreatorName(purchaseUserOrder.getCreateUserNickname());
			purchaseUserOrderItemExt.setCreatorPhone(purchaseUserOrder.getInitiatorPhone());
			purchaseUserOrderItemExtService.addObj(purchaseUserOrderItemExt);
		}
		List<PurchaseUserOrderItem> purchaseUserOrderItemList = purchaseUserOrder.getPurchaseUserOrderItemList();
		for(PurchaseUserOrderItem purchaseUserOrderItem : purchaseUserOrderItemList) {
			purchaseUserOrderItem.setStatus("0");
			purchaseUserOrderItem.setOrderId(purchaseUserOrder.getId());
			purchaseUserOrderItem.setOrderNo(nextCode);
			// This rounded total uses the price sent with the line and is overwritten further down
			// once the price is replaced by the inventory price.
			BigDecimal total = purchaseUserOrderItem.getProductPrice().multiply(purchaseUserOrderItem.getProductCount()).setScale(3, BigDecimal.ROUND_HALF_UP);
			purchaseUserOrderItem.setTotalAmount(total);
			// Supplier fields come from the stored product and replace whatever the line carried;
			// check compared only the line's own supplier ids.
			PurchaseProduct product = purchaseProductService.queryObjById(purchaseUserOrderItem.getProductId());
			purchaseUserOrderItem.setSupCompanyCode(product.getSupCompanyCode());
			purchaseUserOrderItem.setSupCompanyId(product.getSupCompanyId());
			purchaseUserOrderItem.setSupCompanyName(product.getSupCompanyName());
			String productInventoryId = purchaseUserOrderItem.getProductInventoryId();
			PurchaseProductInventory purchaseProductInventory = purchaseProductInventoryService.queryObjById(productInventoryId);
			
			// 放细单的物料编码
			String productCodeWx = purchaseProductInventory.getProductCodeWx();
			// The inventory row's product code wins; a null or empty one falls back to the
			// product's code.
			if(StringUtils.isEmpty(productCodeWx)) {
				purchaseUserOrderItem.setProductCodeWx(product.getProductCodeWx());
			}else {
				purchaseUserOrderItem.setProductCodeWx(productCodeWx);
			}
			
			// 采购价格
			BigDecimal productPrice = purchaseProductInventory.getProductPrice();
			// The line's price is replaced by the current inventory price, whatever the client
			// sent.
			purchaseUserOrderItem.setProductPrice(productPrice);
			// 放规格型号  purchase_product_inventory.spec_values
			purchaseUserOrderItem.setMaterialSpecification(purchaseProductInventory.getSpecValues());
			// 购买数量
			BigDecimal productCount = purchaseUserOrderItem.getProductCount();
			purchaseUserOrderItem.setProductCount(purchaseUserOrderItem.getProductCount());
			//总金额
			BigDecimal multiply = productPrice.multiply(productCount);
			purchaseUserOrderItem.setTotalAmount(multiply);
			
			//目录设置
			PurchaseProductCatalogExample purchaseProductCatalogExample = new PurchaseProductCatalogExample();
			PurchaseProductCatalogExample.Criteria criteria = purchaseProductCatalogExample.createCriteria();
			criteria.andProductIdEqualTo(purchaseUserOrderItem.getProductId());
			List<PurchaseProductCatalog> productCatalogList = purchaseProductCatalogService.queryAllObjByExample(purchaseProductCatalogExample);
			// A product with no catalog link aborts the order; when several links exist only the
			// first one returned is used.
			Assert.isNotEmpty(productCatalogList, "订单号："+purchaseUserOrderItem.getOrderNo()+"没有维护采购目录关系");
			purchaseUserOrderItem.setPurchaseCatalogId(productCatalogList.get(0).getPurchaseCatalogId());
			purchaseUserOrderItem.setPurchaseCatalogCode(productCatalogList.get(0).getPurchaseCatalogCode());
			purchaseUserOrderItem.setPurchaseCatalogName(productCatalogList.get(0).getPurchaseCatalogName());
			purchaseUserOrderItem.setPurchaseCatalogType(productCatalogList.get(0).getPurchaseCatalogType());
			//收货地址
			purchaseUserOrderItem.setReceivingAddress(purchaseUserOrder.getReceivingAddress());
			purchaseUserOrderItem.setAttribute1(purchaseUserOrder.getAttribute1());
			purchaseUserOrderItem.setAttribute2(purchaseUserOrder.getAttribute2());
			purchaseUserOrderItem.setAttribute3(purchaseUserOrder.getAttribute3());
			//物料编码
			purchaseUserOrderItem.setAttribute4(purchaseProductInventory.getProductMaterialCode());
			// Attribute4 is set even when the material code is empty, but attribute5 is set only
			// when a material with that code is found.
			if(!StringUtils.isEmpty(purchaseProductInventory.getProductMaterialCode())) {
				Material material = materialService.queryObjByCode(purchaseProductInventory.getProductMaterialCode());
				if(null != material) {
					//放属性5 物资分类
					purchaseUserOrderItem.setAttribute5(material.getCategory());
				}
			}
			//发起人信息
				purchaseUserOrderItem.setInitiatorId(purchaseUserOrder.getInitiatorId());
		        purchaseUserOrderItem.setInitiatorName(purchaseUserOrder.getInitiatorName());
		        purchaseUserOrderItem.setInitiatorEmpId(purchaseUserOrder.getInitiatorEmpId());
		        purchaseUserOrderItem.setInitiatorBusinessBook(purchaseUserOrder.getInitiatorBusinessBook());
		        purchaseUserOrderItem.setInitiatorAccountSetId(purchaseUserOrder.getInitiatorAccountSetId());
		        purchaseUserOrderItem.setInitiatorAccountSetName(purchaseUserOrder.getInitiatorAccountSetName());
		        purchaseUserOrderItem.setInitiatorCompanyCode(purchaseUserOrder.getInitiatorCompanyCode());
		        purchaseUserOrderItem.setInitiatorCompanyName(purchaseUserOrder.getInitiatorCompanyName());
		        purchaseUserOrderItem.setInitiatorOrganizationId(purchaseUserOrder.getInitiatorOrganizationId());
		        purchaseUserOrderItem.setInitiatorOrganizationName(purchaseUserOrder.getInitiatorOrganizationName());
		        purchaseUserOrderItem.setInitiatorDeptCode(purchaseUserOrder.getInitiatorDeptCode());
		        purchaseUserOrderItem.setInitiatorDeptName(purchaseUserOrder.getInitiatorDeptName());
		        purchaseUserOrderItem.setInitiatorPhone(purchaseUserOrder.getInitiatorPhone());
		        purchaseUserOrderItem.setCreateUserNickname(purchaseUserOrder.getCreateUserNickname());
		        purchaseUserOrderItem.setInstitutionsId(purchaseUserOrder.getInstitutionsId());
		        purchaseUserOrderItem.setInstitutionsName(purchaseUserOrder.getInstitutionsName());
			// The incoming line id is treated as the cart row id, so this update must run before
			// the line gets its new id just below.
			PurchaseUserCart userCart = new PurchaseUserCart();
			userCart.setId(purchaseUserOrderItem.getId());
			userCart.setIsEnable("0");
			purchaseUserCartService.modifyObj(userCart);
			// The line receives its own UUID only after the cart row has been updated with the old
			// id.
			purchaseUserOrderItem.setId(UUIDGenerator.generateUUID());
		}
		// Lines are saved together only after every line has been filled, so an exception inside
		// the loop means addAll is never called.
		purchaseUserOrderItemService.addAll(purchaseUserOrderItemList);
	}
	
	private void fill(PurchaseUserOrder purchaseUserOrder) {
		
	}

	/**
	 * Validates the header and every line, and also writes each line's stock deduction, so calling
	 * it twice would deduct twice.
	 */
	private void check(PurchaseUserOrder purchaseUserOrder) {
		Assert.isNotNull(purchaseUserOrder, "订单信息不能为空！");
		Assert.isNotBlank(purchaseUserOrder.getInitiatorDeptCode(), "发起人部门编码不能为空!");
		Assert.isNotBlank(purchaseUserOrder.getInitiatorDeptName(), "发起人部门名称不能为空!");
		Assert.isNotBlank(purchaseUserOrder.getInitiatorCompanyCode(), "发起人公司编码不能为空!");
		Assert.isNotBlank(purchaseUserOrder.getInitiatorCompanyName(), "发起人公司名称不能为空!");
		Assert.isNotBlank(purchaseUserOrder.getInitiatorAccountSetId(),"发起人账套id不能为空!");
		Assert.isNotBlank(purchaseUserOrder.getInitiatorAccountSetName(),"发起人账套名称不能为空!");
		Assert.isNotBlank(purchaseUserOrder.getInitiatorOrganizationId(),"发起人中支机构id不能为空!");
		Assert.isNotBlank(purchaseUserOrder.getInitiatorOrganizationName(),"发起人中支机构名称不能为空!");
		Assert.isNotBlank(purchaseUserOrder.getReceivingAddress(),"收货地址不能为空!");
		Assert.isNotEmpty(purchaseUserOrder.getPurchaseUserOrderItemList(), "订单行信息不能为空！");
		purchaseUserOrder.getPurchaseUserOrderItemList().forEach(purchaseUserOrderItem -> {
			// Every line is compared with the first line's supplier id, so one order can only hold
			// lines from a single supplier.
			String supCompanyId = purchaseUserOrder.getPurchaseUserOrderItemList().get(0).getSupCompanyId();
			if (!supCompanyId.equals(purchaseUserOrderItem.getSupCompanyId())) {
				throw new CommonException("同一供应商才可以结算");
			}
			String productId = purchaseUserOrderItem.getProductId();
			Assert.isNotBlank(productId, "产品ID不能为空，请检查！");
			PurchaseProduct product = purchaseProductService.queryObjById(purchaseUserOrderItem.getProductId());
			Assert.isNotNull(product, "不存在对应的商品数据");
			//上下架状态为0时表示已下架
			if (0 == product.getPutwayStatus()) {
				throw new CommonException("商品已下架");
			}
			String productInventoryId = purchaseUserOrderItem.getProductInventoryId();
			Assert.isNotBlank(productInventoryId, "库存ID不能为空，请检查！");
			PurchaseProductInventory purchaseProductInventory = purchaseProductInventoryService.queryObjById(productInventoryId);
			//获取当前sku的库存
			BigDecimal productStock = purchaseProductInventory.getProductNumber();
			//判断库存是否为空
			if(ObjectUtils.isEmpty(productStock)) {
				throw new CommonException("库存不能为空！");
			}
			BigDecimal productCount = purchaseUserOrderItem.getProductCount();
			//判断购买的商品数量是否为空
			if (ObjectUtils.isEmpty(productCount)) {
				throw new CommonException("请填写购买数量！");
			}
			//判断购买的商品数量是否合法
			if (!NumberUtils.isDigits(productCount.toString())) {
				throw new CommonException("请检查数量是否为数字！");
			} else {
				if (!NumberUtils.isNumber(productCount.toString())) {
					throw new CommonException("请检查是否为整数！");
				}
			}
			//判断购买的商品是否 大于 库存
			boolean b = productCount.compareTo(productStock) > 0;
			if (b) {
				throw new CommonException("下单数量超过库存，请检查！");
			}
			BigDecimal minimumPurchase = product.getMinimumPurchase();
			// 判断最小采购数量是否配置
			if (!ObjectUtils.isEmpty(minimumPurchase)) {
				boolean flag = productCount.compareTo(minimumPurchase) >= 0;
				if (!flag) throw new CommonException(product.getProductName() + ",下单数量小于最小数量["+minimumPurchase.toString()+"]，请检查！");
			}
			if (ObjectUtils.isEmpty(purchaseProductInventory.getProductNumber())) {
				throw new CommonException("请维护库存");
			}
			//相减前判断库存是否是0
			Boolean isBuy = purchaseProductInventory.getProductNumber().compareTo(BigDecimal.ZERO) == 0;
			if (isBuy) {
				throw new CommonException("库存数量为0，请增加库存！");
			}
			//扣减库存
			BigDecimal subtract = purchaseProductInventory.getProductNumber().subtract(productCount);
			purchaseProductInventory.setProductNumber(subtract);
			purchaseProductInventoryService.modifyObj(purchaseProductInventory);
		});
	}
}
