/*
 * Checks a requisition's status. require accepts one status and requireAny accepts any of several;
 * both throw CommonException for a null code or a mismatch. The short overloads pass an empty
 * operation name, so that part of the message is blank.
 */
package com.selbelor.base.purchase.util;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * 采购申请状态校验
 */
public abstract class PurchaseRequisitionStatusCheckUtils {
    private static final String ERROR = "error:单据状态为空!";
    
    /**
     * The first %s takes the status description or descriptions, and the second takes the
     * operation name.
     */
    private static final String PATTERN = "只有%s的单据才能进行%s操作!";
    
    public static void require(final Integer statusCode, final PurchaseRequisitionStatusEnum status) {
        require(statusCode, status, "");
    }
    
    public static void require(final Integer statusCode, final PurchaseRequisitionStatusEnum status, final String operation) {
        if (statusCode == null) {
            throw new CommonException(ERROR);
        }
        if (statusCode != status.code()) {
            throw new CommonException(String.format(PATTERN, status.desc(), operation));
        }
    }
    
    public static void requireAny(final Integer statusCode, final PurchaseRequisitionStatusEnum... statuses) {
        requireAny(statusCode, "", statuses);
    }
    
    public static void requireAny(final Integer statusCode, final String operation, final PurchaseRequisitionStatusEnum... statuses) {
        // Null is rejected before the matching loop and gets its own message.
        if (statusCode == null) {
            throw new CommonException(ERROR);
        }
        for (final PurchaseRequisitionStatusEnum status : statuses) {
            if (statusCode == status.code()) {
                return;
            }
        }
        // Only reached when the loop finds no match, and an empty statuses array always ends here.
        // Descriptions are joined with '、', so two statuses read "descA、descB".
        final Object[] desces = Arrays.asList(statuses).stream().map(PurchaseRequisitionStatusEnum::desc).toArray();
        throw new CommonException(String.format(PATTERN, StringUtils.join(desces, '、'), operation));
    }
    
}
