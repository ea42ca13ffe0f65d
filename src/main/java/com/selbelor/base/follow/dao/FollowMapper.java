/*
 * Declares the MyBatis mapper for Follow records. It covers counts, deletes, inserts, selects and
 * updates, matched either by a String primary key or by a FollowExample filter, plus a batch
 * insert and a paged select. The two-argument updates name their arguments record and example for
 * the mapped statements.
 */
package com.selbelor.base.follow.dao;

import com.selbelor.base.follow.entity.Follow;
import com.selbelor.base.follow.entity.FollowExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FollowMapper {
    int countByExample(FollowExample example);

    int deleteByExample(FollowExample example);

    int deleteByPrimaryKey(String id);

    int insert(Follow record);

    int insertSelective(Follow record);

    List<Follow> selectByExample(FollowExample example);

    Follow selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Follow record, @Param("example") FollowExample example);

    int updateByExample(@Param("record") Follow record, @Param("example") FollowExample example);

    int updateByPrimaryKeySelective(Follow record);

    int updateByPrimaryKey(Follow record);

	int insertBatch(List<Follow> list);

	List<Follow> selectByExampleByPage(FollowExample example);

}
