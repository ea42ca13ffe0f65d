/*
 * Stores upgrade log rows through UpgradeLogMapper and runs raw SQL through CommonMapper for the
 * startup upgrade. Reads are cached in the upgradeLog cache under keys from redisKeyGenerator.
 * Each method here that writes rows evicts the whole cache, so cached answers such as the newest
 * success row or a file's success check are dropped after an insert made through this service.
 * executeSql runs in one transaction and stops at the first failing statement.
 */
package com.selbelor.base.autoupdate.service.impl;

import com.selbelor.base.autoupdate.dao.UpgradeLogMapper;
import com.selbelor.base.autoupdate.entity.UpgradeLog;
import com.selbelor.base.autoupdate.entity.UpgradeLogExample;
import com.selbelor.base.autoupdate.service.UpgradeLogService;
import com.selbelor.base.core.dao.CommonMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("upgradeLogService")
public class UpgradeLogServiceImpl implements UpgradeLogService {

	private static final Logger logger = LoggerFactory
			.getLogger(UpgradeLogServiceImpl.class);

	@Resource
	protected UpgradeLogMapper upgradeLogMapper;

	@Resource
	protected CommonMapper commonMapper;
	
	@Override
	@CacheEvict(value = "upgradeLog", allEntries = true)
	public void addObj(UpgradeLog t) {
		upgradeLogMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "upgradeLog", allEntries = true)
	public void deleteObjById(String id) {
		upgradeLogMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "upgradeLog", allEntries = true)
	public void modifyObj(UpgradeLog t) {
		// A blank id is rejected because the selective update matches rows on the primary key.
		if (StringUtils.isBlank(t.getId())) {
			throw new CommonException("id 为空，无法更新");
		}
		upgradeLogMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "upgradeLog", keyGenerator = "redisKeyGenerator")
	public UpgradeLog queryObjById(String id) {
		return upgradeLogMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "upgradeLog", keyGenerator = "redisKeyGenerator")
	public List<UpgradeLog> queryAllObjByExample(UpgradeLogExample example) {
		return upgradeLogMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "upgradeLog", keyGenerator = "redisKeyGenerator")
	public PageView<UpgradeLog> queryObjByPage(UpgradeLogExample example) {
		// The example must carry a PageView. The results are set into that same object, which is
		// then returned.
		PageView<UpgradeLog> pageView = example.getPageView();
		pageView.setQueryResult(upgradeLogMapper.selectByExampleByPage(example));
		return pageView;
	}

	/* (non-Javadoc)
	 * @see com.selbelor.base.autoupdate.service.UpgradeLogService#findLastUpdateLog()
	 */
	@Override
	@Cacheable(value = "upgradeLog", keyGenerator = "redisKeyGenerator")
	public UpgradeLog findLastUpdateLog() {
		UpgradeLogExample example =  new UpgradeLogExample();
		example.createCriteria().andIsSuccessEqualTo(Constant.YES_INT);
		// Only success rows are read, newest LAST_UPDATE_TIME first. The paged select with
		// PageView(1,1) is used, and only its first row matters.
		example.setOrderByClause("LAST_UPDATE_TIME DESC");
		example.setPageView(new PageView<>(1,1));
		List<UpgradeLog> upgradeLogList = upgradeLogMapper.selectByExampleByPage(example);
		if(CollectionUtils.isEmpty(upgradeLogList)) {
			// Null tells the listener that no baseline row exists yet.
			return null;
		}
		return upgradeLogList.get(0);
	}
	
	/**
	 * 逐条执行sql，任一条失败即抛出异常
	 */
	@Override
	@Transactional
	public void executeSql(List<String> sqlList) {
		if(CollectionUtils.isEmpty(sqlList)) {
			return ;
		}
		for (String sql : sqlList) {
			try {
				logger.info("sql:/n" +sql);
				// Each statement is logged and then run. The first failure is rethrown as
				// CommonException carrying the statement text and the cause's message, and later
				// statements are not run.
				commonMapper.execute(sql);
			} catch (Exception e) {
				String format = MessageFormat.format("sql执行异常,sql:\n{0}\n异常:\n{1}", sql, e.getMessage());
				throw new CommonException(format);
			}
		}
	}

	@Override
	@CacheEvict(value = "upgradeLog", allEntries = true)
	public void initNewUpdateLog() {
		UpgradeLog log = new UpgradeLog();
		// The baseline row has no file name; only its time matters, as the cutoff for finding
		// scripts.
		log.setLastUpdateTime(new Date());
		log.setIsSuccess(Constant.YES_INT);
		upgradeLogMapper.insertSelective(log);
	}
	
	@Override
	@Cacheable(value = "upgradeLog", keyGenerator = "redisKeyGenerator")
	public boolean hasSuccessRecord(String fileName) {
		UpgradeLogExample example = new UpgradeLogExample();
		// Failure rows do not count, so a file that failed before is run again.
		example.createCriteria().andSqlFileNameEqualTo(fileName).andIsSuccessEqualTo(Constant.YES_INT);
		return upgradeLogMapper.countByExample(example) > 0;
	}

	@Override
	@CacheEvict(value = "upgradeLog", allEntries = true)
	public void deleteByExample(UpgradeLogExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example without criteria is refused, so this call cannot delete every row.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		upgradeLogMapper.deleteByExample(example);
	}

	@CacheEvict(value = "upgradeLog", allEntries = true)
	@Transactional
	public void addAll(List<UpgradeLog> list) {
		if (CollectionUtils.isEmpty(list)) {
			return ;
		}
		// Rows are inserted one at a time inside one transaction. A null or empty list does
		// nothing.
		list.forEach(record -> upgradeLogMapper.insertSelective(record));
	}
	
}
