/*
 * Read-only view of a mould line on an inquiry: its id, the purchase and supplier order ids, and
 * the supplier company's id, name and two codes, which IMouldDetail.build receives.
 */
package com.selbelor.base.inquiry;

/**
 * 询价单上的模具清单行：模具成本明细（{@link IMouldDetail}）按它建立
 */
public interface IMould extends IExtendable {

    @Override
    String getId();

    String getPurOrderId();

    String getSupOrderId();

    String getSupCompanyId();

    String getSupCompanyName();

    String getSupCompanySrmCode();

    String getSupCompanySapCode();
}
