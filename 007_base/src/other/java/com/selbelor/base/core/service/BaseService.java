package com.selbelor.base.core.service;

import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.entity.PageView;

import java.io.Serializable;
import java.util.List;

/**
 * 公用基本服务接口
 * 
 * @param <T> 实体类，须实现 {@link java.io.Serializable Serializable} 接口
 * @param <Example> 查询条件类
 * @param <Id> 主键类型
 */
public interface BaseService<T extends Serializable, Example extends IExample<T>, Id> {

	/**
	 * 功能：增加数据实体
	 * @param t 实体类对象
	 */
	public abstract void addObj(T t);
	
	/**
	 * 删除数据实体
	 * @param id 实体类ID
	 */
	public abstract void deleteObjById(Id id);
	
	/**
	 * 功能：修改数据实体
	 * @param t 实体类对象
	 */
	public abstract void modifyObj(T t);
	
	/**
	 * 根据ID查询数据实体
	 * @param id 实体类id
	 */
	public abstract T queryObjById(Id id); 
	
	/**
	 * 根据查询实体（条件不为空的条件组合查询）
	 * @param example 查询条件
	 */
	public abstract List<T> queryAllObjByExample(Example example);
	
	/**
	 * 根据分页对象查询数据实体（条件不为空的条件组合查询）
	 * @param example 查询条件，包含分页对象
	 */
	public abstract PageView<T> queryObjByPage(Example example);
}
