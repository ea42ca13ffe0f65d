/*
 * MyBatis mapper for company result notice rows. It offers create, read, update and delete by
 * primary key or by example criteria, selective variants that write only non-null fields, a batch
 * insert and paged selects. The @Param names let the SQL mapping refer to the record, the example
 * and the institution code list as separate parameters.
 */
package com.selbelor.base.certification.result.dao;

import com.selbelor.base.certification.result.entity.CompanyResultNotice;
import com.selbelor.base.certification.result.entity.CompanyResultNoticeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyResultNoticeMapper {
    int countByExample(CompanyResultNoticeExample example);

    int deleteByExample(CompanyResultNoticeExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyResultNotice record);

    int insertSelective(CompanyResultNotice record);

    List<CompanyResultNotice> selectByExample(CompanyResultNoticeExample example);

    CompanyResultNotice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyResultNotice record, @Param("example") CompanyResultNoticeExample example);

    int updateByExample(@Param("record") CompanyResultNotice record, @Param("example") CompanyResultNoticeExample example);

    int updateByPrimaryKeySelective(CompanyResultNotice record);

    int updateByPrimaryKey(CompanyResultNotice record);

    /**
     * Inserts the whole list in a single mapper call rather than one call per record.
     */
    int insertBatch(List<CompanyResultNotice> list);

    List<CompanyResultNotice> selectByExampleByPage(CompanyResultNoticeExample example);

	/**
	 * Takes the institution codes alongside the example, as the paged query in the service that
	 * limits results to those codes.
	 */
	List<CompanyResultNotice> selectByExample2ByPage(@Param("institutionCodeList") List<String> institutionCodeList,@Param("example") CompanyResultNoticeExample example);
}
