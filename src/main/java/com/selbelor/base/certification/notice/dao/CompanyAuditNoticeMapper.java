/*
 * MyBatis mapper for the company audit notice table. It counts, deletes, inserts, selects and
 * updates rows, either by primary key id or by the criteria held in a CompanyAuditNoticeExample,
 * and adds a list insert and two paged selects. Methods with two arguments name them with @Param
 * so their SQL statements can refer to record, example and institutionCodeList.
 */
package com.selbelor.base.certification.notice.dao;

import com.selbelor.base.certification.notice.entity.CompanyAuditNotice;
import com.selbelor.base.certification.notice.entity.CompanyAuditNoticeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyAuditNoticeMapper {
    int countByExample(CompanyAuditNoticeExample example);

    int deleteByExample(CompanyAuditNoticeExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyAuditNotice record);

    int insertSelective(CompanyAuditNotice record);

    List<CompanyAuditNotice> selectByExample(CompanyAuditNoticeExample example);

    CompanyAuditNotice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyAuditNotice record, @Param("example") CompanyAuditNoticeExample example);

    int updateByExample(@Param("record") CompanyAuditNotice record, @Param("example") CompanyAuditNoticeExample example);

    int updateByPrimaryKeySelective(CompanyAuditNotice record);

    int updateByPrimaryKey(CompanyAuditNotice record);

    int insertBatch(List<CompanyAuditNotice> list);

    /**
     * Paged select: the service passes in an example that also carries its PageView, and attaches
     * the returned list to that PageView.
     */
    List<CompanyAuditNotice> selectByExampleByPage(CompanyAuditNoticeExample example);

    /**
     * Same paged select, with an institution code list supplied alongside the example.
     */
    List<CompanyAuditNotice> selectByExample2ByPage(@Param("institutionCodeList") List<String> institutionCodeList,
                                                    @Param("example") CompanyAuditNoticeExample example);
}
