/*
 * Serializable bean that carries one line of a submitted order: a product id, a quantity, a price,
 * a gift flag and a list of strings under yanbao. It holds plain fields with getters and setters
 * and does no validation.
 */
package com.selbelor.base.purchase.entity;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 京东提交订单信息，生成京东订单
 */
@ApiModel("京东提交订单信息，生成京东订单")
public class SubmitJd  implements Serializable {



    /**
     * 需要购买的商品ID
     */
    private Long skuId;

    /**
     * 购买数量
     */
    private BigDecimal num;

    /**
     * 下单价格
     */
    private BigDecimal price;

    /**
     * 是否需要赠品
     */
    private boolean bNeedGift;

    /**
     * 延保
     */
    private List<String> yanbao;

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    /**
     * Quantity is a BigDecimal, so fractional values are representable, and it stays null until
     * set.
     */
    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public boolean isbNeedGift() {
        return bNeedGift;
    }

    public void setbNeedGift(boolean bNeedGift) {
        this.bNeedGift = bNeedGift;
    }

    public List<String> getYanbao() {
        return yanbao;
    }

    /**
     * Stores the caller's list reference as is, and the getter returns that same reference, so
     * later changes to it are visible here.
     */
    public void setYanbao(List<String> yanbao) {
        this.yanbao = yanbao;
    }
}
