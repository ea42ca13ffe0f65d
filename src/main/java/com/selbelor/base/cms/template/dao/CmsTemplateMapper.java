/*
 * Declares the MyBatis data-access operations for template rows. Rows are counted, inserted,
 * selected, updated and deleted either by String primary key or by the conditions held in a
 * CmsTemplateExample.
 */
package com.selbelor.base.cms.template.dao;

import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.cms.template.entity.CmsTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CmsTemplateMapper {
    int countByExample(CmsTemplateExample example);

    int deleteByExample(CmsTemplateExample example);

    int deleteByPrimaryKey(String id);

    int insert(CmsTemplate record);

    int insertSelective(CmsTemplate record);

    List<CmsTemplate> selectByExampleWithBLOBs(CmsTemplateExample example);

    List<CmsTemplate> selectByExample(CmsTemplateExample example);

    CmsTemplate selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CmsTemplate record, @Param("example") CmsTemplateExample example);

    int updateByExampleWithBLOBs(@Param("record") CmsTemplate record, @Param("example") CmsTemplateExample example);

    int updateByExample(@Param("record") CmsTemplate record, @Param("example") CmsTemplateExample example);

    int updateByPrimaryKeySelective(CmsTemplate record);

    int updateByPrimaryKeyWithBLOBs(CmsTemplate record);

    int updateByPrimaryKey(CmsTemplate record);

    /**
     * CmsTemplateServiceImpl.queryObjByPage passes an example that already carries a PageView and
     * stores the returned rows in it.
     */
    List<CmsTemplate> selectByExampleByPage(CmsTemplateExample example);
}
