package com.selbelor.base.bill.dao;

import com.selbelor.base.bill.entity.ExternalBillItem;
import com.selbelor.base.bill.entity.ExternalBillItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ExternalBillItemMapper {
    /**
     * countByExample 根据指定条件获取数据库记录数
     *
     * @param example
     */
    int countByExample(ExternalBillItemExample example);

    /**
     * deleteByExample 根据指定条件删除数据库符合条件的记录
     *
     * @param example
     */
    int deleteByExample(ExternalBillItemExample example);

    /**
     * deleteByPrimaryKey 根据主键删除数据库的记录
     *
     * @param approvalItemId
     */
    int deleteByPrimaryKey(String approvalItemId);

    /**
     * insert 新写入数据库记录
     *
     * @param record
     */
    int insert(ExternalBillItem record);

    /**
     * insertSelective 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(ExternalBillItem record);

    /**
     * selectByExample 根据指定条件查询符合条件的数据库记录
     *
     * @param example
     */
    List<ExternalBillItem> selectByExample(ExternalBillItemExample example);

    /**
     * selectByPrimaryKey 根据主键查询符合条件的数据库记录
     *
     * @param approvalItemId
     */
    ExternalBillItem selectByPrimaryKey(String approvalItemId);

    /**
     * updateByExampleSelective 动态根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExampleSelective(@Param("record") ExternalBillItem record,
                                 @Param("example") ExternalBillItemExample example);

    /**
     * updateByExample 根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExample(@Param("record") ExternalBillItem record, @Param("example") ExternalBillItemExample example);

    /**
     * updateByPrimaryKeySelective 动态根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(ExternalBillItem record);

    /**
     * updateByPrimaryKey 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(ExternalBillItem record);

    /**
     * insertBatch 批量插入
     *
     * @param list
     */
    int insertBatch(List<ExternalBillItem> list);

    /**
     * selectByExampleByPage 分页查询
     *
     * @param example
     */
    List<ExternalBillItem> selectByExampleByPage(ExternalBillItemExample example);
}
