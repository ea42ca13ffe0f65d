/*
 * Returns service beans for command code through static getters, one per service type. Each getter
 * passes its class literal to SpringContextHolder.getOneBean and returns the result unchanged. The
 * class holds no fields, so every call repeats the lookup, and nothing here caches, wraps or
 * checks the bean it gets back. Lookups run only when a getter is called, never while the class
 * loads, so referencing this class does not touch the Spring container.
 */
package com.selbelor.base.common;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.delivery.service.DeliveryOrderEquipmentService;
import com.selbelor.base.delivery.service.DeliveryOrderFileService;
import com.selbelor.base.delivery.service.DeliveryOrderItemService;
import com.selbelor.base.delivery.service.DeliveryOrderService;
import com.selbelor.base.delivery.service.DeliveryPackageService;
import com.selbelor.base.delivery.service.PurVoucherService;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialFileNoticeService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.plan.service.DeliveryChangePlanService;
import com.selbelor.base.plan.service.DeliveryPlanService;
import com.selbelor.base.plan.service.JITDemandMergeService;
import com.selbelor.base.plan.service.JITLeadTimeService;
import com.selbelor.base.plan.service.JITMaterialDemandService;
import com.selbelor.base.plan.service.JitPlanDataSourcesService;
import com.selbelor.base.plan.service.PurDeliveryPlanItemService;
import com.selbelor.base.plan.service.SupDeliveryPlanItemService;
import com.selbelor.base.product.service.PurchaseProductImageService;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.purchase.service.PurOrderItemExtService;
import com.selbelor.base.purchase.service.PurchaseOrderChangeService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.liby.organization.service.OrganizationService;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

/**
 * 命令里取用的服务：每个取自 Spring 容器中该类型唯一的 bean
 */
public final class ContextUtils {

	/**
	 * Private, so no instance is ever made; every member is static and is reached through the
	 * class name.
	 */
	private ContextUtils() {
	}

	/**
	 * Plan-package getters start here and run through getJitPlanDataSourcesService. Three of these
	 * method names spell Jit where their return types spell JIT, so search by type name when
	 * tracing callers.
	 */
	public static SupDeliveryPlanItemService getSupDeliveryPlanItemService() {
		return SpringContextHolder.getOneBean(SupDeliveryPlanItemService.class);
	}

	public static PurDeliveryPlanItemService getPurDeliveryPlanItemService() {
		return SpringContextHolder.getOneBean(PurDeliveryPlanItemService.class);
	}

	public static DeliveryPlanService getDeliveryPlanService() {
		return SpringContextHolder.getOneBean(DeliveryPlanService.class);
	}

	public static DeliveryChangePlanService getDeliveryChangePlanService() {
		return SpringContextHolder.getOneBean(DeliveryChangePlanService.class);
	}

	public static JITDemandMergeService getJitDemandMergeService() {
		return SpringContextHolder.getOneBean(JITDemandMergeService.class);
	}

	public static JITMaterialDemandService getJitMaterialDemandService() {
		return SpringContextHolder.getOneBean(JITMaterialDemandService.class);
	}

	public static JITLeadTimeService getJitLeadTimeService() {
		return SpringContextHolder.getOneBean(JITLeadTimeService.class);
	}

	public static JitPlanDataSourcesService getJitPlanDataSourcesService() {
		return SpringContextHolder.getOneBean(JitPlanDataSourcesService.class);
	}

	/**
	 * Delivery-package getters run through getPurVoucherService. PurVoucherService is imported
	 * from com.selbelor.base.delivery.service, not from the purchase package, which matters when
	 * moving imports.
	 */
	public static DeliveryOrderService getDeliveryOrderService() {
		return SpringContextHolder.getOneBean(DeliveryOrderService.class);
	}

	public static DeliveryOrderItemService getDeliveryOrderItemService() {
		return SpringContextHolder.getOneBean(DeliveryOrderItemService.class);
	}

	public static DeliveryPackageService getDeliveryPackageService() {
		return SpringContextHolder.getOneBean(DeliveryPackageService.class);
	}

	public static DeliveryOrderFileService getDeliveryOrderFileService() {
		return SpringContextHolder.getOneBean(DeliveryOrderFileService.class);
	}

	public static DeliveryOrderEquipmentService getDeliveryOrderEquipmentService() {
		return SpringContextHolder.getOneBean(DeliveryOrderEquipmentService.class);
	}

	public static PurVoucherService getPurVoucherService() {
		return SpringContextHolder.getOneBean(PurVoucherService.class);
	}

	/**
	 * Purchase-package getters cover the PurchaseOrder types, PurOrderItemExtService and the
	 * SupplierOrder types. PurOrderItemExtService and PurchaseOrderItemService are distinct types,
	 * and each is looked up by its own class.
	 */
	public static PurchaseOrderService getPurchaseOrderService() {
		return SpringContextHolder.getOneBean(PurchaseOrderService.class);
	}

	public static PurchaseOrderItemService getPurchaseOrderItemService() {
		return SpringContextHolder.getOneBean(PurchaseOrderItemService.class);
	}

	public static PurOrderItemExtService getPurOrderItemExtService() {
		return SpringContextHolder.getOneBean(PurOrderItemExtService.class);
	}

	public static PurchaseOrderChangeService getPurchaseOrderChangeService() {
		return SpringContextHolder.getOneBean(PurchaseOrderChangeService.class);
	}

	public static SupplierOrderService getSupplierOrderService() {
		return SpringContextHolder.getOneBean(SupplierOrderService.class);
	}

	public static SupplierOrderItemService getSupplierOrderItemService() {
		return SpringContextHolder.getOneBean(SupplierOrderItemService.class);
	}

	/**
	 * Product-package getters; the image service is its own type, separate from the product
	 * service, so it has its own lookup.
	 */
	public static PurchaseProductService getPurchaseProductService() {
		return SpringContextHolder.getOneBean(PurchaseProductService.class);
	}

	public static PurchaseProductImageService getPurchaseProductImageService() {
		return SpringContextHolder.getOneBean(PurchaseProductImageService.class);
	}

	/**
	 * Material-package getters for the material, its categories and its file notices, all from
	 * com.selbelor.base.material.service.
	 */
	public static MaterialService getMaterialService() {
		return SpringContextHolder.getOneBean(MaterialService.class);
	}

	public static MaterialCategoryService getMaterialCategoryService() {
		return SpringContextHolder.getOneBean(MaterialCategoryService.class);
	}

	public static MaterialFileNoticeService getMaterialFileNoticeService() {
		return SpringContextHolder.getOneBean(MaterialFileNoticeService.class);
	}

	/**
	 * Company-package getters; all three types come from com.selbelor.base.company.service.
	 */
	public static CompanyService getCompanyService() {
		return SpringContextHolder.getOneBean(CompanyService.class);
	}

	public static CompanyUserRefService getCompanyUserRefService() {
		return SpringContextHolder.getOneBean(CompanyUserRefService.class);
	}

	public static CompanySapRelationService getCompanySapRelationService() {
		return SpringContextHolder.getOneBean(CompanySapRelationService.class);
	}

	/**
	 * The code generator and dictionary getters come from two unrelated packages, codegenerator
	 * and core.service.dictionary.
	 */
	public static GenerateCodeService getGenerateCodeService() {
		return SpringContextHolder.getOneBean(GenerateCodeService.class);
	}

	public static DicGroupItemService getDicGroupItemService() {
		return SpringContextHolder.getOneBean(DicGroupItemService.class);
	}

	/**
	 * The last two getters return types from outside com.selbelor.base: an organization package
	 * and an SDK package. Changes in those modules therefore reach command code through here.
	 */
	public static OrganizationService getOrganizationService() {
		return SpringContextHolder.getOneBean(OrganizationService.class);
	}

	public static SinoLifeApiService getSinoLifeApiService() {
		return SpringContextHolder.getOneBean(SinoLifeApiService.class);
	}
}
