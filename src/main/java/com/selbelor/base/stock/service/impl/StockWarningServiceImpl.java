/*
 * Builds stock warning records and supports create, read, update and delete on them. Reads are
 * cached in the "stockWarning" cache region, and every write clears that whole region. insert()
 * loads each enabled safety-stock item. For each one it adds up the stock of the blank bottle,
 * then looks up the cap materials in the BOM and sums their stock, on-way and due-delivery
 * quantities. It compares supply against demand, saves one StockWarning per item, and messages the
 * supplier when the warning stays enabled. One inventory example, one order example and one plan
 * example are shared by every loop pass, so each helper clears its example before building
 * criteria.
 */
package com.selbelor.base.stock.service.impl;

import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.service.SupDeliveryPlanItemService;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.stock.bom.entity.SafetyBom;
import com.selbelor.base.stock.bom.entity.SafetyBomExample;
import com.selbelor.base.stock.bom.service.SafetyBomService;
import com.selbelor.base.stock.dao.StockWarningMapper;
import com.selbelor.base.stock.entity.StockItem;
import com.selbelor.base.stock.entity.StockItemExample;
import com.selbelor.base.stock.entity.StockWarning;
import com.selbelor.base.stock.entity.StockWarningExample;
import com.selbelor.base.stock.service.StockItemService;
import com.selbelor.base.stock.service.StockService;
import com.selbelor.base.stock.service.StockWarningService;
import com.selbelor.base.stock.utils.StockMsgBusinessType;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.liby.invetory.entity.SupInvetoryDetail;
import com.selbelor.liby.invetory.entity.SupInvetoryDetailExample;
import com.selbelor.liby.invetory.service.SupInvetoryDetailService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultStockWarningService")
public class StockWarningServiceImpl implements StockWarningService{

	@Resource
	protected StockWarningMapper stockWarningMapper;
	@Resource
	protected StockService stockService;
	@Resource
	protected StockItemService stockItemService;
	@Resource
	protected SupInvetoryDetailService supInvetoryDetailService;
	@Resource
	protected SafetyBomService safetyBomService;
	@Resource
	protected PurchaseOrderItemService purchaseOrderItemService;
	@Resource
	protected SupDeliveryPlanItemService supDeliveryPlanItemService;
	@Resource
	protected CompanyUserRefService companyUserRefService;

	/**
	 * Each write evicts all entries rather than one key, because cached reads are keyed by
	 * redisKeyGenerator and can't be targeted one by one.
	 */
	@CacheEvict(value = "stockWarning", allEntries = true)
	@Override
	public void addObj(StockWarning stockWarning) {
		stockWarningMapper.insertSelective(stockWarning);		
	}

	@Transactional
	@Override
	@CacheEvict(value = "stockWarning", allEntries = true)
	public void addAll(List<StockWarning> list) {
		// A null or empty list returns before the mapper, so no empty batch insert is issued.
		if (CollectionUtils.isEmpty(list)) {
			return ;
		}
		// Only blank ids get a generated UUID; ids set by the caller are kept, and the caller's
		// list items are changed in place.
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		stockWarningMapper.insertBatch(list);
	}

	@CacheEvict(value = "stockWarning", allEntries = true)
	@Override
	public void deleteObjById(String id) {
		stockWarningMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "stockWarning", allEntries = true)
	@Override
	public void deleteByExample(StockWarningExample example) {
		// Both checks stop a delete whose example is null or has no criteria, so the call can't
		// remove every row.
		Assert.isNotNull(example,"参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		stockWarningMapper.deleteByExample(example);
		
	}

	@CacheEvict(value = "stockWarning", allEntries = true)
	@Override
	public void modifyObj(StockWarning stockWarning) {
		// The update is keyed on the primary key, so a blank id is rejected up front.
		Assert.isNotBlank(stockWarning.getId(), "id 为空，无法修改");
		stockWarningMapper.updateByPrimaryKeySelective(stockWarning);
		
	}

	@CacheEvict(value = "stockWarning", allEntries = true)
	@Override
	public void modifyByExample(StockWarning t, StockWarningExample example) {
		// As with deleteByExample, an example with no criteria is refused so the update can't
		// touch the whole table.
		Assert.isNotNull(example,"查询提交不能为空");
		Assert.isNotNull(t,"数据不能为空");
		Assert.isNotEmpty(example.getOredCriteria(),"查询提交不能为空");
		stockWarningMapper.updateByExampleSelective(t, example);
		
	}

	/**
	 * Results stay cached until any write method evicts the region.
	 */
	@Cacheable(value = "stockWarning", keyGenerator = "redisKeyGenerator")
	@Override
	public StockWarning queryObjById(String id) {
		
		return stockWarningMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "stockWarning", keyGenerator = "redisKeyGenerator")
	@Override
	public List<StockWarning> queryAllObjByExample(StockWarningExample example) {
		
		return stockWarningMapper.selectByExample(example);
	}

	@Cacheable(value = "stockWarning", keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<StockWarning> queryObjByPage(StockWarningExample example) {
		// The example must carry a PageView; the page rows are set on it and that same object is
		// returned.
		PageView<StockWarning> pageView = example.getPageView();
		pageView.setQueryResult(stockWarningMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * All warning rows for one run commit or roll back together.
	 */
	@Transactional
	@CacheEvict(value = "stockWarning", allEntries = true)
	@Override
	public void insert() {
		// findByStockItems asserts the list is non-empty, so having no enabled items aborts the
		// run.
		List<StockItem> items = findByStockItems();
		SupInvetoryDetailExample invetoryExample = new SupInvetoryDetailExample();		
		PurchaseOrderItemExample orderItemExample = new PurchaseOrderItemExample();
		SupDeliveryPlanItemExample planExample = new SupDeliveryPlanItemExample();
		// Eighteen zeros used to left-pad the bottle number for the BOM lookup below.
		String pat = "000000000000000000";
		
			for (StockItem stockItem : items) {
				// The cap totals start at zero and stay zero when the item has no BOM or no usable
				// cap material.
				BigDecimal bottleStockNum = new BigDecimal(0);//库存的瓶胚
				BigDecimal flaskStockNum = new BigDecimal(0);//库存的瓶盖
				BigDecimal flaskOnWayNum = new BigDecimal(0);//途中的瓶盖
				BigDecimal flaskPoNum = new BigDecimal(0);//到期的瓶盖
				BigDecimal safeStockNum = stockItem.getSafeStock();//安全库存
				List<SafetyBom> boms = null;
				List<String> matnr1 = null;
				BigDecimal supplyTotal = new BigDecimal(0);
				BigDecimal demandTotal = new BigDecimal(0);
				
				String blankBottleNo = stockItem.getBlankBottleNo();//瓶胚编号
				String supCompanyId = stockItem.getSupCompanyId();//供应商id
				
				//从库存中查找瓶胚
				bottleStockNum = getbattleStockNum(invetoryExample, blankBottleNo, supCompanyId);
				
				//获得对应的BOM，物料号左补零至18位
				SafetyBomExample bomExample = new SafetyBomExample();
					// Pads to 18 characters; for example "12345" becomes thirteen zeros plus
					// "12345". A number longer than 18 characters gives a negative substring end
					// and throws.
					bomExample.createCriteria().andMatnr0EqualTo(pat.substring(0, pat.length()-blankBottleNo.length()) + blankBottleNo);
				boms = safetyBomService.queryAllObjByExample(bomExample);
				
				//如果bom为空的话，将瓶胚设置为可用库存，瓶盖设置为0
				if (CollectionUtils.isEmpty(boms)) {
					// With no BOM, supply is only the bottle stock and demand is only the safety
					// stock.
					supplyTotal = bottleStockNum.add(flaskStockNum).add(flaskOnWayNum);
					demandTotal = flaskPoNum.add(safeStockNum);
				} else {
					matnr1 = new ArrayList<String>();
					for (SafetyBom safetyBom : boms) {
						// Only BOM rows with a non-empty getMaktx1 contribute; their getMatnr1 has
						// leading zeros stripped, so "000000000000001234" becomes "1234" for the
						// later queries.
						if (StringUtils.isNotEmpty(safetyBom.getMaktx1())) {
							String matnr = safetyBom.getMatnr1().replaceAll("^(0+)", "");
							matnr1.add(matnr);
						}
					}
					// The three cap lookups run only when at least one material number was
					// collected.
					if (CollectionUtils.isNotEmpty(matnr1)) {
						flaskStockNum = getfalskStockNum(invetoryExample, matnr1, supCompanyId, flaskStockNum);
						flaskOnWayNum = getflaskOnWayNum(orderItemExample, matnr1, supCompanyId, flaskOnWayNum);
						flaskPoNum = getflaskPoNum(planExample, matnr1, supCompanyId, flaskPoNum);
					}
					supplyTotal = bottleStockNum.add(flaskStockNum).add(flaskOnWayNum);
					demandTotal = flaskPoNum.add(safeStockNum);
				}
				// The unrounded absolute gap is the value compared against the item's balance.
				BigDecimal abs = supplyTotal.subtract(demandTotal).abs();

				//构建新的check数据
				StockWarning stockWarning = new StockWarning();
				// Copies matching properties from the stock item, then overwrites the id so the
				// warning gets its own key.
				BeanUtils.copyProperties(stockItem, stockWarning);
				stockWarning.setId(UUIDGenerator.generateUUID());
				stockWarning.setEarlyWarningDate(new Date());//预警日期
				stockWarning.setWhiteBottleStockQuantity(bottleStockNum);//瓶胚数量
				stockWarning.setPasteBottleStockQuantity(flaskStockNum);//瓶盖或者的库存数量
				stockWarning.setPasteBottleOnWayQuantity(flaskOnWayNum);//瓶盖在途数量
				stockWarning.setPasteDueDeliveryQuantity(flaskPoNum);//到期交货瓶盖数量
				stockWarning.setWhiteBottleSafetyQuantity(safeStockNum);//白瓶库存安全数量
				stockWarning.setWhiteBottleNo(stockItem.getBlankBottleNo());// WHITE_BOTTLE_NO
				stockWarning.setWhiteBottleDesc(stockItem.getBlankBottleDesc());// WHITE_BOTTLE_DESC
				stockWarning.setCreateTime(new Date());
				// The stored difference is signed and rounded half-up to 2 decimals, e.g. supply
				// 100, demand 130.456 gives -30.46.
				BigDecimal difference = supplyTotal.subtract(demandTotal).setScale(2,BigDecimal.ROUND_HALF_UP);
				stockWarning.setDifference(difference);
				// compareTo not being 1 means abs <= balance, and then the warning is disabled.
				// Otherwise isEnable keeps whatever was copied from the item. For example, a gap
				// of 30 with balance 50 is disabled, while with balance 20 it is kept.
				if (abs.compareTo(stockItem.getBalance()) != 1) {
					stockWarning.setIsEnable(Constant.NO_INT);
				}
				// This is a direct call on this object, so the cache clearing for the run comes
				// from insert's own annotation.
				addObj(stockWarning);
				
				//发送预警消息给供应商
				if (Constant.YES_INT.equals(stockWarning.getIsEnable())) {
					sendMessagesToSup(stockWarning, StockMsgBusinessType.Warning_Message.getCode());
				}
			}
	}
	/**
	 * 发送预警消息给供应商
	 * @param data
	 * @param businessType
	 */
	protected void sendMessagesToSup(StockWarning data,String businessType){
		// The purchaser's main user is the sender and the supplier's main user is the receiver, at
		// HIGH level under the purchaser's SRM code.
		User supUser = companyUserRefService.queryMainUserOfCompany(data.getSupCompanyId());
		User user = companyUserRefService.queryMainUserOfCompany(data.getPurCompanyId());
		Message<StockWarning> message = Message.init(data).setBusinessTypeCode(businessType)
				.setCompanyCode(data.getPurCompanySrmCode()).setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId(user.getId()).addReceiverId(supUser.getId());
		MessageSendUtils.sendMessage(message);
	}
	//获取BOM表中瓶盖的到期交货情况
	private BigDecimal getflaskPoNum(SupDeliveryPlanItemExample planExample, List<String> matnr1, String supCompanyId,
			BigDecimal flaskPoNum) {
		// Clearing stops criteria from the previous stock item from staying on the shared example.
		planExample.clear();
		// Takes enabled JIT plan items for these cap materials and this supplier whose used status
		// is neither "Y" nor "S".
		planExample.createCriteria().andMaterialNoIn(matnr1).andSupCompanyIdEqualTo(supCompanyId)
			.andUsedStatusNotEqualTo("Y")
			.andUsedStatusNotEqualTo("S").andIsEnableEqualTo(Constant.YES_INT)
			.andIsJitEqualTo(Constant.YES_INT);//期货
		List<SupDeliveryPlanItem> deliveryPlans = supDeliveryPlanItemService.queryAllObjByExample(planExample);
		if (CollectionUtils.isEmpty(deliveryPlans)) {
			// With no plans, the passed-in total is returned unchanged; insert passes zero.
			return flaskPoNum;
		} else {
			for (SupDeliveryPlanItem deliveryPlan : deliveryPlans) {
				// A plan counts as due once its delivery date is no longer in the future. Its
				// deliverable quantity is then added; for example, plans of 40 due yesterday and
				// 60 due next week add 40.
				if (!(new Date()).before(deliveryPlan.getDeliveryDate())) {//到期
					flaskPoNum = flaskPoNum.add(deliveryPlan.getCanDeliveryQuantity());
				}
			}
		}
		
		return flaskPoNum;
	}
	//获取BOM表中瓶盖的在途情况
	private BigDecimal getflaskOnWayNum(PurchaseOrderItemExample orderItemExample, List<String> matnr1, String supCompanyId,
			BigDecimal flaskOnWayNum) {
		// Cleared for the same reason as the plan example, since the order example is reused for
		// every item.
		orderItemExample.clear();
		orderItemExample.createCriteria().andMaterialCodeIn(matnr1).andSupCompanyIdEqualTo(supCompanyId)
			.andIsEnableEqualTo(Constant.YES_INT);
		List<PurchaseOrderItem> orderItems = purchaseOrderItemService.queryAllObjByExample(orderItemExample);
		if (CollectionUtils.isEmpty(orderItems)) {
			return flaskOnWayNum;
		} else {
			for (PurchaseOrderItem purchaseOrderItem : orderItems) {
				// Every matching enabled order line adds its on-way quantity, whatever its date.
				flaskOnWayNum = flaskOnWayNum.add(purchaseOrderItem.getOnwayQuantity());
			}
		}
		
		return flaskOnWayNum;
	}
	//获取BOM表中瓶盖的在库情况
	private BigDecimal getfalskStockNum(SupInvetoryDetailExample invetoryExample, List<String> matnr1, String supCompanyId,
			BigDecimal flaskStockNum) {
		// This shares the inventory example with getbattleStockNum, which also clears it first.
		invetoryExample.clear();
		// Only the latest-state, enabled inventory rows of the cap materials for this supplier are
		// summed.
		invetoryExample.createCriteria().andMaterialCodeIn(matnr1).andSupplierIdEqualTo(supCompanyId)
			.andIsEnableEqualTo(Constant.YES_INT).andIsLastestStateEqualTo(Constant.YES_INT);
		List<SupInvetoryDetail> details = supInvetoryDetailService.queryAllObjByExample(invetoryExample);
		if (CollectionUtils.isEmpty(details)) {
			return flaskStockNum;
		} else {
			for (SupInvetoryDetail supInvetoryDetail : details) {
				// A null no-PO count is treated as 0 by writing 0 into the fetched row before
				// adding.
				if (supInvetoryDetail.getNoPoNumber() == null) {
					supInvetoryDetail.setNoPoNumber(0);
				}
				// Each row adds its with-PO and no-PO counts, each converted through intValue.
				flaskStockNum = flaskStockNum.add(new BigDecimal(supInvetoryDetail.getHavePoNumber().intValue())).add(
						new BigDecimal(supInvetoryDetail.getNoPoNumber().intValue()));
			}
		}
		return flaskStockNum;
	}
	//获取白瓶的库存情况
	private BigDecimal getbattleStockNum(SupInvetoryDetailExample invetoryExample, String blankBottleNo,
			String supCompanyId) {
		invetoryExample.clear();
		// Matches the bottle number exactly as stored on the item, without the 18-digit padding
		// used for the BOM.
		invetoryExample.createCriteria().andMaterialCodeEqualTo(blankBottleNo).andSupplierIdEqualTo(supCompanyId)
			.andIsEnableEqualTo(Constant.YES_INT).andIsLastestStateEqualTo(Constant.YES_INT);
		List<SupInvetoryDetail> details = supInvetoryDetailService.queryAllObjByExample(invetoryExample);
		// Unlike the cap helpers, this total starts from a fresh zero, not a passed-in value.
		BigDecimal bottleStockNum = new BigDecimal(0);//库存的瓶胚
		if (CollectionUtils.isEmpty(details)) {
			return bottleStockNum;
		} else {
			for (SupInvetoryDetail supInvetoryDetail : details) {
				if (supInvetoryDetail.getNoPoNumber() == null) {
					supInvetoryDetail.setNoPoNumber(0);
				}
				bottleStockNum = bottleStockNum.
					add(new BigDecimal(supInvetoryDetail.getHavePoNumber().intValue())).
						add(new BigDecimal(supInvetoryDetail.getNoPoNumber().intValue()));
			}
		}
		return bottleStockNum;
	}
	//获取所有的安全库存数据行
	private List<StockItem> findByStockItems() {
		StockItemExample itemExample = new StockItemExample();
		// Only enabled safety-stock items produce warnings.
		itemExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		List<StockItem> items = stockItemService.queryAllObjByExample(itemExample);
		Assert.isNotEmpty(items, "安全库存数据行不能为空");
		return items;
	}

}
