/*
 * Declares the MyBatis statements for TemplateConf rows: example-based plain and paged selects;
 * key-based select, delete and selective update; and selective insert. Deletes here go by key
 * only.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.entity.TemplateConfExample;
import java.util.List;

/**
 * MyBatis mapper of TemplateConf, with the statements its service calls
 */
public interface TemplateConfMapper {

    int deleteByPrimaryKey(String id);

    int insertSelective(TemplateConf record);

    List<TemplateConf> selectByExample(TemplateConfExample example);

    List<TemplateConf> selectByExampleByPage(TemplateConfExample example);

    TemplateConf selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TemplateConf record);
}
