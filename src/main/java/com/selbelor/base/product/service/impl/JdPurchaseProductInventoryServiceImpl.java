/*
 * Copies price fields from a JingdongGoodsEntityInfo onto the enabled inventory rows whose
 * productCodeWx equals its sku. The public method is transactional and delegates to a private
 * helper, so the update runs inside the transaction that Spring's proxy opens around the public
 * call.
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseProductInventoryExample;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.jd.entity.JingdongGoodsEntityInfo;
import com.selbelor.jd.service.JdPurchaseProductInventoryService;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
public class JdPurchaseProductInventoryServiceImpl implements JdPurchaseProductInventoryService {

    @Resource
    private PurchaseProductInventoryService purchaseProductInventoryService;

    @Transactional
    @Override
    public void updatePurchaseProductInventory(JingdongGoodsEntityInfo jingdongGoodsEntityInfo) {
        //更新库存表价格信息
        updateProductInventory(jingdongGoodsEntityInfo);
    }

    /**
     * 更新商品 价格
     * @param jingdongGoodsEntityInfo
     */
    private void updateProductInventory(JingdongGoodsEntityInfo jingdongGoodsEntityInfo){
        // A null info object returns without touching the database.
        if(ObjectUtils.isEmpty(jingdongGoodsEntityInfo)){
            return;
        }
        String sku = jingdongGoodsEntityInfo.getSku();
        // A blank or null sku skips the update. Without this check, the example would carry only
        // the isEnable criterion and would match every enabled row.
        if(StringUtils.isNotBlank(sku)){
            //单商品
            PurchaseProductInventoryExample purchaseProductInventoryExample = new PurchaseProductInventoryExample();
            purchaseProductInventoryExample.createCriteria()
                    .andIsEnableEqualTo(Constant.YES_INT)
                    .andProductCodeWxEqualTo(sku)
            ;
            // Only the four price fields and updateTime are set. taxRate comes from the info's tax
            // field. With a selective update, null fields are left out, so a price missing from
            // the source keeps its stored value.
            PurchaseProductInventory updatePurchaseProductInventory = new PurchaseProductInventory();
            updatePurchaseProductInventory.setMktPrice(jingdongGoodsEntityInfo.getMarketPrice());
            updatePurchaseProductInventory.setNakedPrice(jingdongGoodsEntityInfo.getNakedPrice());
            updatePurchaseProductInventory.setTaxPrice(jingdongGoodsEntityInfo.getTaxPrice());
            updatePurchaseProductInventory.setTaxRate(jingdongGoodsEntityInfo.getTax());
            updatePurchaseProductInventory.setUpdateTime(new Date());
            purchaseProductInventoryService.updateByExampleSelective(updatePurchaseProductInventory,purchaseProductInventoryExample);
        }
    }

}
