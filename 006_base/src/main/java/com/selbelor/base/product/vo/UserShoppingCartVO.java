package com.selbelor.base.product.vo;

/**
 * 按供应商分组的购物车（service/findBySupAll 的结果行）
 */
public class UserShoppingCartVO {
}
