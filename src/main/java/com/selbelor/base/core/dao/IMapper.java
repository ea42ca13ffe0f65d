package com.selbelor.base.core.dao;

import com.selbelor.base.core.entity.IExample;

import java.io.Serializable;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 基础的curd操作接口
 *
 * @param <T>
 * @param <Example>
 */
public interface IMapper<T extends Serializable, Example extends IExample<T>> {
	/**
	 * 根据查询条件，返回符合条件的记录条数
	 *
	 * @param example
	 * @return
	 */
	int countByExample(Example example);

	/**
	 * 根据查询条件，删除符合条件的记录
	 *
	 * @param example
	 * @return
	 */
	int deleteByExample(Example example);

	/**
	 * 根据主键删除记录
	 *
	 * @param id
	 * @return
	 */
	int deleteByPrimaryKey(Integer id);

	/**
	 * 插入记录
	 *
	 * @param record
	 * @return
	 */
	int insert(T record);

	/**
	 * 插入记录
	 *
	 * @param record
	 * @return
	 */
	int insertSelective(T record);

	/**
	 * 根据查询条件，返回符合条件的记录集合
	 *
	 * @param example
	 * @return
	 */
	List<T> selectByExample(Example example);

	/**
	 * 根据主键返回记录
	 *
	 * @param id
	 * @return
	 */
	T selectByPrimaryKey(Integer id);

	/**
	 * 根据查询条件，进行记录的跟新(并不是全部字段更新，只有record里面非空的字段才进行更新)
	 *
	 * @param record
	 * @param example
	 * @return
	 */
	int updateByExampleSelective(@Param("record") T record, @Param("example") Example example);

	/**
	 * 根据查询条件，进行记录的更新
	 *
	 * @param record
	 * @param example
	 * @return
	 */
	int updateByExample(@Param("record") T record, @Param("example") Example example);

	/**
	 * 根据主键进行更新记录(只有record里面非空的字段才进行更新)
	 *
	 * @param record
	 * @return
	 */
	int updateByPrimaryKeySelective(T record);

	/**
	 * 根据主键进行更新记录(修改全部字段)
	 *
	 * @param record
	 * @return
	 */
	int updateByPrimaryKey(T record);

	/**
	 * 根据条件进行分页查询记录
	 * @param example
	 * @return
	 */
	List<T> selectByExampleByPage(Example example);

}
