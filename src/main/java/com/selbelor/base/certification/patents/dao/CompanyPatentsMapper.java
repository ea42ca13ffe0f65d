/*
 * MyBatis mapper interface for company patent rows, keyed by a String id and filtered through
 * CompanyPatentsExample criteria objects. CompanyPatentsServiceImpl uses it to count rows,
 * soft-delete them with example-based selective updates, insert rows one at a time with
 * insertSelective, and read rows by key, by example, or page by page.
 */
package com.selbelor.base.certification.patents.dao;

import com.selbelor.base.certification.patents.entity.CompanyPatents;
import com.selbelor.base.certification.patents.entity.CompanyPatentsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyPatentsMapper {
    int countByExample(CompanyPatentsExample example);

    int deleteByExample(CompanyPatentsExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyPatents record);

    int insertSelective(CompanyPatents record);

    List<CompanyPatents> selectByExampleWithBLOBs(CompanyPatentsExample example);

    List<CompanyPatents> selectByExample(CompanyPatentsExample example);

    CompanyPatents selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyPatents record, @Param("example") CompanyPatentsExample example);

    int updateByExampleWithBLOBs(@Param("record") CompanyPatents record, @Param("example") CompanyPatentsExample example);

    int updateByExample(@Param("record") CompanyPatents record, @Param("example") CompanyPatentsExample example);

    int updateByPrimaryKeySelective(CompanyPatents record);

    int updateByPrimaryKeyWithBLOBs(CompanyPatents record);

    int updateByPrimaryKey(CompanyPatents record);
    
    int insertBatch(List<CompanyPatents> list);
    
    //查询同一张,没发生数据关系转换的表,供搜索框处理使用,join查询命名规则query + MyBatis.query + 表的实体名字单词大写 + MyBatis.query
	List<CompanyPatents> selectByExampleByPage(CompanyPatentsExample example);
}
