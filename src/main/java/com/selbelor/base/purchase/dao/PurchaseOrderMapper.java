package com.selbelor.base.purchase.dao;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseOrderMapper {
    int countByExample(PurchaseOrderExample example);

    int deleteByExample(PurchaseOrderExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseOrder record);

    int insertSelective(PurchaseOrder record);

    List<PurchaseOrder> selectByExample(PurchaseOrderExample example);

    PurchaseOrder selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseOrder record, @Param("example") PurchaseOrderExample example);

    int updateByExample(@Param("record") PurchaseOrder record, @Param("example") PurchaseOrderExample example);

    int updateByPrimaryKeySelective(PurchaseOrder record);

    int updateByPrimaryKey(PurchaseOrder record);

    void insertBatch(List<PurchaseOrder> purchaseOrderList);

    List<PurchaseOrder> selectByExampleByPage(PurchaseOrderExample example);

    /**
     * The caller supplies hisTime. The item and BOM insertHisByOrderId methods take orderHisId,
     * orderId and cause under the same names, but no time.
     */
    int insertHis(@Param("orderHisId") String orderHisId, @Param("orderId") String orderId, @Param("cause") String cause, @Param("hisTime") Date hisTime);

    List<PurchaseOrder> selectHisByExampleByPage(PurchaseOrderExample example);
    
    /**
     * Filters by a PurchaseOrder record, not an Example object.
     */
    List<PurchaseOrder> selectHisByExample(PurchaseOrder record);

    /**
     * Returns a single String value, and a NULL result comes back as null.
     */
    String selectMaxVersion();

    /**
     * 按采购员分页查询采购订单
     */
    List<PurchaseOrder>  selectForPurUserByExampleByPage(@Param("example") PurchaseOrderExample example, @Param("pageView") PageView<PurchaseOrder> pageView,
                                                         @Param("purUserId") String purUserId, @Param("materialCode") String materialCode, @Param("brand") String brand);

    /**
     * 查询过期的订单
     */
    List<PurchaseOrder> findExpiredConfirmext();
}
