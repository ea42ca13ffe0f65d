/*
 * Runs raw SQL strings, each passed whole as the single parameter named sql; select methods return
 * rows as column-to-value maps and the write methods return affected-row counts.
 */
package com.selbelor.base.core.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 公共的mapper
 */
public interface CommonMapper {
	Map<String, Object> selectOne(@Param("sql") String sql);

	List<Map<String, Object>> selectList(@Param("sql") String sql);

	int insert(@Param("sql") String sql);

	int update(@Param("sql") String sql);

	int delete(@Param("sql") String sql);

	/**
	 * @description:这个方法的使用约定： 用户的sql中间，需要对数据约束，比如字符串， 需要加上'xx'表示数据的一个字符串的约束
	 * @param sql
	 */
	void execute(@Param("sql") String sql);

}
