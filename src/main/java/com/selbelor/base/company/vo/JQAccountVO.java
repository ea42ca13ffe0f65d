/*
 * Holds one payee's bank account details, and empty() hands out one shared instance whose setters
 * are overridden to do nothing, so its fields stay null whoever calls them.
 */
package com.selbelor.base.company.vo;

import lombok.Data;

@Data
public class JQAccountVO {
    /** 空对象 */
    private static JQAccountVO EMPTY = new EmptyJQAccountVO();

    /**
     * 获取空对象，该对象的字段值都为null
     *
     * @return  空对象实例
     */
    public static JQAccountVO empty() {
        return EMPTY;
    }


    /** 收款人编码 */
    private String payeeNo;
    /** 账户名 */
    private String accountName;
    /** 账户（银行账号） */
    private String accountNo;
    /** 总行名称 */
    private String accountBank;
    /** 支行名称 */
    private String accountBankNet;
    
    /**
     * Overrides all five Lombok-generated setters; the getters are inherited unchanged and return
     * null.
     */
    private static final class EmptyJQAccountVO extends JQAccountVO {
        @Override
        public void setPayeeNo(String payeeNo) {
            // 什么都不做
        }

        @Override
        public void setAccountName(String accountName) {
            // 什么都不做
        }

        @Override
        public void setAccountNo(String accountNo) {
            // 什么都不做
        }

        @Override
        public void setAccountBank(String accountBank) {
            // 什么都不做
        }

        @Override
        public void setAccountBankNet(String accountBankNet) {
            // 什么都不做
        }
    }
}
