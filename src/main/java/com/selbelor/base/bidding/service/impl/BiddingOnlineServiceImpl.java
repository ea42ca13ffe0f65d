/*
 * Spring service that records supplier quotes and moves each quote's state among 1 (valid), 0
 * (void) and 2 (winning). On result submission it also moves the tender header and its supplier
 * rows to the evaluated status. Each state change first loads the tender header by bidding number,
 * and refuses once the award approval has passed or the tender is already evaluated. Every write
 * evicts the whole "biddingOnline" cache. The id, example and page queries are cached under keys
 * from redisKeyGenerator, so reads after a write are reloaded from the mapper.
 */
package com.selbelor.base.bidding.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.bidding.dao.BiddingOnlineMapper;
import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingHeaderExample;
import com.selbelor.base.bidding.entity.BiddingOnline;
import com.selbelor.base.bidding.entity.BiddingOnlineExample;
import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.bidding.entity.BiddingSupplierExample;
import com.selbelor.base.bidding.enums.ApprovalStatusEnum;
import com.selbelor.base.bidding.enums.TenderStatusEumn;
import com.selbelor.base.bidding.service.BiddingHeaderService;
import com.selbelor.base.bidding.service.BiddingOnlineService;
import com.selbelor.base.bidding.service.BiddingSupplierService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBiddingOnlineService")
public class BiddingOnlineServiceImpl implements BiddingOnlineService {

	/**
	 * Mapper behind every quote read and write in this class.
	 */
	@Resource
	protected BiddingOnlineMapper biddingOnlineMapper;

	/**
	 * Loads the tender header whose approval and bidding status gate the state changes, and is
	 * updated by submitResult.
	 */
	@Resource
	private BiddingHeaderService biddingHeaderService;
	
	/**
	 * Updates supplier participation rows: the quoted flag on a new quote and the bidding status
	 * on result submission.
	 */
	@Resource
	private BiddingSupplierService biddingSupplierService;
	
	/**
	 * Plain insert with none of the price check, supplier fields or participation update done by
	 * insert.
	 */
	@Override
	@CacheEvict(value = "biddingOnline", allEntries = true)
	public void addObj(BiddingOnline t) {
		biddingOnlineMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "biddingOnline", allEntries = true)
	@Transactional
	public void insert(Company supCompany, User loginUser, BiddingOnline biddingOnline) {
		// The ceiling check runs only for a nonzero cut and a known previous untaxed price. The
		// cut is a percentage when the amplitude unit is "%" and a fixed amount otherwise.
		if (0 != biddingOnline.getPriceCutPercentage().compareTo(BigDecimal.ZERO)) {
			if(null != biddingOnline.getBeforeUntaxedPrice()) {
				BigDecimal tamp = null;
				if ("%".equals(biddingOnline.getAmplitudeUnit())) {// 百分比
					// Example: a previous price of 100 and a cut of 5 gives 100 × 95 / 100 =
					// 95.00. Dividing by 100 always terminates, so divide needs no rounding mode
					// here.
					tamp = biddingOnline.getBeforeUntaxedPrice()
							.multiply(new BigDecimal(100).subtract(biddingOnline.getPriceCutPercentage()))
							.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
				} else {// 固定金额
					// Example: a previous price of 100 and a fixed cut of 5 gives a ceiling of
					// 95.00.
					tamp = biddingOnline.getBeforeUntaxedPrice().subtract(biddingOnline.getPriceCutPercentage())
							.setScale(2, BigDecimal.ROUND_HALF_UP);
				}
				// A quote equal to the ceiling passes; only a strictly higher one throws.
				if (biddingOnline.getUntaxedUnitPrice().doubleValue() > tamp.doubleValue()) {
					throw new CommonException("根据降价幅度，此次报价的不含税单价不能大于：" + tamp);
				}
		    }
		}
		// Supplier identity is taken from the passed company and user, replacing whatever the
		// incoming record held.
		biddingOnline.setSupCompanyId(supCompany.getId());
		biddingOnline.setSupCompanyName(supCompany.getCompanyFullName());
		biddingOnline.setSupCompanySrmCode(supCompany.getCompanyCode());
		biddingOnline.setSupUserId(loginUser.getId());
		biddingOnline.setSupUserName(loginUser.getLoginName());
		biddingOnline.setOfferTime(new Date());
		biddingOnline.setCreateTime(new Date());
		
		// 此次报价默认有效 1：有效 0：无效(作废) 2：中标
		biddingOnline.setQuotationState("1");//默认有效
		
		// Being transactional, this insert and the supplier row update below commit or roll back
		// together.
		biddingOnlineMapper.insertSelective(biddingOnline);
		
		// 同步修改ELS_BIDDING_SUPPLIER的sup_bidding字段
		BiddingSupplier supplier = new BiddingSupplier();
		supplier.setSupBidding("1");//是否参与报价 1：是  0：否
		supplier.setLastUpdateTime(new Date());
		supplier.setLastUpdateUser(loginUser.getNickName());
		BiddingSupplierExample supplierExample = new BiddingSupplierExample();
		// Only the supplier row for this bidding number and this company is marked as having
		// quoted.
		supplierExample.createCriteria().andBiddingNoEqualTo(biddingOnline.getBiddingNo()).andSupCompanyIdEqualTo(
				supCompany.getId());
		biddingSupplierService.modifyObjSup(supplier, supplierExample);
	}

	@Override
	@CacheEvict(value = "biddingOnline", allEntries = true)
	public void batchInvalidationById(List<String> ids) {
		// An empty id list is refused before any lookup.
		Assert.isNotEmpty(ids, "ID为空，操作失败");
		
		// The tender header is found from the first quote's bidding number, so the approval and
		// evaluation checks apply to that tender.
		BiddingOnline biddingOnline = queryObjById(ids.get(0));
		
		BiddingHeaderExample headerExample = new BiddingHeaderExample();
		headerExample.createCriteria().andBiddingNoEqualTo(biddingOnline.getBiddingNo());
		List<BiddingHeader> biddingHeaderList = biddingHeaderService.queryAllObjByExample(headerExample);

		Assert.isNotEmpty(biddingHeaderList, "根据招标单号查询出的基本信息为空，操作失败");
		// Voiding is blocked after approval or evaluation.
		if (ApprovalStatusEnum.ADOPT_APPROVAL.getValue().equals(biddingHeaderList.get(0).getBiddingAuditstatus())) {
			throw new CommonException("单据定标审批已通过，不能进行作废操作");
		}
		if (TenderStatusEumn.BIDOVER.getValue().equals(biddingHeaderList.get(0).getBiddingStatus())) {
			throw new CommonException("单据已评标，不能再进行作废操作");
		}
		
		BiddingOnlineExample example = new BiddingOnlineExample();
		example.createCriteria().andIdIn(ids).andQuotationStateEqualTo("0");
		// If any selected quote is already void, the whole batch is refused and nothing is
		// updated.
		if(biddingOnlineMapper.countByExample(example) > 0) {
			throw new CommonException("所选报价信息包含无效竞价，作废失败");
		}
		
		// clear() drops the void-state filter, so the update below matches every selected id
		// rather than only the void ones.
		example.clear();
		//作废操作：单个操作或者批量操作
		BiddingOnline online = new BiddingOnline();
		online.setQuotationState("0");//此次报价默认有效 1：有效 0：无效(作废) 2：中标
		example.createCriteria().andIdIn(ids);
		biddingOnlineMapper.updateByExampleSelective(online, example);
	}

	@Override
	@CacheEvict(value = "biddingOnline", allEntries = true)
	public void winTheBiddingById(String id) {
		// Same header gating as voiding. The quote must also still be valid, and no quote of the
		// same tender may already be winning, so this path leaves a tender with at most one
		// winner.
		BiddingOnline biddingOnline = queryObjById(id);
		
		BiddingHeaderExample headerExample = new BiddingHeaderExample();
		headerExample.createCriteria().andBiddingNoEqualTo(biddingOnline.getBiddingNo());
		List<BiddingHeader> biddingHeaderList = biddingHeaderService.queryAllObjByExample(headerExample);

		Assert.isNotEmpty(biddingHeaderList, "根据招标单号查询出的基本信息为空，操作失败");
		if (ApprovalStatusEnum.ADOPT_APPROVAL.getValue().equals(biddingHeaderList.get(0).getBiddingAuditstatus())) {
			throw new CommonException("单据定标审批已通过，不能再修改中标状态");
		}
		if (TenderStatusEumn.BIDOVER.getValue().equals(biddingHeaderList.get(0).getBiddingStatus())) {
			throw new CommonException("单据已评标，不能再修改中标状态");
		}
		
		if(!"1".equals(biddingOnline.getQuotationState())) {
			throw new CommonException("所选报价信息为无效竞价或已中标状态，操作失败");
		}
		BiddingOnlineExample example = new BiddingOnlineExample();
		example.createCriteria().andBiddingNoEqualTo(biddingOnline.getBiddingNo());
		List<BiddingOnline> onlineList = queryAllObjByExample(example);
		if(CollectionUtils.isNotEmpty(onlineList)) {
			// A throw inside forEach stops at the first winning quote found.
			onlineList.forEach(online -> {
				if("2".equals(online.getQuotationState())) {
					throw new CommonException("已有一条报价中标，不能再选择其他报价");
				}
			});
		}
		biddingOnline.setQuotationState("2");//此次报价默认有效 1：有效 0：无效(作废) 2：中标
		// The fetched record is written back with only its state changed.
		modifyObj(biddingOnline);
	}
	
	@Override
	@CacheEvict(value = "biddingOnline", allEntries = true)
	public void noWinTheBiddingById(String id) {
		BiddingOnline biddingOnline = queryObjById(id);
		
		BiddingHeaderExample headerExample = new BiddingHeaderExample();
		headerExample.createCriteria().andBiddingNoEqualTo(biddingOnline.getBiddingNo());
		List<BiddingHeader> biddingHeaderList = biddingHeaderService.queryAllObjByExample(headerExample);

		Assert.isNotEmpty(biddingHeaderList, "根据招标单号查询出的基本信息为空，操作失败");
		if (ApprovalStatusEnum.ADOPT_APPROVAL.getValue().equals(biddingHeaderList.get(0).getBiddingAuditstatus())) {
			throw new CommonException("单据定标审批已通过，不能再修改中标状态");
		}
		if (TenderStatusEumn.BIDOVER.getValue().equals(biddingHeaderList.get(0).getBiddingStatus())) {
			throw new CommonException("单据已评标，不能再修改中标状态");
		}
		
		// Undoing a win needs the quote to be in state 2, and it returns to valid, not to void.
		if(!"2".equals(biddingOnline.getQuotationState())) {
			throw new CommonException("所选报价不是中标状态，操作失败");
		}
		//取消中标操作：切换中标状态为有效
		biddingOnline.setQuotationState("1");//此次报价默认有效 1：有效 0：无效(作废) 2：中标
		modifyObj(biddingOnline);
	}
	
	@Transactional
	@CacheEvict(value = "biddingOnline", allEntries = true)
	public void addAll(List<BiddingOnline> list) {
		// A null or empty list returns without touching the database.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			// Blank ids get generated UUIDs; ids already set are kept.
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		biddingOnlineMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "biddingOnline", allEntries = true)
	public void deleteObjById(String id) {
		// Deletes by key with no state or header check.
		biddingOnlineMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "biddingOnline", allEntries = true)
	public void modifyObj(BiddingOnline t) {
		// A blank id is refused because the update matches by primary key.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		biddingOnlineMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@CacheEvict(value = "biddingOnline", allEntries = true)
	public void submitResult(List<BiddingOnline> list) {
		// The list must be non-empty: its first element's bidding number picks the tender header.
		BiddingHeaderExample headerExample = new BiddingHeaderExample();
		headerExample.createCriteria().andBiddingNoEqualTo(list.get(0).getBiddingNo());
		List<BiddingHeader> headerList = biddingHeaderService.queryAllObjByExample(headerExample);
		Assert.isNotEmpty(headerList, "根据招标单号查询的基本信息为空，操作失败");
		// Submission is allowed only after the tender's end date has passed.
		if (System.currentTimeMillis() < headerList.get(0).getBiddingEnddate().getTime()) {
			throw new CommonException("最后一轮投标没结束，不能提交评标结果");
		}
		// A BIDOVER, ISFINISH or ISSCALING status means the result was already submitted, so a
		// repeat submission fails.
		if (TenderStatusEumn.BIDOVER.getValue().equals(headerList.get(0).getBiddingStatus())
				|| TenderStatusEumn.ISFINISH.getValue().equals(headerList.get(0).getBiddingStatus())
				|| TenderStatusEumn.ISSCALING.getValue().equals(headerList.get(0).getBiddingStatus())) {
			throw new CommonException("评标结果已提交，不能重复执行提交评标结果操作");
		}
		
		// At least one quote in the list must be in state 2. The states are read from the list as
		// passed, not reloaded from the database.
		Boolean flag = true;
		for(BiddingOnline biddingOnline : list) {
			if("2".equals(biddingOnline.getQuotationState())) {//2：中标
				flag = false;
				break;
			}
		}
		if(flag) {
			throw new CommonException("提交的评标结果中，没有设置供应商中标");
		}
		
		if (CollectionUtils.isNotEmpty(headerList)) {
			// A new header carrying only the id and the changed fields is passed to modifyObj. It
			// sets the tender to BIDOVER, resets the audit status to unapproved and stamps the
			// submission time.
			BiddingHeader biddingHeader = new BiddingHeader();
			biddingHeader.setId(headerList.get(0).getId());
			//已评标
			biddingHeader.setBiddingStatus(TenderStatusEumn.BIDOVER.getValue());
			//评标修改和定标申请都为未审批状态
			biddingHeader.setBiddingAuditstatus("0");
			//提交评标结果时间
			biddingHeader.setBidSubmitDate(new Date());
			biddingHeaderService.modifyObj(biddingHeader);
		}
		
		/**
		 * 更改本招标单供应商投标状态为已评标
		 */
		BiddingSupplierExample supplierExample = new BiddingSupplierExample();
		// Two ORed criteria select this tender's suppliers whose status is ISBID or INBID;
		// suppliers in any other status keep it.
		supplierExample.createCriteria().andBiddingNoEqualTo(list.get(0).getBiddingNo()).andSupBiddingStatusEqualTo(
				TenderStatusEumn.ISBID.getValue());
		supplierExample.or().andBiddingNoEqualTo(list.get(0).getBiddingNo()).andSupBiddingStatusEqualTo(
				TenderStatusEumn.INBID.getValue());
		List<BiddingSupplier> biddingSupplierList = biddingSupplierService.queryAllObjByExample(supplierExample);
		
		// Each matched supplier is moved to BIDOVER through its own update, using a record holding
		// only its id and new status.
		for (int i = 0; CollectionUtils.isNotEmpty(biddingSupplierList) && i < biddingSupplierList.size(); i++) {
			BiddingSupplier biddingSupplier = new BiddingSupplier();
			biddingSupplier.setId(biddingSupplierList.get(i).getId());
			biddingSupplier.setSupBiddingStatus(TenderStatusEumn.BIDOVER.getValue());
			biddingSupplierService.modifyObj(biddingSupplier);
		}
	}

	/**
	 * Cached under a key from redisKeyGenerator and dropped whenever any write here evicts the
	 * whole cache.
	 */
	@Override
	@Cacheable(value = "biddingOnline", keyGenerator = "redisKeyGenerator")
	public BiddingOnline queryObjById(String id) {
		return biddingOnlineMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "biddingOnline", keyGenerator = "redisKeyGenerator")
	public List<BiddingOnline> queryAllObjByExample(BiddingOnlineExample example) {
		return biddingOnlineMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "biddingOnline", keyGenerator = "redisKeyGenerator")
	public PageView<BiddingOnline> queryObjByPage(BiddingOnlineExample example) {
		PageView<BiddingOnline> pageView = example.getPageView();
		pageView.setQueryResult(biddingOnlineMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * Not cached, unlike the other queries, and served by the ranking select.
	 */
	@Override
	public List<BiddingOnline> queryAllObj(BiddingOnlineExample example) {
		return biddingOnlineMapper.selectCompanyRankingByExample(example);
	}

	@Override
	@CacheEvict(value = "biddingOnline", allEntries = true)
	public void deleteByExample(BiddingOnlineExample example) {
		// An example without criteria is refused so that the delete cannot match the whole table.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		biddingOnlineMapper.deleteByExample(example);
	}
}
