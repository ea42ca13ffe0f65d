/*
 * Manages startup bills, which open a billing period. They are created with a generated number and
 * can be soft-deleted, edited, sent to supplier users, closed once expired, or looked up as the
 * purchaser's current open bill. Their life is carried in three flags: create sets them enabled,
 * unsent and open; sendToSup marks them sent; delete and closeOverDateBill mark them closed, and
 * delete also disables them. Sent bills cannot be edited or deleted, and sent or closed bills
 * cannot be sent again. Every write evicts the whole "startupBill" cache, while the three query
 * methods cache their results under keys from redisKeyGenerator.
 */
package com.selbelor.base.startup.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.startup.dao.StartupBillMapper;
import com.selbelor.base.startup.entity.StartupBill;
import com.selbelor.base.startup.entity.StartupBillExample;
import com.selbelor.base.startup.service.StartupBillService;
import com.selbelor.base.startup.utils.StartUpBillImTemplate;
import com.selbelor.base.utils.SendStatusUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultStartupBillService")
public class StartupBillServiceImpl implements StartupBillService {

	@Resource
	protected StartupBillMapper startupBillMapper;
	
	/**
	 * SimpleDateFormat is not thread-safe. This shared static instance is used to truncate the
	 * current time to midnight, so every use of it synchronizes on the instance.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	
	@Resource
	private ThreadPoolTaskExecutor defaultThreadPool;
	
	@Resource
	private GenerateCodeService generateCodeService;
	
	/**
	 * Business type code attached to every supplier message built in sendMessagesToSup.
	 */
	private static final String IM_CODE = "STARTUP_BILL_IM";
	
	@Resource
	private CompanyUserRefService companyUserRefService;
	
	@Resource
	private CompanyService companyService;
	
	/**
	 * Key handed to generateCodeService so that each created bill draws the next bill number.
	 */
	private static final String STARTUP_BILL_NO = "STARTUP_BILL_NO";
	
	@Override
	@CacheEvict(value = "startupBill", allEntries = true)
	public void addObj(StartupBill t) {
		// A selective insert writes only the non-null fields of t.
		startupBillMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "startupBill", allEntries = true)
	public void deleteObjById(String id) {
		startupBillMapper.deleteByPrimaryKey(id);

	}

	@Override
	@CacheEvict(value = "startupBill", allEntries = true)
	public void modifyObj(StartupBill t) {
		// Refuses to run a primary-key update without a key; modifyData reaches this check after
		// its own sent-status check.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		startupBillMapper.updateByPrimaryKeySelective(t);

	}

	@Override
	@Cacheable(value = "startupBill", keyGenerator ="redisKeyGenerator")
	public StartupBill queryObjById(String id) {
		return startupBillMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "startupBill", keyGenerator ="redisKeyGenerator")
	public List<StartupBill> queryAllObjByExample(StartupBillExample example) {
		return startupBillMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "startupBill", keyGenerator ="redisKeyGenerator")
	public PageView<StartupBill> queryObjByPage(StartupBillExample example) {
		// The page view comes from the example itself, so the caller's paging object is filled
		// with the query result and handed back.
		PageView<StartupBill> pageView = example.getPageView();
		pageView.setQueryResult(startupBillMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "startupBill", allEntries = true)
	public void delete(List<String> ids) {
		Assert.isNotEmpty(ids, "传递的数据为空!");
		StartupBillExample example = new StartupBillExample();
		// Any sent bill among the ids rejects the whole batch. For example, with ids [a, b] where
		// only b is sent, the count is 1, the exception is thrown and neither bill is changed.
		example.createCriteria().andIdIn(ids).andSendStatusEqualTo(Constant.YES_INT);
		if(startupBillMapper.countByExample(example)>0){
			throw new CommonException("您选择的数据中包含已发送的单据,无法删除单据!"); 
		}
		// The same example is reused, so its earlier criteria must be cleared before the update
		// criteria are added.
		example.clear();
		example.createCriteria().andIdIn(ids);
		StartupBill bill = new StartupBill();
		// Rows are kept but flagged disabled and closed, so the queries in closeOverDateBill and
		// isPurExistStartupBill, which require enabled and open bills, no longer match them.
		bill.setIsEnable(Constant.NO_INT);
		bill.setUpdateTime(new Date());
		bill.setIsClosed(Constant.YES_INT);
		startupBillMapper.updateByExampleSelective(bill, example);
	}

	@Override
	@CacheEvict(value = "startupBill", allEntries = true)
	public void modifyData(StartupBill data) {
		StartupBillExample example = new StartupBillExample();
		// Only a bill with this id that is already sent is counted, so an unsent bill or an
		// unknown id passes on to modifyObj.
		example.createCriteria().andIdEqualTo(data.getId()).andSendStatusEqualTo(Constant.YES_INT);
		if(startupBillMapper.countByExample(example)>0){
			throw new CommonException("该单据已发送,无法修改信息!");
		}
		modifyObj(data);
	}
	
	/**
	 * 获取所有供应商的用户Id
	 * @return 供应商的用户Id
	 */
	private List<String> getAllCompanyUserId(){
		CompanyExample example = new CompanyExample();
		// Collects the users of every company except the one with the code in this criterion. A
		// user linked to several companies is added once per company.
		example.createCriteria().andCompanyCodeNotEqualTo("50000000");
		List<Company> companyList = companyService.queryAllObjByExample(example);
		List<String> userIdList = new ArrayList<String>();
		if(CollectionUtils.isNotEmpty(companyList)){
			for(Company company:companyList){
				List<String> idList = companyUserRefService.queryUserOfCompany(company.getId());
				if(CollectionUtils.isNotEmpty(idList)){
					userIdList.addAll(idList);	
				}
			}
		}
		return userIdList;
	}

	@Override
	@CacheEvict(value = "startupBill",  allEntries = true)
	public void sendToSup(List<String> ids, Company purCompany,User user) {
		Assert.isNotEmpty(ids, "传递的id数组为空!");
		StartupBillExample example = new StartupBillExample();
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT).andIsClosedEqualTo(Constant.NO_INT);
		final List<StartupBill> billList = queryAllObjByExample(example);
		if(null == billList){
			throw new CommonException("查询到的开账单数据为空!");
		}
		example.clear();
		// The or() adds a second criterion, so the count matches bills that are sent or closed.
		// One such bill among the ids blocks the send.
		example.createCriteria().andIdIn(ids).andSendStatusEqualTo(Constant.YES_INT);
		example.or().andIdIn(ids).andIsClosedEqualTo(Constant.YES_INT);
		if(startupBillMapper.countByExample(example)>0){
			throw new CommonException("您选择的单据中包含 已发送或已关闭的单据,无法发送给供应商!");
		}
		example.clear();
		example.createCriteria().andIdIn(ids);
		StartupBill bill = new StartupBill();
		bill.setSendStatus(Constant.YES_INT);
		bill.setUpdateTime(new Date());
		// The bills are marked sent before any message goes out. The message is then built and
		// sent on a pool thread after this method returns, using billList and userIdList loaded
		// here on the calling thread.
		startupBillMapper.updateByExampleSelective(bill, example);
		final List<String> userIdList = getAllCompanyUserId();
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				StartUpBillImTemplate tem = constructImInfo(0, billList);
				sendMessagesToSup(user, tem, purCompany, userIdList);
			}
		});
	}

	/**
	 * Type 0 gives the opening text, with the bill numbers joined by commas (bills X1 and X2 give
	 * "X1,X2"); any other type gives the closing text. This class only calls it with 0.
	 */
	private StartUpBillImTemplate constructImInfo(int type,List<StartupBill> billList) {
		StartUpBillImTemplate tem = new StartUpBillImTemplate();
		if(type == 0 ){
			List<String> noList = new ArrayList<>();
			for(StartupBill item : billList){
				noList.add(item.getStartupBillNo());
			}
			String billData = StringUtils.join(noList, ",");
			tem.setOtherInfo("系统开启了对账权限,开账单号为:"+billData+",请尽快在开账期间内进行对账!");
		}else{
			tem.setOtherInfo("系统关闭了对账权限,暂时无法对账!");
		}
		
		return tem;
	}
	
	public void sendMessagesToSup(User loginUser, StartUpBillImTemplate templet, Company purCompany,List<String> userIdList) {
		// The message carries the purchaser's company code, the sender's user id and the supplier
		// user ids as receivers, at high level.
		final Message<StartUpBillImTemplate> message = Message.init(templet)
			.setBusinessTypeCode(IM_CODE)
			.setCompanyCode(purCompany.getCompanyCode())
			.setMsgLevel(MessageLevelEnum.HIGH)
			.setSenderId(loginUser.getId())
			.addReceiverIdList(userIdList);
		MessageSendUtils.sendMessage(message);
	}

	@Override
	@Transactional
	@CacheEvict(value = "startupBill",  allEntries = true)
	public void create(StartupBill data) {
		// The bill number and default flags are set on the caller's object before the insert, so
		// the caller sees them afterwards.
		String billNo = generateCodeService.getNextCode(STARTUP_BILL_NO);
		data.setStartupBillNo(billNo);
		data.setIsEnable(Constant.YES_INT);
		data.setSendStatus(Constant.NO_INT);;
		data.setCreateTime(new Date());
		data.setIsClosed(Constant.NO_INT);
		addObj(data);
	}

	@Override
	@CacheEvict(value = "startupBill",  allEntries = true)
	public void closeOverDateBill() {
		Date today = null;
		try {
			synchronized (formatter) {
				// Formatting to "yyyy-MM-dd" and parsing back yields midnight of the current day;
				// 15:30 becomes 00:00 of that day.
				today = formatter.parse(formatter.format(new Date()));
			}
		} catch (ParseException e) {
			throw new CommonException("格式化日期失败!");
		}
		StartupBillExample example = new StartupBillExample();
		// Only end times before today's midnight match, so a bill whose allowed end time is today
		// at 00:00 stays open through today.
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andIsClosedEqualTo(Constant.NO_INT).andAllowEndTimeLessThan(today);
		List<StartupBill> list = queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		List<String> ids = new ArrayList<String>();
		for(StartupBill bill : list){
			ids.add(bill.getId());
		}
		example.clear();
		example.createCriteria().andIdIn(ids);
		StartupBill closedBill = new StartupBill();
		closedBill.setIsClosed(Constant.YES_INT);
		closedBill.setUpdateTime(new Date());
		startupBillMapper.updateByExampleSelective(closedBill, example);
	}

	@Override
	public StartupBill isPurExistStartupBill() {
		Date today = null;
		try {
			synchronized (formatter) {
				today = formatter.parse(formatter.format(new Date()));
			}
		} catch (ParseException e) {
			throw new CommonException("格式化日期失败!");
		}
		StartupBillExample example = new StartupBillExample();
		// Newest start time first, so list.get(0) below is the most recently started bill.
		example.setOrderByClause("ALLOW_START_TIME DESC");
		// Requires an enabled, open, sent bill with a cut-off time that started on or before
		// today's midnight. The allowed end time is not checked here; closeOverDateBill sets the
		// closed flag that this filter tests.
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andIsClosedEqualTo(Constant.NO_INT)
		        .andSendStatusEqualTo(SendStatusUtils.SENDED.getCode()).andCutOffTimeIsNotNull()
		        .andAllowStartTimeLessThanOrEqualTo(today);
		List<StartupBill> list = queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)){
			// With no matching bill the method throws instead of returning null.
			throw new CommonException("采购商还未开账!");
		}
		return list.get(0);
	}

	@CacheEvict(value = "startupBill", allEntries = true)
	@Transactional
	public void addAll(List<StartupBill> bills) {
		// A null or empty list inserts nothing. Otherwise each bill is inserted in turn inside one
		// transaction.
		if(CollectionUtils.isEmpty(bills)){
			return;
		}
		for(StartupBill bill:bills){
			startupBillMapper.insertSelective(bill);
		}
		
	}

	@Override
	@CacheEvict(value = "startupBill", allEntries = true)
	public void deleteByExample(StartupBillExample example) {
		// Blocks a call with no criteria, which would otherwise run a delete across every row of
		// the table.
		Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
		startupBillMapper.deleteByExample(example);
	}

}
