package com.selbelor.base.bill.dao;

import com.selbelor.base.bill.entity.ReimburseDetail;
import com.selbelor.base.bill.entity.ReimburseDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ReimburseDetailMapper {
    /**
     * countByExample 根据指定条件获取数据库记录数
     *
     * @param example
     */
    int countByExample(ReimburseDetailExample example);

    /**
     * deleteByExample 根据指定条件删除数据库符合条件的记录
     *
     * @param example
     */
    int deleteByExample(ReimburseDetailExample example);

    /**
     * deleteByPrimaryKey 根据主键删除数据库的记录
     *
     * @param detailId
     */
    int deleteByPrimaryKey(String detailId);

    /**
     * insert 新写入数据库记录
     *
     * @param record
     */
    int insert(ReimburseDetail record);

    /**
     * insertSelective 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(ReimburseDetail record);

    /**
     * selectByExample 根据指定条件查询符合条件的数据库记录
     *
     * @param example
     */
    List<ReimburseDetail> selectByExample(ReimburseDetailExample example);

    /**
     * selectByPrimaryKey 根据主键查询符合条件的数据库记录
     *
     * @param detailId
     */
    ReimburseDetail selectByPrimaryKey(String detailId);

    /**
     * updateByExampleSelective 动态根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExampleSelective(@Param("record") ReimburseDetail record,
                                 @Param("example") ReimburseDetailExample example);

    /**
     * updateByExample 根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExample(@Param("record") ReimburseDetail record, @Param("example") ReimburseDetailExample example);

    /**
     * updateByPrimaryKeySelective 动态根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(ReimburseDetail record);

    /**
     * updateByPrimaryKey 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(ReimburseDetail record);

    /**
     * insertBatch 批量插入
     *
     * @param list
     */
    int insertBatch(List<ReimburseDetail> list);

    /**
     * selectByExampleByPage 分页查询
     *
     * @param example
     */
    List<ReimburseDetail> selectByExampleByPage(ReimburseDetailExample example);
}
