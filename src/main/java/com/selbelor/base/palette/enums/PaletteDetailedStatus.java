/*
 * Enumerates sample-detail statuses, each pairing an int code from getValue with a Chinese label
 * from getDesc. Codes do not follow declaration order: MAKING is declared sixth yet carries 8, so
 * ordinal() cannot stand in for getValue().
 */
package com.selbelor.base.palette.enums;

/**
 * 打样详情的状态枚举类
 */
public enum PaletteDetailedStatus {
    /**
     * 未发送
     */
    UNSEND(0,"未发送"),

    UNCOMFIRMED(1,"未确认"),

    COMFIRMED(2,"已确认"),

    SUPNOTCOMFIRMED(3,"已拒绝"),

    COLORING(4,"正在调色"),
    /**
     * 正在制样
     */
    MAKING(8,"正在制样"),
    /**
     * 待检
     */
    QUARANTINE(5,"待检"),
    /**
     * 已认定
     */
    COGNIGANCE(6,"已认定"),
    /**
     * 未认定
     */
    NOTCOGNIGANCE(7,"未认定");

    //value字段的值 就是对应的状态码，desc字段的值 就是对应的状态描述
    private final int value;
    private final String desc;
    //构造器默认也只能是private, 从而保证构造函数只能在内部使用
    PaletteDetailedStatus(int value, String desc) {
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
