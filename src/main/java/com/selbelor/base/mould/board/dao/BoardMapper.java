/*
 * MyBatis mapper for the board table, driven by Board rows and BoardExample criteria. By MyBatis
 * Generator convention the Selective variants write only non-null fields. insertBatch stores a
 * whole list in one call, and selectByExampleByPage serves the paged query the service runs.
 */
package com.selbelor.base.mould.board.dao;

import com.selbelor.base.mould.board.entity.Board;
import com.selbelor.base.mould.board.entity.BoardExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BoardMapper {
    int countByExample(BoardExample example);

    int deleteByExample(BoardExample example);

    int deleteByPrimaryKey(String id);

    int insert(Board record);

    int insertSelective(Board record);

    List<Board> selectByExample(BoardExample example);

    Board selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Board record, @Param("example") BoardExample example);

    int updateByExample(@Param("record") Board record, @Param("example") BoardExample example);

    int updateByPrimaryKeySelective(Board record);

    int updateByPrimaryKey(Board record);
    
    void insertBatch(List<Board> list);
    
    List<Board> selectByExampleByPage(BoardExample boardExample);
}
