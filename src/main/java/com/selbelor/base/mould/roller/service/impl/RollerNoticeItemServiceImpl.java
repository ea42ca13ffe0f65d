/*
 * Manages the lines of roller notices. It offers plain CRUD and cached queries over the line
 * mapper, plus workflow steps that add a line to an unsent notice, soft-delete lines, and record
 * confirmation by the roller supplier and by the receiving supplier. Each workflow step loads the
 * lines by id, finds their notice through the first line's notice id and checks the notice's
 * state. It then updates each line, recomputes the notice's bill status from all its lines and
 * saves the notice. The receiving supplier's confirmation also creates one Roller per confirmed
 * line, and both confirmations hand per-line notification messages to a thread pool. Every write
 * evicts the whole rollerNoticeItem cache, since cached queries are keyed by their arguments and
 * any row change can alter their results.
 */
package com.selbelor.base.mould.roller.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.roller.dao.RollerNoticeItemMapper;
import com.selbelor.base.mould.roller.dao.RollerNoticeMapper;
import com.selbelor.base.mould.roller.entity.RollerNotice;
import com.selbelor.base.mould.roller.entity.RollerNoticeExample;
import com.selbelor.base.mould.roller.entity.RollerNoticeItem;
import com.selbelor.base.mould.roller.entity.RollerNoticeItemExample;
import com.selbelor.base.mould.roller.master.entity.Roller;
import com.selbelor.base.mould.roller.master.entity.RollerExample;
import com.selbelor.base.mould.roller.master.service.RollerService;
import com.selbelor.base.mould.roller.master.utils.RollerStatus;
import com.selbelor.base.mould.roller.service.RollerNoticeItemService;
import com.selbelor.base.mould.roller.service.RollerNoticeService;
import com.selbelor.base.mould.roller.utlis.RollerBillStatus;
import com.selbelor.base.mould.roller.utlis.RollerBusinessEnum;
import com.selbelor.base.mould.roller.utlis.RollerConfirmStatus;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultRollerNoticeItemService")
public class RollerNoticeItemServiceImpl implements RollerNoticeItemService{
	
	@Resource
	protected RollerNoticeItemMapper rollerNoticeItemMapper;
	
	/**
	 * Loads the parent notice for each workflow step and saves its recomputed bill status.
	 */
	@Resource
	protected RollerNoticeService rollerNoticeService;
	
	@Resource
	protected  RollerNoticeMapper rollerNoticeMapper;
	
	/**
	 * Runs the per-line notification tasks after a confirmation, off the calling thread.
	 */
	@Resource
	private ThreadPoolTaskExecutor defaultThreadPool;
	
	/**
	 * Resolves the main user of a company, who becomes the receiver of each message.
	 */
	@Resource
	private CompanyUserRefService companyUserRefService;
	
	/**
	 * Counts existing rollers when numbering a new line, and stores the Roller records made on
	 * receiving-supplier confirmation.
	 */
	@Resource
	private RollerService rollerService;
	
	/**
	 * Looks up full company records by SAP code to fill a new Roller's supplier fields.
	 */
	@Resource
	private CompanyService companyService;
	
	/**
	 * Gives completeinfo access to the roller and notice-line services it uses for counting when
	 * numbering a roller.
	 */
	@Resource
	private MouldInvorker mouldInvorker;
	



    @Override
    @CacheEvict(value = "rollerNoticeItem", allEntries = true)
	public void addObj(RollerNoticeItem t) {
         rollerNoticeItemMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "rollerNoticeItem", allEntries = true)
	public void addAll(List<RollerNoticeItem> list) {
    	// A null or empty list returns at once, so no empty batch insert reaches the mapper.
    	if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Only blank ids get a fresh UUID; ids the caller already set are kept and inserted as
		// given.
		list.stream().forEach(item -> {
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		rollerNoticeItemMapper.insertBatch(list);

	}

    @Override
    @CacheEvict(value = "rollerNoticeItem", allEntries = true)
	public void deleteObjById(String id) {
		rollerNoticeItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "rollerNoticeItem", allEntries = true)
	public void deleteByExample(RollerNoticeItemExample example) {
        // An example without criteria would match every row, so it is rejected before the delete
        // runs.
        Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		rollerNoticeItemMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "rollerNoticeItem", allEntries = true)
	public void modifyObj(RollerNoticeItem t) {
		// The update is selective: fields left null on t keep their stored values, so t needs only
		// the id and the fields being changed.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		rollerNoticeItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "rollerNoticeItem", keyGenerator = "redisKeyGenerator")
	public RollerNoticeItem queryObjById(String id) {
        return rollerNoticeItemMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "rollerNoticeItem", keyGenerator = "redisKeyGenerator")
	public List<RollerNoticeItem> queryAllObjByExample(RollerNoticeItemExample example) {
        return rollerNoticeItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "rollerNoticeItem", keyGenerator = "redisKeyGenerator")
	public PageView<RollerNoticeItem> queryObjByPage(RollerNoticeItemExample example) {
	    // The page settings travel inside the example; the result list is set on that same
	    // PageView object, which is then returned.
	    PageView<RollerNoticeItem> pageView = example.getPageView();
        pageView.setQueryResult(rollerNoticeItemMapper.selectByExampleByPage(example));
        return pageView;
	}

	@Override
	@Cacheable(value = "rollerNoticeItem", keyGenerator = "redisKeyGenerator")
	public List<RollerNoticeItem> queryByNoticeId(String id) {
		// A blank id throws before any query. Lines of every status are returned, including lines
		// marked deleted.
		Assert.isNotBlank(id, "通知单关联id不能为空");
		RollerNoticeItemExample example = new RollerNoticeItemExample();
		example.createCriteria().andNoticeIdEqualTo(id);
		return rollerNoticeItemMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "rollerNoticeItem", keyGenerator = "redisKeyGenerator")
	public int countByExample(RollerNoticeItemExample example) {
        return rollerNoticeItemMapper.countByExample(example);
	}



	@Override
	@Transactional
	@CacheEvict(value = "rollerNoticeItem", allEntries = true)
	public void deleteObjByIds(List<String> ids) {
		//查询通知单
		RollerNoticeItemExample example = new RollerNoticeItemExample();
		example.createCriteria().andIdIn(ids);
		List<RollerNoticeItem> items = rollerNoticeItemMapper.selectByExample(example);
		// Throws if none of the ids match a row. The notice is taken from the first line found,
		// and that notice's send status decides for the whole batch.
		Assert.isNotEmpty(items, "没有找到制版通知单行");
		RollerNoticeExample example2 = new RollerNoticeExample();
		example2.createCriteria().andIdEqualTo(items.get(0).getNoticeId());
		List<RollerNotice> notice = rollerNoticeService.queryAllObjByExample(example2);
		Assert.isNotEmpty(notice,"未找到相应的制版通知单号");
		RollerNotice rollerNotice = notice.get(0);
		// Once a notice has been sent (send status equal to YES_INT), its lines can no longer be
		// removed.
		if (Constant.YES_INT.equals(rollerNotice.getSendStatus())){
			throw new CommonException("该通知单已发送,不允许删除");
		}
		//修改行状态
		for (RollerNoticeItem item : items) {
			item.setIsEnable("Y");
			item.setConfirmStatus(RollerConfirmStatus.DELETED.getCode());
			// Each update is made by the item's own id, so every row keeps its own values; the rows
			// are logically deleted through the status, not removed.
			rollerNoticeItemMapper.updateByPrimaryKeySelective(item);
		}
	}

	@Override
	@Transactional
	@CacheEvict(value = "rollerNoticeItem", allEntries = true)
	public void insert(RollerNoticeItem rollerNoticeItem) {
		// The parent notice is matched by its roller number against the line's noticeNo, and only
		// the first match is used; like deletion, adding needs an unsent notice.
		RollerNoticeExample example = new RollerNoticeExample();
		example.createCriteria().andRollerNoEqualTo(rollerNoticeItem.getNoticeNo());
		List<RollerNotice> notice = rollerNoticeService.queryAllObjByExample(example);
		Assert.isNotEmpty(notice,"未找到相应的制版通知单号");
		RollerNotice rollerNotice = notice.get(0);
		if (Constant.YES_INT.equals(rollerNotice.getSendStatus())){
			throw new CommonException("该通知单已发送,不允许添加");
		}
		// Copies the purchaser, roller-supplier and receiving-supplier fields from the notice onto
		// the line; company code, company name and notice id are set below.
		compele(rollerNoticeItem,rollerNotice);
		// Any id or itemNo the caller set is replaced with new UUIDs. New lines start unconfirmed
		// with enabled flag N.
		rollerNoticeItem.setId(UUIDGenerator.generateUUID());
		rollerNoticeItem.setItemNo(UUIDGenerator.generateUUID());
		rollerNoticeItem.setConfirmStatus(RollerConfirmStatus.NO_CONFIRM.getCode());
		rollerNoticeItem.setCompanyCode(rollerNotice.getCompanyCode());
		rollerNoticeItem.setCompanyName(rollerNotice.getCompanyName());
		rollerNoticeItem.setNoticeId(rollerNotice.getId());
		rollerNoticeItem.setIsEnable("N");
		//版辊id = 版辊号 + 三位流水号
		String rollerNo = rollerNoticeItem.getRollerNo();
		RollerExample example2 = new RollerExample();
		// Each '_' in a LIKE pattern matches exactly one character, so this counts rollers whose
		// plate id is the roller number plus exactly three more characters. The next query counts
		// notice lines whose roller id has the same shape.
		example2.createCriteria().andPlateIdLike(rollerNo+"___");
		int i = rollerService.countByExample(example2);
		RollerNoticeItemExample example3 = new RollerNoticeItemExample();
		example3.createCriteria().andRollerIdLike(rollerNo+"___");
		int j = rollerNoticeItemMapper.countByExample(example3);
		// The suffix is one more than both counts together, padded to at least three digits.
		// Example: rollerNo AB12 with rollers AB12001 and AB12002 and one line AB12003 gives i=2
		// and j=1, so the id is AB12004.
		String id = String.format("%s%03d", rollerNo, Integer.valueOf(i+j+1));
		rollerNoticeItem.setRollerId(id);
		// addObj inserts selectively, so fields still null on the line are left out of the insert.
		addObj(rollerNoticeItem);
	}

	private void compele(RollerNoticeItem rollerNoticeItem, RollerNotice rollerNotice) {
		rollerNoticeItem.setPurCompanyId(rollerNotice.getPurCompanyId());
		rollerNoticeItem.setPurCompanyFullName(rollerNotice.getPurCompanyFullName());
		rollerNoticeItem.setPurCompanyName(rollerNotice.getPurCompanyName());
		rollerNoticeItem.setPurCompanySrmCode(rollerNotice.getPurCompanySrmCode());
		rollerNoticeItem.setRollerSupCompanyId(rollerNotice.getRollerSupCompanyId());
		rollerNoticeItem.setRollerSupCompanyName(rollerNotice.getRollerSupCompanyName());
		rollerNoticeItem.setRollerSupCompanyFullName(rollerNotice.getRollerSupCompanyFullName());
		rollerNoticeItem.setRollerSupCompanySapCode(rollerNotice.getRollerSupCompanySapCode());
		rollerNoticeItem.setRollerSupCompanySrmCode(rollerNotice.getRollerSupCompanySrmCode());
		rollerNoticeItem.setConceiveSupCompanyId(rollerNotice.getConceiveSupCompanyId());
		rollerNoticeItem.setConceiveSupCompanyName(rollerNotice.getConceiveSupCompanyName());
		rollerNoticeItem.setConceiveSupCompanyFullName(rollerNotice.getConceiveSupCompanyFullName());
		rollerNoticeItem.setConceiveSupCompanySapCode(rollerNotice.getConceiveSupCompanySapCode());
		rollerNoticeItem.setConceiveSupCompanySrmCode(rollerNotice.getConceiveSupCompanySrmCode());
	}

	@Override
	@Transactional
	@CacheEvict(value = "rollerNoticeItem", allEntries = true)
	public void conceiveSupConfirm(List<String> ids,User loginUser) {
		// Same lookup as rollerSupConfirm: lines by id, the notice from the first line, and an
		// abolished notice is refused.
		RollerNoticeItemExample example = new RollerNoticeItemExample();
		example.createCriteria().andIdIn(ids);
		List<RollerNoticeItem> items = rollerNoticeItemMapper.selectByExample(example);
		Assert.isNotEmpty(items,"没有找到相应的通知单行");
		RollerNoticeExample example2 = new RollerNoticeExample();
		example2.createCriteria().andIdEqualTo(items.get(0).getNoticeId());
		List<RollerNotice> notices = rollerNoticeService.queryAllObjByExample(example2);
		Assert.isNotEmpty(notices,"没有找到对应的通知单");
		RollerNotice rollerNotice = notices.get(0);
		if (rollerNotice.getBillStatus().equals(RollerBillStatus.ABOLISH.getValue())){
			throw new CommonException("通知单:"+rollerNotice.getRollerNo()+"已作废,不允许再确认!");
		}
		for (RollerNoticeItem item : items) {
			// Only lines already confirmed by the receiving supplier are refused. Other statuses,
			// including roller-supplier confirmed, may take this confirmation directly.
			if(item.getConfirmStatus().equals(RollerConfirmStatus.CONCEIVE_SUP_CONFIRM.getCode())){
				throw new CommonException("行号:"+item.getItemNo()+"接收供应商已确认,不允许再确认!");
			}
			item.setId(item.getId());
			item.setConfirmStatus(RollerConfirmStatus.CONCEIVE_SUP_CONFIRM.getCode());
			// The closing time set here on the in-memory line is later copied to the new Roller's
			// closingTime and plateDate by addRoller.
			item.setClosingTime(new Date());
			rollerNoticeItemMapper.updateByPrimaryKeySelective(item);
		}
		//修改状态
		example.clear();
		// Reloads every line of the notice, now including the statuses just written, to recompute
		// the bill status.
		example.createCriteria().andNoticeIdEqualTo(notices.get(0).getId());
		List<RollerNoticeItem> list = rollerNoticeItemMapper.selectByExample(example);
		Set<Integer> status = list.stream().map(i -> i.getConfirmStatus())
				.filter(s -> !Objects.equals(s, RollerConfirmStatus.DELETED.getCode())).collect(Collectors.toSet());
		// A single distinct status among the notice's lines that are not deleted is read as every
		// such line being confirmed. The lines just updated carry the new status, so a set of size
		// one means the other lines already had it too. An empty line list would also give a
		// different size and fall to the partial status.
		if(status.size() == 1 ){
			//证明全部确认
			rollerNotice.setBillStatus(RollerBillStatus.ROLLER_HANDOVER.getValue());
		}else{
			rollerNotice.setBillStatus(RollerBillStatus.PART_ROLLER_HANDOVER.getValue());
		}
		// The notice is saved before the Roller records are created, and both happen inside this
		// transaction.
		rollerNoticeService.modifyObj(rollerNotice);
		// Rollers are made only for the lines confirmed in this call, from the items list that
		// already holds the new closing time.
		addRoller(rollerNotice,items,loginUser);
		
		//发送消息
		example.clear();
		example.createCriteria().andIdIn(ids);
		// The lines are read again after the updates, so each message carries the stored state of
		// its line.
		List<RollerNoticeItem> itemAxampla = queryAllObjByExample(example);
		for (RollerNoticeItem rollerNoticeItem : itemAxampla) {
			// Each task sends to the roller supplier and then to the purchaser. An exception in a
			// task stays on the pool thread and does not roll back the confirmation.
			defaultThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					sendMessagesToRollerSup(loginUser, rollerNoticeItem, RollerBusinessEnum.CON_SUP_CONFIRM.getCode());
					sendMessagesToPur(loginUser, rollerNoticeItem, RollerBusinessEnum.CON_SUP_CONFIRM.getCode());
				}
			});
		}
	}

	/**
	 * Builds and inserts one Roller per line, marked usable and enabled, with a new UUID and the
	 * line's item number as plate number.
	 */
	private void addRoller(RollerNotice rollerNotice, List<RollerNoticeItem> items, User loginUser) {
		//生成制版
		for (RollerNoticeItem rollerNoticeItem : items) {
			Roller roller = new Roller();
			roller.setId(UUIDGenerator.generateUUID());
			roller.setProjectId(rollerNotice.getProjectId());
			roller.setPlateNumber(rollerNoticeItem.getItemNo());
			roller.setCreateTime(new Date());
			roller.setCreateName(loginUser.getNickName());
			roller.setPlateStats(RollerStatus.USABLE.getCode());//可用
			roller.setRollerItemId(rollerNoticeItem.getId());
			roller.setClosingTime(rollerNoticeItem.getClosingTime());
			roller.setIsEnable(Constant.YES_INT);
			roller.setPurRemark(rollerNoticeItem.getPurRemark());
			// completeinfo sets the plate number, lifetimes and plate id that the steps below rely
			// on. The company code, company name and date unit it sets are then replaced by the
			// values set below.
			completeinfo(roller,rollerNotice,rollerNoticeItem);
			// A missing designed lifetime on the line becomes 0, and so does a used lifetime that
			// is still null, so the subtraction below always has two operands.
			if (rollerNoticeItem.getDesignedLifeTime() == null){
				roller.setDesignedLifetime(new BigDecimal(0));
			}
			if (roller.getUserLifetime()== null){
				roller.setUserLifetime(new BigDecimal(0));
			}
			// Remaining lifetime is designed minus used, rounded half-up to two decimals. For
			// example, designed 1000 and used 0 give 1000.00.
			roller.setSurplusLifetime(roller.getDesignedLifetime().subtract(roller.getUserLifetime()).setScale(2, BigDecimal.ROUND_HALF_UP));
			roller.setSupplyArea(rollerNoticeItem.getSupplyArea());
			roller.setCompanyCode(rollerNoticeItem.getCompanyCode());
			roller.setCompanyName(rollerNoticeItem.getCompanyName());
			roller.setDateUnit("秒");
			// Supplier fields come from company lookups by the notice's SAP codes, so they reflect
			// the company records rather than the copies held on the notice.
			completeMouldSupAndPur(roller,rollerNotice);
			rollerService.addObj(roller);
		}
		
	}

	private void completeMouldSupAndPur(Roller roller, RollerNotice rollerNotice) {
		roller.setPurCompanyId(rollerNotice.getPurCompanyId());
		roller.setPurCompanyFullName(rollerNotice.getPurCompanyFullName());
		roller.setPurCompanyName(rollerNotice.getPurCompanyName());
		roller.setPurCompanySrmCode(rollerNotice.getPurCompanySrmCode());
		Company plateCompany = companyService.queryCompanyBySapCode(rollerNotice.getRollerSupCompanySapCode());
		roller.setPlateSupCompanyId(plateCompany.getId());
		roller.setPlateSupCompanySrmCode(plateCompany.getCompanyCode());
		roller.setPlateSupCompanyName(plateCompany.getCompanyName());
		roller.setPlateSupCompanyFullName(plateCompany.getCompanyFullName());
		roller.setPlateSupCompanySapCode(plateCompany.getCompanySapCode());

		Company conCompany = companyService.queryCompanyBySapCode(rollerNotice.getConceiveSupCompanySapCode());
		roller.setConceiveSupCompanyId(conCompany.getId());
		roller.setConceiveSupCompanySrmCode(conCompany.getCompanyCode());
		roller.setConceiveSupCompanyName(conCompany.getCompanyName());
		roller.setConceiveSupCompanyFullName(conCompany.getCompanyFullName());
		roller.setConceiveSupCompanySapCode(conCompany.getCompanySapCode());
	}

	private void completeinfo(Roller roller, RollerNotice rollerNotice, RollerNoticeItem rollerNoticeItem) {
		roller.setPlateNo(rollerNoticeItem.getRollerNo());
		roller.setPlateDesc(rollerNoticeItem.getRollerDesc());
		roller.setCompanyCode(rollerNotice.getCompanyCode());
		roller.setCompanyName(rollerNotice.getCompanyName());
		roller.setMaterialCategory(rollerNoticeItem.getMaterialCategory());
		roller.setApplyTime(rollerNotice.getApplyTime()); //申请日期
		roller.setPlateDate(rollerNoticeItem.getClosingTime());
		roller.setRollerNo(rollerNoticeItem.getNoticeNo());
		roller.setRollerItemNo(rollerNoticeItem.getItemNo());
		roller.setDesignedLifetime(rollerNoticeItem.getDesignedLifeTime());
		roller.setDesignCapacity(rollerNoticeItem.getDesignCapacity());
		roller.setActuallyCapacity(rollerNoticeItem.getActuallyCapacity());
		roller.setDateUnit("s");
		roller.setPropertyRightStatus(rollerNotice.getCompanyName());
		// Numbers the roller the same way insert numbers a line: the plate number plus a suffix
		// one past the count of matching rollers and notice lines. The line's own roller id has
		// this shape and is counted too, so with no rollers and one line AB12001, the roller gets
		// AB12002.
		String plateNo = roller.getPlateNo();
		RollerExample example2 = new RollerExample();
		example2.createCriteria().andPlateIdLike(plateNo+"___");
		int i = mouldInvorker.getRollerService().countByExample(example2);
		RollerNoticeItemExample example3 = new RollerNoticeItemExample();
		example3.createCriteria().andRollerIdLike(plateNo+"___");
		int j = mouldInvorker.getRollerNoticeItemService().countByExample(example3);
		String id = String.format("%s%03d", plateNo, Integer.valueOf(i+j+1));
		roller.setPlateId(id);
	}

	@Override
	@Transactional
	@CacheEvict(value = "rollerNoticeItem", allEntries = true)
	public void rollerSupConfirm(List<String> ids,  User loginUser) {
		// Lines are loaded by id, and the notice of the first line decides whether the batch may
		// proceed; an abolished notice is refused.
		RollerNoticeItemExample example = new RollerNoticeItemExample();
		example.createCriteria().andIdIn(ids);
		List<RollerNoticeItem> items = rollerNoticeItemMapper.selectByExample(example);
		Assert.isNotEmpty(items,"没有找到相应的通知单行");
		RollerNoticeExample example2 = new RollerNoticeExample();
		example2.createCriteria().andIdEqualTo(items.get(0).getNoticeId());
		List<RollerNotice> notices = rollerNoticeService.queryAllObjByExample(example2);
		Assert.isNotEmpty(notices,"没有找到对应的通知单");
		RollerNotice rollerNotice = notices.get(0);
		if (rollerNotice.getBillStatus().equals(RollerBillStatus.ABOLISH.getValue())){
			throw new CommonException("通知单:"+rollerNotice.getRollerNo()+"已作废,不允许再确认!");
		}
		for (RollerNoticeItem item : items) {
			// A line already confirmed by either supplier is refused, so each line passes this
			// step at most once and never after the receiving supplier.
			if(item.getConfirmStatus().equals(RollerConfirmStatus.CONCEIVE_SUP_CONFIRM.getCode())){
				throw new CommonException("行号:"+item.getItemNo()+"接收供应商已确认,不允许再确认!");
			}else if (item.getConfirmStatus().equals(RollerConfirmStatus.ROLLER_SUP_CONFIRM.getCode())){
				throw new CommonException("行号:"+item.getItemNo()+"版辊供应商已确认,不允许再确认!");
			}
			item.setId(item.getId());
			item.setConfirmStatus(RollerConfirmStatus.ROLLER_SUP_CONFIRM.getCode());
			// Records confirmTime, whereas the receiving supplier's step records closingTime.
			item.setConfirmTime(new Date());
			rollerNoticeItemMapper.updateByPrimaryKeySelective(item);
		}
		//修改状态
		example.clear();
		example.createCriteria().andNoticeIdEqualTo(notices.get(0).getId());
		List<RollerNoticeItem> list = rollerNoticeItemMapper.selectByExample(example);
		// Deleted lines are not filtered out here, so every stored line of the notice counts. One
		// distinct status gives BUILD_ROLLERING, while a mix such as ROLLER_SUP_CONFIRM and
		// NO_CONFIRM gives the partial status.
		Set<Integer> status = list.stream().map(i -> i.getConfirmStatus()).collect(Collectors.toSet());
		if(status.size() == 1 ){
			//证明全部确认
			rollerNotice.setBillStatus(RollerBillStatus.BUILD_ROLLERING.getValue());
			
		}else{
			rollerNotice.setBillStatus(RollerBillStatus.PART_BUILD_ROLLERING.getValue());
		}
		rollerNoticeService.modifyObj(rollerNotice);
		
		
		//发送消息
		example.clear();
		example.createCriteria().andIdIn(ids);
		List<RollerNoticeItem> itemAxampla = queryAllObjByExample(example);
		for (RollerNoticeItem rollerNoticeItem : itemAxampla) {
			// One pool task per line notifies the purchaser and then the receiving supplier.
			defaultThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					sendMessagesToPur(loginUser, rollerNoticeItem, RollerBusinessEnum.ROLLER_SUP_CONFIRM.getCode());
					sendMessagesToConceiveSup(loginUser,rollerNoticeItem,RollerBusinessEnum.ROLLER_SUP_CONFIRM.getCode());
				}
			});
		}
	}

	
	//发送消息 版辊供应商确认后通知接收供应商
	protected void sendMessagesToConceiveSup(User loginUser, RollerNoticeItem data, String businessType) {
		// The receiver is the main user of the receiving supplier's company. The message carries
		// the purchaser's SRM code as its company code and is sent at high level.
		User conUser = companyUserRefService.queryMainUserOfCompany(data.getConceiveSupCompanyId());
		Message<RollerNoticeItem> message = Message.init(data)
				.setBusinessTypeCode(businessType)
				.setCompanyCode(data.getPurCompanySrmCode())
				.setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId(loginUser.getId())
				.addReceiverId(conUser.getId());
		MessageSendUtils.sendMessage(message);
		
		
	}
	
	//发送消息 接收供应商确认后通知版辊供应商
	protected void sendMessagesToRollerSup(User loginUser, RollerNoticeItem data, String businessType) {
		// Builds the same message as the other senders, addressed to the main user of the roller
		// supplier's company.
		User rollerUser = companyUserRefService.queryMainUserOfCompany(data.getRollerSupCompanyId());
		Message<RollerNoticeItem> message = Message.init(data)
				.setBusinessTypeCode(businessType)
				.setCompanyCode(data.getPurCompanySrmCode())
				.setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId(loginUser.getId())
				.addReceiverId(rollerUser.getId());
		MessageSendUtils.sendMessage(message);
	}

	//发送消息 供应商确认后通知采购方
	protected void sendMessagesToPur(User loginUser, RollerNoticeItem data, String businessType) {
		// Builds the same message, addressed to the purchasing company's main user; both
		// confirmation steps call it.
		User purUser = companyUserRefService.queryMainUserOfCompany(data.getPurCompanyId());
		Message<RollerNoticeItem> message = Message.init(data)
				.setBusinessTypeCode(businessType)
				.setCompanyCode(data.getPurCompanySrmCode())
				.setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId(loginUser.getId())
				.addReceiverId(purUser.getId());
		MessageSendUtils.sendMessage(message);
	}
}
