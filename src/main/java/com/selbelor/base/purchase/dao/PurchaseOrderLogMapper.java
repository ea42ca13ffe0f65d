package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurchaseOrderLog;
import com.selbelor.base.purchase.entity.PurchaseOrderLogExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseOrderLogMapper {
    int countByExample(PurchaseOrderLogExample example);

    int deleteByExample(PurchaseOrderLogExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseOrderLog record);

    int insertSelective(PurchaseOrderLog record);

    List<PurchaseOrderLog> selectByExample(PurchaseOrderLogExample example);

    PurchaseOrderLog selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseOrderLog record, @Param("example") PurchaseOrderLogExample example);

    int updateByExample(@Param("record") PurchaseOrderLog record, @Param("example") PurchaseOrderLogExample example);

    int updateByPrimaryKeySelective(PurchaseOrderLog record);

    int updateByPrimaryKey(PurchaseOrderLog record);
    
    /**
     * Returns the inserted row count, unlike the void insertBatch of the order and item mappers.
     */
    int insertBatch(List<PurchaseOrderLog> list);
    
    /**
     * The example is the only argument, so any paging settings have to travel on it.
     */
    List<PurchaseOrderLog> selectByExampleByPage(PurchaseOrderLogExample example);

    /**
     * 查询采购计划和订单的日志集合
     * @param supCompanySapCode 供应商sap代码
     * @param factoryCode 工厂代码
     * @param month 月份
     * @param endDate：结束时间
     */
    List<PurchaseOrderLog> queryPurOrderOrPlanItem(@Param("supCompanySapCode") String supCompanySapCode,
                                            @Param("factoryCode")String factoryCode,
                                            @Param("month") String month,
                                            @Param("endDate") Date endDate,
                                            @Param("startTime") Date startTime);

    /**
     * 供应商绩效项统计：统计整个订单和送货计划的日志集合
     */
    List<PurchaseOrderLog> queryOrderAndPlanItemBeyondForPer(@Param("supCompanySapCode") String supCompanySapCode,
                                                             @Param("startTime") Date startTime,
                                                             @Param("endTime") Date endTime);

    /**
     * 供应商绩效要求列表：统计整个订单和送货计划的日志集合
     */
    List<PurchaseOrderLog> queryOrderAndPlanItemBeyond(@Param("supCompanySapCode") String supCompanySapCode,
                                                       @Param("factoryCode") String factoryCode,
                                                       @Param("startTime") Date startTime,
                                                       @Param("endTime") Date endTime);

}
