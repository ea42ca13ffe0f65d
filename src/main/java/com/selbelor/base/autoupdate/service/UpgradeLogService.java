/*
 * Extends the generic base service with what the startup upgrade needs: the newest success row, a
 * baseline row, statement execution and a per-file success check.
 */
package com.selbelor.base.autoupdate.service;

import com.selbelor.base.autoupdate.entity.UpgradeLog;
import com.selbelor.base.autoupdate.entity.UpgradeLogExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface UpgradeLogService extends BaseService<UpgradeLog, UpgradeLogExample, String>{
	UpgradeLog findLastUpdateLog();

	void initNewUpdateLog();

	void executeSql(List<String> list);

	boolean hasSuccessRecord(String filename);
}
