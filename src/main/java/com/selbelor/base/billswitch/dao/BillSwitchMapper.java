/*
 * A MyBatis mapper for BillSwitch rows, with CRUD by primary key and by BillSwitchExample
 * criteria.
 */
package com.selbelor.base.billswitch.dao;

import com.selbelor.base.billswitch.entity.BillSwitch;
import com.selbelor.base.billswitch.entity.BillSwitchExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BillSwitchMapper {
    int countByExample(BillSwitchExample example);

    int deleteByExample(BillSwitchExample example);

    int deleteByPrimaryKey(String id);

    int insert(BillSwitch record);

    int insertSelective(BillSwitch record);

    List<BillSwitch> selectByExample(BillSwitchExample example);

    BillSwitch selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BillSwitch record, @Param("example") BillSwitchExample example);

    int updateByExample(@Param("record") BillSwitch record, @Param("example") BillSwitchExample example);

    /**
     * By the MyBatis Generator convention, the Selective variants write only non-null fields, and
     * the plain variants write every column.
     */
    int updateByPrimaryKeySelective(BillSwitch record);

    int updateByPrimaryKey(BillSwitch record);
    
    /**
     * This is the paged query that the service's queryObjByPage fills its page from.
     */
    List<BillSwitch> selectByExampleByPage(BillSwitchExample example);
}
