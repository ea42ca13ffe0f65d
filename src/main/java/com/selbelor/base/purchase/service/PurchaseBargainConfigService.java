/*
 * Service contract for bargain type configuration records. To the generic BaseService operations
 * it adds a bulk config save, a paged tree query driven by a VO example, and a lookup that picks a
 * configuration from a goods id and an amount.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseBargainConfig;
import com.selbelor.base.purchase.entity.PurchaseBargainConfigExample;
import com.selbelor.base.purchase.vo.PurchaseBargainConfigVO;
import com.selbelor.base.purchase.vo.PurchaseBargainConfigVOExample;

import java.math.BigDecimal;
import java.util.List;

/**
 * Keys are Strings, as given by the third BaseService type argument.
 */
public interface PurchaseBargainConfigService extends BaseService<PurchaseBargainConfig, PurchaseBargainConfigExample, String> {

    /**
     * 采购申请转议价类型配置
     *
     * @param configList
     */
    void config(List<PurchaseBargainConfig> configList);

    /**
     * 查找议价类型配置树
     *
     * @param exampleOfVO
     * @return
     */
    PageView<PurchaseBargainConfigVO> findTreeByPage(PurchaseBargainConfigVOExample exampleOfVO);

    /**
     * 根据采购申请中商品的金额判断议价类型
     * @param goodsId
     * @param amount
     * @return
     */
    PurchaseBargainConfig determineBargainType(String goodsId, BigDecimal amount);
}
