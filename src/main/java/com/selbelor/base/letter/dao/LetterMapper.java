/*
 * Declares MyBatis operations on Letter rows: insert, select by key or by LetterExample, update
 * and delete.
 */
package com.selbelor.base.letter.dao;

import com.selbelor.base.letter.entity.Letter;
import com.selbelor.base.letter.entity.LetterExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LetterMapper {

    int insertSelective(Letter record);

    List<Letter> selectByExample(LetterExample example);

    List<Letter> selectByExampleByPage(LetterExample example);

    Letter selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Letter record);

    int updateByExampleSelective(@Param("record") Letter record, @Param("example") LetterExample example);

    int deleteByExample(LetterExample example);
}
