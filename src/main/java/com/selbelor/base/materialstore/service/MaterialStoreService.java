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
     * @param businessId  业务主键id  业务单别图号或物流单号
     * @param businessType  业务类型
     */
    void callOutStore(MaterialStore store, String username, String businessId, String businessType);

    /**
     * 批量出库
     * @param store 配额
     * @param businessId  业务主键id  业务单别图号或物流单号
     * @param businessType  业务类型
     */
    void callOutStore(List<MaterialStore> store, String username, String businessId, String businessType);


    /**
     * 取消配额
     * @param store
     * @param businessId
     * @param businessType
     */
    void callInStore(MaterialStore store, String username, String businessId, String businessType);

    /**
     * 取消配额
     * @param store
     * @param businessId
     * @param businessType
     */
    void callInStore(List<MaterialStore> store, String username, String businessId, String businessType);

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
