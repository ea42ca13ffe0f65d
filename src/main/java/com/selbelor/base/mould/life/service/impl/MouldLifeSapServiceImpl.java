/*
 * Builds SAP receipt summary records from mould life records and offers cached CRUD over the
 * MouldLifeSap table. The insert method loads the chosen life records and removes duplicates by
 * mould, period and supplier. For each remaining record it clears any stored summary for the same
 * key, asks LifeSapService for receipts of every related material, and sums their MENGE into one
 * new record. Reads by id use the mouldLifeSap cache, and the annotated write methods clear that
 * whole cache.
 */
package com.selbelor.base.mould.life.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.life.dao.MouldLifeSapMapper;
import com.selbelor.base.mould.life.entity.MouldLife;
import com.selbelor.base.mould.life.entity.MouldLifeExample;
import com.selbelor.base.mould.life.entity.MouldLifeSap;
import com.selbelor.base.mould.life.entity.MouldLifeSapExample;
import com.selbelor.base.mould.life.sap.ZSRMRFCSHSL2;
import com.selbelor.base.mould.life.service.LifeSapService;
import com.selbelor.base.mould.life.service.MouldLifeSapService;
import com.selbelor.base.mould.life.service.MouldLifeService;
import com.selbelor.base.mould.life.utils.SapException;
import com.selbelor.base.mould.relation.entity.Relation;
import com.selbelor.base.mould.relation.entity.RelationExample;
import com.selbelor.base.mould.relation.service.RelationService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMouldLifeSapService")
public class MouldLifeSapServiceImpl implements MouldLifeSapService {

	@Resource
	protected MouldLifeSapMapper mouldLifeSapMapper;

	@Resource
	protected RelationService relationService;

	@Resource
	protected MouldLifeService mouldLifeService;

	@Resource
	protected LifeSapService lifeSapService;


	/**
	 * Writes one record and clears every mouldLifeSap cache entry, so queryObjById does not serve
	 * an older copy.
	 */
	@Override
	@CacheEvict(value = "mouldLifeSap", allEntries = true)
	public void addObj(MouldLifeSap t) {
		mouldLifeSapMapper.insertSelective(t);
	}

	/**
	 * Gives each record with a blank id a fresh UUID, then inserts the whole list in one batch
	 * call; a null or empty list returns without any mapper call.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "mouldLifeSap", allEntries = true)
	public void addAll(List<MouldLifeSap> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		mouldLifeSapMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "mouldLifeSap", allEntries = true)
	public void deleteObjById(String id) {
		mouldLifeSapMapper.deleteByPrimaryKey(id);
	}

	/**
	 * Rejects a null example or one with no criteria, so a call cannot delete the whole table;
	 * insert passes a fully filled criteria here.
	 */
	@Override
	@CacheEvict(value = "mouldLifeSap", allEntries = true)
	public void deleteByExample(MouldLifeSapExample example) {
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		mouldLifeSapMapper.deleteByExample(example);
	}

	/**
	 * The id must not be blank because the update is keyed on it.
	 */
	@Override
	@CacheEvict(value = "mouldLifeSap", allEntries = true)
	public void modifyObj(MouldLifeSap t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		mouldLifeSapMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Results are cached under mouldLifeSap with keys from the redisKeyGenerator bean.
	 */
	@Override
	@Cacheable(value = "mouldLifeSap", keyGenerator = "redisKeyGenerator")
	public MouldLifeSap queryObjById(String id) {
		return mouldLifeSapMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<MouldLifeSap> queryAllObjByExample(MouldLifeSapExample example) {
		return mouldLifeSapMapper.selectByExample(example);
	}

	/**
	 * The PageView carried by the example receives the paged rows and is returned, so the example
	 * must already hold a PageView.
	 */
	@Override
	public PageView<MouldLifeSap> queryObjByPage(MouldLifeSapExample example) {
		PageView<MouldLifeSap> pageView = example.getPageView();
		pageView.setQueryResult(mouldLifeSapMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * Runs in one transaction, so an exception thrown here rolls back the deletes and inserts
	 * already done for earlier life records.
	 */
	@Override
	@Transactional
	public void insert(List<String> ids, User user) {
		MouldLifeExample example = new MouldLifeExample();
		example.createCriteria().andIdIn(ids);
		List<MouldLife> lifes = mouldLifeService.queryAllObjByExample(example);
		// 按模具编号、使用时间和供方SAP编码去重后放入new ArrayList<>()里面
		List<MouldLife> distinctLifes = lifes.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(o -> o.getMouldNo() + o.getUsedStartTime() + o.getUsedEndTime() + o.getConceiveSupCompanySapCode()))),ArrayList::new));
		List<MouldLifeSap> saps = new ArrayList<>();
		for (MouldLife mouldLife : distinctLifes) {//遍历生命周期数据
			List<ZSRMRFCSHSL2> data = new ArrayList<>();
			
			// 通过模具编号查询模具物料关系数据
			RelationExample example2 = new RelationExample();
			// Only relations whose isEnable equals "N" are used, and at least one must exist or
			// the whole import stops.
			example2.createCriteria().andMouldNoEqualTo(mouldLife.getMouldNo()).andIsEnableEqualTo("N");
			List<Relation> relations = relationService.queryAllObjByExample(example2);
			Assert.isNotEmpty(relations, "模具编号:"+mouldLife.getMouldNo()+",未在模具物料关系表维护,请先维护！");
		
			//遍历模物关系数据,查询sap数据求和MENGE(一个模具可以对应多个物料)
			BigDecimal receivedTotal = new BigDecimal(0);
			// The same yyyy-MM-dd strings are used to match stored summaries and as the SAP query
			// range.
			String startTime = DateFormatUtils.format(mouldLife.getUsedStartTime(),"yyyy-MM-dd");
			String endTime = DateFormatUtils.format(mouldLife.getUsedEndTime(),"yyyy-MM-dd");
			for (Relation relation : relations) {
				
				//查询模具sap数据表,如果已经存在数据，先根据已用时间删除原有数据，然后再做新增
				MouldLifeSapExample sapExample = new MouldLifeSapExample();
				// Stored summaries for this mould, supplier and period are removed before the new
				// one is added. Because the new record is inserted only after this loop, only the
				// loop's first pass can find rows to delete.
				sapExample.createCriteria().andMouldNoEqualTo(mouldLife.getMouldNo())
				.andSupCompanySapCodeEqualTo(mouldLife.getConceiveSupCompanySapCode())
				.andUsedEndTimeEqualTo(endTime)
				.andUsedStartTimeEqualTo(startTime);
				List<MouldLifeSap> list = queryAllObjByExample(sapExample);
				if (CollectionUtils.isNotEmpty(list)) {
					deleteByExample(sapExample);
				}
				
				//从SAP获取收货数据
				// The supplier SAP code and both dates do not depend on the relation, so every
				// material in the loop is queried with the same supplier and period.
				List<ZSRMRFCSHSL2> items = lifeSapService.importBySap(relation.getMaterialNo(), mouldLife.getConceiveSupCompanySapCode(), startTime, endTime);
				if (CollectionUtils.isEmpty(items)) {
					continue;
				}
				data.addAll(items);
				//数据装list,求和MENGE
				BigDecimal itemsTotal = items.stream().map(i->i.getMENGE()).reduce(BigDecimal.ZERO, BigDecimal::add);
				receivedTotal = receivedTotal.add(itemsTotal);
			}

			// When the ids matched exactly one life record, finding no receipts is an error;
			// otherwise that record simply produces no summary.
			if (lifes.size()==1&&(CollectionUtils.isEmpty(data))){
				throw new CommonException(String.format("SAP里 模具%s没有收货记录!", mouldLife.getMouldNo()));
			}else if (CollectionUtils.isNotEmpty(data)) {//转换数据
				// Only the first receipt row is passed on, for its unit of measure; the quantity
				// comes from the summed total.
				MouldLifeSap lifeSap = complete(data.get(0),mouldLife,user,receivedTotal,startTime,endTime);
				addObj(lifeSap);
				saps.add(lifeSap);
			}
		}
		// Raised when none of the life records yielded any receipts.
		if (CollectionUtils.isEmpty(saps)) {
			throw new SapException("SAP返回的信息为空!");
		}
	}
	
	/**
	 * Builds an unsaved summary record holding the company fields, an enabled flag, the current
	 * time, both period strings, the user's nickname, the mould number and description, the summed
	 * quantity and the first receipt's unit.
	 */
	private MouldLifeSap complete(ZSRMRFCSHSL2 firstItem,MouldLife mouldLife,User user,BigDecimal receivedTotal,String startTime,String endTime) {
		MouldLifeSap lifeSap = new MouldLifeSap();
		//完整采购方|供方数据
		completePurAndSup(mouldLife, lifeSap);
		
		lifeSap.setIsEnable(Constant.YES_INT);//是否有效
		lifeSap.setCreateTime(new Date());//接收时间
		lifeSap.setUsedStartTime(startTime);//开始使用时间
		lifeSap.setUsedEndTime(endTime);//结束使用时间
		lifeSap.setCreateUser(user.getNickName());//用户昵称
		lifeSap.setMouldNo(mouldLife.getMouldNo());//模具编号
		lifeSap.setMouldDesc(mouldLife.getMouldDesc());//模具描述
		lifeSap.setReceiveQuantity(receivedTotal);//接收数量
		lifeSap.setQuantityUnit(firstItem.getMEINS());//数量单位
		return  lifeSap;
	}

	/**
	 * Copies the five purchaser fields unchanged and maps the life record's five conceive-supplier
	 * fields onto the summary's supplier fields.
	 */
	private void completePurAndSup(MouldLife mouldLife, MouldLifeSap lifeSap) {
		lifeSap.setPurCompanyId(mouldLife.getPurCompanyId());
		lifeSap.setPurCompanyFullName(mouldLife.getPurCompanyFullName());
		lifeSap.setPurCompanyName(mouldLife.getPurCompanyName());
		lifeSap.setPurCompanySapCode(mouldLife.getPurCompanySapCode());
		lifeSap.setPurCompanySrmCode(mouldLife.getPurCompanySrmCode());
		
		lifeSap.setSupCompanyFullName(mouldLife.getConceiveSupCompanyFullName());
		lifeSap.setSupCompanyId(mouldLife.getConceiveSupCompanyId());
		lifeSap.setSupCompanyName(mouldLife.getConceiveSupCompanyName());
		lifeSap.setSupCompanySapCode(mouldLife.getConceiveSupCompanySapCode());
		lifeSap.setSupCompanySrmCode(mouldLife.getConceiveSupCompanySrmCode());
	}

}
