/*
 * MyBatis mapper interface for the target M002 entity, with the same set of by-key, by-example,
 * batch insert and paged select operations as the order item mapper.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.TargetM002;
import com.selbelor.base.inquiry.entity.TargetM002Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TargetM002Mapper {
    int countByExample(TargetM002Example example);

    int deleteByExample(TargetM002Example example);

    int deleteByPrimaryKey(String id);

    int insert(TargetM002 record);

    int insertSelective(TargetM002 record);

    List<TargetM002> selectByExample(TargetM002Example example);

    TargetM002 selectByPrimaryKey(String id);

    /**
     * The mapped statement reads the two arguments through the names "record" and "example", so
     * these annotations must match it.
     */
    int updateByExampleSelective(@Param("record") TargetM002 record, @Param("example") TargetM002Example example);

    int updateByExample(@Param("record") TargetM002 record, @Param("example") TargetM002Example example);

    int updateByPrimaryKeySelective(TargetM002 record);

    int updateByPrimaryKey(TargetM002 record);

    int insertBatch(List<TargetM002> records);

    List<TargetM002> selectByExampleByPage(TargetM002Example example);
}
