/*
 * Lists supplier lifecycle states, each carrying a lowercase code, a Chinese label and a role
 * code; of maps a stored code back to its constant and rejects unknown codes with CommonException.
 */
package com.selbelor.base.company.utils;

import com.selbelor.base.core.exception.CommonException;

public enum SupplierStatusEnum {

    /**
     * 未提交
     */
    UNCOMMITTED("uncommitted", "未提交", "strangerSupplier"),

    /**
     * 陌生
     */
    STRANGER("stranger", "陌生", "strangerSupplier"),

    /**
     * 待准入
     */
    WAIT_FOR_ADMITTANCE("wait_for_admittance", "待准入", "waitForAdmittance"),

    /**
     * 准入中
     */
    ADMITTING("admitting", "准入中", "admittingSupplier"),

    /**
     * 潜在
     */
    POTENIAL("potenial", "潜在", "potenialSupplier"),

    /**
     * 重填
     */
    REFILLED("refilled", "重填", "refilledSupplier"),
    /**
     * 弃用
     */
    ABANDONED("abandoned", "弃用", "abandonedSupplier"),

    /**
     * 待审
     */
    WAIT_FOR_AUDIT("wait_for_audit", "待审", "waitForAuditSupplier"),

    /**
     * 合作
     */
    QUALIFIED("qualified", "合作", "qualifiedSupplier"),

    /**
     * 拒绝
     */
    REFUSED("refused", "拒绝", "refusedSupplier"),

    /**
     * 新增
     */
    NEW("new", "新增", "newSupplier"),
    
    /**
     * 冻结
     */
    FROZEN("frozen", "冻结", "frozenSupplier")
    ;

    private String code;
    private String desc;
    /**
     * Not unique: UNCOMMITTED and STRANGER share the same role code, so a role code cannot be
     * mapped back to a single status.
     */
    private String roleCode;

    SupplierStatusEnum(String code, String desc, String roleCode) {
        this.code = code;
        this.desc = desc;
        this.roleCode = roleCode;
    }

    public String code() {
        return this.code;
    }

    public String desc() {
        return this.desc;
    }

    public String roleCode() {
        return this.roleCode;
    }

    /**
     * Scans constants in declaration order; the codes are distinct, so at most one can match.
     */
    public static final SupplierStatusEnum of(String code) {
        for (SupplierStatusEnum status : values()) {
            // Matching ignores case, so "QUALIFIED" resolves to QUALIFIED; a null code matches
            // nothing and ends in the exception.
            if (status.code.equalsIgnoreCase(code)) {
                return status;
            }
        }

        throw new CommonException("未知的供应商状态编码: " + code);
    }
}
