package com.selbelor.base.bill.dao;

import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.entity.ReimbursementExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ReimbursementMapper {
    /**
     * countByExample 根据指定条件获取数据库记录数
     *
     * @param example
     */
    int countByExample(ReimbursementExample example);

    /**
     * deleteByExample 根据指定条件删除数据库符合条件的记录
     *
     * @param example
     */
    int deleteByExample(ReimbursementExample example);

    /**
     * deleteByPrimaryKey 根据主键删除数据库的记录
     *
     * @param reimbursementId
     */
    int deleteByPrimaryKey(String reimbursementId);

    /**
     * insert 新写入数据库记录
     *
     * @param record
     */
    int insert(Reimbursement record);

    /**
     * insertSelective 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(Reimbursement record);

    /**
     * selectByExample 根据指定条件查询符合条件的数据库记录
     *
     * @param example
     */
    List<Reimbursement> selectByExample(ReimbursementExample example);

    /**
     * selectByPrimaryKey 根据主键查询符合条件的数据库记录
     *
     * @param reimbursementId
     */
    Reimbursement selectByPrimaryKey(String reimbursementId);

    /**
     * updateByExampleSelective 动态根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExampleSelective(@Param("record") Reimbursement record,
                                 @Param("example") ReimbursementExample example);

    /**
     * updateByExample 根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExample(@Param("record") Reimbursement record, @Param("example") ReimbursementExample example);

    /**
     * updateByPrimaryKeySelective 动态根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(Reimbursement record);

    /**
     * updateByPrimaryKey 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(Reimbursement record);

    /**
     * insertBatch 批量插入
     *
     * @param list
     */
    int insertBatch(List<Reimbursement> list);

    /**
     * selectByExampleByPage 分页查询
     *
     * @param example
     */
    List<Reimbursement> selectByExampleByPage(ReimbursementExample example);
}
