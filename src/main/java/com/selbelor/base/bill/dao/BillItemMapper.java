package com.selbelor.base.bill.dao;

import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.entity.BillItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BillItemMapper {
    /**
     * countByExample 根据指定条件获取数据库记录数
     *
     * @param example
     */
    int countByExample(BillItemExample example);

    /**
     * deleteByExample 根据指定条件删除数据库符合条件的记录
     *
     * @param example
     */
    int deleteByExample(BillItemExample example);

    /**
     * deleteByPrimaryKey 根据主键删除数据库的记录
     *
     * @param billId
     */
    int deleteByPrimaryKey(String billId);

    /**
     * insert 新写入数据库记录
     *
     * @param record
     */
    int insert(BillItem record);

    /**
     * insertSelective 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(BillItem record);

    /**
     * selectByExample 根据指定条件查询符合条件的数据库记录
     *
     * @param example
     */
    List<BillItem> selectByExample(BillItemExample example);

    /**
     * selectByPrimaryKey 根据主键查询符合条件的数据库记录
     *
     * @param billId
     */
    BillItem selectByPrimaryKey(String billId);

    /**
     * updateByExampleSelective 动态根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExampleSelective(@Param("record") BillItem record, @Param("example") BillItemExample example);

    /**
     * updateByExample 根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExample(@Param("record") BillItem record, @Param("example") BillItemExample example);

    /**
     * updateByPrimaryKeySelective 动态根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(BillItem record);

    /**
     * updateByPrimaryKey 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(BillItem record);

    /**
     * insertBatch 批量插入
     *
     * @param list
     */
    int insertBatch(List<BillItem> list);

    /**
     * selectByExampleByPage 分页查询
     *
     * @param example
     */
    List<BillItem> selectByExampleByPage(BillItemExample example);


}
