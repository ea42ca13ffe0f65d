/*
 * Validates ladder quote quantity levels and throws CommonException naming the material at the
 * first bad entry.
 */
package com.selbelor.base.inquiry.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 阶梯报价的数量等级校验：同一物料的每个数量等级须大于 0 且互不相同
 */
public abstract class LaddPriceValider {

    public static void valid(List<InquiryQuoteLadder> ladders) {
        if (ladders == null) {
            return;
        }
        // The seen set spans the whole list rather than one material, so levels 1, 10, 10 fail on
        // the third entry whatever its material code; a null or empty list passes.
        Set<Integer> levels = new HashSet<>();
        for (InquiryQuoteLadder ladder : ladders) {
            if (ladder.getNumberLevel() == null || ladder.getNumberLevel() <= 0) {
                throw new CommonException(String.format("物料[%s]阶梯报价的数量等级必须大于0", ladder.getMaterialCode()));
            }
            if (!levels.add(ladder.getNumberLevel())) {
                throw new CommonException(String.format("物料[%s]阶梯报价的数量等级[%s]重复", ladder.getMaterialCode(), ladder.getNumberLevel()));
            }
        }
    }
}
