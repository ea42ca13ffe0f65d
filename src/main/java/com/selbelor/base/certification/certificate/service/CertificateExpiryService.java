package com.selbelor.base.certification.certificate.service;

import com.selbelor.base.certification.certificate.entity.CertificateExpiry;
import com.selbelor.base.certification.certificate.entity.CertificateExpiryExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;
import java.util.Optional;

/**
 * Service for certificate expiry classifications, where a row counts as live only while isEnable
 * equals Constant.YES_INT.
 */
public interface CertificateExpiryService extends BaseService<CertificateExpiry,CertificateExpiryExample,String > {

    /**
     * 单个插入
     * @param purCompany       采购企业
     * @param user             当前用户
     * @param certificateExpiry        对象
     */
    void insert(Company purCompany, User user, CertificateExpiry certificateExpiry);

    /**
     * 逻辑批量删除
     * @param ids ids
     */
    void deleteObjByIds(List<String> ids);


    /**
     * 更新
     * @param company           采购企业
     * @param user              当前用户
     * @param certificateExpiry         对象
     **/
    void updateObj(Company company, User user, CertificateExpiry certificateExpiry);

    /**
     * Looks up the enabled record with this classification code; empty when none matches, and the
     * first one when several do.
     */
    Optional<CertificateExpiry> findByClassificationCode(String classificationCode);
}
