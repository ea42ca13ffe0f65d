/*
 * Manages mould life records, each logging how many mould cycles one mould used over a
 * start-to-end period. Records enter by Excel import: each row is validated, checked against
 * stored periods of the same mould and against the mould master data, filled with mould and
 * company fields, then batch-inserted. Records then move through send, confirm and return steps
 * that set send and confirm status flags; confirming also recomputes the mould's used and
 * remaining lifetime from its confirmed records. Every write clears the whole "mouldLife" cache,
 * while reads are cached under keys from redisKeyGenerator.
 */
package com.selbelor.base.mould.life.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.life.dao.MouldLifeMapper;
import com.selbelor.base.mould.life.entity.MouldLife;
import com.selbelor.base.mould.life.entity.MouldLifeExample;
import com.selbelor.base.mould.life.service.MouldLifeService;
import com.selbelor.base.mould.life.utils.LifeConfirmStatus;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.google.common.collect.Lists;

import java.io.IOException;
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
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service("defaultMouldLifeService")
public class MouldLifeServiceImpl implements MouldLifeService {

	@Resource
	protected MouldLifeMapper mouldLifeMapper;
	/**
	 * Reads mould master data for checks and copied fields, and writes lifetime totals back to it.
	 */
	@Resource
	protected MouldService mouldService;


	@Override
	@CacheEvict(value="mouldLife",allEntries=true)
	public void addObj(MouldLife t) {
		mouldLifeMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value="mouldLife",allEntries=true)
	public void addAll(List<MouldLife> list) {
		// A null or empty list returns early, so no empty batch insert is issued.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		// Only blank ids get a generated UUID; ids the caller already set are kept.
		list.stream().forEach(item -> {
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		mouldLifeMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value="mouldLife",allEntries=true)
	public void deleteObjById(String id) {
		mouldLifeMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value="mouldLife",allEntries=true)
	public void deleteByExample(MouldLifeExample example) {
		Assert.isNotNull(example,"参数不能为空");
		// Rejects an example with no criteria, so a bare example cannot delete every row.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		mouldLifeMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value="mouldLife",allEntries=true)
	public void modifyObj(MouldLife t) {
		// The update is keyed by primary key, so a record without an id cannot be modified.
		Assert.isNotBlank(t.getId(),"id 为空，无法修改");
		mouldLifeMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value="mouldLife", keyGenerator = "redisKeyGenerator")
	public MouldLife queryObjById(String id) {
		return mouldLifeMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="mouldLife", keyGenerator = "redisKeyGenerator")
	public List<MouldLife> queryAllObjByExample(MouldLifeExample example) {
		return mouldLifeMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="mouldLife", keyGenerator = "redisKeyGenerator")
	public PageView<MouldLife> queryObjByPage(MouldLifeExample example) {
		// The example must carry a PageView; that same object is filled with the page's rows and
		// returned.
		PageView<MouldLife> pageView = example.getPageView();
		pageView.setQueryResult(mouldLifeMapper.selectByExampleByPage(example));
		return pageView;
	}
	@Override
	@Transactional
	@CacheEvict(value="mouldLife",allEntries=true)
	public int importExcel(MultipartFile file, List<TitleAndModelKey> titleAndModelKeys, User loginUser,Company currentCompany) throws IOException,Exception {
		List<MouldLife> lifes = null;
		// Rows are mapped into MouldLife objects through the titleAndModelKeys column mapping.
		lifes = ExcelUtils.importExcelDataToMap(file.getInputStream(),0,1,0, titleAndModelKeys, MouldLife.class);
		Assert.isNotEmpty(lifes, "导入的数据不能为空");
		// The TreeSet compares only mouldId, so it keeps one row per mould id; for example, rows
		// A, B, A give 2 distinct against 3 read, and the import fails.
		List<MouldLife> distinctLifes = lifes.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<MouldLife>(Comparator.comparing(o -> o.getMouldId()))), ArrayList::new));
		if(distinctLifes.size() != lifes.size()){
			throw new CommonException("同一模具ID不能导入多条数据!");
		}
		// Each row is validated and completed against the database here, so one bad row aborts the
		// whole import before any insert.
		List<MouldLife> mouldLifes = lifes.stream().map(mouldLife -> initMouldLife(mouldLife, loginUser,currentCompany)).collect(Collectors.toList());
		// Splits the rows into batches of at most 999; for example, 2500 rows become inserts of
		// 999, 999 and 502.
		List<List<MouldLife>> group = Lists.partition(mouldLifes, 999);
		for (List<MouldLife> list : group) {
			// addAll is called on this object directly, so its inserts run inside importExcel's
			// transaction.
			addAll(list);
		}
		return mouldLifes.size();
	}

	/**
	 * For each mould id, sums mouldUsed over all confirmed records and writes that total and the
	 * remaining lifetime to the mould master.
	 */
	private void updateMould(List<MouldLife> mouldLifes, List<String> mouldIds) {
		for (String mouldId : mouldIds) {
			MouldLifeExample mouldExample = new MouldLifeExample();
			mouldExample.createCriteria().andMouldIdEqualTo(mouldId).andConfirmStatusEqualTo(Constant.YES_INT);
			List<MouldLife> list2 = mouldLifeMapper.selectByExample(mouldExample);
			BigDecimal usedLife = new BigDecimal(0);
			if(CollectionUtils.isNotEmpty(list2)){
				usedLife = list2.stream().map(MouldLife::getMouldUsed).reduce(BigDecimal.ZERO, BigDecimal::add);
			}
			MouldExample example = new MouldExample();
			example.createCriteria().andMouldIdEqualTo(mouldId);
			List<Mould> moulds = mouldService.queryAllObjByExample(example);
			// A fresh Mould carrying only the id and the two lifetime values is passed to
			// modifyObj.
			Mould mould = new Mould();
			mould.setId(moulds.get(0).getId());
			mould.setUsedLifetime(usedLife);
			BigDecimal bigDecimal = moulds.get(0).getDesignedLifetime();
			// Remaining lifetime is designed minus used, rounded half-up to 2 decimals; for
			// example, designed 10000 and confirmed 2000 plus 1500.555 give 6499.445, stored as
			// 6499.45.
			BigDecimal scale = bigDecimal.subtract(usedLife).setScale(2, BigDecimal.ROUND_HALF_UP);
			mould.setOverplusLifetime(scale);
			mouldService.modifyObj(mould);
		}
	}

	private MouldLife initMouldLife(MouldLife mouldLife,User loginUser,Company currentCompany) {
		// Validation runs first, so complete can rely on non-null mould id and period dates.
		this.isvalid(mouldLife);
		this.complete(mouldLife,loginUser,currentCompany);
		return mouldLife;
	}

	private void complete(MouldLife mouldLife, User user,Company company) {
		String mouldId = mouldLife.getMouldId();
		//同一模具ID同一期间不能导入多条数据
		MouldLifeExample example = new MouldLifeExample();
		// A stored record with exactly the same mould and period is rejected outright.
		example.createCriteria().andMouldIdEqualTo(mouldLife.getMouldId())
				.andUsedStartTimeEqualTo(mouldLife.getUsedStartTime())
				.andUsedEndTimeEqualTo(mouldLife.getUsedEndTime());
		if(mouldLifeMapper.countByExample(example) > 0){
			throw new CommonException("同一模具ID同一期间不能导入多条数据!");
		}
		// Clears the criteria so the same example can load every stored record of this mould.
		example.clear();
		example.createCriteria().andMouldIdEqualTo(mouldLife.getMouldId());
		List<MouldLife> list = mouldLifeMapper.selectByExample(example);
		for (MouldLife mouldLife2 : list) {
			// The first branch fails when the new start or end lies inside a stored period, bounds
			// included; the second fails when a stored start or end lies inside the new period.
			// For example, stored Mar 10 to Mar 20 against new Mar 1 to Mar 31 passes the first
			// test but the second catches it.
			if ((!mouldLife.getUsedStartTime().before(mouldLife2.getUsedStartTime())
					&& !mouldLife.getUsedStartTime().after(mouldLife2.getUsedEndTime()))
					|| (!mouldLife.getUsedEndTime().before(mouldLife2.getUsedStartTime())
					&& !mouldLife.getUsedEndTime().after(mouldLife2.getUsedEndTime()))
			) {
				throw new CommonException("模具id：" + mouldLife.getMouldId() + ",存在重叠计算区间,请检查！");
			} else if ((!mouldLife2.getUsedStartTime().before(mouldLife.getUsedStartTime())
					&& !mouldLife2.getUsedStartTime().after(mouldLife.getUsedEndTime()))
					|| (!mouldLife2.getUsedEndTime().before(mouldLife.getUsedStartTime())
					&& !mouldLife2.getUsedEndTime().after(mouldLife.getUsedEndTime()))) {
				throw new CommonException("模具id：" + mouldLife.getMouldId() + ",存在重叠计算区间,请检查！");
			}
		}
		MouldExample mouldExample = new MouldExample();
		mouldExample.createCriteria().andMouldIdEqualTo(mouldId);
		List<Mould> moulds = mouldService.queryAllObjByExample(mouldExample);
		// The mould must exist in master data before a life record for it can be imported.
		Assert.isNotEmpty(moulds,"模具ID"+mouldId+"不存在,请先维护模具主数据！");
		Mould mould = moulds.get(0);
		// Only the company matching the mould's conceiveSupCompanyId may import records for it.
		if(!company.getId().equals(mould.getConceiveSupCompanyId())){
			throw new CommonException("当前供应商非该模具的持有供应商,不支持导入！");
		}
		this.completeSupAndPur(mould, mouldLife);
		mouldLife.setMouldNo(mould.getMouldNo());
		mouldLife.setMouldDesc(mould.getMouldDesc());
		mouldLife.setBoardDesc(mould.getBoardDesc());
		// Imported records start unsent and unconfirmed, which sendToPur and confirmForPur check
		// later.
		mouldLife.setSendStatus(Constant.NO_INT);
		mouldLife.setConfirmStatus(Constant.NO_INT);
		mouldLife.setCavityQuantity(mould.getCavityQuantity());
		mouldLife.setMouldStatus(mould.getMouldStatus());
		mouldLife.setCompanyCode(mould.getCompanyCode());
		mouldLife.setCompanyName(mould.getCompanyName());
		mouldLife.setBoard(mould.getBoard());
		mouldLife.setDesignedLifetime(mould.getDesignedLifetime());
		mouldLife.setApplyTime(mould.getApplyTime());
		mouldLife.setOperateTime(new Date());
		mouldLife.setCreateDate(new Date());
		mouldLife.setCreateUser(user.getNickName());
		mouldLife.setIsEnable(Constant.YES_INT);
	}

	/**
	 * Copies the purchaser and conceiveSup company fields from the mould onto the record.
	 */
	private void completeSupAndPur(Mould mould, MouldLife mouldLife){
		mouldLife.setPurCompanyFullName(mould.getPurCompanyFullName());
		mouldLife.setPurCompanyId(mould.getPurCompanyId());
		mouldLife.setPurCompanyName(mould.getPurCompanyName());
		mouldLife.setPurCompanySapCode(mould.getPurCompanySapCode());
		mouldLife.setPurCompanySrmCode(mould.getPurCompanySrmCode());
		mouldLife.setConceiveSupCompanyFullName(mould.getConceiveSupCompanyFullName());
		mouldLife.setConceiveSupCompanyId(mould.getConceiveSupCompanyId());
		mouldLife.setConceiveSupCompanyName(mould.getConceiveSupCompanyName());
		mouldLife.setConceiveSupCompanySapCode(mould.getConceiveSupCompanySapCode());
		mouldLife.setConceiveSupCompanySrmCode(mould.getConceiveSupCompanySrmCode());
	}


	/**
	 * Zero cycles and a period whose start equals its end both pass; only negative cycles or a
	 * start after the end fail.
	 */
	private void isvalid(MouldLife mouldLife) {
		Assert.isNotBlank(mouldLife.getMouldId(),"模具ID不能为空");
		Assert.isNotNull(mouldLife.getUsedStartTime(),"计算期间从不能为空");
		Assert.isNotNull(mouldLife.getUsedEndTime(),"计算期间至不能为空");
		Assert.isNotNull(mouldLife.getMouldUsed(),"本期使用模次不能为空");
		int signum = mouldLife.getMouldUsed().signum();
		if(signum < 0){
			throw new CommonException("本期使用模次不能为负数");
		}
		if(mouldLife.getUsedStartTime().after(mouldLife.getUsedEndTime())){
			throw new CommonException("计算期间至不能小于计算期间从！");
		}
	}

	@Override
	@CacheEvict(value="mouldLife",allEntries=true)
	public void modifyMouldLife(MouldLife mouldLife) {
		String id = mouldLife.getId();
		MouldLife life = new MouldLife();
		life.setId(id);
		life.setMouldUsed(mouldLife.getMouldUsed());
		life.setRemark(mouldLife.getRemark());
		life.setOperateTime(new Date());
		this.modifyObj(life);
	}

	@Override
	@CacheEvict(value="mouldLife",allEntries=true)
	public void sendToPur(List<String> ids) {
		// Loads the records for all ids; if any is already sent, the call throws, names its mould
		// id, and updates none of them.
		MouldLifeExample example = new MouldLifeExample();
		example.createCriteria().andIdIn(ids);
		List<MouldLife> lifes = mouldLifeMapper.selectByExample(example);
		List<MouldLife> list = lifes.stream().filter(i -> Constant.YES_INT.equals(i.getSendStatus()))
				.collect(Collectors.toList());
		if(CollectionUtils.isNotEmpty(list)){
			throw new CommonException("模具ID:"+list.get(0).getMouldId()+"已发送,不允许再发送！");
		}
		MouldLife mouldLife = new MouldLife();
		mouldLife.setSendStatus(Constant.YES_INT);
		// spareField4 receives the send time, and the confirm flag is reset to unconfirmed.
		mouldLife.setSpareField4(new Date());
		mouldLife.setConfirmStatus(Constant.NO_INT);
		// One update with the same example changes every selected record at once.
		mouldLifeMapper.updateByExampleSelective(mouldLife,example);
	}

	@Override
	@Transactional
	@CacheEvict(value="mouldLife",allEntries=true)
	public void confirmForPur(List<String> ids) {
		MouldLifeExample example = new MouldLifeExample();
		example.createCriteria().andIdIn(ids);
		List<MouldLife> lifes = mouldLifeMapper.selectByExample(example);
		List<MouldLife> list = lifes.stream().filter(i -> Constant.YES_INT.equals(i.getConfirmStatus()))
				.collect(Collectors.toList());
		if(CollectionUtils.isNotEmpty(list)){
			throw new CommonException("模具ID:"+list.get(0).getMouldId()+"已确认,不允许再确认！");
		}
		MouldLife mouldLife = new MouldLife();
		mouldLife.setConfirmStatus(Constant.YES_INT);
		// The status update must run before updateMould, because updateMould sums only confirmed
		// records and would otherwise miss these.
		mouldLifeMapper.updateByExampleSelective(mouldLife,example );
		// Distinct mould ids ensure each mould's totals are recomputed once, even when several
		// records share a mould.
		List<String> mouldIds = lifes.stream().map(i -> i.getMouldId()).distinct().collect(Collectors.toList());
		//更新模具主数据模次
		updateMould(lifes, mouldIds);
	}

	@Override
	@CacheEvict(value="mouldLife",allEntries=true)
	public void backForPur(List<String> ids){
		MouldLifeExample example = new MouldLifeExample();
		example.createCriteria().andIdIn(ids);
		List<MouldLife> lifes = mouldLifeMapper.selectByExample(example);
		List<MouldLife> list = lifes.stream().filter(i -> Constant.YES_INT.equals(i.getConfirmStatus()))
				.collect(Collectors.toList());
		if(CollectionUtils.isNotEmpty(list)){
			throw new CommonException("模具ID:"+list.get(0).getMouldId()+"已确认,不允许退回！");
		}
		MouldLife mouldLife = new MouldLife();
		mouldLife.setConfirmStatus(LifeConfirmStatus.CONFIRM_BACK.getCode());
		mouldLife.setSendStatus(Constant.NO_INT);
		mouldLifeMapper.updateByExampleSelective(mouldLife,example );
	}
}
