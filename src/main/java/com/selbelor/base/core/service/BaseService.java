/*
 * Generic CRUD contract over an entity type, its query example type and its key type. The two
 * default methods build batch operations out of the single-item abstract ones, so an
 * implementation needs only the abstract methods but may override either default with a faster
 * path.
 */
package com.selbelor.base.core.service;

import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.reflect.ReflectUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.transaction.annotation.Transactional;

public interface BaseService<T extends Serializable,Example extends IExample<T>,Id> {
	
	/**
	 * 添加对象
	 * @param t
	 */
	public  void addObj(T t);
	
	/**
	 * id 删除，单个名目
	 * @param id
	 */
	public  void deleteObjById(Id id);
	
	/**
	 * 修改
	 * @param t
	 */
	public  void modifyObj(T t);
	
	/**
	 * 根据主键查询
	 * @param id
	 */
	public  T queryObjById(Id id);
	
	/**
	 * 多个查询
	 * @param example
	 */
	public  List<T> queryAllObjByExample(Example example);
	
	
	/**
	  * 分页
	 * @param example
	 * @return
	 */
	public   PageView<T> queryObjByPage(Example example);
	
	/**
	 * 批量删除-根据Example
	 * @param example
	 */
	@Transactional
	default void deleteByExample(Example example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria would match, and so delete, every row, so it is refused.
		Assert.isNotEmpty(example.getOredCriteria(),  "批量删除不能全表删除");
		List<T>  list=queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)){
			return ;
		}
		for (T tmp : list) {
			// Each entity must hold a field named "id" whose value casts to Id; rows are deleted
			// one at a time through deleteObjById, so that method's own behaviour runs for each.
			Id id= (Id) ReflectUtils.getValue(tmp, "id");
			deleteObjById(id);
		}
		return ;
	}
	
	
	

	/**批量插入
	 * @param list
	 */
	@Transactional
	default public  void addAll(List<T> list) {
		// A null or empty list returns without any insert.
		if(CollectionUtils.isEmpty(list)) {
			return ;
		}
		for (T t : list) {
			addObj(t);
		}
		return ;
	}
	
	
}
