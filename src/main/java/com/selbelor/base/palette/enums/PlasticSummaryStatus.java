/*
 * Enumerates plastic summary confirmation states with codes 0 to 3 and labels; codes 0 to 2 match
 * PlasticSummary's confirmStatus annotation, while 3 means all refused.
 */
package com.selbelor.base.palette.enums;

public enum PlasticSummaryStatus {
    UNCOMFIRMED(0,"尚未确认"),

    PARTREFUSE(1,"部分确认"),

    COMFIRMED(2,"全部确认"),

    SUPNOTCOMFIRMED(3,"全部拒绝");

    //value字段的值 就是对应的状态码，desc字段的值 就是对应的状态描述
    private final int value;
    private final String desc;
    //构造器默认也只能是private, 从而保证构造函数只能在内部使用
    PlasticSummaryStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
