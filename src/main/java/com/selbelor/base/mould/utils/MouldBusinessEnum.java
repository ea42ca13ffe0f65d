/*
 * Enumerates business type codes for mould documents, grouped as loan notices, allotment orders
 * and repair orders, each constant carrying a code string spelled the same as its own name.
 */
package com.selbelor.base.mould.utils;

public enum MouldBusinessEnum {
    /**
     * 模具出借通知单
     */
    MOULD_NOTICE_SEND("MOULD_NOTICE_SEND"),
    MOULD_NOTICE_ABOLISH("MOULD_NOTICE_ABOLISH"),
    MOULD_NOTICE_MOU_CONFIRM("MOULD_NOTICE_MOU_CONFIRM"),
    MOULD_NOTICE_CON_CONFIRM("MOULD_NOTICE_CON_CONFIRM"),
    /**
     * 模具分配单
     */
    MOULD_ALLOT_SEND("MOULD_ALLOT_SEND"),
    MOULD_ALLOT_ABOLISH("MOULD_ALLOT_ABOLISH"),
    MOULD_ALLOT_MOU_CONFIRM("MOULD_ALLOT_MOU_CONFIRM"),
    MOULD_ALLOT_CON_CONFIRM("MOULD_ALLOT_CON_CONFIRM"),
    /**
     * 模具维修工单
     */
    MOULD_REPAIR_SEND("MOULD_REPAIR_SEND"),
    MOULD_REPAIR_ABOLISH("MOULD_REPAIR_ABOLISH"),
    MOULD_REPAIR_PUR_CONFIRM("MOULD_REPAIR_PUR_CONFIRM"),
    MOULD_REPAIR_PUR_REJECT("MOULD_REPAIR_PUR_REJECT"),
    MOULD_REPAIR_SUP_CONFIRM("MOULD_REPAIR_SUP_CONFIRM");


    private String code;

    public String getCode() {
        return code;
    }

    /**
     * Enum constants are shared singletons, so a new code set here is seen by every user of that
     * constant for the rest of the run.
     */
    public void setCode(String code) {
        this.code = code;
    }

    MouldBusinessEnum(String code) {
        this.code = code;
    }
}
