package com.selbelor.base.materialstore.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.materialstore.entity.MaterialStore;
import com.selbelor.base.materialstore.entity.MaterialStoreExample;
import com.selbelor.base.materialstore.web.vo.CheckStoreVO;

import java.util.List;

/**
 * Quota operations. Each has a single-record form and a list form, and each list form mirrors its
 * single-record counterpart.
 */
public interface MaterialStoreService extends BaseService<MaterialStore, MaterialStoreExample, String> {

    /**
     * 配额校验 返回配额不足数大于0和 不足提示
     * @param store
     * @return
     */
    boolean checkStoreNumber(MaterialStore store);

    /**
     * 批量配额校验 返回配额不足数大于0和 不足提示
     * @param store
     * @return
     */
    boolean checkStoreNumber(List<MaterialStore> store);


    /**
     * 出库处理
     * @param store 配额
     * @param businessType  业务类型
     * @param businessNo  业务单别图号或物流单号
     * @param businessId  业务主键id
     */
    void callOutStore(MaterialStore store, String businessType, String businessNo, String businessId);

    /**
     * 批量出库
     * @param store 配额
     * @param businessType  业务类型
     * @param businessNo  业务单别图号或物流单号
     * @param businessId  业务主键id
     */
    void callOutStore(List<MaterialStore> store, String businessType, String businessNo, String businessId);


    /**
     * 取消配额
     * @param store
     * @param businessType
     * @param businessNo
     * @param businessId
     */
    void callInStore(MaterialStore store, String businessType, String businessNo, String businessId);

    /**
     * 取消配额
     * @param store
     * @param businessType
     * @param businessNo
     * @param businessId
     */
    void callInStore(List<MaterialStore> store, String businessType, String businessNo, String businessId);

    /**
     * 锁定库存
     * @param store
     */
    void lockStoreNumber(MaterialStore store);

    /**
     * 批量锁定库存
     * @param store
     */
    void lockStoreNumber(List<MaterialStore> store);

    /**
     * 配额校验 返回配额不足数大于0和 不足提示
     * @param storeNumberVOList
     * @return
     */
    List<CheckStoreVO> checkStoreNumberReturnList(List<CheckStoreVO> storeNumberVOList);
}
