/*
 * MyBatis mapper for CertificateExpiry rows: its methods count, select, insert, update or delete
 * rows either by String id or by a CertificateExpiryExample filter. The int results are whatever
 * the mapped statements return, and the certificate expiry service adds its checks and caching on
 * top of these calls.
 */
package com.selbelor.base.certification.certificate.dao;

import com.selbelor.base.certification.certificate.entity.CertificateExpiry;
import com.selbelor.base.certification.certificate.entity.CertificateExpiryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CertificateExpiryMapper {
    int countByExample(CertificateExpiryExample example);

    int deleteByExample(CertificateExpiryExample example);

    int deleteByPrimaryKey(String id);

    int insert(CertificateExpiry record);

    int insertSelective(CertificateExpiry record);

    List<CertificateExpiry> selectByExample(CertificateExpiryExample example);

    CertificateExpiry selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CertificateExpiry record, @Param("example") CertificateExpiryExample example);

    int updateByExample(@Param("record") CertificateExpiry record, @Param("example") CertificateExpiryExample example);

    int updateByPrimaryKeySelective(CertificateExpiry record);

    int updateByPrimaryKey(CertificateExpiry record);

	List<CertificateExpiry> selectByExampleByPage(CertificateExpiryExample example);
}
