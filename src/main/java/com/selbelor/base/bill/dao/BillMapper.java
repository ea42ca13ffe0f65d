package com.selbelor.base.bill.dao;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.vo.ConstCenterDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BillMapper {
    /**
     * countByExample 根据指定条件获取数据库记录数
     *
     * @param example
     */
    int countByExample(BillExample example);

    /**
     * deleteByExample 根据指定条件删除数据库符合条件的记录
     *
     * @param example
     */
    int deleteByExample(BillExample example);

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
    int insert(Bill record);

    /**
     * insertSelective 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(Bill record);

    /**
     * selectByExample 根据指定条件查询符合条件的数据库记录
     *
     * @param example
     */
    List<Bill> selectByExample(BillExample example);

    /**
     * selectByPrimaryKey 根据主键查询符合条件的数据库记录
     *
     * @param billId
     */
    Bill selectByPrimaryKey(String billId);

    /**
     * updateByExampleSelective 动态根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExampleSelective(@Param("record") Bill record, @Param("example") BillExample example);

    /**
     * updateByExample 根据指定条件来更新符合条件的数据库记录
     *
     * @param record
     * @param example
     */
    int updateByExample(@Param("record") Bill record, @Param("example") BillExample example);

    /**
     * updateByPrimaryKeySelective 动态根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(Bill record);

    /**
     * updateByPrimaryKey 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(Bill record);

    /**
     * insertBatch 批量插入
     *
     * @param list
     */
    int insertBatch(List<Bill> list);

    /**
     * selectByExampleByPage 分页查询
     *
     * @param example
     */
    List<Bill> selectByExampleByPage(BillExample example);

    /**
     * 根据业务ID和业务账簿获取成本中心
     *
     * @param businessId
     * @param businessBook
     */
    List<ConstCenterDto> getCostCenter(@Param("businessId") String businessId,
                                       @Param("businessBook") String businessBook);

}
