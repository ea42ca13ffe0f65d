/*
 * Checks a requisition's bargaining type. Each method throws CommonException when the code is null
 * or matches none of the allowed types, and returns quietly otherwise. The overloads without an
 * operation pass an empty string, so the message leaves the operation slot blank.
 */
package com.selbelor.base.purchase.util;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.enumerate.PurchaseBarginTypeEnum;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * 采购申请议价方式校验
 */
public abstract class PurchaseBargainTypeCheckUtils {
    /**
     * Used for a null code, which is rejected before any comparison takes place.
     */
    private static final String ERROR = "error:单据的议价方式为空!";
    
    private static final String PATTERN = "只有议价方式为%s的单据才能进行%s操作!";
    
    public static void require(final Integer typeCode, final PurchaseBarginTypeEnum type) {
        require(typeCode, type, "");
    }
    
    public static void require(final Integer typeCode, final PurchaseBarginTypeEnum type, final String operation) {
        if (typeCode == null) {
            throw new CommonException(ERROR);
        }
        if (typeCode != type.code()) {
            throw new CommonException(String.format(PATTERN, type.desc(), operation));
        }
    }
    
    public static void requireAny(final Integer typeCode, final PurchaseBarginTypeEnum... statuses) {
        requireAny(typeCode, "", statuses);
    }
    
    public static void requireAny(final Integer typeCode, final String operation, final PurchaseBarginTypeEnum... statuses) {
        if (typeCode == null) {
            throw new CommonException(ERROR);
        }
        for (final PurchaseBarginTypeEnum type : statuses) {
            if (typeCode == type.code()) {
                return;
            }
        }
        // Reached only when nothing matched, including when no types were passed at all, so an
        // empty argument list always fails. The descriptions are joined with '、' in argument
        // order.
        final Object[] desces = Arrays.asList(statuses).stream().map(PurchaseBarginTypeEnum::desc).toArray();
        throw new CommonException(String.format(PATTERN, StringUtils.join(desces, '、'), operation));
    }
    
}
