/*
 * Writes a company deletion event to the status change log. It copies the company's id, codes and
 * names and the operator's id, login name and nickname, stamps the current time, and saves the
 * record through the log service. Both arguments are dereferenced directly, so neither may be
 * null.
 */
package com.selbelor.base.certification.log.service.impl;

import com.selbelor.base.certification.log.entity.CompanyStatusChangeLog;
import com.selbelor.base.certification.log.service.CompanyStatusChangeLogService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyStusChgLogService;
import com.selbelor.base.core.entity.user.User;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service("defaultCompanyStusChgLogService")
public class CompanyStusChgLogServiceImpl implements CompanyStusChgLogService {

    @Resource
    private CompanyStatusChangeLogService companyStatusChangeLogService;

    @CacheEvict(value = { "companyStatusChangeLog" }, allEntries = true)
    public void addCompanyDeleteEventLog(Company company, User loginUser) {
        CompanyStatusChangeLog log = new CompanyStatusChangeLog();
        log.setSupCompanyId(company.getId());
        log.setSupCompanySrmCode(company.getCompanyCode());
        log.setSupCompanySapCode(company.getCompanySapCode());
        log.setSupCompanyFullName(company.getCompanyFullName());
        log.setSupCompanyName(company.getCompanyName());
        // "deleted" is a literal event code and is not one of ChangeEventEnum's codes.
        log.setOperateEvent("deleted");
        log.setOperateEventDesc("不合格或陌生供应商删除操作!");
        log.setOperatorUserId(loginUser.getId());
        log.setOperatorAccount(loginUser.getLoginName());
        log.setOperatorName(loginUser.getNickName());
        log.setCreateTime(new Date());
        companyStatusChangeLogService.addObj(log);
    }
}
