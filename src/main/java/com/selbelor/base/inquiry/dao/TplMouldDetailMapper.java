/*
 * Declares the MyBatis statements for TplMouldDetail rows: example-based select, paged select and
 * count; key-based select, delete and selective update; and selective insert. Deletes here go by
 * key only.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.TplMouldDetail;
import com.selbelor.base.inquiry.entity.TplMouldDetailExample;
import java.util.List;

/**
 * MyBatis mapper of TplMouldDetail, with the statements its service calls
 */
public interface TplMouldDetailMapper {

    int deleteByPrimaryKey(String id);

    int insertSelective(TplMouldDetail record);

    List<TplMouldDetail> selectByExample(TplMouldDetailExample example);

    List<TplMouldDetail> selectByExampleByPage(TplMouldDetailExample example);

    TplMouldDetail selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TplMouldDetail record);

    int countByExample(TplMouldDetailExample example);
}
