/*
 * Ladder price CRUD, plus lookups by material-list target or by quote line, the lowest price of a
 * line, and a bulk update of every row an example matches.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadderExample;
import java.math.BigDecimal;
import java.util.List;

/**
 * 阶梯报价
 */
public interface InquiryQuoteLadderService extends BaseService<InquiryQuoteLadder, InquiryQuoteLadderExample, String> {

    BigDecimal queryLowestPriceForItem(String itemId);

    List<InquiryQuoteLadder> queryByTargetId(String targetId);

    List<InquiryQuoteLadder> queryByOrderItemId(String itemId);

    void modifyByExample(InquiryQuoteLadder t, InquiryQuoteLadderExample example);
}
