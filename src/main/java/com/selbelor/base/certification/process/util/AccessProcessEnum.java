package com.selbelor.base.certification.process.util;

/**
 * Access processes of a supplier; the code is what is stored.
 */
public enum AccessProcessEnum {
    /**
     * Stored values are these code strings from "0" to "3"; compare them through getCode(), not
     * through ordinal() or name().
     */
    NOT_REVIEW("0", "无需审核"),
    QUALIFICATION_REVIEW("1", "资质审核"),
    SCENE_ASSESSMENT("2", "现场考察"),
    QUALIFICATION_AND_SCENE_REVIEW("3", "资质审核及现场考察");

    private String code;
    private String name;

    private AccessProcessEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }
}
