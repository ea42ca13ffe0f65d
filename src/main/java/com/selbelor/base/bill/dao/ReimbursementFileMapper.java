package com.selbelor.base.bill.dao;

import com.selbelor.base.bill.entity.ReimbursementFile;
import com.selbelor.base.bill.entity.ReimbursementFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ReimbursementFileMapper {
    /**
     * countByExample 根据指定条件获取数据库记录数
     *
     * @param example
     */
    int countByExample(ReimbursementFileExample example);

    /**
     * deleteByExample 根据指定条件删除数据库符合条件的记录
     *
     * @param example
     */
    int deleteByExample(ReimbursementFileExample example);

    /**
     * deleteByPrimaryKey 根据主键删除数据库的记录
     *
     * @param reimbursementFileId
     */
    int deleteByPrimaryKey(String reimbursementFileId);

    /**
     * insert 新写入数据库记录
     *
     * @param record
     */
    int insert(ReimbursementFile record);

    /**
     * insertSelective 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(ReimbursementFile record);

    /**
     * selectByExample 根据指定条件查询符合条件的数据库记录
     *
     * @param example
     */
    List<ReimbursementFile> selectByExample(ReimbursementFileExample example);

    /**
     * selectByPrimaryKey 根据主键查询符合条件的数据库记录
     *
     * @param reimbursementFileId
     */
    ReimbursementFile selectByPrimaryKey(String reimbursementFileId);

    /**
     * updateByExampleSelective 动态根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExampleSelective(@Param("record") ReimbursementFile record,
                                 @Param("example") ReimbursementFileExample example);

    /**
     * updateByExample 根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExample(@Param("record") ReimbursementFile record, @Param("example") ReimbursementFileExample example);

    /**
     * updateByPrimaryKeySelective 动态根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(ReimbursementFile record);

    /**
     * updateByPrimaryKey 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(ReimbursementFile record);

    /**
     * insertBatch 批量插入
     *
     * @param list
     */
    int insertBatch(List<ReimbursementFile> list);

    /**
     * selectByExampleByPage 分页查询
     *
     * @param example
     */
    List<ReimbursementFile> selectByExampleByPage(ReimbursementFileExample example);
}
