package com.selbelor.base.core.service.dictionary;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;

import java.util.List;

/**
 * Items belong to a group, and a group is found through its code, which must be unique.
 */
public interface DicGroupItemService {

	/**
	  通过分组编码查询所有的分组项
	 */
	public  List<DicGroupItem>  queryItemsByGroupCode(String groupCode);
	
	/**
	 * 通过groupCode和code来查询具体的Item
	 */
	public DicGroupItem queryItems(String dicGroupCode, String dicGroupItemCode) ;
	
	/**
	 * Looks an item up by its value inside the group that has the given code; it returns null if
	 * the group or the item is missing.
	 */
	public DicGroupItem queryItemByValue(String dicGroupCode, String dicGroupItemValue) ;
	
	
	/**
	 * 根据分组id删除该组所有分组项
	 * @param groupId
	 */
	public  void deleteItemsByGroupId(String groupId);
	
	/**
	 * 添加对象
	 * @param t
	 */
	public  void addObj(DicGroupItem t);
	
	/**
	 * id 删除，单个名目
	 * @param id
	 */
	public  void  deleteObjById(String id);
	
	/**
	 * 修改
	 * @param t
	 */
	public  void modifyObj(DicGroupItem t);
	
	/**
	 * 根据主键查询
	 * @param id
	 */
	public  DicGroupItem queryObjById(String id);
	
	/**
	 * 多个查询
	 * @param example
	 */
	public  List<DicGroupItem>  queryAllObjByExample(DicGroupItemExample example);
	
	
	/**
	  * 分页
	 * @param example
	 * @return
	 */
	public  PageView<DicGroupItem>  queryObjByPage(DicGroupItemExample example);
	

}
