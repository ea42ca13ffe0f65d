/*
 * Lists the bargaining methods, each with an integer code and a Chinese description. It can test
 * whether a code belongs to a constant and can reject an unknown code with an exception.
 */
package com.selbelor.base.purchase.enumerate;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;

/**
 * 议价方式
 *
 */
public enum PurchaseBarginTypeEnum {

    NULL(0, "无"),
    QUOTATION(1, "询报价"),
    INVITE_BIDDING (2, "邀请招标"),
    PUBLIC_BIDDING (3, "公开招标"),
    ;

    private int code;
    private String desc;

    PurchaseBarginTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int code() {
        return code;
    }

    public String desc() {
        return desc;
    }

    /**
     * Scans every constant linearly, so a null code gives false and 0 counts as existing because
     * it belongs to NULL; for example 2 gives true and 4 gives false.
     */
    public static boolean exists(Integer code) {
        if (code == null) {
            return false;
        }
        for (PurchaseBarginTypeEnum current : PurchaseBarginTypeEnum.values()) {
            if (current.code() == code.intValue()) {
                return true;
            }
        }
        return false;
    }

    public static void check(Integer code) {
        Assert.isNotNull(code, "议价方式不能为空");
        // For a non-null code that no constant has, for example 5, throws CommonException with the
        // code inside its message.
        if (! exists(code) ) {
            throw new CommonException("不存在编码为"+code+"的议价方式");
        }
    }
}
