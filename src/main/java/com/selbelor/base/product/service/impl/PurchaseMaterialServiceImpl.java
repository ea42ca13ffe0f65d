/*
 * Turns listed products into material master records. From a PutwayVO it loads the products by id
 * and skips any product already flagged Y. For each enabled inventory row whose productCodeWx has
 * no enabled material as its sale number, it creates a Material with a generated code and writes
 * that code back to the inventory row. At the end it flags the product Y and stores the new codes
 * on it, joined with commas. Material fields come from the inventory row (setproductInventory) and
 * from the product (createMaterial).
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductExample;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseProductInventoryExample;
import com.selbelor.base.product.service.PurchaseMaterialService;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.vo.PutwayVO;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class PurchaseMaterialServiceImpl implements PurchaseMaterialService {

	Logger logger = LoggerFactory.getLogger(this.getClass());
	@Resource
	protected PurchaseProductService purchaseProductService;

	@Resource
	protected GenerateCodeService generateCodeService;

	@Resource
	protected MaterialService materialService;

	@Resource
	protected PurchaseProductInventoryService purchaseProductInventoryService;

	@Override
	public void createMaterialByProductIds(PutwayVO putwayVO) {
		logger.debug("进入PurchaseMaterialServiceImpl.createMaterialByProductIds");
		List<String> ids = putwayVO.getIds();
		//下架不需要产生物料数据
		if(ObjectUtils.isEmpty(putwayVO.getPutwayStarus()) || Constant.NO_INT.equals(putwayVO.getPutwayStarus())){
			logger.debug("下架不需要执行");
			return ;
		}
		if(CollectionUtils.isEmpty(ids)){
			return;
		}
		PurchaseProductExample example = new PurchaseProductExample();
		example.createCriteria().andIdIn(ids);
		// An empty result, for example ids that match no product, ends the call with no changes.
		List<PurchaseProduct> purchaseProducts = purchaseProductService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(purchaseProducts)){
			return;
		}
		for (PurchaseProduct product : purchaseProducts){
			String productFlag = product.getProductFlag();
			// The flag is compared ignoring case, so both y and Y mark a product whose material
			// codes are already kept, and such a product is skipped entirely.
			if(StringUtils.isNotEmpty(productFlag) && "Y".equalsIgnoreCase(productFlag)){
				//商品物料编码已维护
				continue;
			}
			PurchaseProductInventoryExample example1 = new PurchaseProductInventoryExample();
			example1.createCriteria().andProductIdEqualTo(product.getId()).andIsEnableEqualTo(Constant.YES_INT);
			List<PurchaseProductInventory> productInventories = purchaseProductInventoryService.queryAllObjByExample(example1);
			// A product without enabled inventory rows stays unflagged, so a later listing checks
			// it again.
			if(CollectionUtils.isEmpty(productInventories)){
				continue;
			}
			List<String> list = new ArrayList<>();
			for (PurchaseProductInventory productInventory : productInventories){
				MaterialExample materialExample = new MaterialExample();
				MaterialExample.Criteria materialCriteria = materialExample.createCriteria();
				materialCriteria.andSaleNumberEqualTo(productInventory.getProductCodeWx());
				materialCriteria.andIsEnableEqualTo(Constant.YES_INT);
				// Dedup by sale number: if an enabled material already uses this row's
				// productCodeWx, the row gets no new material and adds no code to the list.
				int materialCount = materialService.countByExample(materialExample);
				if(materialCount > 0){
					continue;
				}
				Material material = new Material();
				material.setId(UUIDGenerator.generateUUID());
				// Each new material takes one code from the MATERIAL_CODE sequence. The same code
				// is stored on the material, on the inventory row and in the product's joined
				// list.
				String nextCode = generateCodeService.getNextCode("MATERIAL_CODE");
				material.setMaterialCode(nextCode);
				setproductInventory(productInventory, material);
				createMaterial(product, material);
				logger.debug("插入物料数据，物料编码为：{}", nextCode);
				materialService.add(material);

				//更新库存的物料编码
				productInventory.setProductMaterialCode(nextCode);
				// The whole inventory row is saved back through modifyObj, now with the new
				// productMaterialCode.
				purchaseProductInventoryService.modifyObj(productInventory);
				list.add(nextCode);
			}
			// The product is flagged Y even when every row already had a material, in which case
			// materialCode becomes an empty string. The value overwrites any earlier one. For
			// example, new codes A and B give "A,B".
			product.setProductFlag("Y");
			product.setMaterialCode(StringUtils.join(list, ","));
			logger.debug("更新商品数据，更新商品编码为：{}", product.getProductCode());
			purchaseProductService.modifyObj(product);
		}

	}

	/**
	 * 设置商品物料属性
	 * @param productInventory
	 * @param material
	 */
	private void setproductInventory(PurchaseProductInventory productInventory, Material material) {
		//销售编号
		material.setSaleNumber(productInventory.getProductCodeWx());
		//物料规格
		material.setMaterialSpecification(productInventory.getSpecValues());
		//正常价
		material.setNormalPrice(productInventory.getProductPrice());
	}
	/**
	 * 创建物料对象
	 * @param purchaseProduct
	 * @param material
	 */private void createMaterial(PurchaseProduct purchaseProduct, Material material) {

		//分类编码
		material.setCategory(purchaseProduct.getProductCategoryCode());
		//分类名称
		material.setCategoryName(purchaseProduct.getProductCategoryName());
		// Category code and name are written twice, so category/categoryName and
		// materialCategory/materialCategoryDesc hold the same values.
		material.setMaterialCategory(purchaseProduct.getProductCategoryCode());
		material.setMaterialCategoryDesc(purchaseProduct.getProductCategoryName());
		//物料描述
		material.setMaterialName(purchaseProduct.getProductName());
		// The product name fills materialName, description and, further down, saleNumberDesc.
		material.setDescription(purchaseProduct.getProductName());
		material.setBasicUnit(purchaseProduct.getBasicUnit());
		//品牌名称
		material.setBrandName(purchaseProduct.getBrandName());
		// New materials start enabled, which makes them count in the sale-number dedup check on
		// later runs. inventoryFlag starts at NO_INT.
		material.setIsEnable(Constant.YES_INT);
		material.setInventoryFlag(Constant.NO_INT);

		material.setCreateTime(new Date());
		material.setSapCreateTime(new Date());
		// sapUpdateTime is set 365 days after now. createTime and sapCreateTime each take the
		// current time from a separate Date call.
		material.setSapUpdateTime(DateUtils.addDays(new Date(), 365));
		// Weight is copied as its toString form only when present. Otherwise the material weight
		// stays unset.
		if(!ObjectUtils.isEmpty(purchaseProduct.getWeight())){
			material.setWeight(purchaseProduct.getWeight().toString());
		}

		material.setSaleNumberDesc(purchaseProduct.getProductName());
		// The supplier company name and id become the sale organization and the owning company.
		material.setSaleOrganization(purchaseProduct.getSupCompanyName());
		material.setCompanyId(purchaseProduct.getSupCompanyId());
		material.setMaterialSource(purchaseProduct.getProductOrigin());
	}
}
