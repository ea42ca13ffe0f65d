/*
 * Message priority levels, each holding a lowercase key returned by getLevel.
 */
package com.selbelor.base.msg;

/**
 * 消息等级枚举
 *
 */
public enum MessageLevelEnum {

    LOW("low"), MIDDLE("middle"), HIGH("high");

    private String level;

    MessageLevelEnum(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
