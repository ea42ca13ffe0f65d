package com.selbelor.base.certification.notice.service;

import com.selbelor.base.certification.notice.entity.CompanyAuditNotice;
import com.selbelor.base.certification.notice.entity.CompanyAuditNoticeExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * Notice life cycle: created unsent and unconfirmed, then sent, then either confirmed by the
 * supplier or abolished by the purchaser.
 */
public interface CompanyAuditNoticeService extends BaseService<CompanyAuditNotice, CompanyAuditNoticeExample, String> {
    /**
     * 采购商新建审核通知单
     *
     * @param purCompany          采购商信息
     * @param purUser             采购商用户信息
     * @param companyAuditNotice 审核通知单信息
     */
    void insert(Company purCompany, User purUser, CompanyAuditNotice companyAuditNotice);

    /**
     * 删除(逻辑禁用)审核通知单
     *
     * @param ids
     */
    void deleteObjByIds(List<String> ids);

    /**
     * 发送
     * @param ids
     */
    void send(List<String> ids);

    /**
     * 作废审核通知单
     * @param ids
     */
    void abolish(List<String> ids);

    /**
     * 确认审核通知单
     * @param data 数据
     */
    void confirm(CompanyAuditNotice data);

    /**
     * 按机构编码分页查询
     * @param institutionCodeList
     * @param example
     * @return
     */
    PageView<CompanyAuditNotice> queryObjByPage(List<String> institutionCodeList, CompanyAuditNoticeExample example);
}
