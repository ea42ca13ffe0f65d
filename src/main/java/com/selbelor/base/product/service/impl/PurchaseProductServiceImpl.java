/*
 * Stores and reads purchase products through the mapper. Reads are cached in the purchaseProduct
 * cache, and the annotated write methods clear that whole cache. As a task listener it reacts to
 * finished approval workflows: a pass marks the product approved and put on sale, then creates
 * materials for it, and a refusal only records the refused status. Prices of JD-origin products
 * are refreshed two ways: a bulk pull that posts SKUs in batches of 100 to the remote getSellPrice
 * endpoint, and a message-driven pass that reprices each changed SKU and then deletes the message.
 * Lookups by material code and catalog round it out.
 */
package com.selbelor.base.product.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.utils.ApproveStatusEnum;
import com.selbelor.base.product.dao.PurchaseProductCatalogMapper;
import com.selbelor.base.product.dao.PurchaseProductMapper;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductCatalog;
import com.selbelor.base.product.entity.PurchaseProductCatalogExample;
import com.selbelor.base.product.entity.PurchaseProductExample;
import com.selbelor.base.product.service.PurchaseMaterialService;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.product.vo.PutwayVO;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.comix.entity.QixinBaseGoodsInfo;
import com.selbelor.comix.service.QixinProductService;
import com.selbelor.jd.entity.JingdongGoodsEntityInfo;
import com.selbelor.jd.service.JdApiService;
import com.selbelor.jd.service.JingdongGoodsEntityInfoService;
import com.selbelor.jd.util.HttpUtil;
import com.selbelor.jd.util.JDApiMessage;
import com.selbelor.jd.util.JDApiQueryExtsUtils;
import com.selbelor.jd.util.JdTokenUtils;
import com.selbelor.jd.vo.JdSellPriceResultVO;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service("defaultPurchaseProductService")
public class PurchaseProductServiceImpl implements PurchaseProductService, ITaskListener, QixinProductService {

	@Resource
	protected PurchaseProductCatalogMapper productCatalogMapper;

	@Resource
	protected PurchaseProductMapper purchaseProductMapper;

	@Resource
	protected MaterialService materialService;

	@Resource
	protected GenerateCodeService generateCodeService;
	@Resource
	private JdTokenUtils jdTokenUtils;
	@Resource
	private PurchaseMaterialService purchaseMaterialService;
	/**
	 * Base URL of the remote JD API; the bulk price refresh appends "/api/price/getSellPrice" to
	 * it.
	 */
	@Value("${jd.api.host}")
	private String jdApiHost;
	@Resource
	protected JingdongGoodsEntityInfoService jdGoodsEntityInfoService;
	@Resource
	protected JdApiService jdApiService;
	@Resource
	protected PurchaseProductInventoryService purchaseProductInventoryService;
	
    private static final Logger logger = LoggerFactory.getLogger(PurchaseProductServiceImpl.class);


	@Override
	@Cacheable(value = "purchaseProduct", keyGenerator = "redisKeyGenerator")
	public List<PurchaseProduct> selectByExampleWithBLOBs(PurchaseProductExample example) {
		return purchaseProductMapper.selectByExampleWithBLOBs(example);
	}

	/**
	 * Returns true when at least one stored product has the given product number. A blank product
	 * number fails the assert before any query runs. The answer is cached, so a product added
	 * later shows up only after some write clears the purchaseProduct cache.
	 */
	@Cacheable(value = "purchaseProduct", keyGenerator = "redisKeyGenerator")
	public boolean isToProduct(QixinBaseGoodsInfo qixinBaseGoodsInfo) {
		Assert.isNotBlank(qixinBaseGoodsInfo.getProductNo(), "商品编号不能为空！");
		PurchaseProductExample example = new PurchaseProductExample();
		example.createCriteria().andProductNumberEqualTo(qixinBaseGoodsInfo.getProductNo());
		int i = purchaseProductMapper.countByExample(example);
		if (i > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	@Cacheable(value = "purchaseProduct", keyGenerator = "redisKeyGenerator")
	public int countByExample(PurchaseProductExample example) {
		return purchaseProductMapper.countByExample(example);
	}

	/**
	 * Handles a workflow task event whose business id is a product id. A blank id or an id with no
	 * stored product is ignored. An event that is not finished changes nothing. Both updates run
	 * in one transaction.
	 */
	@CacheEvict(value = "purchaseProduct", allEntries = true)
	@Transactional
	public void listen(TaskOperateEvent event) {
		String businessId = event.getBusinessId();
		if (StringUtils.isBlank(businessId)) {
			return;
		}
		PurchaseProduct purchaseProduct = purchaseProductMapper.selectByPrimaryKey(event.getBusinessId());
		if (ObjectUtils.isEmpty(purchaseProduct)) {
			return;
		}

		// On a finished, passed approval the product is set to approved and put on sale with the
		// current time. The same single id is then passed, with the on-sale flag, to material
		// creation.
		if (event.isFinished() && event.isPass()) {
			purchaseProduct.setApproveStatus(ApproveStatusEnum.APPROVE_PASS.getValue());
			purchaseProduct.setPutwayStatus(Constant.YES_INT);
			purchaseProduct.setPutwayTime(new Date());
			purchaseProductMapper.updateByPrimaryKeySelective(purchaseProduct);

			List<String> ids = new ArrayList<>();
			ids.add(businessId);
			PutwayVO putwayVO = new PutwayVO();
			putwayVO.setIds(ids);
			putwayVO.setPutwayStarus(Constant.YES_INT);
			purchaseMaterialService.createMaterialByProductIds(putwayVO);

		} else if (event.isFinished() && !event.isPass()) {
			purchaseProduct.setApproveStatus(ApproveStatusEnum.APPROVE_REFUSE.getValue());
			purchaseProductMapper.updateByPrimaryKeySelective(purchaseProduct);
		}

	}

	@Override
	@CacheEvict(value = "purchaseProduct", allEntries = true)
	@Transactional
	public int updateByExampleSelective(PurchaseProduct record, PurchaseProductExample example) {
		return purchaseProductMapper.updateByExampleSelective(record, example);
	}

	@Override
	@CacheEvict(value = "purchaseProduct", allEntries = true)
	public void addObj(PurchaseProduct t) {
		purchaseProductMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "purchaseProduct", allEntries = true)
	public void addAll(List<PurchaseProduct> list) {
		// A null or empty list returns before the mapper is called.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach((item) -> {
			// Only missing ids are filled with a generated UUID, so every row has a key for the
			// batch insert, while ids the caller already set are kept.
			if (org.apache.commons.lang.StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		purchaseProductMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "purchaseProduct", allEntries = true)
	public void deleteObjById(String id) {
		purchaseProductMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "purchaseProduct", allEntries = true)
	public void deleteByExample(PurchaseProductExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria groups is rejected, so this method cannot delete every row
		// of the table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		purchaseProductMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "purchaseProduct", allEntries = true)
	public void modifyObj(PurchaseProduct t) {
		// The selective update writes only the non-null fields of the product, matched by its id.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		purchaseProductMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "purchaseProduct", keyGenerator = "redisKeyGenerator")
	public PurchaseProduct queryObjById(String id) {
		return purchaseProductMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "purchaseProduct", keyGenerator = "redisKeyGenerator")
	public List<PurchaseProduct> queryAllObjByExample(PurchaseProductExample example) {
		return purchaseProductMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "purchaseProduct", keyGenerator = "redisKeyGenerator")
	public PageView<PurchaseProduct> queryObjByPage(PurchaseProductExample example) {
		// The PageView travels inside the example. Its query result is filled with this page's
		// rows, and the same object is returned.
		PageView<PurchaseProduct> pageView = example.getPageView();
		pageView.setQueryResult(purchaseProductMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	public List<PurchaseProduct> fandProductCode(PurchaseProduct purchaseProduct) {
		return purchaseProductMapper.fandProductCode(purchaseProduct);
	}

	@Override
	@CacheEvict(value = "purchaseProduct", allEntries = true)
	@Transactional
	public void updateProductPrice() {
		PurchaseProductExample example = new PurchaseProductExample();
		// Only JD products that have a productCodeWx are priced from the remote
		// service.
		example.createCriteria().andProductOriginEqualTo(ProductOriginEnum.JD.getValue()).andProductCodeWxIsNotNull();
		List<PurchaseProduct> allPurchaseProduct = purchaseProductMapper.selectByExample(example);
		if (CollectionUtils.isNotEmpty(allPurchaseProduct)) {
			List<String> skuList = new ArrayList<>();
			Map<String, String> params = new HashMap<>();
			// Each SKU batch becomes one remote call. For example, 250 products give batches of
			// 100, 100 and 50.
			List<List<PurchaseProduct>> group = Lists.partition(allPurchaseProduct, 100);
			for (List<PurchaseProduct> list : group) {
				// skuList and params are reused across batches. They are cleared and refilled each
				// time, so no values leak from one batch into the next.
				skuList.clear();
				skuList = list.stream().map(p -> p.getProductCodeWx()).collect(Collectors.toList());
				params.clear();
				// An access token is fetched for every batch, not once for the whole run.
				params.put("token", jdTokenUtils.getAccessToken());
				params.put("sku", StringUtils.join(skuList, ","));
				params.put("queryExts", JDApiQueryExtsUtils.GET_SHELL_PRICE);
				logger.info("传递的参数{}", params.get("sku"));
				String result = HttpUtil.httpPost(jdApiHost + "/api/price/getSellPrice", params);
				logger.info("返回的商品价格结果=" + result);
				JSONObject jsonObject = JSON.parseObject(result);
				// A failed or empty reply throws here, which stops the loop, so later batches are
				// not priced.
				checkSuccess(jsonObject);
				JSONArray fromObject = JSONArray.fromObject(jsonObject.get("result"));
				// The reply's result array is converted with json-lib into price objects. An empty
				// conversion is treated as an error rather than as "no change".
				List<JdSellPriceResultVO> resultList = (List<JdSellPriceResultVO>) JSONArray.toList(fromObject, new JdSellPriceResultVO(), new JsonConfig());
				if(CollectionUtils.isEmpty(resultList)) {
					throw new CommonException("批量转换商品价格信息异常");
				}
				purchaseProductMapper.updateProductPrice(resultList);
			}
		}

	}

	@Override
	public void updateJDGoodsPrice() {
		Map<String, Object> msgMap = jdApiService.getMessageInfo(JDApiMessage.CHANGE_OF_COMMODITY_PRICE.getValue());
		List<Map<String, Object>> msgList =  (List) msgMap.get("result");
		if(CollectionUtils.isEmpty(msgList)) {
			logger.debug("无商品变更");
			return;
		}
		String id = (String) msgMap.get("id");
		for (Map<String, Object> map : msgList) {
			String sku = (String) map.get("skuId");
			JdSellPriceResultVO jdSellPriceResultVO = jdApiService.getProductSellPrice(sku);
			// A SKU with no price returned is skipped; the other SKUs in the message are still
			// processed.
			if(null == jdSellPriceResultVO) {
				logger.debug("商品sku"+sku+"无价格变更");
				continue;
			}else {
				this.updateProductPrice(jdSellPriceResultVO);
			}
		}
		//更新完成删除消息
		jdApiService.delMessageInfo(id);
	}
	@Override
	public PurchaseProduct findByProductCodeWx(String productCodeWx) {
		PurchaseProductExample example = new PurchaseProductExample();
		example.createCriteria().andProductCodeWxEqualTo(productCodeWx);
		List<PurchaseProduct> purchaseProducts = queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(purchaseProducts)){
			return null;
		}
		return purchaseProducts.get(0);
	}

	@Override
	public String isMallProduct(String materialCode) {

		PurchaseProductExample example = new PurchaseProductExample();
		example.createCriteria().andMaterialCodeLike("%"+materialCode+"%")
				.andProductFlagEqualTo("Y");
		int count = countByExample(example);
		return count > 0 ? "Y" : "N";
	}

	@Override
	public List<String> getProductCode(String materialCode) {
		PurchaseProductExample example = new PurchaseProductExample();
		example.createCriteria().andMaterialCodeLike("%"+materialCode+"%");
		List<PurchaseProduct> purchaseProducts = purchaseProductMapper.selectByExample(example);
		List<String> products = new ArrayList<>();
		for (PurchaseProduct purchaseProduct:
			 purchaseProducts) {
			products.add(purchaseProduct.getProductCode());
		}
		return products;
	}

	@Override
	public String getPurchaseCatalogName(String product) {

		PurchaseProductCatalogExample catalogExample = new PurchaseProductCatalogExample();
		catalogExample.createCriteria().andProductCodeEqualTo(product);
		List<PurchaseProductCatalog> purchaseProductCatalogs = productCatalogMapper.selectByExample(catalogExample);
		if (purchaseProductCatalogs.size()>0){
			return purchaseProductCatalogs.get(0).getPurchaseCatalogName();
		}
		return null;
	}

	
	/**
	 * 校验接口请求成功
	 * @param jsonObject
	 */
	private void checkSuccess(JSONObject jsonObject) {
		if(ObjectUtils.isEmpty(jsonObject)) {
			throw new CommonException("请求京东返回信息为空，请检查");
		}
		boolean success = (Boolean) jsonObject.get("success");
		if(!success) {
			String resultCode = (String) jsonObject.get("resultCode");
			String resultMessage = (String) jsonObject.get("resultMessage");
			throw new CommonException("京东返回的失败编码为:"+resultCode+",失败信息为："+resultMessage);
		}
	}

	/**
	 * 更新商品价格
	 * @param jdSellPriceResultVO  京东商品最新价格信息
	 */
	private void updateProductPrice(JdSellPriceResultVO jdSellPriceResultVO) {
		// 更新商城商品价格
		PurchaseProductExample example = new PurchaseProductExample();
		example.createCriteria().andProductCodeWxEqualTo(jdSellPriceResultVO.getSkuId());
		PurchaseProduct p = new PurchaseProduct();
		p.setProductPrice(jdSellPriceResultVO.getPrice());
		p.setMarketPrice(jdSellPriceResultVO.getMarketPrice());
		// The update is selective, so only the two price fields are written and the other product
		// columns are untouched.
		this.updateByExampleSelective(p, example);

		//更新京东商品实体详情
		JingdongGoodsEntityInfo jingdongGoodsEntityInfo = jdGoodsEntityInfoService.findBySku(jdSellPriceResultVO.getSkuId());
		// A missing JD goods detail is only logged; the product prices written above are kept.
		if(null == jingdongGoodsEntityInfo) {
			logger.debug("sku编号"+jdSellPriceResultVO.getSkuId()+"找不到对应京东商品实物详情");
			return;
		}
		jingdongGoodsEntityInfo.setMarketPrice(jdSellPriceResultVO.getMarketPrice());
		jingdongGoodsEntityInfo.setJdPrice(jdSellPriceResultVO.getJdPrice());
		jingdongGoodsEntityInfo.setPrice(jdSellPriceResultVO.getPrice());
		jingdongGoodsEntityInfo.setTax(jdSellPriceResultVO.getTax());//税率
		jingdongGoodsEntityInfo.setTaxPrice(jdSellPriceResultVO.getTaxPrice());//税额
		jingdongGoodsEntityInfo.setNakedPrice(jdSellPriceResultVO.getNakedPrice());//裸价
		jdGoodsEntityInfoService.modifyObj(jingdongGoodsEntityInfo);
	}

}
