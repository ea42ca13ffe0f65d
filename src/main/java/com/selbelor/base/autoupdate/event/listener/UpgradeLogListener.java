/*
 * Runs pending SQL upgrade scripts once, when Spring hands this bean its application context, and
 * only if auto.upgrade.is.enable is true. The newest success row from the service sets the cutoff,
 * and the utilities list the scripts dated at or after it, oldest first. Each script not yet
 * recorded as successful is split into statements, executed through the service and logged as a
 * success row. The first failure is logged as a failure row and stops the run.
 */
package com.selbelor.base.autoupdate.event.listener;

import com.selbelor.base.autoupdate.entity.UpgradeLog;
import com.selbelor.base.autoupdate.service.UpgradeLogService;
import com.selbelor.base.autoupdate.utils.UpgradeLogUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

@Service
public class UpgradeLogListener implements ApplicationContextAware {
	protected final static Logger logger = LoggerFactory
			.getLogger(UpgradeLogListener.class);
	
	@Value("${auto.upgrade.is.enable:false}")
	private String isEnable;

	@Autowired
	private UpgradeLogService upgradeLogService;

	

	public void onApplicationEvent(ContextRefreshedEvent event) {
		// Any value other than a case-insensitive "true", including the default, leaves the
		// upgrade off.
		if(!isEnable.equalsIgnoreCase("true")) {
			logger.debug("自动升级功能，已经禁用。启用请配置 auto.upgrade.is.enable 为true");
			return;
		}
		logger.info("###############执行升级脚本开始#######################");
		UpgradeLog lastSuccessLog = upgradeLogService.findLastUpdateLog();
		// With no success row yet, a baseline row stamped now is written and no script runs. A
		// fresh database therefore only picks up scripts dated at or after this start.
		if (lastSuccessLog == null) {
			upgradeLogService.initNewUpdateLog();
			return;
		}
		List<Resource> sqlFileList = new ArrayList<>();
		try {
			// Only files whose name timestamp is at or after the newest success row (the same
			// minute included) are returned, sorted oldest first, so scripts run in name-date order.
			sqlFileList = UpgradeLogUtils.findUpdateSqlFile(lastSuccessLog
					.getLastUpdateTime());
		} catch (Exception e1) {
			logger.error("升级失败", e1);
			// A badly named script or an unreadable classpath aborts startup with CommonException.
			throw new CommonException("升级失败，原因:" + e1.getMessage());
		}
		if (CollectionUtils.isEmpty(sqlFileList)) {
			logger.info("###############执行升级脚本结束,没有可执行的sql#######################");
			return;
		}
		for (Resource sqlFile : sqlFileList) {
			try {
				if (upgradeLogService.hasSuccessRecord(sqlFile.getFilename())) {
					continue;
				}
				List<String> list = UpgradeLogUtils.readSQLContent(sqlFile);
				// A script holding only comments or blanks is skipped and gets no log row.
				if(CollectionUtils.isEmpty(list)) {
					continue;
				}
				logger.info("=========================执行sql开始==========================");
				upgradeLogService.executeSql(list);
				logger.info("=========================执行sql结束==========================");
				// 写下日志
				UpgradeLog newLog = new UpgradeLog();
				newLog.setSqlFileName(sqlFile.getFilename());
				// Stamped with the file's own date, not now, so a file that failed after it stays
				// newer than the last success and runs again on the next start.
				Matcher matcher = UpgradeLogUtils.FILE_NAME_PATTERN.matcher(sqlFile.getFilename());
				// find() must run before group(1). The name already matched in findUpdateSqlFile,
				// so it succeeds here.
				matcher.find();
				newLog.setLastUpdateTime(UpgradeLogUtils.PARSE_PATTERN.parse(matcher.group(1)));
				newLog.setIsSuccess(Constant.YES_INT);
				upgradeLogService.addObj(newLog);
			} catch (Exception e) {
				logger.error("sql执行失败", e);
				UpgradeLog errLog = new UpgradeLog();
				errLog.setSqlFileName(sqlFile.getFilename());
				errLog.setIsSuccess(Constant.NO_INT);
				errLog.setFailReason(e.getMessage());
				// The failure row is stamped now, but findLastUpdateLog reads only success rows,
				// so this row never moves the cutoff.
				errLog.setLastUpdateTime(new Date());
				upgradeLogService.addObj(errLog);
				// Once a script fails, later scripts are not run, so they stay in date order
				// behind it.
				break;
			}
		}
		logger.info("###############执行升级脚本结束#######################");
	}

	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		// The event argument is null; onApplicationEvent never reads it.
		onApplicationEvent(null);
	}

}
