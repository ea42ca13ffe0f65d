package com.selbelor.base.bill.dao;

import com.selbelor.base.bill.entity.ExternalBillHead;
import com.selbelor.base.bill.entity.ExternalBillHeadExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ExternalBillHeadMapper {
    /**
     * countByExample 根据指定条件获取数据库记录数
     *
     * @param example
     */
    int countByExample(ExternalBillHeadExample example);

    /**
     * deleteByExample 根据指定条件删除数据库符合条件的记录
     *
     * @param example
     */
    int deleteByExample(ExternalBillHeadExample example);

    /**
     * deleteByPrimaryKey 根据主键删除数据库的记录
     *
     * @param approvalHeadId
     */
    int deleteByPrimaryKey(String approvalHeadId);

    /**
     * insert 新写入数据库记录
     *
     * @param record
     */
    int insert(ExternalBillHead record);

    /**
     * insertSelective 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(ExternalBillHead record);

    /**
     * selectByExample 根据指定条件查询符合条件的数据库记录
     *
     * @param example
     */
    List<ExternalBillHead> selectByExample(ExternalBillHeadExample example);

    /**
     * selectByPrimaryKey 根据主键查询符合条件的数据库记录
     *
     * @param approvalHeadId
     */
    ExternalBillHead selectByPrimaryKey(String approvalHeadId);

    /**
     * updateByExampleSelective 动态根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExampleSelective(@Param("record") ExternalBillHead record,
                                 @Param("example") ExternalBillHeadExample example);

    /**
     * updateByExample 根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExample(@Param("record") ExternalBillHead record, @Param("example") ExternalBillHeadExample example);

    /**
     * updateByPrimaryKeySelective 动态根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(ExternalBillHead record);

    /**
     * updateByPrimaryKey 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(ExternalBillHead record);

    /**
     * insertBatch 批量插入
     *
     * @param list
     */
    int insertBatch(List<ExternalBillHead> list);

    /**
     * selectByExampleByPage 分页查询
     *
     * @param example
     */
    List<ExternalBillHead> selectByExampleByPage(ExternalBillHeadExample example);

    /**
     * getOverlapTime 查询与指定时间段重叠的记录数
     *
     * @param startTime
     * @param endTime
     * @param type
     * @param inTheOrganizationId
     */
    int getOverlapTime(@Param("startTime") Date startTime, @Param("endTime") Date endTime,
                       @Param("type") String type,
                       @Param("inTheOrganizationId") String inTheOrganizationId);
}
