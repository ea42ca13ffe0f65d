/*
 * MyBatis mapper for website templates in the generator style: Example objects carry the WHERE
 * criteria, Selective variants write only non-null fields, WithBLOBs variants also read or write
 * the large-object columns, and int results are affected-row counts.
 */
package com.selbelor.base.websitemsg.dao;

import com.selbelor.base.websitemsg.entity.WebsiteTemplate;
import com.selbelor.base.websitemsg.entity.WebsiteTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WebsiteTemplateMapper {
    int countByExample(WebsiteTemplateExample example);

    int deleteByExample(WebsiteTemplateExample example);

    int deleteByPrimaryKey(String id);

    int insert(WebsiteTemplate record);

    int insertSelective(WebsiteTemplate record);

    List<WebsiteTemplate> selectByExampleWithBLOBs(WebsiteTemplateExample example);

    List<WebsiteTemplate> selectByExample(WebsiteTemplateExample example);

    WebsiteTemplate selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") WebsiteTemplate record, @Param("example") WebsiteTemplateExample example);

    int updateByExampleWithBLOBs(@Param("record") WebsiteTemplate record, @Param("example") WebsiteTemplateExample example);

    int updateByExample(@Param("record") WebsiteTemplate record, @Param("example") WebsiteTemplateExample example);

    int updateByPrimaryKeySelective(WebsiteTemplate record);

    int updateByPrimaryKeyWithBLOBs(WebsiteTemplate record);

    int updateByPrimaryKey(WebsiteTemplate record);
    
    /**
     * Inserts every record of the list in one call and returns the affected-row count.
     */
    int insertBatch(List<WebsiteTemplate> list);

	/**
	 * Takes only the example object, so any paging limits for this query must be carried inside
	 * it.
	 */
	List<WebsiteTemplate> selectByExampleByPage(WebsiteTemplateExample example);
}
