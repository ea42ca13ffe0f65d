/*
 * Declares the MyBatis mapper for SupAuthentication rows, read and written by primary key or by a
 * SupAuthenticationExample criteria object, plus a paged select and queries by change bill number.
 * MyBatis binds each method to a mapping statement of the same id, and the int results are row
 * counts.
 */
package com.selbelor.base.certification.supplierchangesheet.dao;

import com.selbelor.base.certification.supplierchangesheet.entity.SupAuthentication;
import com.selbelor.base.certification.supplierchangesheet.entity.SupAuthenticationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupAuthenticationMapper {
	
    int countByExample(SupAuthenticationExample example);

    int deleteByExample(SupAuthenticationExample example);

    int deleteByPrimaryKey(String id);

    int insert(SupAuthentication record);

    int insertSelective(SupAuthentication record);

    List<SupAuthentication> selectByExampleWithBLOBs(SupAuthenticationExample example);

    List<SupAuthentication> selectByExample(SupAuthenticationExample example);

    SupAuthentication selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SupAuthentication record, @Param("example") SupAuthenticationExample example);

    int updateByExampleWithBLOBs(@Param("record") SupAuthentication record, @Param("example") SupAuthenticationExample example);

    int updateByExample(@Param("record") SupAuthentication record, @Param("example") SupAuthenticationExample example);

    int updateByPrimaryKeySelective(SupAuthentication record);

    int updateByPrimaryKeyWithBLOBs(SupAuthentication record);

    int updateByPrimaryKey(SupAuthentication record);
    
    /**
     * SupAuthenticationServiceImpl stores this list into the PageView carried by the same example
     * object and returns that PageView.
     */
    List<SupAuthentication> selectByExampleByPage(SupAuthenticationExample example);
    
    void deleteByChangeBillNo(String changeBillNo);
    
    List<SupAuthentication> selectBill(String changeBillNo);
    
    List<SupAuthentication> selectEffective();
    
}
